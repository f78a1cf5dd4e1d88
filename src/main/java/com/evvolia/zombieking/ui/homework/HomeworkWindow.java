/*
 * Builds a 996x640 mission window centred in the given bounds over a 1280x800 colour panel, with
 * two tabs that switch one shared scroll list between in-progress and completed missions.
 * refreshMissionList rebuilds that list from the mission manager at construction, on tab change,
 * after an item's reward request, after a 1031 reply and after a reward save. Each update call
 * first adds, animates or removes a badge over each tab from the manager's alarm counts. Clicks
 * and item events become page-handler requests with this window as result handler, and onResult
 * stops the progress bar, reports errors and frees the packet. Children are found again by tag, so
 * tags 3, CODE_5, CODE_6 and CODE_8 should not be reused by other children.
 */
package com.evvolia.zombieking.ui.homework;

import app.client.GameHelperHandler;

import com.app.ui.ColorPanel;
import com.app.ui.DrawOptions;
import com.app.ui.Item;
import com.app.ui.Logger;
import com.app.ui.ProgressBarManager;
import com.app.ui.Reward;
import com.app.ui.scroll.ScrollList;
import com.widget.tab.Tab;
import com.widget.tab.TabBar;
import com.widget.tab.TabBarListener;
import com.c.a.widget.ClickListener;
import com.c.a.widget.Scene;
import com.game.data.DataRecord;
import com.game.engine.Actor;
import com.game.engine.Area;
import com.game.engine.SpriteSheet;
import com.game.app.ads.ZombieAdHandler;
import com.app.cache.GameState;
import com.app.cache.state.Mission;
import com.app.cache.state.MissionManager;
import com.game.logic.core.state.mission.RewardInfo;
import com.game.logic.core.state.mission.RewardTypes;
import com.game.main.option.OptionManager;
import com.game.main.common.GameAssets;
import com.game.main.common.ScaleTable;
import com.game.main.common.StatsUtil;
import com.engine.util.RandomUtil;
import com.evvolia.zombieking.page.PageHandler;
import com.evvolia.zombieking.ui.frame.DialogEvent;
import com.evvolia.zombieking.ui.frame.DialogListener;
import com.evvolia.zombieking.ui.frame.MultiLineText;
import com.evvolia.zombieking.ui.frame.NinePatchFrame;
import com.evvolia.zombieking.scene.window.frame.InfoPanel;
import com.evvolia.zombieking.scene.window.frame.RewardSaveListener;
import com.evvolia.zombieking.popup.PopupWindowListener;
import network.ResultHandler;
import network.packet.Packet;

/**
 * HomeworkWindow - tabbed window listing the player's in-progress and
 * completed missions, with badges on the tabs and reward actions.
 */
public class HomeworkWindow extends Item implements ResultHandler, ClickListener, TabBarListener, GameRenderer, PopupWindowListener, RewardSaveListener, DialogListener {

	/**
	 * Raw id set by the owner; requests and error messages use it plus one, through getWindowId.
	 */
	private int windowId; 

	private final String logTag = "HomeworkWindow";

	/**
	 * Tag and event codes: CODE_2 tags the frame's notice text that closes the window, CODE_4 and
	 * CODE_9 are onWindowOpen codes, CODE_5 and CODE_6 tag the two tab badges, and CODE_8 tags the
	 * button near the top-right corner.
	 */
	private final int CODE_1 = 1;
	private final int CODE_2 = 2;
	private final int CODE_3 = 3;
	private final int CODE_4 = 4;
	private final int CODE_5 = 5;
	private final int CODE_6 = 6;
	private final int CODE_7 = 7;
	private final int CODE_8 = 8;
	private final int CODE_9 = 9;
	
	/**
	 * Cached singletons; dispose sets them to null, and onClick checks gameContext and
	 * missionManager for null before use.
	 */
	private PageHandler gameContext;
	private MissionManager missionManager;

	private GameHelperHandler    cacheManager;
	private DrawOptions      popupManager;
	/**
	 * releaseSettings hides ad slot 1 and nulls this field, so a second release does nothing.
	 */
	private ZombieAdHandler          settingsStore;

	/**
	 * Absolute rectangle of the visible window; child positions are offsets from it.
	 */
	private Area windowBounds;

	/**
	 * 7 selects the in-progress list, 8 the completed list; onTabChanged sets it from the tab
	 * index.
	 */
	private int missionListId;

	public HomeworkWindow( int x, int y, int width, int height){
		super.setBounds(x, y, width, height);

		gameContext = PageHandler.getInstance();
		missionManager = GameState.getInstance().getMissionManager();
		cacheManager = GameHelperHandler.peekInstance();
		popupManager = PageHandler.getInstance().getShaderData();
		settingsStore = ZombieAdHandler.getInstance();
		
		// Centres the window: for a 1280x800 item, offsetX is (1280-996)/2 = 142 and offsetY is
		// (800-640)/2 = 80.
		int offsetX = (width - 996)/2; 
		int offsetY = (height - 640)/2;
		
		// When ad slot 1 is unlocked it is shown and the window moves 50 pixels down, so offsetY
		// 80 becomes 130.
		if (settingsStore.isUnlocked(1)) {
			settingsStore.showAd(1);
			offsetY += 50;
		}
		
		windowBounds = new Area();
		windowBounds.set(offsetX, offsetY, 996, 640);
		
		 
		// windowBounds must be set before these calls, because each positions its children from
		// it; the list starts as 7 because the left tab starts selected.
		addBackground();
		addFrame();
		addTabBar();
	
		missionListId = 7;
		refreshMissionList();
		 
		//버튼
		Scene leaveBtn = new Scene(windowBounds.x + windowBounds.width - 350, windowBounds.y + 20, 193, 74);
		leaveBtn.addSprite(GameAssets.textImages[17], 0, 255);
		// Tagged CODE_8 so onClick sends the reward request.
		leaveBtn.setTag(CODE_8);
		leaveBtn.setMode(1, 1.1F);
		leaveBtn.setClickListener(this);
		addChild(leaveBtn);
		
	}

	@Override
	public void dispose(){
		// References are dropped before super.dispose; releaseSettings also hides ad slot 1.
		gameContext = null;
		missionManager = null;
		windowBounds = null;
		cacheManager = null;
		popupManager = null;
		releaseSettings();
		super.dispose();
	}	

	public void releaseSettings() {
		if (settingsStore != null) {
			settingsStore.hideAd(1);
			settingsStore = null;
		}
	}	

	public void close(){
		dispose();	
	}

	public void setWindowId(int windowId) {//윈도우 아이디를 셋팅해준다.
		this.windowId = windowId;
	}

	public int getWindowId() {//윈도우 아이디를 얻어온다.
		// Returns the stored id plus one, so 4 becomes 5; callers pass this value to the page
		// handler, not the raw field.
		return windowId + 1;
	}
	
	private void addBackground(){
		// Spans 1280x800 from the item's origin, independent of windowBounds; tag 1.
		ColorPanel bg = new ColorPanel(0, 0, 1280, 800, 200);
		bg.setTag(1);
		addChild(bg);
	}

	private void addFrame() {
		NinePatchFrame frame = new NinePatchFrame(windowBounds.x, windowBounds.y, windowBounds.width, windowBounds.height);
		addChild(frame);
		
		// Registers the frame's notice text under CODE_2 with this listener, which onClick treats
		// as the close control.
		frame.addNoticeText(CODE_2, this);
		//프레임에 컨텐츠 영역 셋업
		frame.addImageBox(17, 163, 964, 460);
		
		//퀘스트 제목
		Scene title = new Scene(windowBounds.x + 27,  windowBounds.y + 28, 268, 28);
		title.addSprite(GameAssets.textImages[7], 0, 255);
		addChild(title);
		
		//선
		Scene line = new Scene(windowBounds.x + 17 + 352, windowBounds.y + 161, windowBounds.width - 386 + 1, 1 + 1);
		line.addSprite(GameAssets.commonImages[49], 0, 255);
		addChild(line);

	}

	private void addTabBar(){
		
		//탭메뉴 아이템에 대한 설정 : 왼쪽
		Scene tabOutL = new Scene(0, 0, 179, 58);
		// Unselected left tab: a 12-pixel left cap, a 162-pixel middle and a 5-pixel right cap
		// laid edge to edge to 179 pixels, plus its label.
		tabOutL.addSpriteAt(GameAssets.tabImages[24], 0, 0, 12, 58, 0, 255);
		tabOutL.addSpriteAt(GameAssets.tabImages[36], 12, 0, 162, 58, 0, 255);
		tabOutL.addSpriteAt(GameAssets.tabImages[37], 174, 0, 5, 58, 0, 255);
		
		tabOutL.addSpriteAt(GameAssets.textImages[4], 89, 29, 84, 20, 48, 0xff);
		
		// The selected look is 6 pixels narrower and 4 lower, so the middle shrinks to 156 and the
		// right cap moves to 168.
		Scene tabInL = new Scene(0, 4, 179 - 6, 58 - 4);
		tabInL.addSpriteAt(GameAssets.tabImages[25], 0, 0, 12, 54, 0, 255);
		tabInL.addSpriteAt(GameAssets.tabImages[38], 12, 0, 162 - 6, 54, 0, 255);
		tabInL.addSpriteAt(GameAssets.tabImages[39], 174 - 6, 0, 5, 54, 0, 255);
		
		tabInL.addSpriteAt(GameAssets.textImages[3], 86, 29, 84, 20, 48, 0xff);
		
		Tab tabItemL = new Tab();
		tabItemL.addFirstButton(tabOutL, true);
		tabItemL.addSecondButton(tabInL, false);
		
		//탭메뉴 아이템에 대한 설정 : 오른쪽

		Scene tabOutR = new Scene(0, 0, 179, 58);
		tabOutR.addSpriteAt(GameAssets.tabImages[24], 0, 0, 12, 58, 0, 255);
		tabOutR.addSpriteAt(GameAssets.tabImages[36], 12, 0, 162, 58, 0, 255);
		tabOutR.addSpriteAt(GameAssets.tabImages[37], 174, 0, 5, 58, 0, 255);

		tabOutR.addSpriteAt(GameAssets.textImages[6], 89, 29, 136, 20, 48, 0xff);

		Scene tabInR = new Scene(0, 4, 179 - 6, 58 - 4);
		tabInR.addSpriteAt(GameAssets.tabImages[25], 0, 0, 12, 54, 0, 255);
		tabInR.addSpriteAt(GameAssets.tabImages[38], 12, 0, 162 - 6, 54, 0, 255);
		tabInR.addSpriteAt(GameAssets.tabImages[39], 174 - 6, 0, 5, 54, 0, 255);

		tabInR.addSpriteAt(GameAssets.textImages[5], 86, 27, 136, 20, 48, 0xff);  
		
		Tab tabItemR = new Tab();
		tabItemR.addFirstButton(tabOutR, true);
		tabItemR.addSecondButton(tabInR, false);

		//탭메뉴박스 셋업
		TabBar tab = new TabBar( windowBounds.x + 17,  windowBounds.y + 105, 302, 58);
		tab.addTab(tabItemL, true);
		tab.addTab(tabItemR, false);
		addChild(tab);
		 
		//탭아이템 클릭리스너 셋업
		tab.setListener(this);
	}
	
	private void refreshMissionList() {
		// Reuses the list found by tag 3, so repeated refreshes keep a single list child; it is
		// created only on the first call.
		ScrollList missionList = (ScrollList)getChildByTag(3);

		if (missionList == null) {
			missionList = new ScrollList( windowBounds.x + 19,  windowBounds.y + 162, 960,  457, 1);
			missionList.setItemSize(913, 99);
			missionList.setPadding(15, 15, 32, 15);
			missionList.setSpacing(0, 11);
			missionList.setLayout(2, 1, 1);
			missionList.setTag(3);

			missionList.configure(2,  945, 15, 9, 411, GameAssets.scrollBarImages, 0, 4);
			addChild(missionList);
		}

		if (missionList != null) {
			// Items are removed before rebuilding, so each refresh shows only the manager's
			// current state.
			missionList.clearItems();
			
			Logger.log(logTag, "0720 makeMissionList() : iNowList = " + missionListId);

			// In-progress tab: six passes alternating categories 1 and 2, first with isRegular
			// true, then false, then true with isChecking true; passes 2 and 3 keep isChecking
			// false from pass 1.
			if (missionListId == 7) {			
				int category = 1;
				boolean isRegular = false;
				boolean isChecking = false;
				
				for (int catIdx =0; catIdx < 6; catIdx++) {
					if (catIdx == 0) {	
						category = 1;
						isRegular = true;
						isChecking = false;
					} else if (catIdx == 1) {
						category = 2;
						isRegular = true;
						isChecking = false;
					} else if (catIdx == 2) {
						category = 1;
						isRegular = false;
	
					} else if (catIdx == 3) {
						category = 2;
						isRegular = false;
						
					} else if (catIdx == 4) {
						category = 1;
						isRegular = true;
						isChecking = true;
					} else if (catIdx == 5) {
						category = 2;
						isRegular = true;
						isChecking = true;
					}
					addMissionItems(missionList, category, isRegular, isChecking);
				}
											
			} else { //완료 목록
				boolean isRegular = false;
				boolean isChecking = false;

				for (int i = 0; i < 3; i++) {
					if (i == 0) {	//정규
						isRegular = true;
						isChecking = false;
					} else if (i == 1) {	//비정규
						isRegular = false;
					} else if (i == 2) {	//특별
						isRegular = true;
						isChecking = true;
					} 
					addMissionItems(missionList, 3, isRegular, isChecking);
				}
		
			}
		}
		 
	}
	
	private void addMissionItems(ScrollList tl, int category, boolean isRegular, boolean isChecking) {
				
		// The count also sizes the arrays below, so a count of zero adds nothing.
		int cnt = missionManager.getMissionCount(category, isRegular, isChecking);

		// isRegular missions are fetched by index; others come as parallel id and count arrays
		// filled by the manager, and slots with an id of 0 or less are skipped.
		if (isRegular) {
			for (int i = 0; i < cnt; i++) {

				Mission item = missionManager.getMission(category, isRegular, isChecking, i);
				MissionListItem listItem = new MissionListItem(item);
				listItem.setListener(this);
				tl.addItem(listItem);
			}
		} else {

			int[] idList = new int[cnt];
			int[] cntList = new int[cnt];
			
			missionManager.fillMissionIds(category, idList, cntList, cnt);

			for (int i = 0; i < cnt; i++) {
				if (idList[i] > 0) {
					Mission item = missionManager.createMission(idList[i], cntList[i]);
					MissionListItem listItem = new MissionListItem(item);
					listItem.setListener(this);
			
					tl.addItem(listItem);
				}
			}
		}		
	}

	@Override
	public synchronized int update() {
		updateLeftBadge();
		updateRightBadge();
		
		return super.update();
	}

	@Override
	public void onClick(Scene focus) {//클릭 리스너
		// The select sound plays on every click, even for tags not handled below.
		OptionManager.getInstance().playSelectSe();
		int id = focus.getTag();
		switch (id) {
		case CODE_2:
			close();
			break;
		case CODE_8:
			// Request 10064 goes out only when the manager reports at least one reward.
			if (missionManager != null && missionManager.getRewardCount() > 0) {
				if (gameContext != null) {
					gameContext.requestPacketFull(getWindowId(), 10064, 9, null, this);
				}
			}
			break;
		}
	} 
	
	@Override
	public void onTabChanged(TabBar tab, int tabIdx) {
		// Tab 0 gives 7 (in progress) and tab 1 gives 8 (completed).
		missionListId = tabIdx + 7;
		refreshMissionList();
	}

	@Override
	public void onItemEvent(MissionListItem item,int nKind,int nSlotX,int nSlotY) {
		// Only event kind 1 sends a request; the RewardInfo carries the mission id, its count and
		// the slot position passed in.
		if (item != null && nKind == 1) {
			Mission mission = item.getMission();
			int questId = mission.getId();
			int cnt = mission.getCount();
			int itemId = mission.getId();
			
			RewardInfo m = new RewardInfo(questId, 0, cnt, nSlotX, nSlotY);
			gameContext.requestPacketFull(getWindowId(),
					10049,
					4,
					m, this);
			// The list is rebuilt right after sending, without waiting for onResult.
			refreshMissionList();
		}
	}

	@Override
	public void onWindowOpen(Actor sender, int code, DataRecord data) {
		if (sender != null) {
			switch (code) {

			case CODE_4:
			{
				// data must be a RewardInfo. The text id is 24 when the reward type's category is
				// 3, else 25, formatted with the item name and amount.
				RewardInfo m = (RewardInfo) data;
				String msg = String.format(StatsUtil.getText(6, RewardTypes.getCategory(m.getType()) == 3 ? 24 : 25), StatsUtil.getItemName(m.getType(), m.getItemId()), m.getAmount());
				int type = m.getIconKind();
				SpriteSheet ops = new SpriteSheet(1);
				// Icon size by icon kind: 60 for 2, 50 for 18, 70 for 6, otherwise 40, then scaled
				// per kind through ScaleTable.
				int size = 40;
				if(type == 2){
					size = 60;
				}else if(type == 18){
					size = 50;
				}else if(type == 6){
					size = 70;
				}
				ops.addIcon(GameAssets.itemIcons[ScaleTable.toChannel(type)], ScaleTable.scaleWidth(type, size), ScaleTable.scaleHeight(type, size));

				// The sender is cast to MultiLineText and given the message, icon and record; this
				// window becomes its dialog listener, so onDialogResult disposes it.
				int tempId = gameContext.createTextItemWithOptions(msg, 588, 280, 30,
						ops);

				((MultiLineText) sender).addSpriteAt(GameAssets.popupImages[26], 99, 38,  441,  49, 0, 0xff);
				((MultiLineText) sender).setText(msg, 25, 140,
										  588, 290,
										  17, 6215899,
										  tempId, ops);				
				((MultiLineText) sender).setData(m);
				((MultiLineText) sender).setDialogListener(this);

			}
				break;
			// The sender must be an InfoPanel; only its listener is set.
			case CODE_9:
				((InfoPanel) sender)
						.setListener(this);
				break;

			
			}
		}
	} 
	
	@Override
	public void onDialogResult(DialogEvent event, boolean isYes) { 
		// The dialog is disposed whichever answer was chosen.
		if (event != null) {
			event.dispose();
		}
	}

	public void addLeftBadge() {
		// Placed at the left tab's right edge (17+179), moved 40 left and 20 up, so it overlaps
		// the tab corner.
		Scene moveIcon = new Scene(windowBounds.x + 17 + 179 - 40,  windowBounds.y + 105 - 20, 64, 64);
		moveIcon.addSpriteAt(GameAssets.commonImages[46], 0, 0, 64, 64, 0, 0xff);
		addChild(moveIcon); 
		moveIcon.setTag(CODE_5);
	}

	public void updateLeftBadge() {
		// The left badge follows the progress alarm count: it is created when the count turns
		// positive, re-animated while it stays positive and disposed when it drops to zero.
		int alarmCnt = missionManager.getProgressAlarmCount(true, false);

		if (getChildByTag(CODE_5)== null) {
			if (alarmCnt > 0) {
				addLeftBadge();
			}
		} else {
			if (alarmCnt > 0) {
				// Animations restart only on ticks divisible by 50, such as 50, 100 and 150; the
				// sign of the alpha animation's 2000 value comes from RandomUtil.chance(50).
				if (getTickCount() % 50 == 0) {
					((Scene)getChildByTag(CODE_5)).setAlphaAnimation(0, 20, 2, 1, 0, RandomUtil.chance(50) ? 2000 : -2000, 0.0f);
					((Scene)getChildByTag(CODE_5)).setTranslateAnimation(0, 10, 0, 0, 0, 0.2f, 0.2f, 0.2f, 0, 0, 0);
				}
			} else {
				getChildByTag(CODE_5).dispose();
			}
		}
	}
	
	public void addRightBadge() {
		// 358 is two tab widths, so this badge sits on the right tab's corner as the left one does
		// on its tab.
		Scene moveIcon = new Scene(windowBounds.x + 17 + 358 - 40,  windowBounds.y + 105 - 20, 64, 64);
		moveIcon.addSpriteAt(GameAssets.commonImages[46], 0, 0, 64, 64, 0, 0xff);
		addChild(moveIcon); 
		moveIcon.setTag(CODE_6);
	}	
	
	public void updateRightBadge() {
		// Same rules as updateLeftBadge, driven by the complete alarm count and tag CODE_6.
		int alarmCnt = missionManager.getCompleteAlarmCount(true, false);

		if (getChildByTag(CODE_6) == null) {
			if (alarmCnt > 0) {
				addRightBadge();
			}
		} else {
			if (alarmCnt > 0) {
				if (getTickCount() % 50 == 0) {
					((Scene)getChildByTag(CODE_6)).setAlphaAnimation(0, 20, 2, 1, 0, RandomUtil.chance(50) ? 2000 : -2000, 0.0f);
					((Scene)getChildByTag(CODE_6)).setTranslateAnimation(0, 10, 0, 0, 0, 0.2f, 0.2f, 0.2f, 0, 0, 0);
				}
			} else {
				getChildByTag(CODE_6).dispose();
			}
		}
	}
	
	@Override
	public int touchReady(){
		// A base result of -1 closes the window and is passed on as 0.
		int ret = super.touchReady();
		if(ret == -1){
			close();
			ret = 0;
		}
		return ret;
	}
	
	@Override
	public void onResult(Packet p) {

		// The progress bar stops first, for every reply including null.
		ProgressBarManager.getInstance().forceStop();

		if (p != null) {
			if (p.isReady()) {
				switch (p.getPacketId()) {
					
					// Reply 1031 shows text (10, 30) through request 10044 as a Reward with value
					// 2000, then rebuilds the list.
					case 1031:
					{
						String msg = StatsUtil.getText(10, 30);
						gameContext.requestPacketWithData(getWindowId(), 10044, 
								new Reward(msg, 2000L, true));
						refreshMissionList();
					}
						break;
				}
			} else {
				// A reply that is not ready and has error code 0 is dropped without a message.
				if (p.getErrorCode() != 0) {
					gameContext.showErrorMessage(getWindowId(), p.getMessage(), p.getErrorCode());						
				}
			}

			// Buffers are released for every non-null packet, once it has been handled.
			p.releaseBuffers();
		}
	}

	@Override
	public void onRewardSaveSuccess() {
		// Rebuilds the list so it shows mission state after the save.
		Logger.log(logTag, "0902 : onRewardSaveSuccess()");
		refreshMissionList();			
	}

	
}
