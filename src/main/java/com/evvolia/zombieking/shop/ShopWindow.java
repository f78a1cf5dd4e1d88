/*
 * Runs a modal in-app shop panel with up to three tabs, each filled from its own charge table, and
 * routes every purchase to the game server as a PurchaseRequest. Tab 1 items go through platform
 * billing first (onBuyItem, then onPurchaseResult), tab 2 items through a confirmation popup
 * (onWindowOpen case 3, then onDialogResult), and tab 3 items open an info popup. The server reply
 * arrives in onResult, which shows a message and triggers reward packets. A rewarded video path
 * (onClaimRequest, claimGift, the ad callbacks, grantGift, showCountdown, onChoice) grants a gift
 * and then refreshes the balances. The shared fields shopTab and selectedIndex carry the current
 * tab and row between these callbacks, and children are found again through their integer tags.
 */
package com.evvolia.zombieking.shop;

import com.app.ui.Item;
import com.app.ui.ColorPanel;
import com.app.ui.Logger;
import com.app.ui.ProgressBarManager;
import com.app.ui.StringUtils;
import com.app.ui.TimeUtil;
import com.app.ui.Reward;
import com.common.util.effect.EffectItem;
import com.app.ui.scroll.ScrollList;
import com.c.a.widget.ClickListener;
import com.c.a.widget.Scene;
import com.widget.tab.TabBar;
import com.widget.tab.Tab;
import com.widget.tab.TabBarListener;
import com.game.data.DataRecord;
import com.game.app.DebugFlags;
import com.game.app.ads.AdEventListener;
import com.game.app.ads.ZombieAdHandler;
import com.b.l.analytics.AnalyticsKeys;
import com.b.l.analytics.AnalyticsLogger;
import com.app.cache.GameState;
import com.game.core.slots.shop.data.ChargeData;
import com.game.core.slots.shop.data.ChargeTable;
import com.game.main.option.OptionManager;
import com.game.main.common.GameAssets;
import com.game.main.common.ScaleTable;
import com.game.main.common.SoundPlayer;
import com.game.main.common.StatsUtil;
import com.game.engine.Effect;
import com.game.engine.EffectListener;
import com.game.engine.SpriteSheet;
import com.game.engine.Actor;
import com.game.engine.Area;
import com.talmetec.Analytics;
import com.engine.util.MathUtil;
import com.evvolia.billing.PurchaseListener;
import com.evvolia.zombieking.page.PageHandler;
import com.evvolia.zombieking.ui.frame.DialogEvent;
import com.evvolia.zombieking.ui.frame.DialogListener;
import com.evvolia.zombieking.ui.frame.ListPanel;
import com.evvolia.zombieking.ui.frame.NinePatchFrame;
import com.evvolia.zombieking.gacha.ButtonListener;
import com.evvolia.zombieking.gacha.ChoiceButton;
import com.evvolia.zombieking.popup.PopupWindowListener;
import com.evvolia.zombieking.main.MainActivity;
import com.evvolia.zombieking.net.request.PurchaseRequest;
import com.evvolia.zombieking.scene.window.shop.ShopInfoWindow;
import network.NetworkHandler;
import network.ResultHandler;
import network.packet.Packet;

/**
 * Implements many listener interfaces so that one object receives the callbacks from the tab bar,
 * item rows, billing, network, ads, popups and timed effects.
 */
public class ShopWindow extends Item implements ResultHandler, EffectListener, AdEventListener, ClickListener, EffectItem, TabBarListener, PurchaseListener, ButtonListener, PopupWindowListener, ShopItemListener, DialogListener {

	private final String tag = "ShopWindow";
	
	private final int slotDefault = 1;
	private final int slotAlt = 1;
	/**
	 * Tags given to children so later rebuilds can find and dispose the previous instance:
	 * listSlot is the scroll list, titleSlot the heading, giftSlot and priceSlot the two balance
	 * readouts, okSlot and resultSlot the promo button and its text, and timerSlot the reward
	 * popup.
	 */
	private final int listSlot = 2;
	private final int rowSlot = 3;
	private final int titleSlot = 4;
	private final int priceSlot = 5;
	private final int diamondSlot = 6;
	private final int closeSlot = 7;
	private final int giftSlot = 8;
	private final int okSlot = 9;
	private final int resultSlot = 10;
	private final int cancelSlot = 11;
	private final int timerSlot = 12;
	
	/**
	 * Set from outside. getChildDepth derives from it the layer for every popup and message this
	 * window requests.
	 */
	private int depth;

	private PageHandler mainScreen;
	private ZombieAdHandler adHandler;
	
	/**
	 * One-based tab number: 1, 2 or 3. When all tabs are shown, onTabChanged maps tab index 0..2
	 * to it.
	 */
	private int shopTab;
	private boolean showAllTabs;
	/**
	 * Set when a gift claim starts, so repeated claim requests are ignored until claimGift finds
	 * no ad, or the ad closes or fails to show.
	 */
	private boolean buying;
	
	/**
	 * Row index from the last onBuyItem. Billing results, popup text and the server request all
	 * read it later, so it only holds for the tab that was current when the row was picked.
	 */
	private int selectedIndex;
	
	/**
	 * The 996x580 panel rectangle, centred in the window. Every child position is an offset from
	 * it.
	 */
	private Area frame;
	
	private ShopCallback listener;
	
	/**
	 * Builds the backdrop, panel, tabs, list, title and balances. Tab buttons are created only for
	 * the tabs that will be added, and the special offer popup may be scheduled at the end.
	 */
	public ShopWindow(int x, int y, int width, int height, int selectedTab, boolean tabsVisible, boolean allowFreeGift) {
		super.setBounds(x, y, width, height);
		
		mainScreen = PageHandler.getInstance();
		if (mainScreen != null) {
			// Paired with unregisterEffect(5, this) in dispose.
			mainScreen.registerEffect(5, this);
		}
		
		adHandler = ZombieAdHandler.getInstance();
		
		shopTab = selectedTab;
		showAllTabs = tabsVisible;
		
		ColorPanel dim = new ColorPanel(0, 0, width, height, 200);
		addChild(dim);
		
		// Centres the panel; for example, a 1280x720 window gives ox = (1280 - 996) / 2 = 142 and
		// oy = (720 - 580) / 2 = 70.
		int ox = (width - 996) / 2;
		int oy = (height - 580) / 2;
		
		
		// When ad slot 1 is unlocked it is shown, and the panel moves down 50 px to make room.
		// releasePromo hides it again.
		if (adHandler != null && adHandler.isUnlocked(1)) {
			adHandler.showAd(1);
			oy += 50;
		}
		
		frame = new Area();
		frame.set(ox, oy, 996, 580);
		
		NinePatchFrame panel = new NinePatchFrame(frame.x, frame.y, frame.width, frame.height);
		panel.setContent(mainScreen.getShaderData());
		addChild(panel);
		
		panel.addNoticeText(1, this);
		
		panel.addImageBox(17, 163, 964, 400);
		
		int space;
		// Width kept free for the tab row so the separator starts right of the tabs. With all
		// tabs, its width is 996 - (449 + 34) + 1 = 514; with one tab it is 996 - 187 + 1 = 810.
		if (showAllTabs) {
			space = 449;
		} else {
			space = 153;
		}
		
		Scene separator = new Scene(frame.x + 17 + space, frame.y + 161, frame.width - (space + 34) + 1, 2);
		separator.addSpriteWithChild(GameAssets.textures[49], 0, 255, mainScreen.getShaderData());
		addChild(separator);

		//--------------------------------------------------------------
		
		Scene line = new Scene(frame.x + 22, frame.y + 75, 578, 3);
		line.addSpriteWithChild(GameAssets.lines[8], 0, 255, mainScreen.getShaderData());
		addChild(line);
		
		//--------------------------------------------------------------
		
		Tab diamond = null;
		
		// Each tab has a full-size scene built from three slices plus a label, and a smaller
		// second scene with its own slices and label.
		if (showAllTabs || shopTab == 1) {
			Scene normalBtn = new Scene(0, 0, 154, 58);
			normalBtn.addSpriteAtWithChild(GameAssets.buttons[24], 0, 0, 12, 58, 0, 255, mainScreen.getShaderData());
			normalBtn.addSpriteAtWithChild(GameAssets.buttons[36], 12, 0, 137, 58, 0, 255, mainScreen.getShaderData());
			normalBtn.addSpriteAtWithChild(GameAssets.buttons[37], 148, 0, 5, 58, 0, 255, mainScreen.getShaderData());
			normalBtn.addSpriteAtWithChild(GameAssets.buttons[28], 77, 29, 90, 20, 48, 255, mainScreen.getShaderData());
			
			Scene blurBtn = new Scene(0, 4, 148, 54);
			blurBtn.addSpriteAtWithChild(GameAssets.buttons[25], 0, 0, 12, 54, 0, 255, mainScreen.getShaderData());
			blurBtn.addSpriteAtWithChild(GameAssets.buttons[38], 12, 0, 131, 54, 0, 255, mainScreen.getShaderData());
			blurBtn.addSpriteAtWithChild(GameAssets.buttons[39], 148-6, 0, 5, 54, 0, 255, mainScreen.getShaderData());
			blurBtn.addSpriteAtWithChild(GameAssets.buttons[29], 74, 29, 90, 20, 48, 255, mainScreen.getShaderData());

			diamond = new Tab();
			diamond.addFirstButton(normalBtn, true);
			diamond.addSecondButton(blurBtn, false);
		}
		
		Tab gold = null;
		
		if (showAllTabs || shopTab == 2) {
			Scene normalBtn = new Scene(0, 0, 154, 58);
			normalBtn.addSpriteAtWithChild(GameAssets.buttons[24], 0, 0, 12, 58, 0, 255, mainScreen.getShaderData());
			normalBtn.addSpriteAtWithChild(GameAssets.buttons[36], 12, 0, 137, 58, 0, 255, mainScreen.getShaderData());
			normalBtn.addSpriteAtWithChild(GameAssets.buttons[37], 148, 0, 5, 58, 0, 255, mainScreen.getShaderData());
			normalBtn.addSpriteAtWithChild(GameAssets.buttons[30], 77, 29, 46, 20, 48, 255, mainScreen.getShaderData());
			
			Scene blurBtn = new Scene(0, 4, 148, 54);
			blurBtn.addSpriteAtWithChild(GameAssets.buttons[25], 0, 0, 12, 54, 0, 255, mainScreen.getShaderData());
			blurBtn.addSpriteAtWithChild(GameAssets.buttons[38], 12, 0, 131, 54, 0, 255, mainScreen.getShaderData());
			blurBtn.addSpriteAtWithChild(GameAssets.buttons[39], 148-6, 0, 5, 54, 0, 255, mainScreen.getShaderData());
			blurBtn.addSpriteAtWithChild(GameAssets.buttons[31], 74, 29, 46, 20, 48, 255, mainScreen.getShaderData());
			
			gold = new Tab();
			gold.addFirstButton(normalBtn, true);
			gold.addSecondButton(blurBtn, false);
		}
	
		Tab special = null;
		
		if (showAllTabs || shopTab == 3) {
			Scene normalBtn = new Scene(0, 0, 154, 58);
			normalBtn.addSpriteAtWithChild(GameAssets.buttons[24], 0, 0, 12, 58, 0, 255, mainScreen.getShaderData());
			normalBtn.addSpriteAtWithChild(GameAssets.buttons[36], 12, 0, 137, 58, 0, 255, mainScreen.getShaderData());
			normalBtn.addSpriteAtWithChild(GameAssets.buttons[37], 148, 0, 5, 58, 0, 255, mainScreen.getShaderData());
			normalBtn.addSpriteAtWithChild(GameAssets.buttons[26], 77, 29, 77, 22, 48, 255, mainScreen.getShaderData());
			
			Scene blurBtn = new Scene(0, 4, 148, 54);
			blurBtn.addSpriteAtWithChild(GameAssets.buttons[25], 0, 0, 12, 54, 0, 255, mainScreen.getShaderData());
			blurBtn.addSpriteAtWithChild(GameAssets.buttons[38], 12, 0, 131, 54, 0, 255, mainScreen.getShaderData());
			blurBtn.addSpriteAtWithChild(GameAssets.buttons[39], 148-6, 0, 5, 54, 0, 255, mainScreen.getShaderData());
			blurBtn.addSpriteAtWithChild(GameAssets.buttons[27], 74, 27, 77, 22, 48, 255, mainScreen.getShaderData());
			
			special = new Tab();
			special.addFirstButton(normalBtn, true);
			special.addSecondButton(blurBtn, false);
		}
		
		//--------------------------------------------------------------
		
		TabBar tab = new TabBar(frame.x + 17, frame.y + 105, 56*8+2, 58);
		
		// These conditions must match the ones that built the buttons above, or a null Tab
		// would be added.
		if (showAllTabs || shopTab == 1) {
			// The second argument marks the tab matching shopTab as the initially selected one.
			tab.addTab(diamond, shopTab == 1);
		}
		
		if (showAllTabs || shopTab == 2) {
			tab.addTab(gold, shopTab == 2);
		}
		
		if (showAllTabs || shopTab == 3) {
			tab.addTab(special, shopTab == 3);
		}
		
		addChild(tab);
		tab.setListener((TabBarListener)this);
		
		// The offsets work out to frame.x + 22 and frame.y + 166.
		ScrollList list = new ScrollList(frame.x + 42-10 - 10, frame.y + 136-10 + 40, 953, 365, 2);

		list.setItemSize(196, 345);
		list.setPadding(10,0,10,0);
		list.setSpacing(33,0);
		list.setLayout(1, 1, 1);
		list.setTag(listSlot);
		list.configure(2,10,352,933,9,GameAssets.scrollBar,4,4);
		list.setPainter(mainScreen.getShaderData());
		addChild(list);
		
		// Must run after the list is added, because rebuildItems finds it by listSlot.
		rebuildItems();
		
		// Same tab 1 handling as onTabChanged, so the starting tab and a later switch to it look
		// alike.
		if (shopTab == 1) {
			Analytics.setPage("Screen_DiamondMenu");
			
			showPromoButton();
			
		}
		
		// Integer division drops partial days, so a timestamp 30 hours ahead gives 1 (no popup)
		// and one 20 hours ahead gives 0. A missing or past timestamp also counts as 0. A result
		// of 0 schedules effect flag 11, which onEffectEnd turns into the special popup after 700
		// ms.
		if (allowFreeGift) {
			GameState state = GameState.getInstance();
			
			// Whole days left until the stored timestamp; none left schedules the special offer popup.
			long freeGiftDays;
			
			if (state != null && state.getTimestamp() > 0 && state.getTimestamp() > TimeUtil.now()) {
				freeGiftDays = (state.getTimestamp() - TimeUtil.now()) / 86400000;
			} else {
				freeGiftDays = 0;
			}
	
			if (freeGiftDays == 0) {
				addEffect(700L, 11, this);
				popupShown = true;
			}
		}
		
		// Preloads rewarded ad slot 3 with no listener, so claimGift can show it at once. The
		// listener is installed only when the ad is actually shown.
		ZombieAdHandler handler = ZombieAdHandler.getInstance();
		
		if (handler != null && handler.isAdEnabled(3)) {
			if (!handler.isAdLoaded(3)) {
				handler.setRewardListener(3, (AdEventListener) null);
				handler.loadAd(3);
			}
		}
	}
	
	@Override
	public void dispose() {
		
		// Tells the main page that charging ended without success, then drops the effect
		// registered in the constructor before the base class tears down the children.
		mainScreen = PageHandler.getInstance();
		if (mainScreen != null) {
			mainScreen.onChargeResult(false);
			
			if (mainScreen != null) {
				mainScreen.unregisterEffect(5, this);
			}
		}
		
		mainScreen = null;
		
		if (frame != null) {
			frame = null;
		}
		
		listener = null;
		
		releasePromo();
		
		super.dispose();
	}
	
	/**
	 * Hides banner slot 1 and drops the handler. Afterwards showCountdown and onChoice skip their
	 * banner calls, since both check adHandler for null.
	 */
	public void releasePromo() {
		if (adHandler != null) {
			adHandler.hideAd(1);
		}
		
		adHandler = null;
	}
	
	/**
	 * Static, so it outlives this window. It is set when the constructor schedules the special
	 * popup and cleared only by clearPopupFlag.
	 */
	public static boolean popupShown;
	
	public static void clearPopupFlag() {
		popupShown = false;
	}
	
	public void setDepth(int iDepth) {

		depth = iDepth;
		
		Logger.log(tag, "0715 setDepth() iDepth = " + depth);
	}
	
	/**
	 * One layer above this window, so requested popups and messages draw over it.
	 */
	public int getChildDepth() {
		
		return depth + 1;
	}
	
	public void setCallback(ShopCallback listener) {
		this.listener = listener;
	}
	
	@Override
	public void onTabChanged(TabBar tab, int index) {
		
		OptionManager.getInstance().playSelectSe();
		shopTab = index + 1;
		
		rebuildItems();

		if (shopTab == 1) {
			Analytics.setPage("Screen_DiamondMenu");
			
			showPromoButton();
		} else {
			hideButtons();
		}
	}
	
	/**
	 * Clears and refills the list from the charge table of the current tab, then redraws title and
	 * balances. An unknown tab gives zero rows.
	 */
	private void rebuildItems() {
		ScrollList list = (ScrollList)getChildByTag(listSlot);
		mainScreen = PageHandler.getInstance();
		
		if (list != null) {
			list.clearItems();
			
			int countRows = 0;
			
			switch (shopTab) {
			case 1: countRows = ChargeData.getDiamond().getCount(); break;
			case 2: countRows = ChargeData.getGoldPacks().getCount();break;
			case 3: countRows = ChargeData.getMembership15().getCount(); break;
			}
			
			for (int i=0;i<countRows;++i) {
				if (shopTab != 3) {
					ShopItemRow row = new ShopItemRow(shopTab, i, mainScreen.getShaderData());
					row.setListener(this);
					list.addItem(row);
				} else {
					// Tab 3 rows are reversed: with 3 entries, the rows get table indices 2, 1, 0.
					SpecialItemRow row = new SpecialItemRow(shopTab, countRows - 1 - i, mainScreen.getShaderData());
					row.setListener(this);
					list.addItem(row);
				}
			}
		}

		rebuildTitle();
		rebuildPrices();
	}
	
	/**
	 * Disposes the previous heading first, so switching tabs replaces it instead of stacking. An
	 * unknown tab leaves no heading.
	 */
	private void rebuildTitle() {
		
		mainScreen = PageHandler.getInstance();
		
		if (getChildByTag(titleSlot) != null) {
			getChildByTag(titleSlot).dispose();
		}
		
		Scene title = null;
		
		switch (shopTab) {
		case 1: {
			title = new Scene(frame.x + 27, frame.y + 28, 317, 42);
			title.addSpriteWithChild(GameAssets.buttons[1], 0, 255, mainScreen.getShaderData());
		} break;
		case 2: {
			title = new Scene(frame.x + 27, frame.y + 28, 224, 42);
			title.addSpriteWithChild(GameAssets.buttons[0], 0, 255, mainScreen.getShaderData());
		} break;
		case 3: {
			title = new Scene(frame.x + 27, frame.y + 28, 291, 42);
			title.addSpriteWithChild(GameAssets.buttons[34], 0, 255, mainScreen.getShaderData());
		} break;
		}
		
		if (title != null) {
			addChild(title);
			title.setTag(titleSlot);
		}
	}
	
	/**
	 * Both readouts are disposed first. Tabs 1 and 2 then show the first balance and tab 2 also
	 * the second, while tab 3 shows none. stop() calls this to refresh the numbers after a reward.
	 */
	private void rebuildPrices() {
		
		mainScreen = PageHandler.getInstance();
		
		if (getChildByTag(priceSlot) != null) {
			getChildByTag(priceSlot).dispose();
		}
		
		if (getChildByTag(giftSlot) != null) {
			getChildByTag(giftSlot).dispose();
		}

		if (shopTab == 1 || shopTab == 2) {

			long diamond = GameState.getInstance().getDiamondCount();
			
			Scene diamondFrame = new Scene(frame.x + 450, frame.y + 15, 400, 70);

			int w_1 = ScaleTable.scaleWidth(2, 80);
			int h_1 = ScaleTable.scaleHeight(2, 80);
			diamondFrame.addSpriteAt(GameAssets.popupImages[0], 7, 30, w_1, h_1, 48, 255);
			
			diamondFrame.addShapeWithChild(5, diamond, GameAssets.numbers, GameAssets.numbers[11], null, 0, 50, 32, 36, 48, 0, 0, 0, mainScreen.getShaderData());
			
			addChild(diamondFrame);
			diamondFrame.setTag(giftSlot);
		}
		
		if (shopTab == 2) {
			
			long gold = GameState.getInstance().getGoldCount();
			
			Scene goldFrame = new Scene(frame.x + 680, frame.y + 15, 400, 70);

			int w_1 = ScaleTable.scaleWidth(3, 40);
			int h_1 = ScaleTable.scaleHeight(3, 40);
			goldFrame.addSpriteAt(GameAssets.popupImages[1], 7, 30, w_1, h_1, 48, 255);
			
			goldFrame.addShapeWithChild(5, gold, GameAssets.numbers, GameAssets.numbers[11], null, 0, 40, 32, 36, 48, 0, 0, 0, mainScreen.getShaderData());
			
			addChild(goldFrame);
			goldFrame.setTag(priceSlot);
		}
	}
	
	@Override
	public void onClick(Scene scene) {
		
		OptionManager.getInstance().playSelectSe();
		
		switch (scene.getTag()) {
		case 1: {
			
			if (listener != null) {
				listener.onShopClosed(this);
			} else {
				dispose();
			}
			
		} break;
		case 9:
			mainScreen = PageHandler.getInstance();
			if (mainScreen != null) {
				((MainActivity)mainScreen.getActivity()).showRefundPage();
			}
			break;
		}
	}
	
	@Override
	public void onBuyItem(int index) {
		
		Logger.log("@@@", "0715 onBuyItem() : getChildDepth() = " +  getChildDepth());
		
		selectedIndex = index;
		
		if (shopTab == 3) {
			showSpecialPopup();
		} else if (shopTab == 1) {
			
			if (DebugFlags.enabled == true) {
				onPurchaseResult("", 0);
			} else {
			
				String charge_code = ChargeData.getDiamond().getProductId(selectedIndex);
				Logger.log("LOG", "charge_code = " + charge_code);

				mainScreen = PageHandler.getInstance();
				((MainActivity) mainScreen.getActivity()).requestPurchase(charge_code, this);
				
			}
		} else {
			showConfirmPopup();
		}
	}
	
	@Override
	public void onClaimRequest(int id) {
		if (!buying) {
			buying = true;
			claimGift();
		}
	}
    
	@Override
	public void onPurchaseResult(String charge_code, int status) {
		
		mainScreen = PageHandler.getInstance();
		
		if (status == 0) {
			NetworkHandler network = NetworkHandler.getInstance();
			PurchaseRequest packet = new PurchaseRequest();
			
			if (shopTab == 3) {
				packet.setItem(5, selectedIndex);
			} else if (shopTab == 1) {
				packet.setItem(2, selectedIndex);
			}
			
			network.send(packet, this);
			ProgressBarManager.getInstance().start();
		} else {
			// 결제 실패 메시지 출력
			if (mainScreen != null) {
				mainScreen.requestPacketWithData(getChildDepth(), 10044, 
						new Reward(StatsUtil.getText(6, 68), 2000, true, null));
			}
		}
	}
	
	/**
	 * Used for tab 2 items, which need the player's confirmation before the request is sent.
	 */
	private void showConfirmPopup() {
		mainScreen = PageHandler.getInstance();
		
		if (mainScreen != null) {
			// Popup id 3 is filled in by onWindowOpen case 3, and its buttons come back through
			// onDialogResult case 3.
			mainScreen.requestPacketFull(getChildDepth(), 10048, 3, null, this);
		}
	}

	/**
	 * Opens popup 7, whose window onWindowOpen gives selectedIndex. It is reached from a tab 3
	 * purchase and from the constructor's timed effect, which uses whatever selectedIndex holds at
	 * that moment (0 if nothing was picked).
	 */
	private void showSpecialPopup() {
		mainScreen = PageHandler.getInstance();
		
		if (mainScreen != null) {
			Logger.log(tag, "makeSpecialWindow()");
			mainScreen.requestPacketFull(getChildDepth(), 10062, 7, null, this);
		}
	}
	
	@Override
	public void onWindowOpen(Actor win, int event, DataRecord record) {
		
		if (win != null) {
			Logger.log("@@@", "onCreatePopupWindow() : " + win.getTag() + ", id = " + event);
			
			switch (event) {
			case 3: {
				ChargeTable list = null;
				// Category number used for the name text: 5 for tab 3, 2 for tab 1, 3 for tab 2
				// (the default), 0 otherwise.
				int name=3;
				
				if (shopTab == 3) {
					
					list = ChargeData.getMembership15();
					name = 5;
					
				} else if (shopTab == 1) {
					
					list = ChargeData.getDiamond();
					name = 2;
					
				} else if (shopTab == 2) {

					list = ChargeData.getGoldPacks();
				} else {
					name = 0;
				}
				
				String item = StatsUtil.getCategoryName(name);
				String caption = StringUtils.formatWithCommas(list.getName(selectedIndex));
				String price = StringUtils.formatWithCommas(list.getPrice(selectedIndex));
				
				int tier = 0;
				int desc = 0;
				int big = 0;
				
				tier = list.getTier(selectedIndex);
				
				desc = 27;
				big = 40;
				
				// The item's tier picks the text template and the icon size: 27 and 40 by default,
				// 26 and 55 for tier 1, 27 and 60 for tier 2.
				if (tier == 1) {
					big = 55;
					desc = 26;
				} else {
					if (tier == 2) {
						big = 60;
					}
				}

             	SpriteSheet img = new SpriteSheet(1);
             	img.addIcon(GameAssets.popupImages[ScaleTable.toChannel(tier)], ScaleTable.scaleWidth(tier, big), ScaleTable.scaleHeight(tier, big));
				
				// Placeholders 0, 1 and 2 in the template receive the category name, the item name
				// and the price, the last two with thousands separators.
				String desc2 = StatsUtil.getText(6, desc);
				desc2 = MathUtil.replaceIndexed(desc2, 0, item);
				desc2 = MathUtil.replaceIndexed(desc2, 1, caption);
				desc2 = MathUtil.replaceIndexed(desc2, 2, price);
				
				((ListPanel)win).setMessage(desc2, 48, 0x5ED8DB, 25, img);
				
				((ListPanel)win).setDialogListener((DialogListener)this);
				
			} break;
			case 7: {
				ShopInfoWindow window = (ShopInfoWindow)win;
				window.setItemIndex(selectedIndex);
			} break;
			}
		}
	}
	
	@Override
	public void onDialogResult(DialogEvent event, boolean ok) {
		
		if (event != null) {
			switch (event.getTag()) {
			case 3: {
				
				Logger.log("@@@", "onPress()");
				
				if (ok) {
					
					NetworkHandler network = NetworkHandler.getInstance();
					PurchaseRequest packet = new PurchaseRequest();
					
					if (shopTab == 2) {
						packet.setItem(3, selectedIndex);
					}
					
					network.send(packet, this);
					ProgressBarManager.getInstance().start();

					if (shopTab == 1) {
						Analytics.setPage("Screen_DiamondBuy");
					}
				}
			} break;
			}
		}

		event.dispose();
	}
	
	@Override
	public void onResult(Packet res) {
		
		ProgressBarManager.getInstance().stop();
		
		if (res != null) {
			if (res.isReady()) {
				switch (res.getPacketId()) {
				case 1032: {
					
					// The item types 2, 3 and 5 handled below are the same category numbers the
					// request paths pass to setItem. Each type picks its own message text, and
					// every handled type plays the buy sound.
					int item_type = res.getMessageBuffer().getInt();
					
					Logger.log("ShopWindow", "0519 item_type = " + item_type);
					
					if (mainScreen == null) {
						mainScreen = PageHandler.getInstance();
					}

					switch (item_type) {
					case 2:
						if (mainScreen != null) {
							mainScreen.requestPacketWithData(getChildDepth(), 10044, 
									new Reward(StatsUtil.getText(6, 3), 2000, true, null));
						}
						OptionManager.getInstance().playSe(SoundPlayer.SE_BUY);

						String memberId = ChargeData.getDiamond().getProductId(selectedIndex);
						// Reports the product id and price of the chosen row, so it relies on
						// selectedIndex still pointing into the first table.
						Analytics.setConfig(memberId, memberId, ChargeData.getDiamond().getPrice(selectedIndex), 1);
						Analytics.trackEvent("Screen_DiamondBuySuccess");
						break;
					case 3:
						if (mainScreen != null) {
							mainScreen.requestPacketWithData(getChildDepth(), 10044, 
									new Reward(StatsUtil.getText(6, 4), 2000, true, null));
						}
						OptionManager.getInstance().playSe(SoundPlayer.SE_BUY);
						break;
					case 4:
						if (mainScreen != null) {
							mainScreen.requestPacketWithData(getChildDepth(), 10044, 
									new Reward(StatsUtil.getText(6, 5), 2000, true, null));
						}
						OptionManager.getInstance().playSe(SoundPlayer.SE_BUY);
						break;
					case 5:
						if (mainScreen != null) {
							mainScreen.requestPacketWithData(getChildDepth(), 10044, 
									new Reward(StatsUtil.getText(6, 50), 2000, true, null));
						}
						OptionManager.getInstance().playSe(SoundPlayer.SE_BUY);
						break;
					}
					
					// After any 1032 reply, reward packets are requested and effect groups 4 and 5
					// stopped, whatever the item type.
					if (mainScreen != null) {
						mainScreen.sendRewardPackets();
						
						mainScreen.stopEffects(4);
						mainScreen.stopEffects(5);
					}
					
				} break;
				}
			} else {
				
				// A failed reply with error code 0 shows nothing.
				if (res.getErrorCode() != 0) {
					Logger.log(tag, "0715 getErrorID() : getChildDepth() = " +  getChildDepth());
					if (mainScreen != null) {
						mainScreen.showErrorMessage(getChildDepth(), res.getMessage(), res.getErrorCode());
					}
				}
			}
			
			res.releaseBuffers();
		}
	}
	
	@Override
	public int touchReady() {
		
		int result = super.touchReady();
		
		if (result == -1) {
			
			Logger.log(tag, "BackPress()");
			dispose();
			result = 0;
		}
		
		return result;
	}
	
	@Override
	public void stop() {
		rebuildPrices();
	}
	
	/**
	 * Removes the promo button and its text that showPromoButton added.
	 */
	public void hideButtons() {
		if (getChildByTag(okSlot) != null) {
			getChildByTag(okSlot).dispose();
		}
		
		if (getChildByTag(resultSlot) != null) {
			getChildByTag(resultSlot).dispose();
		}
	}
	
	public void showPromoButton() {
		
		if (OptionManager.getInstance().isKorean()) {
			int width = frame.width - 20 - 151;
			Scene txt = new Scene(frame.x + 20, frame.y + 95, width, 200);
			int height = 0;


			mainScreen = PageHandler.getInstance();
			if (mainScreen != null) {
				height = mainScreen.createTextItem(StatsUtil.getText(6, 69), width, 200, 18);
				
				txt.addStyledTextWithChild(StatsUtil.getText(6, 69), 0, 0, width, 200, 5, 0xBEBAA5,
						height, mainScreen.getShaderData());
			}
			
			addChild(txt);
			txt.setTag(resultSlot);
			
			Scene btn = new Scene(frame.x + frame.width - 10 - 151, frame.y + 80, 151, 72);

			mainScreen = PageHandler.getInstance();
			if (mainScreen != null) {
				btn.addSpriteAtWithChild(GameAssets.shopIcons[0], 0, 0, 64, 72, 0, 255, mainScreen.getShaderData());
				btn.addSpriteAtWithChild(GameAssets.shopIcons[2], 87, 0, 64, 72, 0, 255, mainScreen.getShaderData());
				btn.addSpriteAtWithChild(GameAssets.shopIcons[1], 64, 0, 23, 72, 0, 255, mainScreen.getShaderData());
				
				btn.addSpriteAtWithChild(GameAssets.shopIcons[21], 75, 36, 99, 25, 48, 255, mainScreen.getShaderData());
			}
			
			addChild(btn);
			btn.setTag(okSlot);
			btn.setClickListener((ClickListener)this);
			btn.setMode(1,1.1f);
		}
	}
	
	@Override
	public void onEffectEnd(Effect sender, int flag) {
		
		if (flag == 11) {
			showSpecialPopup();
		}
	}
	
	/**
	 * With a loaded rewarded ad, shows it with this as listener, and the ad callbacks finish the
	 * flow. Otherwise shows text 71 and clears buying at once.
	 */
	public void claimGift() {

		ZombieAdHandler handler = ZombieAdHandler.getInstance();
		
		if (handler != null && handler.isAdEnabled(3) && handler.isAdLoaded(3)) {
				
			ProgressBarManager.getInstance().start();
			
			handler.setRewardListener(3, this);
			handler.showAd(3);
		} else {
			if (mainScreen == null) {
				mainScreen = PageHandler.getInstance();
			}

			if (mainScreen != null) {
				mainScreen.requestPacketWithData(getChildDepth(), 10044,
						new Reward(StatsUtil.getText(6, 71), 2000, true));
			}
			
			buying = false;
		}
	}

	@Override
	public void onAdOpened() {
		ProgressBarManager.getInstance().stop();
	}

	@Override
	public void onAdFailedToLoad() {
		ProgressBarManager.getInstance().stop();
	}

	/**
	 * Only this callback grants the gift. The others just stop the progress bar or reset state.
	 */
	@Override
	public void onRewarded() {
		ProgressBarManager.getInstance().stop();
		
		grantGift();
	}

	@Override
	public void onAdClosed() {
		// Reloads slot 3 for the next claim and clears buying, so another claim can start.
		Logger.log("GiftWindow", "onCloseVideoAd");

		ProgressBarManager.getInstance().stop();
		
		ZombieAdHandler handler = ZombieAdHandler.getInstance();
		
		if (handler != null && handler.isAdEnabled(3)) {
			if (!handler.isAdLoaded(3)) {
				handler.setRewardListener(3, (AdEventListener) null);
				handler.loadAd(3);
			}
		}
		
		buying = false;
	}

	@Override
	public void onAdFailedToShow() {
		ProgressBarManager.getInstance().stop();
		
		buying = false;
	}

	/**
	 * Opens the reward popup with type 2 and quantity 3 and records the visit in analytics.
	 */
	private void grantGift() {
		
		Logger.log("GiftWindow", "getGift");

		showCountdown(2, 3);
		
		Analytics.setPage("Screen_GiftSuccess");
		AnalyticsLogger.logScreenVisit(AnalyticsKeys.shop);
	}
	
	/**
	 * Creates at most one popup, covering this window's world rectangle at depth 100, and hides
	 * banner slot 1 while it is up.
	 */
	public void showCountdown(int type, int quantity) {
		
		if (getChildByTag(timerSlot) == null) {
			Area rect = getWorldRect();
			ChoiceButton alert = new ChoiceButton(rect.x, rect.y, rect.width, rect.height);
			alert.setChoice(2, type, quantity);
			alert.setTag(timerSlot);
			alert.setListener((ButtonListener)this);
			alert.setDepth(100.0f);

			addRetainedChild(alert);
		}
		
		if (adHandler != null) {
			adHandler.hideAd(1);
		}
	}

	@Override
	public void onChoice(ChoiceButton frame) {
		if (frame != null) {
			switch (frame.getTag()) {
			case timerSlot: {
				
				stop();
				
				if (frame != null) {
					frame.dispose();
				}
				
				if (adHandler != null) {
					adHandler.showAd(1);
				}

			} break;
			}
		}
	}

}
