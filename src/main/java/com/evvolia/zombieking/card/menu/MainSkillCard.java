package com.evvolia.zombieking.card.menu;

import com.game.main.option.OptionManager;
import com.game.main.common.GameAssets;
import com.game.engine.Actor;
import com.game.engine.Area;
import com.evvolia.zombieking.gift.MainMenuListener;
import com.app.ui.Logger;
import com.c.a.widget.ClickListener;
import com.c.a.widget.Scene;
import com.widget.tab.Tab;
import com.widget.tab.TabBar;
import com.widget.tab.TabBarListener;

/**
 * 스킬 카드 북 보드를 보여 주는 카드 화면입니다.
 */
public class MainSkillCard extends Actor implements ClickListener, TabBarListener, CardDeckListener {

	/** 카드 고유 이름, 각 파일마다 수정 할것. ex) "MainSkillCard" */
	private final String cardName = "MainSkillCard";
	
	/** 각 슬롯마다 1부터 1씩 증가, 단 각파일마다 가장 0번슬롯은 사용 금지 */
	private final int deckSlot = 1;
	/**
	 * Tag 2 marks the tab bar, 3 the book board and 4 the divider line. 1 is the close button.
	 */
	private final int detailSlot = 2;
	private final int bookSlot = 3;
	private final int upgradeSlot = 4;

	// 탭 인덱스
	private final int MAIN = 0;

	// 탭 버튼 폭
	private int cardWidth = 223;

	public MainSkillCard(int x, int y, int width, int height) {
		super(x, y, width, height);

		// retain() reads layout.width, so layout must be set before it.
		layout = new Area();
		layout.set(17, 181, 1250, 600);

		// 현재 탭 여부
		currentTab = -1;

		// 펜딩 슬롯 값 설정
		pendingSlot = 0;

		// 탭 바 배치
		this.retain();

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
		// Same nine-slice frame as MainMenuCard. For the 1250x600 layout the centre piece is 1035
		// by 440.
		addChild(fullGlass);

		// 닫기 버튼(엑시트)
		Scene xs = new Scene(width - 153, 700 - 600, 153, 140);
		xs.addSprite(GameAssets.panelSprites[28], 0, 255);
		xs.setClickListener(this);
		// onClick closes the card on this tag.
		xs.setTag(deckSlot);
		xs.setMode(1, 1.5f);
		addChild( xs );
		xs.setDepth(100);

		// currentTab is -1 here, so this call passes the guard and builds the book board.
		onTabChanged( null, MAIN );
	}
	
	@Override
	public void dispose() {
		// Clearing listener stops close notices after disposal. layout is null afterwards, so no
		// board may be built.
		listener = null;
		layout = null;
		super.dispose();
	}

	/** 스킬 카드화 갯수인덱스 값 */
	private int slotIndex;
	
	/**
	 * 스킬 카드화 갯수인덱스 설정함수(메인 메뉴 카드 슬롯 인덱스)
	 */
	public void setSlotIndex(int slot_index) {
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
	
	private Area layout;
	
	/**
	 * 탭 바와 구분선을 배치합니다.
	 */
	private void retain() {
		// 탭의 처음 버튼
		Scene firstButton = new Scene(0, 0, cardWidth, 57.0f+12.0f);
		firstButton.addSpriteAt(GameAssets.sprites[67], 0, 0, 16, 69, 0, 255);  // left = 16
		firstButton.addSpriteAt(GameAssets.sprites[68], 16, 0, cardWidth-16-16, 69, 0, 255);
		firstButton.addSpriteAt(GameAssets.sprites[69], cardWidth-16, 0, 16, 69, 0, 255);  // right = 16
		// Label centred: (223 - 199) / 2 = 12.
		firstButton.addSpriteAt(GameAssets.buttonSprites[34], (cardWidth-199) / 2, 2, 199, 72, 0, 255);
		
		// 탭의 두번째 버튼
		Scene secondButton = new Scene(0, 10, cardWidth, 49.0f+10.0f);
		secondButton.addSpriteAt(GameAssets.sprites[70], 0, 0, 16, 59, 0, 255);  // left = 16
		secondButton.addSpriteAt(GameAssets.sprites[71], 16, 0, cardWidth-16-16, 59, 0, 255);
		secondButton.addSpriteAt(GameAssets.sprites[72], cardWidth-16, 0, 16, 59, 0, 255);  // right = 16
		secondButton.addSpriteAt(GameAssets.buttonSprites[35], (cardWidth-135) / 2, 21, 135, 24, 0, 255);

		Tab tab1 = new Tab();
		tab1.addFirstButton(firstButton, true);
		tab1.addSecondButton(secondButton, false);

		// A single tab, so the bar is 223 wide and only index 0 ever builds a board.
		TabBar tabBar = new TabBar(18, 114, cardWidth*1, 69);
		tabBar.addTab(tab1, true);
		addChild(tabBar);
		tabBar.setListener(this);
		tabBar.setTag( detailSlot );

		// The divider starts at 223 + 17 = 240 and is 1250 - 223 - 11 = 1016 wide.
		Scene line = new Scene(cardWidth*1 + 17, 181.0f, layout.width - cardWidth*1 - 11, 2.0f);
		line.addSprite(GameAssets.sprites[49], 0, 255);
		addChild(line);
		line.setTag(upgradeSlot);
	}

	private int currentTab;

	@Override
	public void onTabChanged(TabBar tabBar, int curTabIdx) {
		// Any index other than MAIN only removes the board.
		if ( currentTab != curTabIdx) {

			// 옵션매니저 사운드 처리
			OptionManager.getInstance().playSelectSe();

			// 세부 내용 출력 해제
			removeBookBoard();

			// 현재 지정된탭에 따라서 배치함수 실행
			switch (curTabIdx) {
			case MAIN: {
				addSkillCardBookBoard();
				break;
			}
			}

			currentTab = curTabIdx;
		}
	}

	private void notifyCardClosed() {
		if (listener != null) {
			listener.onMainMenuSelected(-1);
		}
	}

	@Override
	public void onClick(Scene scene) {
		// 옵션매니저 사운드 처리
		OptionManager.getInstance().playSelectSe();
		switch (scene.getTag()) {
		case deckSlot: {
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
	 * 세부 부문을 추가 합니다.
	 */
	private void addSkillCardBookBoard() {
		// 스킬 장비 리스트 출력
		Logger.log(cardName, "makeSkillCardBookBoard()");
		SkillCardBookBoard hBook2 = new SkillCardBookBoard( this.layout.x, this.layout.y, this.layout.width, this.layout.height );
		hBook2.setTag( bookSlot );
		// slotIndex is read at creation, so later changes do not reach this board.
		hBook2.setSlotIndex(getSlotIndex());
		addChild( hBook2 );
	}

	/** 펜딩 슬롯 값 */
	private int pendingSlot;

	/**
	 * 해당 카드덱 변수 설정함수
	 */
	@Override
	public void onCardDeckOpen(int slot_index) {
		Logger.log(cardName, "onCardDeckOpen() slot_index = " + slot_index);
		pendingSlot = slot_index;
		setSlotIndex(slot_index);
		// Resetting currentTab makes this call rebuild the board even while tab 0 is current.
		currentTab = -1;
		this.onTabChanged(null, 0);
	}

}
