package com.evvolia.zombieking.card.menu;

import com.app.cache.TutorialManager;
import com.game.main.option.OptionManager;
import com.game.main.common.GameAssets;
import com.game.main.common.StatsUtil;
import com.game.engine.Actor;
import com.game.engine.Area;
import com.game.ui.dialog.MessageBox;
import com.evvolia.zombieking.gift.MainMenuListener;
import com.c.a.widget.ClickListener;
import com.c.a.widget.Scene;
import com.widget.tab.Tab;
import com.widget.tab.TabBar;
import com.widget.tab.TabBarListener;

/**
 * 메인 메뉴의 카드 화면입니다.
 * 탭에 따라 스킬 덱, 스킬 업그레이드, 스킬 상세 보드를 보여 줍니다.
 */
public class MainMenuCard extends Actor implements ClickListener, TabBarListener, CardDeckListener {

	/** 카드 고유 이름, 각 파일마다 수정 할것. ex) "MainSkillCard" */
	private final String cardName = "MainMenuCard";

	/**
	 * Child tags for getChildByTag. 1 marks the close button; 6, 7 and 8 mark the three boards; 12
	 * marks the divider line; 13 marks the child that retain() disposes.
	 */
	private final int detailSlot = 1;
	private final int deckSlot = 2;
	private final int bookSlot = 6;
	private final int skillSlot = 7;
	private final int upgradeSlot = 8;
	private final int frameSlot = 12;
	private final int ledgerSlot = 13;

	// 탭 인덱스
	private final int MAIN = 0;
	/**
	 * Tab indices as passed to onTabChanged. They follow the order tabs are added in buildTabBar(),
	 * and BOOK also serves as the tab bar's tag.
	 */
	private final int SKILL = 1;
	private final int BOOK = 2;
	private final int UPGRADE = 3;

	// 탭 버튼 폭
	private int cardWidth = 223;

	public MainMenuCard(int x, int y, int width, int height) {
		super(x, y, width, height);
		
		// buildTabBar() and the board builders read layout, so it must be set before them.
		layout = new Area();
		layout.set(17, 181, 1250, 600);

		// 펜딩 슬롯 값 설정
		pendingSlot = 0;
		
		// 탭 바 배치
		this.buildTabBar();

		// 백그라운드
		Scene fullGlass = new Scene(this.layout.x, this.layout.y, this.layout.width, this.layout.height);
		// 상단 좌측
		fullGlass.addSpriteAt(GameAssets.sprites[58], 0, 0, 102, 24, 0, 255);
		// 좌측 중간 라인
		fullGlass.addSpriteAt(GameAssets.sprites[59], 0, 24, 102, this.layout.height-24-136, 0, 255);
		// 좌측 하단
		fullGlass.addSpriteAt(GameAssets.sprites[60], 0, this.layout.height-136, 102, 136, 0, 255);
		// 하단 라인
		fullGlass.addSpriteAt(GameAssets.sprites[61], 102, this.layout.height-136, this.layout.width-102-113, 136, 0, 255);
		// 우측 하단
		fullGlass.addSpriteAt(GameAssets.sprites[62], this.layout.width-113, this.layout.height-136, 113, 136, 0, 255);
		// 우측 중간라인
		fullGlass.addSpriteAt(GameAssets.sprites[63], this.layout.width-113, 24, 113, this.layout.height-24-136, 0, 255);
		// 우상단
		fullGlass.addSpriteAt(GameAssets.sprites[64], this.layout.width-113, 0, 113, 24, 0, 255);
		// 상단 라인
		fullGlass.addSpriteAt(GameAssets.sprites[65], 102, 0, this.layout.width-102-113, 24, 0, 255);
		// 중앙
		fullGlass.addSpriteAt(GameAssets.sprites[66], 102, 24, this.layout.width-102-113, this.layout.height-24-136, 0, 255);
		// Nine-slice frame with corners 102 wide on the left, 113 on the right, 24 high on top and
		// 136 at the bottom. For the 1250x600 layout the centre piece is 1035 by 440.
		addChild(fullGlass);

		// 닫기 버튼(엑시트)
		Scene xs = new Scene(width - 153, 700 - 600, 153, 140);
		xs.addSprite(GameAssets.panelSprites[28], 0, 255);
		xs.setClickListener(this);
		// onClick treats this tag as the close action. The button sits at x = width - 153, y =
		// 100.
		xs.setTag(detailSlot);
		xs.setMode(1, 1.5f);
		addChild( xs );
		xs.setDepth(100);
	
		// 탭 생성
		currentTab = -1;
		// currentTab starts at -1, so this first call passes the guard and builds the deck board
		// for MAIN.
		onTabChanged( null, MAIN );

		// 세션 체크
		TutorialManager gs = TutorialManager.getInstance();
		// A null session skips the prompt. When the session is not ready, four messages are
		// queued, and MainMenuCardListener.onClosed enables the session and saves once the box
		// closes.
		if (null != gs && gs.isCardGuideShown() == false) {
			
			// 흰색 메시지 박스
			MessageBox msgBox = new MessageBox(0xFFFFFF, 36, 100, 1.5f, new MainMenuCardListener(this));
			msgBox.enqueueMessage(StatsUtil.getText(22, 11));
			msgBox.enqueueMessage(StatsUtil.getText(22, 12));
			msgBox.enqueueMessage(StatsUtil.getText(22, 13));
			msgBox.enqueueMessage(StatsUtil.getText(22, 14));

			this.addRetainedChild( msgBox );
			msgBox.setDepth(100);
		}

	}
	
	@Override
	public void dispose() {
		// Clearing listener makes later notifyCardClosed calls do nothing. layout is null
		// afterwards, so no board may be built after disposal.
		listener = null;
		layout = null;
		super.dispose();
	}


	/**
	 * 스킬 카드화 갯수인덱스 설정함수(메인 메뉴 카드 슬롯 인덱스)
	 */
	public void setSlotIndex(int slot_index) {
		// Read only when a board is created, so a new value applies to the next board built, not
		// to the one already shown.
		slotIndex = slot_index;
	}

	/**
	 * 스킬 카드화 갯수인덱스 추출함수
	 */
	public int getSlotIndex() {
		return slotIndex;
	}


	public void setListener(MainMenuListener l) {
		listener = l;
	}

	private MainMenuListener listener;

	private int slotIndex;

	private Area layout;
	
	/**
	 * 탭 바와 구분선을 배치합니다.
	 */
	private void buildTabBar() {
		// 첫 번째 탭의 처음 버튼
		Scene firstButton = new Scene(0, 0, cardWidth, 57.0f + 12.0f);
		// Tab buttons are 223 wide, with 16-pixel end caps around a 191-pixel middle. Labels are
		// centred by integer division, e.g. (223 - 190) / 2 = 16.
		firstButton.addSpriteAt(GameAssets.sprites[67], 0, 0, 16, 69, 0, 255);  // left = 16
		firstButton.addSpriteAt(GameAssets.sprites[68], 16, 0, cardWidth - 16 - 16, 69, 0, 255);
		firstButton.addSpriteAt(GameAssets.sprites[69], cardWidth - 16, 0, 16, 69, 0, 255);  // right = 16
		firstButton.addSpriteAt(GameAssets.buttonSprites[30], (cardWidth - 190) / 2, 2, 190, 72, 0, 255);

		// 첫 번째 탭의 두번째 버튼
		Scene secondButton = new Scene(0, 10, cardWidth, 49.0f + 10.0f);
		secondButton.addSpriteAt(GameAssets.sprites[70], 0, 0, 16, 59, 0, 255);  // left = 16
		secondButton.addSpriteAt(GameAssets.sprites[71], 16, 0, cardWidth - 16 - 16, 59, 0, 255);
		secondButton.addSpriteAt(GameAssets.sprites[72], cardWidth - 16, 0, 16, 59, 0, 255);  // right = 16
		secondButton.addSpriteAt(GameAssets.buttonSprites[31], (cardWidth - 126) / 2, 20, 126, 24, 0, 255);

		Tab tab1 = new Tab();
		tab1.addFirstButton(firstButton, true);
		tab1.addSecondButton(secondButton, false);

		

		// 두 번째 탭의 처음 버튼
		firstButton = new Scene(0, 0, cardWidth, 57.0f + 12.0f);
		firstButton.addSpriteAt(GameAssets.sprites[67], 0, 0, 16, 69, 0, 255);  // left = 16
		firstButton.addSpriteAt(GameAssets.sprites[68], 16, 0, cardWidth - 16 - 16, 69, 0, 255);
		firstButton.addSpriteAt(GameAssets.sprites[69], cardWidth - 16, 0, 16, 69, 0, 255);  // right = 16
		firstButton.addSpriteAt(GameAssets.buttonSprites[34], (cardWidth - 199) / 2, 2, 199, 72, 0, 255);
		
		// 두 번째 탭의 두번째 버튼
		secondButton = new Scene(0, 10, cardWidth, 49.0f + 10.0f);
		secondButton.addSpriteAt(GameAssets.sprites[70], 0, 0, 16, 59, 0, 255);  // left = 16
		secondButton.addSpriteAt(GameAssets.sprites[71], 16, 0, cardWidth - 16 - 16, 59, 0, 255);
		secondButton.addSpriteAt(GameAssets.sprites[72], cardWidth - 16, 0, 16, 59, 0, 255);  // right = 16
		secondButton.addSpriteAt(GameAssets.buttonSprites[35], (cardWidth - 135) / 2, 21, 135, 24, 0, 255);
		
		Tab tab2 = new Tab();
		tab2.addFirstButton(firstButton, true);
		tab2.addSecondButton(secondButton, false);

		

		// 세 번째 탭의 처음 버튼
		firstButton = new Scene(0, 0, cardWidth, 57.0f + 12.0f);
		firstButton.addSpriteAt(GameAssets.sprites[67], 0, 0, 16, 69, 0, 255);  // left = 16
		firstButton.addSpriteAt(GameAssets.sprites[68], 16, 0, cardWidth - 16 - 16, 69, 0, 255);
		firstButton.addSpriteAt(GameAssets.sprites[69], cardWidth - 16, 0, 16, 69, 0, 255);  // right = 16
		firstButton.addSpriteAt(GameAssets.buttonSprites[32], (cardWidth - 195) / 2, 2, 195, 72, 0, 255);
		
		// 세 번째 탭의 두번째 버튼
		secondButton = new Scene(0, 10, cardWidth, 49.0f + 10.0f);
		secondButton.addSpriteAt(GameAssets.sprites[70], 0, 0, 16, 59, 0, 255);  // left = 16
		secondButton.addSpriteAt(GameAssets.sprites[71], 16, 0, cardWidth - 16 - 16, 59, 0, 255);
		secondButton.addSpriteAt(GameAssets.sprites[72], cardWidth - 16, 0, 16, 59, 0, 255);  // right = 16
		secondButton.addSpriteAt(GameAssets.buttonSprites[33], (cardWidth - 131) / 2, 21, 131, 24, 0, 255);
		
		Tab tab3 = new Tab();
		tab3.addFirstButton(firstButton, true);
		tab3.addSecondButton(secondButton, false);


		// Three tabs of 223 give a 669-wide bar. The order of addTab calls fixes the indices 0, 1
		// and 2 seen by onTabChanged.
		TabBar tabBar = new TabBar(18, 114, cardWidth * 3, 69);
		tabBar.addTab(tab1, true);
		tabBar.addTab(tab2, false);
		// Kept so onCardDeckOpen can select this tab from code.
		bookTabIndex = tabBar.addTab(tab3, false);
		addChild(tabBar);
		tabBar.setListener(this);
		// onCardDeckOpen looks the bar up by the literal tag 2, so this tag and BOOK must stay
		// equal, and no other child may use 2.
		tabBar.setTag( BOOK );

		// The divider fills the width right of the bar: x = 669 + 17 = 686, width = 1250 - 669 -
		// 11 = 570.
		Scene line = new Scene(cardWidth * 3 + 17, 181.0f, layout.width - cardWidth * 3 - 11, 2.0f);
		line.addSprite(GameAssets.sprites[49], 0, 255);
		addChild(line); 
		line.setTag(frameSlot);
	}

	private int currentTab;

	@Override
	public void onTabChanged(TabBar tabBar, int curTabIdx) {
		// Reselecting the current tab does nothing, not even the sound.
		if (currentTab != curTabIdx) {

			// 옵션매니저 사운드 처리
			OptionManager.getInstance().playSelectSe();

			// 세부 내용 출력 해제
			removeBookBoard();
			// Every board is disposed whatever the target tab, so only the chosen tab's board
			// remains.
			removeSkillSlot();
			removeUpgradeBoard();

			// ledgerSlot Actor 제거
			retain();

			// 현재 지정된탭에 따라서 배치함수 실행
			switch (curTabIdx) {
			case MAIN: {
				addSkillDeckBoard();
				break;
			}
			case SKILL: {
				// Index 1 (SKILL) shows the upgrade board.
				addUpgradeBoard();
				break;
			}
			case BOOK:
				// Reads pendingSlot, so callers set it before switching to this tab.
				addSkillDetailBoard(pendingSlot);
				break;
			case UPGRADE: {

				break;
			}
			}

			currentTab = curTabIdx;
		}
	}

	private void notifyCardClosed() {
		if (listener != null) {
			// -1 closes this card and shows the hub with the weapon shown before.
			listener.onMainMenuSelected(-1);
		}
	}

	@Override
	public void onClick(Scene scene) {
		// 옵션매니저 사운드 처리
		OptionManager.getInstance().playSelectSe();
		// The sound plays on every click; only the close button's tag acts.
		switch (scene.getTag()) {
		case detailSlot: {
			notifyCardClosed();
			break;
		}
		}
	}

	@Override
	public int touchReady() {
		int onMsg = super.touchReady();
		// -1 이면 카드를 닫고 0을 반환
		if (onMsg == -1) {
			notifyCardClosed();
			onMsg = 0;
		}
		return onMsg;
	}

	/**
	 * 세부 부문을 제거 합니다.
	 */
	private void removeBookBoard() {
		if (null != getChildByTag( bookSlot )) {
			getChildByTag( bookSlot ).dispose();
		}
	}

	/**
	 * 스킬 덱 보드를 추가합니다.
	 */
	private void addSkillDeckBoard() {
		// 스킬 장비 리스트 출력
		SkillDeckBoard hBook2 = new SkillDeckBoard(this.layout.x, this.layout.y, this.layout.width, this.layout.height);
		hBook2.setTag( bookSlot );
		hBook2.setSlotIndex(getSlotIndex());
		addChild( hBook2 );
		// The deck board gets this card as its listener.
		hBook2.setListener(this);
	}
	
	/**
	 * 상세 Actor를 제거합니다.
	 */
	private void removeSkillSlot() {
		if (null != getChildByTag( skillSlot )) {
			getChildByTag( skillSlot ).dispose();
		}
	}

	/**
	 * 상세 Actor를 생성합니다.
	 * @param arg 선택된 슬롯 인덱스
	 */
	private void addSkillDetailBoard(int arg) {
		// 스킬 장비 리스트 출력
		SkillDetailBoard hBook2 = new SkillDetailBoard( this.layout.x, this.layout.y, this.layout.width, this.layout.height, arg);
		hBook2.setTag( skillSlot );
		hBook2.setSlotIndex(getSlotIndex());
		addChild( hBook2 );
	}
	
	/**
	 * 스킬 업그레이드 Actor를 제거합니다.
	 */
	private void removeUpgradeBoard() {
		if (null != getChildByTag( upgradeSlot )) {
			getChildByTag( upgradeSlot ).dispose();
		}
	}
	
	/**
	 * 스킬 업그레이드 Actor를 생성합니다.
	 */
	private void addUpgradeBoard() {
		// 스킬 업그레이드 리스트 출력
		SkillUpgradeBoard hBook2 = new SkillUpgradeBoard( this.layout.x, this.layout.y, this.layout.width, this.layout.height );
		hBook2.setTag( upgradeSlot );
		hBook2.setSlotIndex(getSlotIndex());
		addChild( hBook2 );
	}
	
	/**
	 * ledgerSlot 태그의 Actor를 제거합니다.
	 */
	public void retain() {
		if (null != getChildByTag( ledgerSlot )) {
			getChildByTag( ledgerSlot ).dispose();
		}
	}

	private int pendingSlot;

	private int bookTabIndex;
	
	@Override
	public void onCardDeckOpen(int slot_index) {
		// Stored before the tab change so addSkillDetailBoard receives it. If BOOK is already
		// current, the guard skips the rebuild and the new slot is not shown.
		pendingSlot = slot_index;
		this.onTabChanged(null, 2);

		// Tag 2 is the tab bar's tag from buildTabBar(). currentTab is already 2 here, so any
		// onTabChanged for the same index that setSelected may cause does nothing.
		TabBar tab1 = (TabBar) getChildByTag(2);

		if (tab1 != null) {
			Tab tabbbb = (Tab) tab1.getChildByTag(this.bookTabIndex);
			if (tabbbb != null) {
				tab1.onTabSelected(tabbbb);
			}
		}
	} 

}
