/*
 * Draws one player's result card: a 550 by 750 panel with a background image, name, status,
 * difficulty, rank and score labels, up to six weapon cards and up to five item slots. The status,
 * rank, score and difficulty labels carry tags so later calls can find and rewrite them. setStatus
 * swaps the status label and writes the code back into the record. showDifficultyChange and
 * showUpdate only rewrite label text; deltas are computed against the record's stored values,
 * which they leave untouched.
 */
package com.game.play.stage.versus;

import com.game.engine.AnimatedComponent;
import com.game.engine.GameRenderer;
import com.game.engine.Rect2;
import com.game.engine.TextLabel;
import com.game.graphics.Gl2dDraw;
import com.game.lobby.weapon.ui.item.ItemSlotView;
import com.game.zombie.assets.Assets;

public class ResultPanel extends AnimatedComponent
{
	/**
	 * These tags must stay distinct from each other, since every later lookup goes through
	 * getChildByTag.
	 */
	private final int idStatus=1;
	private final int idRank=2;
	private final int idScore=3;
	private final int idDifficulty=4;
	
	private PlayerRecord record;
	
	public ResultPanel(float x, float y, PlayerRecord record)	//x, y : 대략 (10, 30) / (720, 30)
	{
		super(x, y, 550, 750);
		
		this.record=record;
		// Creates the status label through the same path used for later changes; no old label
		// exists yet, so nothing is disposed.
		this.setStatus(this.record.status);
		
		GameRenderer.font.setTextSize(36);
		// The font size is set before fitTextSize so the measurement uses it; the result for the
		// 300 by 40 box becomes the name label's last argument, the slot the other labels fill
		// with a fixed size such as 18.
		int w=GameRenderer.font.fitTextSize(this.record.name, 300.0f, 40.0f);
		this.addChild(new TextLabel(44.0f, 165.0f, 300.0f, 40.0f, this.record.name, 48, 0xFFFFFF, w));
		
		//Difficulty
		TextLabel d=new TextLabel(360.0f, 147.0f, 220.0f, 30.0f, "DIFFICULTY "+record.difficulty, 36, 0xFFFFFF, 18);
		d.setTag(this.idDifficulty);
		this.addChild(d);
		
		//Rank
		String rankStr="RANK ???";
		if(record.rank!=-999L)
		rankStr="RANK "+record.rank;
		
		TextLabel rank=new TextLabel(360.0f, 170.0f, 220.0f, 30.0f, rankStr, 36, 0xFFFFFF, 18);
		rank.setTag(this.idRank);
		this.addChild(rank);

		String scoreStr="SCORE ???";
		if(record.score!=-999L)
		scoreStr="SCORE "+record.score;
		
		TextLabel score=new TextLabel(360.0f, 193.0f, 220.0f, 30.0f, scoreStr, 36, 0xFFFFFF, 18);
		score.setTag(this.idScore);
		this.addChild(score);
		
		//WEAPONS
		if(this.record.units!=null)
		{
			// Weapons fill a two-column grid, columns 236 apart and rows 100 apart; entries past
			// index 5 are ignored and a null entry leaves its cell empty.
			if(this.record.units.length>0)if(this.record.units[0]!=null)this.addChild(new WeaponCard(this.record.units[0].weaponId, this.record.units[0].level, 42.0f, 253.0f, 230.0f, 93.0f));
			if(this.record.units.length>1)if(this.record.units[1]!=null)this.addChild(new WeaponCard(this.record.units[1].weaponId, this.record.units[1].level, 278.0f, 253.0f, 230.0f, 93.0f));
			if(this.record.units.length>2)if(this.record.units[2]!=null)this.addChild(new WeaponCard(this.record.units[2].weaponId, this.record.units[2].level, 42.0f, 353.0f, 230.0f, 93.0f));
			if(this.record.units.length>3)if(this.record.units[3]!=null)this.addChild(new WeaponCard(this.record.units[3].weaponId, this.record.units[3].level, 278.0f, 353.0f, 230.0f, 93.0f));
			if(this.record.units.length>4)if(this.record.units[4]!=null)this.addChild(new WeaponCard(this.record.units[4].weaponId, this.record.units[4].level, 42.0f, 453.0f, 230.0f, 93.0f));
			if(this.record.units.length>5)if(this.record.units[5]!=null)this.addChild(new WeaponCard(this.record.units[5].weaponId, this.record.units[5].level, 278.0f, 453.0f, 230.0f, 93.0f));
		}
		
		if(this.record.items!=null)
		{
			// The item row is centred on x 275, half the panel width: it starts at 275 -
			// length*96/2 and each slot sits 96 further right, e.g. 3 items start at 131, then 227
			// and 323. Null entries still count in length, so they leave gaps; entries past index
			// 4 are not shown.
			if(this.record.items.length>0)if(this.record.items[0]!=null){ItemSlotView item=new ItemSlotView(275-((this.record.items.length*96)/2), 576.0f, 95, 138);item.setItem(-1, this.record.items[0].itemId, this.record.items[0].count, this.record.items[0].grade);this.addChild(item);}
			if(this.record.items.length>1)if(this.record.items[1]!=null){ItemSlotView item=new ItemSlotView(275-((this.record.items.length*96)/2)+96, 576.0f, 95, 138);item.setItem(-1, this.record.items[1].itemId, this.record.items[1].count, this.record.items[1].grade);this.addChild(item);}
			if(this.record.items.length>2)if(this.record.items[2]!=null){ItemSlotView item=new ItemSlotView(275-((this.record.items.length*96)/2)+192, 576.0f, 95, 138);item.setItem(-1, this.record.items[2].itemId, this.record.items[2].count, this.record.items[2].grade);this.addChild(item);}
			if(this.record.items.length>3)if(this.record.items[3]!=null){ItemSlotView item=new ItemSlotView(275-((this.record.items.length*96)/2)+288, 576.0f, 95, 138);item.setItem(-1, this.record.items[3].itemId, this.record.items[3].count, this.record.items[3].grade);this.addChild(item);}
			if(this.record.items.length>4)if(this.record.items[4]!=null){ItemSlotView item=new ItemSlotView(275-((this.record.items.length*96)/2)+384, 576.0f, 95, 138);item.setItem(-1, this.record.items[4].itemId, this.record.items[4].count, this.record.items[4].grade);this.addChild(item);}
			
		}
		
	}
	public PlayerRecord getRecord()
	{
		return this.record;
	}
	
	/**
	 * Disposes any existing status label, stores the new code in the record, and adds a fresh
	 * label whose text, color and size come from the switch; codes outside 0 to 5 give an empty
	 * white label.
	 */
	public void setStatus(int status)
	{
		int color=0x00FF00;
		
		int sz=120;
		
		if(this.getChildByTag(this.idStatus)!=null)this.getChildByTag(this.idStatus).dispose();
		this.record.status=status;
		
		String text="";
		
		switch(this.record.status)
		{
		case 0:text="CONNECTING";color=0x00FF00;sz=70;break;
		case 1:text="DISCONNECTED";color=0xFF0000;sz=65;break;
		case 2:text="READY";color=0x00FF00;sz=90;break;
		case 3:text="WIN";color=0xFFD800;sz=120;break;
		case 4:text="LOSE";color=0xFF0000;sz=120;break;
		case 5:text="DRAW";color=0x00FF00;sz=120;break;
		default:text="";color=0xFFFFFF;sz=120;break;
		}
		
		TextLabel status2=new TextLabel(70.0f, 15.0f, 400, 120, text, 48, color, sz);
		status2.setTag(this.idStatus);
		this.addChild(status2);
	}
	/**
	 * Rewrites the difficulty label as the record's difficulty, an arrow, then the given value;
	 * does nothing if the label is missing.
	 */
	public void showDifficultyChange(int difficulty)//여기서 PLAYER의 레벨을 업 데이트할건 아님
	{
		TextLabel d = (TextLabel) this.getChildByTag(this.idDifficulty);
		if (d != null)	d.setText("DIFFICULTY " + this.record.difficulty + " -> $ff00ff" +difficulty);
		
	}
	/**
	 * A rank of -1 puts both the rank and the score label into an updating message; the score
	 * label also tests rank, not score, for this. Otherwise each label shows the new value plus a
	 * delta against the record. A difficulty of -1 leaves the difficulty label unchanged.
	 */
	public void showUpdate(long rank, long score, int difficulty)
	{
		TextLabel rankLb = (TextLabel) this.getChildByTag(this.idRank);
		if (rankLb != null)
		{
			if(rank==-1){rankLb.setText("$88ff88RANK UPDATE . . .");}else{
			String rankStr = "RANK ???";
			if (rank != -999L)
			{
				rankStr = "RANK " + rank;
				
				// A lower rank number is shown as a gain. A stored rank of 0 or unknown shows no change.
				if(this.record.rank!=0&&this.record.rank!=-999L)
				{
					// E.g. stored rank 50: a new rank of 42 appends (+8), 55 appends (-5), and 50
					// appends nothing.
					if(rank<this.record.rank)rankStr+=" $ffff00(+"+(this.record.rank-rank)+")";
					else
					if(rank>this.record.rank)rankStr+=" $ff0000(-"+(rank-this.record.rank)+")";
					
				}
			}
			rankLb.setText(rankStr);
		}}
		
		TextLabel scoreLb = (TextLabel) this.getChildByTag(this.idScore);
		if (scoreLb != null)
		{
			if(rank==-1){scoreLb.setText("$88ff88SCORE UPDATE . . .");}else{
			String scoreStr = "SCORE ???";
			if (score != -999L)
			{
				scoreStr = "SCORE " + score;
				
				// Deltas are taken against the record's stored values, which this method never
				// changes. Repeated calls therefore show the change from those values, not from
				// the previous call. An unknown stored score shows no change.
				if(this.record.score!=-999L)
				if(score>this.record.score)
				{
					// E.g. stored score 1200 and new score 1350 appends (+150); a new score of
					// 1100 appends (-100).
					scoreStr+=" $ffff00(+"+(score-this.record.score)+")";
				}
				else
				if(score<this.record.score)
				{
					scoreStr+=" $ff0000(-"+(this.record.score-score)+")";
				}
			}
				
			
			scoreLb.setText(scoreStr);
		}}
		
		TextLabel diffLb=(TextLabel)this.getChildByTag(this.idDifficulty);
		if(diffLb!=null&&difficulty!=-1)
		{
			String str="DIFFICULTY "+difficulty;
			
			// Difficulty has no unknown value here, so the delta is always taken against
			// record.difficulty, e.g. 3 to 5 gives (+2).
			if(difficulty>this.record.difficulty)str+=" $00ffff(+"+(difficulty-this.record.difficulty)+")";
			else
			if(difficulty<this.record.difficulty)str+=" $00ffff(-"+(this.record.difficulty-difficulty)+")";
			
			diffLb.setText(str);
		}
		
	}
	
	@Override
	public void drawContent(Gl2dDraw canvas)
	{
		// The background image is drawn at the panel's world position before super.drawContent, so
		// whatever that draws lands on top.
		Rect2 r=this.getWorldBounds();
		canvas.drawImage(Assets.panelImages[0], r.x, r.y, 0);
		
		super.drawContent(canvas);
	}
}
