/*
 * Holds one item entry's id, count and grade, which ResultPanel shows in an ItemSlotView.
 */
package com.game.play.stage.versus;

public class ItemSlot
{
	public int itemId;
	public int count;
	public int grade;
	
	public ItemSlot(int i, int count, int grade)
	{
		this.itemId=i;
		this.count=count;
		this.grade=grade;
	}
}
