/*
 * Runs a full-screen versus overlay: a dim ColorPanel, a VS label and two CountdownBubble buttons,
 * with each side's button replaced by a sliding ResultPanel once showPlayerResult is called. All
 * children are found again by tag. Once the left record has a final status, update counts ticks;
 * after 100 of them a tap calls onDismiss and a prompt blinks. Releasing the transition bubble
 * from spawnPanel starts an effect and hideAll, and when that effect ends the screen hides itself
 * and calls onComplete.
 */
package com.game.play.stage.versus;

import com.game.engine.AnimatedComponent;
import com.game.engine.Effect;
import com.game.engine.EffectListener;
import com.app.ui.ColorPanel;
import com.game.engine.InputEvent;
import com.game.engine.Rect2;
import com.game.engine.TextLabel;
import com.game.graphics.Gl2dDraw;
import com.game.zombie.assets.Assets;
import com.b.k.stage.GameStage;
import com.game.play.stage.control.BubbleListener;
import com.game.zombie.stage.dialog.CountdownBubble;

public class VersusScreen extends AnimatedComponent implements EffectListener, BubbleListener
{
	private VersusListener listener;
	
	/**
	 * Counts update calls made while the left record's status is 1, 3, 4 or 5; it is never reset,
	 * and values over 100 enable dismissal and the prompt.
	 */
	private int elapsedTicks;
	
	private final int idBackground=1;
	private final int idVsLabel=2;
	private final int idLeftPanel=3;
	private final int idRightPanel=4;
	private final int idTransition=5;
	
	private final int idLeftButton=6;
	private final int idRightButton=7;
	
	public VersusScreen(float width, float height, VersusListener listener)
	{
		super(0, 0, width, height);
		
		this.listener=listener;
		
		// The ColorPanel carries idVsLabel and the VS text carries idBackground; every lookup
		// below keeps this pairing, so showAll and hideAll animate the ColorPanel while spawnPanel
		// and resetVersusLabel remove and recreate the text.
		ColorPanel background=new ColorPanel(0, 0, width, height, 0, 128);
		background.setTag(this.idVsLabel);
		background.setColorAnimation(0, 15, 0, 0, 0, 0, 0xff);
		this.addChild(background);
		
		TextLabel vsLabel=new TextLabel((width/2)-150, (height/2)-150, 300, 300, "VS", 48, 0xffff, 130);
		vsLabel.setTag(this.idBackground);
		this.addChild(vsLabel);

		//왼쪽, 오른쪽 버튼
		CountdownBubble leftButton=new CountdownBubble(1*(width/4), height/2, 30, this);
		leftButton.setTag(this.idLeftButton);
		this.addChild(leftButton);
		CountdownBubble rightButton=new CountdownBubble(3*(width/4), height/2, 30, this);
		rightButton.setTag(this.idRightButton);
		this.addChild(rightButton);
		
	}

	@Override
	public int update()// 왼쪽 결과가 나온 뒤의 경과 시간
	{
		// Only the left record drives the timer; the right side's status is never checked.
		PlayerRecord left=this.getRecord(0);
		if(left!=null)
		{
			switch(left.status)
			{
			case 1://DISCONNECTED
			case 3://WIN
			case 4://LOSE
			case 5://DRAW
			this.elapsedTicks++;
			break;
			}
		}
		
		return super.update();
	}
	
	@Override
	public int dispatchTouch(InputEvent event)
	{
		// -1 from super means no child took the event; the screen then always returns 0, so
		// touches never pass through, and action 0 after the delay also calls onDismiss.
		int re=super.dispatchTouch(event);
		
		if(re==-1)
		{
			if(event.action==0&&this.elapsedTicks>100)
			{
				if(this.listener!=null)this.listener.onDismiss(this);
				re=0;
			}
			else
			re=0;
		}
		return re;
	}
	@Override
	public int touchReady()
	{
		// Same delay rule as dispatchTouch, but before the delay the -1 result is kept rather than
		// turned into 0.
		int re= super.touchReady();
		if(re==-1)
		{
			if(this.elapsedTicks>100)
			{
				if(this.listener!=null)this.listener.onDismiss(this);
				re=0;
			}
			else
			re=-1;
		}
		return re;
	}

	@Override
	public void draw(Gl2dDraw canvas)
	{
		super.draw(canvas);
		
		// The prompt is drawn for 10 ticks out of every 20, only after 100 ticks.
		if(this.elapsedTicks>100&&this.elapsedTicks%20<10)
		{//touch ready
			Rect2 r=this.getWorldBounds();
			canvas.drawImage(Assets.promptImages[2], r.x+(r.originX), r.y+(r.height)-100.f, 48);	
		}
	}
	
	/**
	 * Adds a CountdownBubble at the bounds' origin point tagged idTransition and removes the VS
	 * text; releasing that bubble starts the hide sequence.
	 */
	public void spawnPanel(int mood)
	{
		Rect2 b=this.getWorldBounds();
		
		CountdownBubble bubble=new CountdownBubble(b.originX, b.originY, mood, this);
		bubble.setTag(this.idTransition);
		this.addChild(bubble);
		
		if(this.getChildByTag(this.idBackground)!=null)this.getChildByTag(this.idBackground).dispose();
	}
	/**
	 * Undoes spawnPanel: recreates the VS text if absent, 150 up and left of the bounds' origin
	 * point, and disposes the transition bubble.
	 */
	public void resetVersusLabel()
	{
		if(this.getChildByTag(this.idBackground)==null)
		{
			Rect2 r = this.getWorldBounds();
			
			TextLabel vsLabel = new TextLabel((r.originX) - 150, (r.originY) - 150, 300, 300, "VS", 48, 0xffff, 130);
			vsLabel.setTag(this.idBackground);
			this.addChild(vsLabel);
		}
		
		if(this.getChildByTag(this.idTransition)!=null)this.getChildByTag(this.idTransition).dispose();
	}
	
	/**
	 * side 0 is left and any other value is right; the panel slides in from off-screen, left from
	 * x -490 to 10, right from 1220 to 720.
	 */
	public void showPlayerResult(int side, PlayerRecord p)
	{
		ResultPanel panel = null;
		
		if(side==0)
		{
			if(this.getChildByTag(this.idLeftButton)!=null)this.getChildByTag(this.idLeftButton).dispose();
			
			panel=new ResultPanel(10f, 30.f, p);
			panel.setTag(this.idLeftPanel);
			
			panel.setMoveAnimation(0, 50, 2, 0, 0, -490.0f, 30.f, 10.0f, 30.f);
		}
		else
		{
			if(this.getChildByTag(this.idRightButton)!=null)this.getChildByTag(this.idRightButton).dispose();
			
			panel=new ResultPanel(720.0f, 30.f, p);
			panel.setTag(this.idRightPanel);
			
			panel.setMoveAnimation(0, 50, 2, 0, 0, 1220.0f, 30.f, 720.f, 30.f);
		}
		
		this.addChild(panel);
	}
	/**
	 * Reads the record back from that side's panel; returns null until showPlayerResult has run
	 * for that side.
	 */
	public PlayerRecord getRecord(int side)
	{
		if(side==0)
		{
			if(this.getChildByTag(this.idLeftPanel)!=null)return (((ResultPanel)this.getChildByTag(this.idLeftPanel)).getRecord());
		}
		else
		{
			if(this.getChildByTag(this.idRightPanel)!=null)return (((ResultPanel)this.getChildByTag(this.idRightPanel)).getRecord());
		}
		
		return null;
	}
	/**
	 * Forwards status to the side's ResultPanel.setStatus; does nothing if that side has no panel.
	 */
	public void getChildByKindIndex(int side, int status)
	{
		if(side==0)
		{
			if(this.getChildByTag(this.idLeftPanel)!=null)(((ResultPanel)this.getChildByTag(this.idLeftPanel))).setStatus(status);
		}
		else
		{
			if(this.getChildByTag(this.idRightPanel)!=null)(((ResultPanel)this.getChildByTag(this.idRightPanel))).setStatus(status);
		}
	}
	
	/**
	 * differences is passed through and shown as the value after the arrow, not added to the
	 * stored difficulty.
	 */
	public void setPlayerDifficulty(int side, int differences)
	{
		if(side==0)
		{
			if(this.getChildByTag(this.idLeftPanel)!=null)(((ResultPanel)this.getChildByTag(this.idLeftPanel))).showDifficultyChange(differences);
		}
		else
		{
			if(this.getChildByTag(this.idRightPanel)!=null)(((ResultPanel)this.getChildByTag(this.idRightPanel))).showDifficultyChange(differences);
		}
	}
	public void updatePlayerResult(int side, long rank, long score, int newLevel)
	{
		if(side==0)
		{
			if(this.getChildByTag(this.idLeftPanel)!=null)(((ResultPanel)this.getChildByTag(this.idLeftPanel))).showUpdate(rank, score, newLevel);
		}
		else
		{
			if(this.getChildByTag(this.idRightPanel)!=null)(((ResultPanel)this.getChildByTag(this.idRightPanel))).showUpdate(rank, score, newLevel);
		}
	}

	/**
	 * Makes the screen visible, restores the VS text if missing, and reapplies the same color and
	 * move animations that the constructor and showPlayerResult set.
	 */
	public void showAll()
	{
		Rect2 r=this.getWorldBounds();
		
		this.setVisible(true);
		if(this.getChildByTag(this.idBackground)==null)
		{
			TextLabel vsLabel=new TextLabel((r.originX)-150, (r.originY)-150, 300, 300, "VS", 48, 0xffff, 130);
			vsLabel.setTag(this.idBackground);
			this.addChild(vsLabel);
		}
		if(this.getChildByTag(this.idVsLabel)!=null)((AnimatedComponent)this.getChildByTag(this.idVsLabel)).setColorAnimation(0, 15, 0, 0, 0, 0, 0xff);
		if(this.getChildByTag(this.idLeftPanel)!=null)((AnimatedComponent)this.getChildByTag(this.idLeftPanel)).setMoveAnimation(0, 50, 2, 0, 0, -490.0f, 30.f, 10.0f, 30.f);
		if(this.getChildByTag(this.idRightPanel)!=null)((AnimatedComponent)this.getChildByTag(this.idRightPanel)).setMoveAnimation(0, 50, 2, 0, 0, 1220.0f, 30.f, 720.f, 30.f);
	}
	
	/**
	 * Reverses showAll with shorter animations: the color animation runs from 0xff to 0, the left
	 * panel moves to x -590 and the right to 1320.
	 */
	public void hideAll()
	{
		if(this.getChildByTag(this.idVsLabel)!=null)((AnimatedComponent)this.getChildByTag(this.idVsLabel)).setColorAnimation(0, 15, 0, 0, 0, 0xff, 0);
		if(this.getChildByTag(this.idLeftPanel)!=null)((AnimatedComponent)this.getChildByTag(this.idLeftPanel)).setMoveAnimation(0, 30, 1, 0, 0, 10.0f, 30.f, -590.0f, 30.f);
		if(this.getChildByTag(this.idRightPanel)!=null)((AnimatedComponent)this.getChildByTag(this.idRightPanel)).setMoveAnimation(0, 30, 1, 0, 0, 720.f, 30.f, 1320.0f, 30.f);
	}
	
	@Override
	public void onBubbleReleased(CountdownBubble sender)	//터치되었다가 떨어지면
	{
		// The transition bubble adds an effect with this screen as listener, then hides all. The
		// side buttons cast the parent to GameStage without a check, so the screen must sit inside
		// one.
		switch(sender.getTag())
		{
		case idTransition :
		this.addEffect(1000, 0, this);
		this.hideAll();
		break;
		
		case idLeftButton: (((GameStage)this.getParent())).findSpriteByType(1, 5);break;
		case idRightButton: (((GameStage)this.getParent())).findSpriteByType(5, 1);break;
		}
	}
	@Override
	public void onEffectEnd(Effect sender, int extra)
	{
		// Hides the screen before notifying, so the listener finds it already invisible.
		this.setVisible(false);
		if(this.listener!=null)this.listener.onComplete(this);
	}
}
