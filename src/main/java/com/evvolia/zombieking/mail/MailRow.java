/*
 * Builds one mailbox row from a MailItem: a dark fill, the reward icon scaled by its type, the
 * item name with a comma-grouped count, the whole hours left when the mail expires, and a receive
 * button. The row keeps only its index. A press plays the select sound and passes that index to
 * the MailRowListener set through setListener. dispose drops the listener before the base dispose
 * runs.
 */
package com.evvolia.zombieking.mail;

import com.app.cache.state.MailItem;
import com.app.ui.StringUtils;
import com.c.a.widget.ClickListener;
import com.c.a.widget.Scene;
import com.game.main.common.GameAssets;
import com.game.main.common.ScaleTable;
import com.game.main.common.StatsUtil;
import com.game.main.option.OptionManager;

/** One 913x99 row of the mailbox: the reward's icon, name and amount, time left, receive button. */
public class MailRow extends Scene implements ClickListener {
	private final int index;
	private MailRowListener listener;

	public MailRow(int index, MailItem item, long now) {
		super(0, 0, 913, 99);
		this.index = index;
		addFill(0x0b1018, 200, 1);
		int type = item.getType();
		addSpriteAt(GameAssets.icons[ScaleTable.toChannel(type)], 60, 49,
				ScaleTable.scaleWidth(type, 60), ScaleTable.scaleHeight(type, 60), 48, 255);
		addText(StatsUtil.getItemName(type, item.getItemId()) + " x" + StringUtils.formatWithCommas(item.getCount()),
				130, 30, 0, 0xffffff, 30);
		if (item.getExpireTime() > 0) {
			// Clamped at zero and truncated, so expiry 7,200,000 ms after now shows 2, 59 minutes
			// shows 0, and a past expiry also shows 0.
			long hours = Math.max(0, item.getExpireTime() - now) / 3600000L;
			addText(String.format(StatsUtil.getText(11, 15), hours), 130, 68, 0, 0x5ED8DB, 22);
		}
		// Right-aligned with a 17 px margin: 913 - 210 = 703, and the three slices below span 64 +
		// 65 + 64 = 193 px.
		Scene button = new Scene(913 - 210, 12, 193, 74);
		button.addSpriteAt(GameAssets.buttonImages[0], 0, 0, 64, 74, 0, 255);
		button.addSpriteAt(GameAssets.buttonImages[1], 64, 0, 65, 74, 0, 255);
		button.addSpriteAt(GameAssets.buttonImages[2], 129, 0, 64, 74, 0, 255);
		button.addText(StatsUtil.getText(11, 14), 96, 37, 48, 0xffffff, 28);
		button.setMode(1, 1.1f);
		button.setClickListener(this);
		addChild(button);
	}

	public void setListener(MailRowListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(Scene scene) {
		OptionManager.getInstance().playSelectSe();
		// With no listener set yet, a press only plays the sound.
		if (listener != null) {
			listener.receiveMail(index);
		}
	}

	@Override
	public void dispose() {
		listener = null;
		super.dispose();
	}
}
