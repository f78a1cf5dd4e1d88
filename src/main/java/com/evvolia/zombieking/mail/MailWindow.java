/*
 * Modal mail window. A dim overlay and a centred 996 by 640 frame hold a scroll list with one
 * MailRow per MailBox item, or a text message when the box is empty. Mail is taken one item at a
 * time through receiveMail or all at once through the button tagged 5. Either way, rewards go into
 * a RewardCollector, the items leave the mailbox, the list is rebuilt and a SavePacket is sent
 * with this window as its result handler. Type 25 mail while the player lacks the charge bonus
 * goes instead through a PageHandler dialog with code 6, and confirming that dialog sends a
 * MailReceivePacket. Closing may first show interstitial ad 6 once a 1031 result has set
 * adPending.
 */
package com.evvolia.zombieking.mail;

import com.app.ui.TimeUtil;
import com.app.ui.Item;
import com.app.ui.Logger;
import com.app.ui.ColorPanel;
import com.app.ui.ProgressBarManager;
import com.app.ui.StringUtils;
import com.app.ui.Reward;
import com.app.ui.scroll.ScrollList;
import com.widget.tab.TabBar;
import com.widget.tab.TabBarListener;
import com.c.a.widget.ClickListener;
import com.c.a.widget.Scene;
import com.game.app.ads.AdStateListener;
import com.game.app.ads.ZombieAdHandler;
import com.app.cache.GameState;
import com.game.core.slots.shop.data.ChargeData;
import com.app.cache.state.MailBox;
import com.app.cache.state.MailItem;
import com.app.cache.listener.DataStoreHandler;
import com.game.main.option.OptionManager;
import com.game.main.common.GameAssets;
import com.game.main.common.ScaleTable;
import com.game.main.common.SoundPlayer;
import com.game.main.common.StatsUtil;
import com.game.data.DataRecord;
import com.game.engine.Actor;
import com.game.engine.Area;
import com.game.engine.SpriteSheet;
import com.evvolia.zombieking.net.packet.MailReceivePacket;
import com.evvolia.zombieking.reward.RewardCollector;
import com.evvolia.zombieking.page.PageHandler;
import com.evvolia.zombieking.ui.frame.DialogEvent;
import com.evvolia.zombieking.ui.frame.DialogListener;
import com.evvolia.zombieking.ui.frame.ListPanel;
import com.evvolia.zombieking.ui.frame.NinePatchFrame;
import com.evvolia.zombieking.popup.PopupWindowListener;
import network.NetworkHandler;
import network.ResultHandler;
import network.packet.Packet;
import network.packet.save.SavePacket;

public class MailWindow extends Item implements ResultHandler,
		AdStateListener, ClickListener, TabBarListener, MailRowListener,
		PopupWindowListener, DialogListener {
	private final String logTag = "MailWindow";

	/**
	 * The frame's rectangle. The strips, button, list and empty message are all placed relative to
	 * it, so it must be set before showPage runs.
	 */
	private Area bounds;

	private final int mailRowType = 1;

	private final int ackRowType = 2;

	private final int giftRowType = 3;

	private final int emptyRowType = 4;

	private final int wideRowType = 5;

	private final int adRowType = 6;

	private final int sectionRowType = 1;

	/**
	 * getPageNumber reports this plus one, and that number goes with every PageHandler request.
	 */
	private int pageIndex;

	/**
	 * The page last passed to showPage. refresh rebuilds that page after each removal.
	 */
	private int lastPage;

	private PageHandler gameData;

	private MailBox mailBox;

	/**
	 * Set only by a successful 1031 result. Until then closeWithAd disposes at once.
	 */
	private boolean adPending;

	/**
	 * Captured once at construction. It is passed to every MailRow and checked by isStale.
	 */
	private long startTime;

	public MailWindow(int x, int y, int width, int height) {
		super.setBounds(x, y, width, height);

		gameData = PageHandler.getInstance();
		mailBox = GameState.getInstance().getMailBox();

		adPending = false;

		startTime = TimeUtil.now();

		// A stale mailbox triggers a save before any rows are built.
		if (mailBox != null && mailBox.isStale(startTime)) {
			DataStoreHandler.getInstance().save(null);
		}

		ColorPanel overlay = new ColorPanel(0, 0, width, height, 200);
		overlay.setTag(1);
		addChild(overlay);

		// Centres the frame. On a 1280 by 720 window, bx = (1280 - 996)/2 = 142 and by = (720 -
		// 640)/2 = 40.
		int bx = (width - 996) / 2;
		int by = (height - 640) / 2;

		bounds = new Area();
		bounds.set(bx, by, 996, 640);

		// Create a NinePatchFrame initialized with the bounds
		// which were determined above
		NinePatchFrame frame = new NinePatchFrame(bounds.x, bounds.y,
				bounds.width, bounds.height);
		addChild(frame);

		// Tag 2 is the value that onClick maps to closeWithAd.
		frame.addNoticeText(2, this);

		frame.addImageBox(17, 114, 964, 510);

		// A 2-pixel strip sits right above the list area, which starts at y + 114.
		Scene texture = new Scene(bounds.x + 17, bounds.y + 114 - 2,
				bounds.width - 34 + 1, 2.0F);
		texture.addSprite(GameAssets.images[49], 0, 255);
		addChild(texture);
		texture = new Scene(bounds.x + 27, bounds.y + 28, 135.0F, 28.0F);
		texture.addSprite(GameAssets.textures[15], 0, 255);
		addChild(texture);
		texture = new Scene(bounds.x + 22, bounds.y + 75, 578.0F, 3.0F);
		texture.addSprite(GameAssets.textures[8], 0, 255);
		addChild(texture);

		// "receive all" button, handled in onClick by its tag
		Scene button = new Scene(bounds.x + bounds.width - 350, bounds.y + 20,
				193.0F, 74.0F);
		button.addSprite(GameAssets.textures[17], 0, 255);
		button.setTag(5);
		button.setMode(1, 1.1F);
		button.setClickListener(this);
		addChild(button);

		// Runs last because showPage reads bounds and adds the list on top of the frame.
		showPage(1);

	}

	@Override
	public void dispose() {
		gameData = null;
		mailBox = null;

		if (bounds != null) {
			bounds = null;
		}

		// Before the window goes away, ad slot 6 is loaded again if it is unlocked.
		ZombieAdHandler zombieAd = ZombieAdHandler.getInstance();

		if ((zombieAd != null) && (zombieAd.isUnlocked(6))) {
			Logger.log(this.logTag, "Release()-loadZombieAd");
			zombieAd.loadAd(6);
		}
		super.dispose();
	}

	public void closeWithAd() {
		Logger.log(this.logTag, "close() : " + adPending);

		// The ad is shown only when it is pending, enabled and loaded. In that case dispose waits
		// for onAdStateChanged. Otherwise the window closes at once.
		if (this.adPending) {
			ZombieAdHandler zombieAd = ZombieAdHandler.getInstance();

			if ((zombieAd != null)
					&& (zombieAd.isAdEnabled(6))
					&& (zombieAd.isAdLoaded(6))) {
				zombieAd.setInterstitialListener(6, this);
				zombieAd.showAd(6);
				return;
			}
		}
		dispose();
	}

	@Override
	public void onAdStateChanged(boolean visible, int tag) {
		Logger.log("####", "GachaWindow onAdResult(" + visible + ", " + tag
				+ ")");
		// Disposes whatever the visibility flag or tag, so the window closes after the ad in every
		// case.
		dispose();
	}

	public void setPageIndex(int index) {
		this.pageIndex = index;
	}

	public int getPageNumber() {
		return this.pageIndex + 1;
	}

	@Override
	public void onClick(Scene button) {
		OptionManager.getInstance().playSelectSe();
		int tag = button.getTag();

		switch (tag) {
		case 2:
			closeWithAd();
			break;
		case 5:
			receiveAllMail();
			break;
		default:
			break;
		}
	}

	@Override
	public void onTabChanged(TabBar tabBar, int index) {
		// Tabs are zero-based and pages one-based, so tab 0 shows page 1.
		showPage(index + 1);
	}

	public void refresh() {
		showPage(this.lastPage);
	}

	public void showPage(int page) {
		this.lastPage = page;
		// The list is created on the first call under tag 3 and reused afterwards. Each call
		// clears its items and rebuilds them.
		ScrollList scrollPanel = (ScrollList) getChildByTag(3);

		if (scrollPanel == null) {
			scrollPanel = new ScrollList(bounds.x + 19, bounds.y + 114, 960,
					502, 1);
			scrollPanel.setItemSize(913, 99);
			scrollPanel.setPadding(15, 15, 32, 15);
			scrollPanel.setSpacing(0, 11);
			scrollPanel.setLayout(2, 1, 1);
			scrollPanel.setTag(3);
			scrollPanel.configure(2, 945, 15, 9, 411,
					GameAssets.sprites, 0, 4);
			addChild(scrollPanel);
		}

		if (scrollPanel != null) {
			scrollPanel.clearItems();
			// The old empty-box message is dropped first, so it never stays behind once mail
			// arrives.
			if (getChildByTag(4) != null) {
				getChildByTag(4).dispose();
			}
			int count = this.mailBox.size();
			int i;
			if (count > 0) {
				for (i = 0; i < count; i++) {
					Logger.log(this.logTag, "i = " + i);
					// Each row keeps its position i, which comes back as the receiveMail index.
					// That is why every removal is followed by a rebuild, so positions match the
					// mailbox again.
					MailRow row = new MailRow(i, this.mailBox.getItem(i),
							this.startTime);
					scrollPanel.addItem(row);
					row.setListener(this);
				}
			}
			else {
				// empty mailbox message
				Scene scene = new Scene(bounds.x + 19, bounds.y + 114, 960.0F,
						457.0F);
				scene.addText(StatsUtil.getText(11, 4), 480, 228, 48,
						16777215, 40);
				addChild(scene);
				scene.setTag(4);
			}
		}
	}

	@Override
	public void receiveMail(int index) {
		MailItem item = this.mailBox.getItem(index);
		Logger.log("GoogleHandler", "onRecvMail()");

		if (item != null) {
			item.setSource("GoogleHandler");

			// This type goes to the confirmation dialog instead. Nothing is collected or removed
			// on this path.
			if ((item.getType() == 25)
					&& (!GameState.getInstance().getPlayerData()
							.hasChargeBonus())) {
				this.gameData.requestPacketFull(getPageNumber(), 10048, 6,
						null, this);
			} else {
				RewardCollector packet = new RewardCollector();
				packet.add(item.getType(), item.getItemId(), item.getCount(),
						item.getLevel(), item.getExtra());

				// Types 2 and 3 also play the cash sound.
				if ((item.getType() == 2) || (item.getType() == 3)) {
					OptionManager.getInstance().playSe(
							SoundPlayer.SE_CHASH);
				}
				packet.collect();

				// The item is removed only after collect, and the list is rebuilt right away so
				// the remaining rows are renumbered.
				this.mailBox.remove(index);
				refresh();

				NetworkHandler handler = NetworkHandler.getInstance();
				SavePacket savePacket = new SavePacket();
				savePacket.prepareSave();
				// The progress bar started here is stopped by onResult.
				handler.send(savePacket, this);

				ProgressBarManager.getInstance().start();
			}
		}
	}

	private void receiveAllMail() {
		if (this.mailBox != null) {
			int count = this.mailBox.size();

			if (count > 0) {
				RewardCollector packet = new RewardCollector();

				// type 25 mail without the charge bonus needs a confirmation dialog first
				for (int i = 0; i < count; i++) {
					MailItem item = this.mailBox.getItem(i);

					if ((item != null)
							&& (item.getType() == 25)
							&& (!GameState.getInstance().getPlayerData()
									.hasChargeBonus())) {
						this.gameData.requestPacketFull(getPageNumber(),
								10048, 6, null, this);

						return;
					}
				}
				int currencyChanged = 0;
				int i = 0;
				// Removing item i shifts the next item into slot i, so i only advances past null
				// items, and count is reread each pass. Three non-null items are all taken at i =
				// 0 as count goes 3, 2, 1, 0.
				while (i < count) {
					MailItem item = this.mailBox.getItem(i);

					if (item != null) {
						packet.add(item.getType(), item.getItemId(), item.getCount(),
								item.getLevel(), item.getExtra());

						if ((item.getType() == 2)
								|| (item.getType() == 3)) {
							// A flag rather than a direct call, so the sound plays once per batch.
							currencyChanged = 1;
						}
						this.mailBox.remove(i);
					} else {
						i++;
					}
					count = this.mailBox.size();
				}
				packet.collect();
				refresh();

				if (currencyChanged != 0) {
					OptionManager.getInstance().playSe(
							SoundPlayer.SE_CHASH);
				}

				NetworkHandler handler = NetworkHandler.getInstance();
				SavePacket savePacket = new SavePacket();
				savePacket.prepareSave();
				handler.send(savePacket, this);

				ProgressBarManager.getInstance().start();
				Logger.log("MailWindow", "recvAll()");
			}
		}
	}

	@Override
	public void onResult(Packet packet) {
		// The bar stops for every result, including null.
		ProgressBarManager.getInstance().forceStop();

		if (packet != null) {
			if (packet.isReady()) {
				switch (packet.getPacketId()) {
				// The reward notice and stopEffects run only while gameData is still set, but the
				// buy sound plays regardless.
				case 1003:
					if (this.gameData != null) {
						this.gameData.requestPacketWithData(getPageNumber(),
								10044, new Reward(
										StatsUtil.getText(6, 14),
										2000L, true));
						this.gameData.stopEffects(4);
					}
					OptionManager.getInstance().playSe(
							SoundPlayer.SE_BUY);
					break;
				case 1031:
					if (this.gameData != null) {
						Logger.log("MailWindow", "onNetworkResult()");
						// Arms the interstitial for the next close.
						this.adPending = true;
						this.gameData.stopEffects(4);
						this.gameData.requestPacketWithData(getPageNumber(),
								10044, new Reward(
										StatsUtil.getText(11, 13),
										2000L, true));
					}
					break;
				default:
					break;
				}
			} else if (packet.getErrorCode() != 0 && this.gameData != null) {
				this.gameData.showErrorMessage(getPageNumber(),
						packet.getMessage(), packet.getErrorCode());
			}
			// Buffers are released after any non-null packet, whether it was handled or not.
			packet.releaseBuffers();
		}
	}

	@Override
	public int touchReady() {
		int ret = super.touchReady();

		// -1 from the parent is treated as a back press. The window closes, and 0 is returned
		// instead.
		if (ret == -1) {
			Logger.log("MailWindow", "BackPress()");
			closeWithAd();
			ret = 0;
		}
		return ret;
	}

	@Override
	public void onWindowOpen(Actor actor, int code, DataRecord data) {
		if (actor != null) {
			switch (code) {
			case 6:
				// Level 40 gives (40 - 24)/4 = 4. Integer division truncates, so levels 21 to 27
				// give 0.
				int stageIndex = (GameState.getInstance().getPlayerData()
						.getLevel() - 24) / 4;

				int weaponTag = ChargeData.getExpRewards().getCostType(
						stageIndex);
				int xpAmount = ChargeData.getExpRewards().getCostAmount(
						stageIndex);

				int imgW = 40;

				// The icon base width is 60 for cost type 2 and 40 for the others, and it is then
				// scaled per type.
				if (weaponTag == 2) {
					imgW = 60;
				}

				SpriteSheet itemImage = new SpriteSheet(1);
				itemImage.addIcon(
						GameAssets.icons[ScaleTable
								.toChannel(weaponTag)],
						ScaleTable.scaleWidth(weaponTag, imgW),
						ScaleTable.scaleHeight(weaponTag,
								imgW));

				String message = String.format(
						StatsUtil.getText(6, 23),
						new Object[] { StringUtils.formatWithCommas(xpAmount) });

				((ListPanel) actor).setMessage(message, 48, 6215899, 25,
						itemImage);
				((ListPanel) actor).setDialogListener(this);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onDialogResult(DialogEvent dialog, boolean result) {
		int dialogId = dialog.getTag();
		int level;
		switch (dialogId) {
		case 6:
			if (result) {
				// Uses the same formula as onWindowOpen, so the slot sent matches the cost shown.
				level = (GameState.getInstance().getPlayerData()
						.getLevel() - 24) / 4;

				NetworkHandler handler = NetworkHandler.getInstance();
				MailReceivePacket packet = new MailReceivePacket();
				packet.setSlot(level);
				handler.send(packet, this);

				ProgressBarManager.getInstance().start();
			}
			break;
		default:
			break;
		}
		// The dialog is disposed for every tag and answer.
		dialog.dispose();
	}
}
