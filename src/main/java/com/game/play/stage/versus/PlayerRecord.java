/*
 * Plain data holder for one player's result-panel contents; status is rewritten by
 * ResultPanel.setStatus, which maps it to a label.
 */
package com.game.play.stage.versus;

import java.net.URI;

public class PlayerRecord
{
	public int status=0;//0~5
	public String name;
	public URI uri;
	public int level;
	
	public int difficulty;
	/**
	 * ResultPanel shows -999 in rank or score as ???.
	 */
	public long rank;
	public long score;
	
	public WeaponSlot[] units;
	public ItemSlot[] items;
	
	public PlayerRecord(String name, URI uri, int level, int difficulty, long rank, long score, WeaponSlot[] units, ItemSlot[] items)
	{
		this.name=name;
		this.uri=uri;
		this.level=level;
		
		this.difficulty=difficulty;
		this.rank=rank;
		this.score=score;
		
		this.units=units;
		this.items=items;
	}
	
	public void setStatus(int status)
	{
		this.status=status;
	}
}
