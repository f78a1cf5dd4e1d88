/*
 * setItemIndex stores the membership table row and fills the three placeholders of the offer text
 * with its name, value and won price. A yes hands the product id to MainActivity's purchase flow
 * with this window as listener and leaves it open. A store status of 0 sends the purchase packet
 * and starts the progress indicator. onResult stops the indicator, reports success or error and
 * closes the window.
 */
package com.evvolia.zombieking.scene.window.shop;

import com.app.ui.DrawOptions;
import com.app.ui.ProgressBarManager;
import com.app.ui.Reward;
import com.app.ui.StringUtils;
import com.engine.util.MathUtil;
import com.evvolia.billing.PurchaseListener;
import com.evvolia.zombieking.main.MainActivity;
import com.evvolia.zombieking.net.request.PurchaseRequest;
import com.evvolia.zombieking.page.PageHandler;
import com.evvolia.zombieking.ui.frame.ListPanel;
import com.game.core.slots.shop.data.ChargeData;
import com.game.core.slots.shop.data.ChargeTable;
import com.game.main.common.StatsUtil;

import network.NetworkHandler;
import network.ResultHandler;
import network.packet.Packet;

/**
 * The special pack (membership) offer (request 10062): its price and a buy button. A paid
 * purchase is sent as PurchaseRequest(5, index); no closes it.
 */
public class ShopInfoWindow extends ListPanel implements PurchaseListener, ResultHandler {
	private int index;

	public ShopInfoWindow(int x, int y, int width, int height, DrawOptions options) {
		super(x, y, width, height, options);
	}

	public void setItemIndex(int index) {
		this.index = index;
		ChargeTable table = ChargeData.getMembership15();
		String text = StatsUtil.getText(6, 27);
		text = MathUtil.replaceIndexed(text, 0, StatsUtil.getText(1, 25));
		text = MathUtil.replaceIndexed(text, 1, StringUtils.formatWithCommas(table.getValue(index)));
		text = MathUtil.replaceIndexed(text, 2, "\u20a9" + StringUtils.formatWithCommas(table.getPrice(index)));
		setMessage(text, 48, 0x5ED8DB, 25, null);
	}

	@Override
	protected void answer(boolean yes) {
		PageHandler page = PageHandler.getInstance();
		if (yes && page != null) {
			((MainActivity) page.getActivity()).requestPurchase(ChargeData.getMembership15().getProductId(index), this);
		} else {
			dispose();
		}
	}

	@Override
	public void onPurchaseResult(String productId, int status) {
		// Any non-zero status counts as a failed purchase. It shows the failure notice through
		// request 10044, sends no packet and leaves the window open.
		if (status == 0) {
			PurchaseRequest packet = new PurchaseRequest();
			packet.setItem(5, index);
			NetworkHandler.getInstance().send(packet, this);
			ProgressBarManager.getInstance().start();
		} else if (PageHandler.getInstance() != null) {
			PageHandler.getInstance().requestPacketWithData(0, 10044, new Reward(StatsUtil.getText(6, 68), 2000, true, null));
		}
	}

	@Override
	public void onResult(Packet packet) {
		ProgressBarManager.getInstance().stop();
		PageHandler page = PageHandler.getInstance();
		// A ready packet posts the success notice and calls stopEffects(5). Otherwise an error is
		// shown only when the packet carries a non-zero code.
		if (packet.isReady() && page != null) {
			page.requestPacketWithData(0, 10044, new Reward(StatsUtil.getText(6, 50), 2000, true, null));
			page.stopEffects(5);
		} else if (page != null && packet.getErrorCode() != 0) {
			page.showErrorMessage(0, packet.getMessage(), packet.getErrorCode());
		}
		// Buffers are released before closing, whatever the outcome.
		packet.releaseBuffers();
		dispose();
	}
}
