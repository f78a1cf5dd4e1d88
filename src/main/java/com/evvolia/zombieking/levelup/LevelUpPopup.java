/*
 * Opening builds a dimmed backdrop the size of the popup; open then lays out a centered 1160×530
 * framed panel that compares the target item's current card with its capacity. Below the cards sit
 * a row of buttons and a counter showing the diamond count from GameState. open reads ShopItem
 * data once and fills both card sections through addCardSection, which stacks a title, a divider,
 * the card art and a description. onClick is registered on the notice text and the clickable
 * buttons, but it closes the popup only for the notice tag. update closes the popup when the base
 * item reports -1, and close clears the computed area before delegating.
 */
package com.evvolia.zombieking.levelup;

import com.app.ui.ColorPanel;
import com.app.ui.Item;
import com.c.a.widget.ClickListener;
import com.c.a.widget.Scene;
import com.game.app.SpriteDraw;
import com.game.main.common.GameAssets;
import com.game.main.option.OptionManager;
import com.app.cache.GameState;
import com.b.k.stage.ShopItem;
import com.game.engine.Area;
import com.evvolia.zombieking.ui.frame.NinePatchFrame;

public class LevelUpPopup extends Item implements ClickListener{
	
	private Area area;

	private int selected;

	/**
	 * These are constant variables (final with literal initializers), which lets onClick use them
	 * as case labels; dropping final breaks the switch.
	 */
	private final int indexOne=1;
	private final int indexTwo=2;
	private final int indexThree=3;
	private final int indexFour=4;
	private final int indexFive=5;
	private final int indexSix=6;
	private final int indexSeven=7;
	private final int indexEight=8;
	private final int indexNine=9;
	private final int indexTen=10;
	private final int indexEleven=11;
	
	public LevelUpPopup(int x, int y, int w, int h) {
		super.setBounds(x,y,w,h);

		// The backdrop spans the popup's own bounds at the local origin, while the framed panel in
		// open is positioned from the world rect.
		ColorPanel base=new ColorPanel(0,0,w,h, 200);
		base.setTag(1);
		addChild(base);
	}
	
	@Override
	public void close() {
		// Cleared so that the next open recomputes the centered area.
		area=null;
		super.close();
	}

	public void setSelected(int selected) {
		this.selected=selected;
	}



	public void open(int targetId, boolean autoUse){
		// Centering example: a 1280×720 world rect gives areaX=(1280-1160)/2=60 and
		// areaY=(720-530)/2=95; a world narrower than 1160 gives a negative offset.
		Area myPos=getWorldRect();
		int gameW=myPos.width;
		int areaX=(gameW-1160)/2;
		int gameH=myPos.height;
		int areaY=(gameH-530)/2;
		area=new Area();
		area.set(areaX, areaY, 1160, 530);
		
		NinePatchFrame frame=new NinePatchFrame(area.x, area.y, area.width, area.height);
		addChild(frame);
		// Registers this popup under tag indexTwo, the only tag onClick acts on, so this is the
		// close path.
		frame.addNoticeText(indexTwo, this);
		
		//my card
		int x=22, y=94, width=545, height=480;
		frame.addColorPanel(x,y,width,height);
		
		//max card
		x=589;
		frame.addColorPanel(x,y,width,height);
		
		int myCardId=0;
		int myCardCount=0;
 
		int id=targetId;
		// A null item leaves myCardCount at 0, and the max section then falls back to that 0
		// instead of a capacity.
		ShopItem item=ShopItem.getItem(id);
		if(item!=null){
			myCardCount=item.getCount();
		}
		
		// The two sections sit 570 pixels apart and both use targetId for icon and description;
		// they differ only in count and the id argument.
		addCardSection(indexOne, id, myCardId, myCardCount, autoUse, area.x+22+40, area.y+94+100, "My Card");

		addCardSection(indexOne, id, 104, item!=null?item.getCapacity():myCardCount, autoUse, area.x+22+40+570, area.y+94+100, "Max Card");

		//bottom
		int buttonX=area.x+30;
		// Buttons are 72 tall but start 40 above the panel's bottom edge, so they hang 32 below
		// it.
		int buttonY=area.y+area.height-40;
		int buttonWidth=239;
		// Horizontal step between buttons: the second sits at buttonX+254 and the third at
		// buttonX+553.
		int gap=254;
		
		Scene singleUpgrade=new Scene(buttonX,buttonY,buttonWidth,72);
		singleUpgrade.addSprite(GameAssets.buttons[22], 0, 0xff);
		singleUpgrade.addText("LEVEL UP", 20, 36, 36, 14343260, 25);
		addChild(singleUpgrade);
		singleUpgrade.setTag(indexSeven);
		singleUpgrade.setClickListener(this);
		singleUpgrade.setMode(6, 1.1f);
		singleUpgrade.setScrollArea(0, -50, 0, 50);
		singleUpgrade.ensureScroller();
		SpriteDraw.drawTile(singleUpgrade, 101, 160, 38, 60);
		SpriteDraw.drawTileSprite(singleUpgrade, 1, 195, 36, 48, 18);
		
		Scene secondUpgrade=new Scene(buttonX+gap, buttonY, buttonWidth,72);
		secondUpgrade.addSprite(GameAssets.buttons[22], 0, 0xff);
		secondUpgrade.addText("LEVEL UP", 20, 36, 36, 14343260, 25);
		addChild(secondUpgrade);
		secondUpgrade.setTag(indexEight);
		secondUpgrade.setClickListener(this);
		secondUpgrade.setMode(6, 1.1f);
		secondUpgrade.setScrollArea(0, -50, 0, 50);
		secondUpgrade.ensureScroller();
		
		SpriteDraw.drawTile(secondUpgrade, indexTwo, 150, 38, 60 );
		SpriteDraw.drawTileSprite(secondUpgrade, 100, 205, 36, 48, 18);
		
		// This scene gets a tag but no click listener or scroller, so clicks on it reach nothing.
		Scene multiUpgrade=new Scene(buttonX+gap+299,buttonY,buttonWidth,72);
		SpriteDraw.drawTile(multiUpgrade, 101, 0, 18, 60);
		SpriteDraw.drawTileSprite(multiUpgrade, 1, 40, 16, 48, 18);
		
		multiUpgrade.addStyledText("\uc0ac\uc6a9", 65, 5, 100, 50, 0, 16777215, 25);
		SpriteDraw.drawTile(multiUpgrade, indexTwo, 0, 58, 60);
		SpriteDraw.drawTileSprite(multiUpgrade, 100, 50, 56, 48, 18);
		multiUpgrade.addStyledText("\uc0ac\uc6a9", 85, 45, 100, 50, 0, 0xffffff, 25);
		
		addChild(multiUpgrade);
		multiUpgrade.setTag(indexTen);

		int applySkillReady=area.x+area.width-buttonWidth-30;
		Scene applySkill=new Scene(applySkillReady, buttonY,buttonWidth,72);
		applySkill.addSprite(GameAssets.buttons[22], 0, 0xff);
		applySkill.addText("\uc2a4\ud0ac \uc801\uc6a9", 119, 36, 48, 0xffffff, 25);
		addChild(applySkill);
		applySkill.setTag(indexNine);
		applySkill.setClickListener(this);
		applySkill.setMode(6, 1.1f);
		applySkill.setScrollArea(0, -50, 0, 50);
		applySkill.ensureScroller();
		
		Scene lvupNum=new Scene(area.x+430, area.y+20,buttonWidth,72);
		SpriteDraw.drawTile(lvupNum, 101, 0, 28, 100);
		SpriteDraw.drawTileSprite(lvupNum, 1, 50, 26, 48, 25);
		// The diamond count is truncated to int before it is drawn.
		int loofy = (int)GameState.getInstance().getDiamondCount();
		SpriteDraw.drawTile(lvupNum, 2, 260, 28, 100);
		SpriteDraw.drawTileSprite(lvupNum, loofy, 340, 26, 48, 25);
		addChild(lvupNum);
		lvupNum.setTag(indexEleven);
	}

private void addCardSection(int step, int targetId, int id, int count, boolean autoUse, int limitX, int limitY, String title){
	Scene str=new Scene(limitX-60,limitY-80,606.0f,40);
	str.addText(title, 303, 20, 48, 16777215, 35);
	addChild(str);
	str.setTag(indexFive);
	// The divider lands at limitX-10, limitY-30, between the title row at limitY-80 and the
	// 192-pixel card at limitY.
	Scene upper=new Scene(limitX-60+20+(30),limitY-100+70,536.0f,3.0f);
	upper.addSprite(GameAssets.panels[3], 0, 0xff);
	addChild(upper);
	upper.setTag(indexFour);
	
	Scene card=new Scene(limitX,limitY,192,192);
	card.addSprite(GameAssets.cardFrames[0], 0, 0xff);
	card.addSprite(GameAssets.cardIcons[targetId], 0, 0xff);
	addChild(card);
	card.setTag(indexThree);
	//card info background
	Scene info=new Scene(limitX+192+30, limitY, 250, 192);
	info.addSprite(GameAssets.panels[11], 0, 0xff);
	addChild(info);
	info.setTag(indexSix);
		//card description
	String string=ShopItem.describe(targetId, count);
	info.addStyledText(string, 5, 0, 240, 192, 48, 0x5ed8dd, 25);
}

	
	@Override
	public void onClick(Scene scn) {
		OptionManager.getInstance().playSelectSe();
		// Tags 7, 8 and 9 also arrive here but match no case, so those clicks only play the sound.
		switch(scn.getTag()){
		
		case indexTwo:
			close();
			break;
		}
	}
	
	
	@Override
	public int update() {
		int r=super.update();
		// A -1 from the base update closes the popup and is passed to the caller as 0.
		if(r==-1){
			close();
			r=0;
		}
		return r;
	}
}
