/*
 * Holds a weapon id and level that ResultPanel turns into a WeaponCard.
 */
package com.game.play.stage.versus;

public class WeaponSlot
{
	public int weaponId;
	public int level;
	
	public WeaponSlot(int id, int level)
	{
		this.weaponId=id;
		this.level=level;
	}
}
