/*
 * Builds a card for one weapon: a Scene holding the card background, the weapon sprite, its name
 * and a level label. Sprite size comes from ScaleTable for the id, is adjusted for some ids, then
 * scaled from a 290 by 116 base to this card's size.
 */
package com.game.play.stage.versus;

import com.game.engine.AnimatedComponent;
import com.game.main.common.GameAssets;
import com.game.main.common.ScaleTable;
import com.game.core.slots.SlotOrder;
import com.game.main.common.StatsUtil;
import com.c.a.widget.Scene;

public class WeaponCard extends AnimatedComponent
{
	private final String label="WeaponUnit";
	private final int frameId=1;
	
	private final float baseWidth=290.f;
	private final float baseHeight=116.f;
	
	public WeaponCard(int id, int level, float x, float y, float width, float height)
	{
		super(x, y, width, height);
		
		Scene s=new Scene(0, 0, (int)width, (int)height);
		
		s.addSprite(GameAssets.cardImages[0], 0, 255);
		s.setTag(1);
		
		this.addChild(s);
		
		//weapon id 각각 다른 값
		int slot=SlotOrder.slotOf(id);
		int origW=ScaleTable.getPanelWidth(id);
		int origH=ScaleTable.getPanelHeight(id);
		
		if(id==1||id==2||id==3||id==4||id==5||id==6||id==7||id==8||id==9||id==10||id==14)//작게
		{
			origW*=0.7f;
			origH*=0.7f;
		}
		else
		if(id==16)		//크게
		{
			origW*=1.1f;
			origH*=1.1f;
		}
		
		// Scales from the 290 by 116 base to this card; ResultPanel's 230 by 93 cards give factors
		// of about 0.79 and 0.80. origW and origH are ints, so each *= truncates.
		origW*=width/baseWidth;
		origH*=height/baseHeight;
		
		s.addSpriteAt(GameAssets.weaponImages[slot], (int)width/2, (int)height/2, origW, origH, 48, 255);
		s.addText(StatsUtil.getItemName(1, id), (int)width/2, (int)height-5, 18, 0xFFFFFF, 22);
		
		//level		9 이면 MAX
		if(level==9)
		{
			s.addText("LV. MAX", (int)width-12, 12, 9, 0xaaffff, 14);
		}
		else
		s.addText("LV. "+level, (int)width-12, 12, 9, 0xaaffff, 14);
		
	}
	
}
