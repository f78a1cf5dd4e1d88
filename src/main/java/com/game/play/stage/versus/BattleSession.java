/*
 * Runs a tick-driven battle state machine and encodes its state into DataBuffer packets. Callers
 * construct it, call start(), then call tick() repeatedly; tick() returns null on quiet ticks.
 * Phase 0 moves damage toward threshold, phase 8 raises the level after a delay, and phase 3 holds
 * the lose state before going back to phase 0.
 */
package com.game.play.stage.versus;

import com.game.engine.DataBuffer;
import com.engine.util.RandomUtil;

public class BattleSession
{
	private int seed=0;
	
	private int level=0;
	private int streak=0;
	
	private int damage=0;
	private int threshold=0;
	
	
	private int tick=0;
	private int phase=0;	//0, 3 : Lose, 8 : level up
	private boolean active=false;
	private boolean finished=false;
	
	/**
	 * The session starts inactive, so tick() returns null until start() is called.
	 */
	public BattleSession(int seed)
	{
		this.seed=seed;
		
		this.level=1;
		this.streak=5;
		
		this.damage=0;
		this.threshold=this.seed+RandomUtil.randomInt(8, 16);
		
		this.tick=0;
		this.phase=0;
		
		this.finished=false;
	}
	
	public DataBuffer tick()
	{
		DataBuffer re=null;
		
		if(this.active==false)return re;
		// Once finished, one end packet with code 0x000d is built, and stop() makes every later
		// call return null.
		if(this.finished)
		{
			stop();
			
			re=new DataBuffer(10000);
			
			re.rewind();
			re.putInt(0x000d);
			re.putInt(1);
			re.putInt(0);
			
			return re;
		}
		
		switch(this.phase)
		{
		case 0:
			// A state packet goes out when tick is a multiple of 10; this path does its own tick++
			// because the early return skips the one at the end.
			if(this.tick%10==0)
			{
				boolean lose=(level==0&&streak==0);
				
				if(lose)
				{//Lose
					if(RandomUtil.chance(this.seed+50))
					{
						this.damage-=(this.seed+RandomUtil.randomInt(6, 13));
						if(this.damage<=0)
						{
							this.damage=0;
							this.finished=true;
						}
					}
				}
				else
				{//Not Lose
					if(RandomUtil.chance(30))
					{
						this.damage++;
						if(this.damage>=this.threshold)
						this.setPhase(8);
					}
				}
				
				this.tick++;
				return buildStatePacket();
			}
			break;
			
		case 3:	//Lose
			if(this.tick==100)
			{
				this.tick++;
				return buildStatePacket();
			}
			
			if(this.tick>=250)
			this.setPhase(0);
			break;
			
		case 8://level up
			if(this.tick>=72)
			{
				if(this.level<5)
				{
					this.level++;
					
					this.damage=0;
					this.threshold=this.seed+RandomUtil.randomInt(8, 16);
					
					this.setPhase(0);
				}
				else
				{
					// Past level 5 the session enters the lose state: level and streak both become
					// 0 and damage equals threshold, e.g. seed 1 gives 1008.
					this.threshold=(this.seed*608)+400;
					this.damage=this.threshold;
					
					this.level=0;
					this.streak=0;
					
					this.setPhase(3);
				}
			}
			break;
		}
		
		this.tick++;
		return re;
	}
	
	public void start()
	{
		this.active=true;
		this.setPhase(0);
	}
	public void stop()
	{
		this.active=false;
	}
	public boolean isActive()
	{
		return this.active;
		
	}
	
	public int getSeed()
	{
		return seed;
	}
	
	/**
	 * Each phase change restarts tick at 0, so the 72, 100 and 250 checks count from entry into
	 * the phase.
	 */
	private void setPhase(int phase)
	{
		this.phase=phase;
		this.tick=0;
	}
	
	public DataBuffer buildStatePacket()
	{
		DataBuffer re=new DataBuffer(10000);
		
		boolean lose=(level==0&&streak==0);
		
		re.rewind();
		re.putInt(0x000b);
		re.putInt(1);
		re.putInt(0);
		
		re.putInt(lose?2:1);
		
		re.putInt(damage);
		re.putInt(threshold);
		
		re.putInt(level);
		re.putInt(streak);
		
		return re;
	}

}
