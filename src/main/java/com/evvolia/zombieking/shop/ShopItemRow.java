package com.evvolia.zombieking.shop;

import com.app.ui.DrawOptions;
import com.app.ui.StringUtils;
import com.c.a.widget.ClickListener;
import com.c.a.widget.Scene;
import com.game.core.slots.shop.data.ChargeData;
import com.game.core.slots.shop.data.ChargeTable;
import com.game.main.common.GameAssets;
import com.game.main.common.ScaleTable;
import com.game.main.common.StatsUtil;

/**
 * One 196x345 shop cell for row index of the tab's table (1 diamonds, 2 gold, 3 membership): the
 * item, its amount and bonus, and a price button. A row priced by video ad (100) is the free gift
 * and asks to claim it; any other asks to buy.
 */
public class ShopItemRow extends Scene implements ClickListener {
	private static final int AD_PRICE = 100;
	protected final ChargeTable table;
	protected final int index;
	private ShopItemListener listener;

	public ShopItemRow(int tab, int index, DrawOptions options) {
		super(0, 0, 196, 345);
		this.index = index;
		table = tab == 1 ? ChargeData.getDiamond() : tab == 2 ? ChargeData.getGoldPacks() : ChargeData.getMembership15();
		int item = tab == 1 ? 2 : tab == 2 ? 3 : 11;
		addFill(0x0b1018, 200, 1);
		addSpriteAtWithChild(GameAssets.icons[ScaleTable.toChannel(item)], 98, 110,
				ScaleTable.scaleWidth(item, 100), ScaleTable.scaleHeight(item, 100), 48, 255, options);
		addTextWithChild(StringUtils.formatWithCommas(table.getValue(index)), 98, 200, 48, 0xffffff, 32, options);
		if (table.getBonus(index) > 0) {
			addTextWithChild("+" + StringUtils.formatWithCommas(table.getBonus(index)), 98, 236, 48, 0xF4BC11, 26, options);
		}
		Scene button = new Scene(13, 270, 170, 62);
		button.addSpriteAtWithChild(GameAssets.buttonImages[0], 0, 0, 40, 62, 0, 255, options);
		button.addSpriteAtWithChild(GameAssets.buttonImages[1], 40, 0, 90, 62, 0, 255, options);
		button.addSpriteAtWithChild(GameAssets.buttonImages[2], 130, 0, 40, 62, 0, 255, options);
		button.addTextWithChild(priceText(), 85, 31, 48, 0xffffff, 26, options);
		button.setMode(1, 1.1f);
		button.setClickListener(this);
		addChild(button);
	}

	/** Real money in won, an ad as FREE, otherwise the amount of the paying currency. */
	private String priceText() {
		int type = table.getTier(index);
		String price = StringUtils.formatWithCommas(table.getPrice(index));
		return type == AD_PRICE ? "FREE" : type == 1 ? "\u20a9" + price : price + " " + StatsUtil.getCategoryName(type);
	}

	public void setListener(ShopItemListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(Scene scene) {
		if (listener == null) {
			return;
		}
		if (table.getTier(index) == AD_PRICE) {
			listener.onClaimRequest(index);
		} else {
			listener.onBuyItem(index);
		}
	}

	@Override
	public void dispose() {
		listener = null;
		super.dispose();
	}
}
