package com.game.lobby.weapon.ui.item;

import com.game.engine.AnimatedComponent;
import com.game.main.common.GameAssets;
import com.game.main.common.StatsUtil;
import com.c.a.widget.Scene;

/**
 * One reward slot: the item's frame and icon, its name, its count and its grade.
 */
public class ItemSlotView extends AnimatedComponent
{
	public ItemSlotView(int x, float y, int width, int height)
	{
		super(x, y, width, height);
	}
	
	/** Called once per view. slot -1 shows the item alone; a slot index is drawn in the corner. */
	public void setItem(int slot, int itemId, int count, int grade)
	{
		int w=(int)getBounds().width;
		int h=(int)getBounds().height;
		Scene s=new Scene(0, 0, w, h);
		s.addSprite(GameAssets.itemTextures[Math.min(Math.max(grade, 0), GameAssets.itemTextures.length-1)], 0, 255);
		s.addSpriteAt(GameAssets.itemIcons[itemId%GameAssets.itemIcons.length], w/2, h/2-10, w*7/10, w*7/10, 48, 255);
		s.addText(StatsUtil.getItemName(itemId, 0), w/2, h-30, 18, 0xFFFFFF, 16);
		s.addText("x"+count, w/2, h-5, 18, 0xffff88, 16);
		if(slot>=0)
		{
			s.addText(String.valueOf(slot+1), 8, 8, 9, 0xaaffff, 14);
		}
		this.addChild(s);
	}
}
