/*
 * Shows the weapon screen: a bottom scroll list holds one WeaponSlot per entry of the shared
 * WeaponStore, and the area above shows the weapon with id weaponId. setWeapon rebuilds that area,
 * disposing the children found by each ID_ tag and adding new ones chosen by weapon type. Panel
 * clicks open confirmation dialogs through the PageHandler. The same ID constant then picks the
 * branch in onWindowOpen, which fills the dialog, and in onDialogResult, which sends a network
 * request and starts the progress bar. onResult stops the bar, shows a reward or error message,
 * and calls updateContents to rebuild the view from the store.
 */
package com.evvolia.zombieking.ui.weapon;

import com.app.ui.WindowCallback;
import com.app.ui.Logger;
import com.app.ui.ProgressBarManager;
import com.app.ui.StringUtils;
import com.app.ui.Reward;
import com.widget.scroll.SlideItem;
import com.app.ui.scroll.ScrollList;
import com.widget.scroll.SlideListener;
import com.c.a.widget.ClickListener;
import com.c.a.widget.Scene;
import com.c.a.widget.TextUnit;
import com.game.app.SpriteDraw;
import com.game.core.slots.SlotOrder;
import com.app.cache.TutorialManager;
import com.app.cache.GameState;
import com.game.core.slots.shop.data.ChargeData;
import com.app.cache.listener.DataStoreHandler;
import com.app.cache.state.WeaponInfo;
import com.game.app.data.store.weapon.WeaponRank;
import com.app.cache.state.WeaponStore;
import com.game.main.option.OptionManager;
import com.game.main.common.GameAssets;
import com.game.main.common.ScaleTable;
import com.game.main.common.SoundPlayer;
import com.game.main.common.StatsUtil;
import com.game.data.DataRecord;
import com.game.engine.Actor;
import com.game.engine.Area;
import com.game.engine.SpriteSheet;
import com.game.graphics.Gl2dDraw;
import com.game.ui.dialog.ScrollPanel;
import com.engine.util.MathUtil;
import com.evvolia.zombieking.logic.WeaponTimeCalculator;
import com.evvolia.zombieking.protocol.request.WeaponBuyRequest;
import com.evvolia.zombieking.protocol.request.WeaponInfoRequest;
import com.evvolia.zombieking.protocol.request.WeaponSelectRequest;
import com.evvolia.zombieking.protocol.request.WeaponUnlockRequest;
import com.evvolia.zombieking.protocol.request.WeaponUpgradeRequest;
import com.evvolia.zombieking.page.PageHandler;
import com.evvolia.zombieking.scene.window.UpgradeWindow;
import com.evvolia.zombieking.gift.MainMenuListener;
import com.evvolia.zombieking.gift.PopupScheduler;
import com.evvolia.zombieking.ui.menu.main.weapon.view.WeaponImage;
import com.evvolia.zombieking.ui.frame.DialogEvent;
import com.evvolia.zombieking.ui.frame.DialogListener;
import com.evvolia.zombieking.ui.frame.ListPanel;
import com.evvolia.zombieking.popup.PopupWindowListener;
import network.NetworkHandler;
import network.ResultHandler;
import network.packet.Packet;

/**
 * One object serves as listener for its own buttons, list slots, dialogs, popups and network
 * replies, so each callback routes on a tag or packet id rather than on the sender.
 */
public class MainMenuWeaponScreen extends Actor implements ResultHandler, WindowCallback, ClickListener, SlideListener, PopupWindowListener, DialogListener{
	
	/**
	 * Set to null in dispose. onResult and updateContents read null here to mean the screen is
	 * gone.
	 */
	private PageHandler hud;
	private final String logTag = "MainMenuWeapon";
	/**
	 * Tags used with getChildByTag to find, dispose and rebuild children, and passed as dialog ids
	 * to the PageHandler. clearSlotIcons disposes every tag from 9 to 18, which covers the slot
	 * caption (9) and the nine lights (10 to 18), so no other child may use a tag in that range.
	 */
	private final int ID_BACKBUTTON = 1;
	private final int ID_WEAPONLIST = 2;
	private final int ID_HIGHLIGHT = 3;
	private final int ID_UPGRADEBUTTON = 4;
	private final int ID_REPAIRBUTTON = 5;
	private final int ID_BUYBUTTON = 6;
	private final int ID_REMAINING = 7;
	private final int ID_PROGRESS = 8;
	private final int ID_SLOTFRAME = 9;
	private final int ID_SLOTICON = 10;
	private final int ID_COSTBUTTON1 = 20;
	private final int ID_COSTBUTTON2 = 21;
	private final int ID_COSTBUTTON3 = 22;
	private final int ID_COSTBUTTON4 = 23;
	private final int ID_COSTBUTTON5 = 24;
	private final int ID_INFOPANEL = 25;
	private final int ID_INFO1 = 26;
	private final int ID_INFO2 = 27;
	private final int ID_INFOSUB = 28;
	private final int ID_UPGRADEWINDOW = 29;
	private final int ID_BUYWINDOW = 30;
	private final int ID_UNLOCKWINDOW = 31;
	private final int ID_DETAILPOPUP = 32;
	private final int ID_UNITIMAGE = 33;
	private final int ID_UNLOCKTOUCH = 34;
	private final int ID_UPGRADETOUCH = 35;
	private final int ID_SELECTBUTTON = 36;
	private final int ID_REMAININGEXTRA = 37;
	private final int ID_SELECTWINDOW = 38;
	private final int ID_GUIDEWINDOW = 39;
	private final int ID_NOTCONNECTEDWINDOW = 40;
	private final int ID_SCREENLOCKWINDOW = 41;
	
	/**
	 * Compared with variant in the ID_SELECTWINDOW branch. KIND_SECOND and KIND_THIRD pick reward
	 * entry 0 or 1, and any other value gives a cost of 0 with rank 0.
	 */
	private final int KIND_NONE = 0;
	private final int KIND_FIRST = 1;
	private final int KIND_SECOND = 2;
	private final int KIND_THIRD = 3;
	
	private MainMenuListener listener;
	/**
	 * Id of the weapon shown above the list. It stays 0 until setWeapon runs, and updateContents
	 * re-shows whatever id is stored here.
	 */
	private int weaponId;
	/**
	 * addStatPanelB sets it to 1 when a level-up cost is shown, and the ID_SELECTWINDOW branch of
	 * onWindowOpen reads it.
	 */
	private int variant;
	private WeaponStore weaponData;
	/**
	 * Read only through getSelectedIndex, which adds one before the value goes to the PageHandler.
	 */
	private int selectedIndex;
	
	/**
	 * 
	 * @param i_x			: screen x pos
	 * @param i_y			: screen y pos
	 * @param (w&h)			: size of screen 
	 * <br><br>Constructor
	 * 
	 */
	public MainMenuWeaponScreen(int i_x, int i_y, int i_w, int i_h) 
	{
		// The store reference is taken once here and kept until dispose. Every lookup in this
		// class goes through it.
		super(i_x, i_y, i_w, i_h);		
		hud = PageHandler.getInstance();		
		weaponData = GameState.getInstance().getWeaponStore();
		
		// Timed unlocks start, and the ones that ran out go on sale, before the screen shows them.
		WeaponTimeCalculator timers = new WeaponTimeCalculator();
		timers.calculate();
		timers.apply();
		timers.release();
		
		// Given the ID_SCREENLOCKWINDOW tag so that setWeapon can find it and pass it the shown
		// weapon through showWeapon.
		WeaponPanel lockWindow = new WeaponPanel(i_x, i_y, i_w, i_h);
		addChild(lockWindow);
		lockWindow.setTag(ID_SCREENLOCKWINDOW);
		
		//button - back
		Scene obj_backButton = new Scene(i_w-153, 100.0f, 153.0f, 140.0f);
		obj_backButton.addSprite(GameAssets.commonImages[28], 0, 0xFF);
		obj_backButton.setClickListener(this);
		obj_backButton.setTag(ID_BACKBUTTON);
		obj_backButton.setMode(1, 1.5f);
		addChild(obj_backButton);
		
		//custom Slider
		ScrollList weaponList = new ScrollList(0, i_h - 155, i_w, 155, 2);
		weaponList.setItemSize(290, 116);
		weaponList.setPadding(15, 15, 15, 15);
		weaponList.setSpacing(15, 0);
		weaponList.setLayout(1,1,1);
		weaponList.setTag(ID_WEAPONLIST);
		weaponList.configure(2, 0, 142, i_w, 9, GameAssets.scrollBarImage, 4, 4);
		addChild(weaponList);
		
		int slotCount = weaponData.getCount();
		
		//slot
		for(int i = 0; i < slotCount; i++)
		{
			// Slots are created in store index order. updateContents() later sorts them by order.
			WeaponSlot slot = new WeaponSlot(this);
			weaponList.addItem(slot);
			
			WeaponInfo weaponInfo = weaponData.getByIndex(i);
			// Each slot gets its id, order, owned flag and stat 1 from the store.
			// refreshUnitLabels later rewrites these same four values.
			slot.setWeaponInfo(weaponInfo.getId(), weaponInfo.getOrder(), weaponInfo.isOwned(), weaponInfo.getStat(1));
		}
	}
	
	@Override
	public void dispose()
	{
		// References are dropped before super.dispose. updateContents() and the back handler check hud for
		// null.
		hud = null;
		listener = null;		
		weaponData = null;
		super.dispose();
	}
	
	public void setSelectedIndex(int index)
	{
		selectedIndex = index;
	}
	
	public int getSelectedIndex()
	{
		// Off by one from the stored value: setSelectedIndex(0) makes this return 1. Every
		// PageHandler call in this class passes this value.
		return selectedIndex + 1;
	}

	public void setListener(MainMenuListener listener)
	{
		this.listener = listener;
	}
	
	@Override
	public synchronized void draw(Gl2dDraw gl)
	{
		super.draw(gl);
	}

	@Override
	public void onClick(SlideItem item) 
	{
		// Show the weapon of the touched slot
		WeaponSlot slot = (WeaponSlot)item;
		if(slot != null)
		{
			if(weaponId != slot.getWeaponId()) setWeapon(slot.getWeaponId());			
		}
	}
	
	@Override
	public void onClick(Scene object) 
	{
		OptionManager.getInstance().playSelectSe();
		switch(object.getTag())
		{
		case ID_BACKBUTTON:
			returnToMainMenu();
			break;
		case ID_BUYBUTTON:
			// Opens the buy dialog. The request goes out in onDialogResult only if the player
			// confirms.
			hud.requestPacketFull(getSelectedIndex(), 10048, ID_BUYWINDOW, null, this);
			break;
		// The left (flipped) arrow lowers the weapon's order and the right arrow raises it. Both
		// re-sort the list afterwards so the slots follow the new order.
		case ID_UNLOCKTOUCH:
			tryUnlockWeapon();
			sortWeaponList();
			break;
		case ID_UPGRADETOUCH:
			tryUpgradeWeapon();
			sortWeaponList();
			break;
		// Unlike the other panels, this button sends its request at once with no dialog. onResult
		// stops the progress bar again.
		case ID_UPGRADEBUTTON:
			NetworkHandler handler = NetworkHandler.getInstance();
			WeaponInfoRequest request = new WeaponInfoRequest();
			request.setWeaponId(weaponId);
			handler.send(request, this);
			ProgressBarManager.getInstance().start();
		    break;
	       		
		case ID_REPAIRBUTTON:
			// At level 9 addStatPanelB shows its max-level sprite, and a click on it opens
			// nothing.
			if(weaponData.getById(weaponId).getLevel() != 9)
			{
				hud.requestPacketFull(getSelectedIndex(), 10048, ID_UPGRADEWINDOW, null, this);	 
			}
			break;
		case ID_PROGRESS:
			hud.requestPacketFull(getSelectedIndex(), 10048, ID_UNLOCKWINDOW, null, this);
			break;
		}
	}
	
	public void updateContents()
	{
		setWeapon(weaponId);
		refreshUnitLabels();
		sortWeaponList();
		
		if(hud != null)
		{
			hud.stopEffects(4);
			hud.stopEffects(2);
			hud.sendRewardPackets();
		}
	}
	
	/*
	 * <br>
	 * Shows the weapon with the given id
	 */
	public void setWeapon(int i1)
	{
		weaponId = i1;
		Logger.log(logTag, "setWeapon() : id = " + i1);
		
		WeaponInfo weaponInfo = weaponData.getById(i1);
		
		// Reset visual elements
		clearHighlight();
		clearSlotButtons();
		clearRepairLabel();
		clearSlotFrame();
		clearRepairButton();
		clearUpgradeButton();
		clearSlotIcons();
		clearStatPanels();
		clearArrowButtons();
		clearEquipButton();
		clearRemainingLabel();
		
		// Set unit visual
		setWeaponUnit(weaponInfo);
		setUnitTouchEffect(i1);
		
		// Add UI elements based on weapon type
		switch(weaponInfo.getType())
		{
		case 1:
			addTimeLabel(weaponInfo);
			addStatPanelC(weaponInfo);
			break;
		case 2:
			addSlotFrames(weaponInfo);
			addStatPanelA(weaponInfo);
			break;
		case 3:
			addSlotFrames(weaponInfo);
			addStatPanelB(weaponInfo);
			addUpgradeButton(weaponInfo);
			if(weaponInfo.isOwned())
			{
				addArrowButtons(weaponInfo);
				addEquipPanel(weaponInfo);
				addUnlockLabel();
			}
			break;
		}
		
		// Always add these
		buildPriceLabels(weaponInfo);
		
		// Update the weapon slot panel
		WeaponPanel lockWindow = (WeaponPanel)getChildByTag(ID_SCREENLOCKWINDOW);
		if(lockWindow != null)
		{
			lockWindow.showWeapon(weaponInfo);
		}
	}
	
	// Scrolls the list so that the selected weapon is visible
	public void scrollToWeapon()
	{
		ScrollList slider = (ScrollList)getChildByTag(ID_WEAPONLIST);
		if(slider != null)
		{
			// Subtracts 2 so the chosen weapon lands two items in from the left edge. Position 5
			// scrolls to item 3, and positions 0 to 2 clamp to item 0.
			int i = weaponData.getPosition(weaponId) - 2;
			slider.setOffset((float)slider.getItemOffset(i < 0 ? 0 : i));
		}
	}
	
	public void clearHighlight()
	{
		// ID_HIGHLIGHT holds the weapon image that setWeaponUnit adds.
		if(getChildByTag(ID_HIGHLIGHT) != null) getChildByTag(ID_HIGHLIGHT).dispose();
	}
	
	public void setWeaponUnit(WeaponInfo weapon)
	{
		if(weapon == null)
		{
			Logger.log(logTag, "0610 setWeaponUnit() weapon == null");
		}
		else
		{
			Logger.log(logTag, "0610 setWeaponUnit() weapon != null weapon.id = " + weapon.getId());
		}
		
		Area rect = getWorldRect();
		
		// Centred horizontally: x = (width - 944) / 2, which is 168 on a 1280-wide screen.
		WeaponImage image = new WeaponImage((rect.width-944)/2, 100, 944, 404, weapon.getId(), 0.6f, true);
		
		// Type 1 weapons are drawn dimmed.
		if(weapon.getType() == 1) image.dim();
		
		image.setTag(ID_HIGHLIGHT);
		addChild(image);
	}
	
	public void refreshUnitLabels()
	{
		ScrollList slider = (ScrollList)getChildByTag(ID_WEAPONLIST);
		if(slider != null)
		{
			int count = slider.getItemCount();
			
			for(int i = 0; i < count; i++)
			{
				WeaponSlot slot = (WeaponSlot)slider.getItem(i);
				if(slot != null)
				{
					int id = slot.getWeaponId();
					WeaponInfo weaponInfo = weaponData.getById(id);
					if(weaponInfo != null)
					{
						slot.setWeaponInfo(weaponInfo.getId(), weaponInfo.getOrder(), weaponInfo.isOwned(), weaponInfo.getStat(1));
					}
				}
			}
		}
	}

	public void setUnitTouchEffect(int id)
	{
		ScrollList slider = (ScrollList)getChildByTag(ID_WEAPONLIST);
		if(slider != null)
		{
			Logger.log(logTag, "test setUnitTouchEffect() : id = " + id);
			int count = slider.getItemCount();
			for(int i = 0; i < count; i++)
			{
				WeaponSlot slot = (WeaponSlot)slider.getItem(i);
				if(slot != null)
				{
					if(slot.getWeaponId() == id)
					{
						slot.select();
					}
					else
					{
						slot.deselect();
					}
				}
			}
		}
	}
	
	private void clearStatPanels()
	{
		if(getChildByTag(ID_INFOPANEL) != null) getChildByTag(ID_INFOPANEL).dispose();
		if(getChildByTag(ID_INFO1) != null) getChildByTag(ID_INFO1).dispose();
		if(getChildByTag(ID_INFO2) != null) getChildByTag(ID_INFO2).dispose();
		if(getChildByTag(ID_INFOSUB) != null) getChildByTag(ID_INFOSUB).dispose();
		if(getChildByTag(ID_COSTBUTTON1) != null) getChildByTag(ID_COSTBUTTON1).dispose();
		if(getChildByTag(ID_COSTBUTTON2) != null) getChildByTag(ID_COSTBUTTON2).dispose();
		if(getChildByTag(ID_COSTBUTTON3) != null) getChildByTag(ID_COSTBUTTON3).dispose();
		if(getChildByTag(ID_COSTBUTTON4) != null) getChildByTag(ID_COSTBUTTON4).dispose();
		if(getChildByTag(ID_COSTBUTTON5) != null) getChildByTag(ID_COSTBUTTON5).dispose();
	}
	
	private void buildPriceLabels(WeaponInfo weaponInfo)
	{
		Area rect = getWorldRect();
		
		// Info panel background
		Scene infoPanel = new Scene(rect.x, rect.y + 46 + 80, 550.0f, 55.0f);
		infoPanel.addSprite(GameAssets.weaponImages[24], 0, 0xFF);
		addChild(infoPanel);
		infoPanel.setTag(ID_INFOPANEL);
		
		// Weapon name label
		String cost = String.format("$5ed8dd%s $e1cd45(%s)", weaponInfo.getName(),
			StatsUtil.getRankText(WeaponRank.getRankOf(weaponInfo.getId())));
		
		// The id returned by createTextItem goes into the matching TextUnit. Each line gets its
		// own id.
		int textId = hud.createTextItem(cost, 550, 55, 25);
		TextUnit info1 = new TextUnit(cost, rect.x, rect.y + 46 + 80, 550, 55, 48, 0x5ED8DD, textId);
		addChild(info1);
		info1.setTag(ID_INFO2);
		
		// Weapon text label
		String nextStats = String.format("$e1cd45%s", StatsUtil.getWeaponText(weaponInfo.getId()));
		textId = hud.createTextItem(nextStats, 550, 55, 25);
		TextUnit info2 = new TextUnit(nextStats, rect.x, rect.y + 46 + 80 + 55, 550, 55, 48, 0x5ED8DD, textId);
		addChild(info2);
		info2.setTag(ID_INFOSUB);
		
		// Stat captions
		Scene costBtn1 = new Scene(rect.x + 39, rect.y + 470, 138.0f, 37.0f);
		costBtn1.addSprite(GameAssets.weaponImages[19], 0, 0xFF);
		addChild(costBtn1);
		costBtn1.setTag(ID_COSTBUTTON1);
		
		Scene costBtn2 = new Scene(rect.x + 39, rect.y + 470 + 35, 166.0f, 37.0f);
		costBtn2.addSprite(GameAssets.weaponImages[22], 0, 0xFF);
		addChild(costBtn2);
		costBtn2.setTag(ID_COSTBUTTON2);
		
		Scene costBtn3 = new Scene(rect.x + 39, rect.y + 470 + 70, 154.0f, 37.0f);
		costBtn3.addSprite(GameAssets.weaponImages[20], 0, 0xFF);
		addChild(costBtn3);
		costBtn3.setTag(ID_COSTBUTTON3);
		
		Scene costBtn4 = new Scene(rect.x + 39, rect.y + 470 + 105, 127.0f, 37.0f);
		costBtn4.addSprite(GameAssets.weaponImages[23], 0, 0xFF);
		addChild(costBtn4);
		costBtn4.setTag(ID_COSTBUTTON4);
		
		Scene costBtn5 = new Scene(rect.x + 39, rect.y + 470 + 140, 119.0f, 37.0f);
		costBtn5.addSprite(GameAssets.weaponImages[33], 0, 0xFF);
		addChild(costBtn5);
		costBtn5.setTag(ID_COSTBUTTON5);
	}
	
	private void clearUpgradeButton()
	{
		if(getChildByTag(ID_UPGRADEBUTTON) != null) getChildByTag(ID_UPGRADEBUTTON).dispose();
	}
	
	private void addUpgradeButton(WeaponInfo weaponInfo)
	{
		Area rect = getWorldRect();
		
		// Placed 300 pixels in from the right edge at y + 460. addStatPanelA and addStatPanelC use
		// the same spot, but only type 3 adds this button.
		Scene upgradeBtn = new Scene(rect.x + rect.width - 300, rect.y + 440 + 20, 283.0f, 69.0f);
		upgradeBtn.addSprite(GameAssets.weaponImages[11], 0, 0xFF);
		
		// Owned and unowned weapons show different labels on the button. The click action is the
		// same for both.
		if(weaponInfo.isOwned())
		{
			upgradeBtn.addSpriteAt(GameAssets.weaponImages[28], 74, 18, 134, 33, 0, 0xFF);
		}
		else
		{
			upgradeBtn.addSpriteAt(GameAssets.weaponImages[15], 96, 18, 91, 33, 0, 0xFF);
		}
		
		upgradeBtn.setClickListener(this);
		upgradeBtn.setTag(ID_UPGRADEBUTTON);
		upgradeBtn.setMode(1, 1.2f);
		addChild(upgradeBtn);
	}
	
	private void clearArrowButtons()
	{
		if(getChildByTag(ID_UNLOCKTOUCH) != null) getChildByTag(ID_UNLOCKTOUCH).dispose();
		if(getChildByTag(ID_UPGRADETOUCH) != null) getChildByTag(ID_UPGRADETOUCH).dispose();
	}
	
	private void addArrowButtons(WeaponInfo weaponInfo)
	{
		Area rect = getWorldRect();
		
		Scene arrow1 = new Scene(rect.x + rect.width - 300, rect.y + 440 + 20 - 100, 66.0f, 43.0f);
		addChild(arrow1);
		arrow1.flipUnit(arrow1.addSprite(GameAssets.commonImages[21], 0, 0xFF));
		arrow1.setClickListener(this);
		arrow1.setMode(1, 1.5f);
		arrow1.setTag(ID_UNLOCKTOUCH);
		arrow1.setScrollArea(-50, -30, 50, 30);
		
		Scene arrow2 = new Scene(rect.x + rect.width - 300 + 220, rect.y + 440 + 20 - 100, 66.0f, 43.0f);
		arrow2.addSprite(GameAssets.commonImages[21], 0, 0xFF);
		addChild(arrow2);
		arrow2.setClickListener(this);
		arrow2.setMode(1, 1.5f);
		arrow2.setTag(ID_UPGRADETOUCH);
		arrow2.setScrollArea(-50, -30, 50, 30);
	}
	
	private void clearEquipButton()
	{
		if(getChildByTag(ID_SELECTBUTTON) != null) getChildByTag(ID_SELECTBUTTON).dispose();
	}
	
	private void addEquipPanel(WeaponInfo weaponInfo)
	{
		Area rect = getWorldRect();
		
		Scene equipPanel = new Scene(rect.x + rect.width - 300, rect.y + 440 + 20 - 100, 283.0f, 40.0f);
		// Shows order + 1, so order 0 reads as 1.
		equipPanel.addShape(1, weaponInfo.getOrder() + 1, GameAssets.numberImages,
			null, null, 0, 141, 20, 48, 100, 5, 0, 0);
		addChild(equipPanel);
		equipPanel.setTag(ID_SELECTBUTTON);
	}
	
	private void clearRemainingLabel()
	{
		if(getChildByTag(ID_REMAININGEXTRA) != null) getChildByTag(ID_REMAININGEXTRA).dispose();
	}
	
	private void addUnlockLabel()
	{
		Area rect = getWorldRect();
		// Placed 45 pixels below the order number row.
		Scene unlockLabel = new Scene(rect.x + rect.width - 300, rect.y + 440 + 20 - 100 + 45, 283.0f, 25.0f);
		unlockLabel.addText(StatsUtil.getText(3, 40), 141, 20, 48, 0x00FFFFFF, 25);
		addChild(unlockLabel);
		unlockLabel.setTag(ID_REMAININGEXTRA);
	}
	
	private void tryUnlockWeapon()
	{
		WeaponInfo weaponInfo = weaponData.getById(weaponId);
		if(weaponInfo != null)
		{
			if(weaponData.decreaseOrder(weaponInfo.getOrder(), 0))
			{
				clearEquipButton();
				addEquipPanel(weaponInfo);
				clearRemainingLabel();
				addUnlockLabel();
				DataStoreHandler.getInstance().save(null);
			}
		}
	}
	
	private void tryUpgradeWeapon()
	{
		WeaponInfo weaponInfo = weaponData.getById(weaponId);
		int upgradeCount = weaponData.getOrderCount();
		int level = upgradeCount - 1;
		if(weaponInfo != null)
		{
			if(weaponData.increaseOrder(weaponInfo.getOrder(), level))
			{
				clearEquipButton();
				addEquipPanel(weaponInfo);
				clearRemainingLabel();
				addUnlockLabel();
				DataStoreHandler.getInstance().save(null);
			}
		}
	}
	
	// Sorts the slots of the list by weapon order
	private void sortWeaponList()
	{
		ScrollList slider = (ScrollList)getChildByTag(ID_WEAPONLIST);
		if(slider != null)
		{
			int count = slider.getItemCount();
			for(int n = 0; n < count-1; n++)
			{
				WeaponSlot slot1 = (WeaponSlot)slider.getItem(n);
				WeaponSlot slot2 = (WeaponSlot)slider.getItem(n + 1);
				
				WeaponInfo weapon1 = weaponData.getById(slot1.getWeaponId());
				WeaponInfo weapon2 = weaponData.getById(slot2.getWeaponId());
				
				if(weapon1.getOrder() > weapon2.getOrder())
				{
					for(int j = n + 1; j > 0; j--)
					{
						WeaponSlot slot3 = (WeaponSlot)slider.getItem(j - 1);
						WeaponSlot slot4 = (WeaponSlot)slider.getItem(j);
						
						WeaponInfo weapon3 = weaponData.getById(slot3.getWeaponId());
						WeaponInfo weapon4 = weaponData.getById(slot4.getWeaponId());
						
						if(weapon3.getOrder() > weapon4.getOrder())
						{
							getChildByKindIndex(j - 1, j);
						}
					}
				}				
			}
		}
		scrollToWeapon();
	}
	
	// Swaps the contents of two slots of the list
	private void getChildByKindIndex(int i1, int i2)
	{
		ScrollList slider = (ScrollList)getChildByTag(ID_WEAPONLIST);
		if(slider != null)
		{
			WeaponSlot button1 = (WeaponSlot)slider.getItem(i1);
			int id1 = button1.getWeaponId();
			int level1 = button1.getLevel();
			boolean eflag1 = button1.isSelected();
			boolean eflag2 = button1.isEquipped();
			boolean eflag3 = button1.hasNewMark();
			
			WeaponSlot button2 = (WeaponSlot)slider.getItem(i2);
			int id2 = button2.getWeaponId();
			int level2 = button2.getLevel();
			boolean eflagB1 = button2.isSelected();
			boolean eflagB2 = button2.isEquipped();
			boolean eflagB3 = button2.hasNewMark();
			
			button1.clear();
			button2.clear();
			
			button1.setWeapon(id2, eflag2 && eflagB2? level1 : level2);
			if(eflagB1)button1.select();
			if(eflagB2)
			{
				button1.setEquipped();
				button1.showEquipMark();
			}
			if(eflagB3)button1.showNewMark();
			
			button2.setWeapon(id1, !eflag2 || !eflagB2? level1 : level2);
			if(eflag1)button2.select();
			if(eflag2)
			{
				button2.setEquipped();
				button2.showEquipMark();
			}
			if(eflag3)button2.showNewMark();
		}
	}
	
	private void clearSlotFrame()
	{
		if(getChildByTag(ID_BUYBUTTON) != null) getChildByTag(ID_BUYBUTTON).dispose();
	}
	
	/*
	 * Buy panel
	 */
	private void addStatPanelA(WeaponInfo weaponInfo)
	{
		Area rect = getWorldRect();
		
		int index = SlotOrder.toIndex(weaponInfo.getId());
		int rank = ChargeData.getSlotTable(index).getCostType(0);
		int score = ChargeData.getSlotTable(index).getCostAmount(0);
		
		Scene statPanel = new Scene(rect.x + rect.width - 300, rect.y + 440 + 20, 290.0f, 149.0f);
		statPanel.addSprite(GameAssets.weaponImages[7], 0, 0xFF);
		statPanel.addSpriteAt(GameAssets.weaponImages[9], 82, 26, 112, 41, 0, 0xFF);
		SpriteDraw.drawTile(statPanel, rank, 49, 105, 50);
		SpriteDraw.drawTileSprite(statPanel, score, 181, 100, 48, 35);
		statPanel.setClickListener(this);
		statPanel.setTag(ID_BUYBUTTON);
		statPanel.setMode(1, 1.2f);
		addChild(statPanel);
	}
	
	private void clearRepairButton()
	{
		if(getChildByTag(ID_REPAIRBUTTON) != null) getChildByTag(ID_REPAIRBUTTON).dispose();
	}
	
	/*
	 * Level-up panel
	 */
	private void addStatPanelB(WeaponInfo weaponInfo)
	{
		Area rect = getWorldRect();
		
		Scene statPanel = new Scene(rect.x + rect.width - 300, rect.y + 530 + 20, 283.0f, 69.0f);
		statPanel.addSprite(GameAssets.weaponImages[11], 0, 0xFF);
		
		if(weaponInfo.getLevel() < 9)
		{
			variant = 1;
			
			statPanel.addSpriteAt(GameAssets.weaponImages[13], 28, 21, 99, 24, 0, 0xFF);
			
			int index = SlotOrder.toIndex(weaponInfo.getId());
			int rank = ChargeData.getSlotTable(index).getCostType(weaponInfo.getLevel());
			int score = ChargeData.getSlotTable(index).getCostAmount(weaponInfo.getLevel());
			
			SpriteDraw.drawTile(statPanel, rank, 156, 32, 40);
			SpriteDraw.drawTileSprite(statPanel, score, 225, 30, 48, 18);
		}
		else
		{
			statPanel.addSpriteAt(GameAssets.weaponImages[31], 141, 34, 205, 34, 48, 0xFF);
		}
		
		statPanel.setClickListener(this);
		statPanel.setTag(ID_REPAIRBUTTON);
		statPanel.setMode(1, 1.2f);
		addChild(statPanel);
	}
	
	private void clearSlotButtons()
	{
		if(getChildByTag(ID_REMAINING) != null) getChildByTag(ID_REMAINING).dispose();
		if(getChildByTag(ID_PROGRESS) != null) getChildByTag(ID_PROGRESS).dispose();
	}
	
	private void addTimeLabel(WeaponInfo weaponInfo)
	{
		Area rect = getWorldRect();
		
		WeaponTimeCalculator calculator = new WeaponTimeCalculator();
		long damageTime = calculator.getDamageTime(weaponInfo.getId());
		long healthTime = calculator.getHealthTime(weaponInfo.getId());
		
		String text = StatsUtil.getTimeText(weaponInfo.getId(), (int)damageTime, (int)healthTime);
		
		Scene progress = new Scene(rect.x + 39, rect.y + 402, 196.0f, 65.0f);
		progress.addSprite(GameAssets.weaponImages[25], 0, 0xFF);
		
		progress.addText(text, 200, 36, 36, 0x00F3EF88, 25);
		
		addChild(progress);
		progress.setTag(ID_REMAINING);
		
		calculator.release();
	}
	
	private void clearRepairLabel()
	{
		if(getChildByTag(ID_PROGRESS) != null) getChildByTag(ID_PROGRESS).dispose();
	}
	
	/*
	 * Unlock panel
	 */
	private void addStatPanelC(WeaponInfo weaponInfo)
	{
		Area rect = getWorldRect();
		
		int index = SlotOrder.toIndex(weaponInfo.getId());
		int rank = ChargeData.getSlotBonus().getCostType(index);
		int score = ChargeData.getSlotBonus().getCostAmount(index);
		
		Scene statPanel = new Scene(rect.x + rect.width - 300, rect.y + 440 + 20, 290.0f, 149.0f);
		statPanel.addSprite(GameAssets.weaponImages[7], 0, 0xFF);
		statPanel.addSpriteAt(GameAssets.weaponImages[10], 68, 25, 154, 42, 0, 0xFF);
		SpriteDraw.drawTile(statPanel, rank, 64, 108, 100);
		SpriteDraw.drawTileSprite(statPanel, score, 190, 103, 48, 35);
		statPanel.setClickListener(this);
		statPanel.setTag(ID_PROGRESS);
		statPanel.setMode(1, 1.2f);
		addChild(statPanel);
	}
	
	private void clearSlotIcons()
	{
		for(int i = 0; i < 10; i++)
		{
			if(getChildByTag(ID_SLOTFRAME + i) != null) getChildByTag(ID_SLOTFRAME + i).dispose();
		}
	}
	
	private void addSlotFrames(WeaponInfo weaponInfo)
	{
		Area rect = getWorldRect();
		
		// Slot caption
		Scene label_slot = new Scene(rect.x + 45, rect.y + 420, 97.0f, 37.0f);
		label_slot.addSprite(GameAssets.weaponImages[21], 0, 0xFF);
		addChild(label_slot);
		label_slot.setTag(ID_SLOTFRAME);
		
		// Slot indicator lights
		for(int i = 0; i < 9; i++)
		{
			int on = weaponInfo.getLevel() > i ? 1 : 0;
			
			Scene slotIcon = new Scene(rect.x + 161 + i * 54, rect.y + 425, 62.0f, 24.0f);
			slotIcon.addSprite(GameAssets.weaponImages[on], 0, 0xFF);
			addChild(slotIcon);
			slotIcon.setTag(ID_SLOTICON + i);	
		}
	}

	@Override
	public void onWindowOpen(Actor parent, int actorId, DataRecord wParam) 
	{
		if(parent != null)
		{
			SpriteSheet textNode;
			int weaponType;
			int iconSize;
			int rank;
			int score;
			
			switch(actorId)
			{
			case ID_UPGRADEWINDOW:
				WeaponInfo weaponInfo = weaponData.getById(weaponId);
				int index = SlotOrder.toIndex(weaponInfo.getId());
				rank = ChargeData.getSlotTable(index).getCostType(weaponInfo.getLevel());
				score = ChargeData.getSlotTable(index).getCostAmount(weaponInfo.getLevel());

				iconSize = 40;
				if(rank == 2)
				{
					iconSize = 60;
				}
				textNode = new SpriteSheet(1);
				textNode.addIcon(GameAssets.currencyIcons[ScaleTable.toChannel(rank)], ScaleTable.scaleWidth(rank, iconSize), ScaleTable.scaleHeight(rank, iconSize));
				
				String message = StatsUtil.getText(6, 28);
				message = MathUtil.replaceIndexed(message, 0, weaponInfo.getName());
				// Shows the level to be reached: level 3 displays 4.
				message = MathUtil.replaceIndexedInt(message, 1, weaponInfo.getLevel() + 1);
				message = MathUtil.replaceIndexed(message, 2, StringUtils.formatWithCommas(score));
				
				((ListPanel)parent).setMessage(message, 48, 0x005ED8DB, 25, textNode);
				((ListPanel)parent).setDialogListener(this);
				break;
			case ID_BUYWINDOW:
				weaponType = SlotOrder.toIndex(weaponData.getById(weaponId).getId());
				rank = ChargeData.getSlotTable(weaponType).getCostType(0);
				score = ChargeData.getSlotTable(weaponType).getCostAmount(0);
				
				iconSize = 40;
				if(rank == 2)
				{
					iconSize = 60;
				}
				textNode = new SpriteSheet(1);
				textNode.addIcon(GameAssets.currencyIcons[ScaleTable.toChannel(rank)], ScaleTable.scaleWidth(rank, iconSize), ScaleTable.scaleHeight(rank, iconSize));
				
				String message_ = String.format(StatsUtil.getText(6, 30), StringUtils.formatWithCommas(score));
				
				((ListPanel)parent).setMessage(message_, 48, 0x005ED8DB, 25, textNode);
				((ListPanel)parent).setDialogListener(this);
				break;
			case ID_UNLOCKWINDOW:
				weaponType = SlotOrder.toIndex(weaponData.getById(weaponId).getId());
				rank = ChargeData.getSlotBonus().getCostType(weaponType);
				score = ChargeData.getSlotBonus().getCostAmount(weaponType);
				
				iconSize = 40;
				if(rank == 2)
				{
					iconSize = 60;
				}
				textNode = new SpriteSheet(1);
				textNode.addIcon(GameAssets.currencyIcons[ScaleTable.toChannel(rank)], ScaleTable.scaleWidth(rank, iconSize), ScaleTable.scaleHeight(rank, iconSize));
				
				String message__ = String.format(StatsUtil.getText(6, 31), StringUtils.formatWithCommas(score));
				
				((ListPanel)parent).setMessage(message__, 48, 0x005ED8DB, 25, textNode);
				((ListPanel)parent).setDialogListener(this);
				break;
				
			case ID_DETAILPOPUP:
				// The popup reports back to this screen only while the tutorial is not completed.
				UpgradeWindow upgradeWindow = (UpgradeWindow)parent;
				upgradeWindow.showUpgradeInfo(weaponId);
				
				if(!TutorialManager.getInstance().isCompleted())
				{
					upgradeWindow.setCallback(this);
				}
				
				break;
				
			case ID_SELECTWINDOW:
				WeaponInfo weaponInfo2 = weaponData.getById(weaponId);
				
				if(variant == KIND_SECOND)
				{
					index = SlotOrder.toIndex(weaponInfo2.getId());
					rank = ChargeData.getSlotReward(index).getCostType(0);
					score = ChargeData.getSlotReward(index).getCostAmount(0);
				}
				else if(variant == KIND_THIRD)
				{
					index = SlotOrder.toIndex(weaponInfo2.getId());
					rank = ChargeData.getSlotReward(index).getCostType(1);
					score = ChargeData.getSlotReward(index).getCostAmount(1);
				}
				else
				{
					score = 0;
					rank = 0;
				}
				
				iconSize = 40;
				if(rank == 2)
				{
					iconSize = 60;
				}
				textNode = new SpriteSheet(1);
				textNode.addIcon(GameAssets.currencyIcons[ScaleTable.toChannel(rank)], ScaleTable.scaleWidth(rank, iconSize), ScaleTable.scaleHeight(rank, iconSize));
				
				String message___ = StatsUtil.getText(6, 29);
				message___ = MathUtil.replaceIndexed(message___, 0, weaponInfo2.getName());
				// Grade is shown one higher, through WeaponRank.getLabel.
				message___ = MathUtil.replaceIndexed(message___, 1, WeaponRank.getLabel(weaponInfo2.getGrade() + 1));
				message___ = MathUtil.replaceIndexed(message___, 2, StringUtils.formatWithCommas(score));
				
				((ListPanel)parent).setMessage(message___, 48, 0x005ED8DB, 25, textNode);
				((ListPanel)parent).setDialogListener(this);
				break;
				
			case ID_NOTCONNECTEDWINDOW:
				((ListPanel)parent).setMessage(StatsUtil.getText(22, 9), 48, 0x005ED8DB, 25, null);
				((ListPanel)parent).setDialogListener(this);
				break;
			}
		}
	}

	@Override
	public void onDialogResult(DialogEvent event, boolean flag) 
	{
		switch(event.getTag())
		{
		case ID_BUYWINDOW:
			if(flag)
			{
				Logger.log("WeaponListHandler", "ID_BUYWINDOW");
				NetworkHandler handler = NetworkHandler.getInstance();
				WeaponBuyRequest request = new WeaponBuyRequest();
				request.setWeaponId(weaponId);
				handler.send(request, this);
				ProgressBarManager.getInstance().start();
			}
			break;
			
		case ID_UNLOCKWINDOW:
			if(flag)
			{
				Logger.log("WeaponListHandler", "ID_UNLOCKWINDOW");
				NetworkHandler handler = NetworkHandler.getInstance();
				WeaponUnlockRequest request = new WeaponUnlockRequest();
				request.setTarget(2, weaponId);
				handler.send(request, this);
				ProgressBarManager.getInstance().start();
			}
			break;
			
		case ID_UPGRADEWINDOW:
			if(flag)
			{
				NetworkHandler handler = NetworkHandler.getInstance();
				WeaponInfo weaponInfo = weaponData.getById(weaponId);
				WeaponUpgradeRequest request = new WeaponUpgradeRequest();
				request.setWeapon(weaponInfo.getId(), weaponInfo.getLevel());
				handler.send(request, this);
				ProgressBarManager.getInstance().start();
			}
			else
			{
				// Declining the upgrade during the tutorial opens the ID_NOTCONNECTEDWINDOW
				// dialog. Declining that one at tutorial step 8 reopens the upgrade dialog and
				// advances the step, so from then on a second decline of both dialogs ends the
				// loop.
				TutorialManager gameContext = TutorialManager.getInstance();
				if(gameContext != null && !gameContext.isCompleted() && hud != null)
				{
					hud.requestPacketFull(getSelectedIndex(), 10048, ID_NOTCONNECTEDWINDOW, null, this);
				}
			}
			break;
			
		case ID_SELECTWINDOW:
			if(flag)
			{
				NetworkHandler handler = NetworkHandler.getInstance();
				WeaponInfo weaponInfo = weaponData.getById(weaponId);
				WeaponSelectRequest request = new WeaponSelectRequest();
				request.setWeaponId(weaponInfo.getId());
				handler.send(request, this);
				ProgressBarManager.getInstance().start();
			}
			break;
			
		case ID_NOTCONNECTEDWINDOW:
			TutorialManager gameContext = TutorialManager.getInstance();
			if(gameContext != null)
			{
				if(flag)
				{
					// Confirming skips the tutorial, removes its guide overlay and shows the
					// attendance popup.
					gameContext.skip();
					
					if(getChildByTag(ID_GUIDEWINDOW) != null)
						getChildByTag(ID_GUIDEWINDOW).dispose();
					
					Logger.log("TEST", "showNotConnectedWindow() 2");
					PopupScheduler gift = new PopupScheduler();
					gift.showAttendanceWindow(getSelectedIndex());
					gift.release();
				}
				else
				{
					if(gameContext.getStep() == 8)
					{
						hud.requestPacketFull(getSelectedIndex(), 10048, ID_UPGRADEWINDOW, null, this);
						gameContext.nextStep();
					}
				}
			}
			break;
		}
		
		event.dispose();
	}

	@Override
	public void onResult(Packet result) 
	{
		// Stops the progress bar that every send in this class starts, before anything else. The
		// bar stops even for a null or failed result.
		ProgressBarManager.getInstance().stop();
		if(result != null && hud == null)
		{
			// The screen was disposed while the request was pending.
			result.releaseBuffers();
			return;
		}
		if(result != null)
		{
			if(result.isReady())
			{
				// Every handled packet ends with updateContents(), which rebuilds the view from the store.
				// Packet ids not listed here are ignored, but their buffers are still released.
				switch(result.getPacketId())
				{
				// Opens the detail popup (ID_DETAILPOPUP), which onWindowOpen fills through
				// showUpgradeInfo.
				case 1006:
					hud.requestPacketFull(getSelectedIndex(), 10053, ID_DETAILPOPUP, null, this);
					updateContents();
					OptionManager.getInstance().playSe(SoundPlayer.SE_SELECT);
					break;
				case 1007:
					hud.requestPacketWithData(getSelectedIndex(), 10044, new Reward(StatsUtil.getText(6, 14), 2000L, true));
					updateContents();
					OptionManager.getInstance().playSe(SoundPlayer.SE_BUY);
					break;
				case 1008:
					hud.requestPacketWithData(getSelectedIndex(), 10044, new Reward(StatsUtil.getText(6, 16), 2000L, true));
					updateContents();
					OptionManager.getInstance().playSe(SoundPlayer.SE_BUY);
					break;
				case 1010:
					// A boolean read from the reply picks which of two messages to show.
					if(result.getMessageBuffer().getBoolean())
					{
						hud.requestPacketWithData(getSelectedIndex(), 10044, new Reward(StatsUtil.getText(6, 39), 2000L, true));
					}
					else
					{
						hud.requestPacketWithData(getSelectedIndex(), 10044, new Reward(StatsUtil.getText(6, 40), 2000L, true));
					}
					updateContents();
					break;
				case 1026:
					Logger.log(logTag, "onNetworkResult() : PACKET_REPAIRSTARTWEAPON success");
					updateContents();
					break;
					
				case 1027:
					Logger.log(logTag, "onNetworkResult() : PACKET_REPAIRENDWEAPON success");
					updateContents();
					break;
				case 1028:
					hud.requestPacketWithData(getSelectedIndex(), 10044, new Reward(StatsUtil.getText(6, 15), 2000L, true));
					updateContents();
					break;
				}
			}
			else
			{
				// A not-ready reply with error code 0 shows nothing.
				if(result.getErrorCode() != 0)
				{
					hud.showErrorMessage(getSelectedIndex(), result.getMessage(), result.getErrorCode());
				}
			}
			result.releaseBuffers();
		}
	}

	@Override
	public int touchReady() 
	{
		int result = super.touchReady();
		
		if(result == -1)
		{
			Logger.log(logTag, "BackPress()");
			TutorialManager gameContext = TutorialManager.getInstance();
			if(!gameContext.isCompleted())
			{
				if(hud != null)
					hud.requestPacketFull(getSelectedIndex(), 10048, ID_NOTCONNECTEDWINDOW, null, this);
			}
			else
			{
				returnToMainMenu();
			}
			return 0;
		}
		else
		{
			return result;
		}
	}

	@Override
	public synchronized int update() 
	{
		// Runs the tutorial check on every frame, before the children update.
		startFadeAnimation();
		return super.update();
	}
	
	// Shows the tutorial focus on the level-up panel
	private void startFadeAnimation()
	{
		TutorialManager gameContext = TutorialManager.getInstance();
		if(gameContext != null && gameContext.hasPending())
		{
			switch(gameContext.getStep())
			{
			case 7:
				
				Scene repairButton = (Scene)getChildByTag(ID_REPAIRBUTTON);
				if(repairButton != null)
				{
					ScrollPanel window = new ScrollPanel(repairButton, 1.0f, new FadeCallback(this));
					addRetainedChild(window);
					gameContext.setState(1);
					
					window.setTag(ID_GUIDEWINDOW);
					window.setDepth(100.0f);
					
					Scene bg = new Scene(0.0f, 0.0f, 1280.0f, 800.0f);
					bg.addText(StatsUtil.getText(22, 4), 1140, 600, 17, 0x00FFFFFF, 60);
					window.addChild(bg);
				}
				break;

			}
		}
	}

	@Override
	public void onClose(Actor child) 
	{
		if(child != null)
		{
			if(child.getTag() == ID_DETAILPOPUP)
			{
				returnToMainMenu();
				child.dispose();
			}
		}
	}
	
	public void returnToMainMenu()
	{
		// Nothing happens when no listener is set, as after dispose.
		if(listener != null) listener.onMainMenuSelected(weaponId);
	}
}
