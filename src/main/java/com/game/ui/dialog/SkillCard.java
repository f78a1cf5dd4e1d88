/*
 * An animated card that shows a RankingCard for its kind, plays an intro, and is disposed after
 * duration ticks; in mode 1 it applies the upgrade to the stage first. update counts the ticks.
 * Twenty ticks before duration it starts a 15-tick shrink and fade, and at duration it finishes.
 * Kinds outside 0 to 7 get no card child and no intro, but they still time out.
 */
package com.game.ui.dialog;

import com.game.engine.AnimatedComponent;
import com.game.engine.Rect2;
import com.game.zombie.data.state.ranking.RankingCardView;
import com.game.core.model.ranking.card.RankingCard;
import com.game.zombie.SoundIds;
import com.b.k.stage.GameStage;

public class SkillCard extends AnimatedComponent {
	private int ticks;
	private int duration;
	private int cardKind;
	private float amount;
	private int mode;

	public SkillCard(int id, float prev_x, float prev_y, float next_x, float next_y, int kind, int duration, float amount, int mode) {
		setTag(id);
		this.ticks = 0;
		this.duration = duration;
		this.cardKind = kind;
		this.amount = amount;
		this.mode = mode;
		int backdropRegionId = -1;
		// Bounds are centred on the start point: the card is 159x236, offset by roughly half its
		// size (79, 118).
		setBounds(prev_x - 79, prev_y - 118, 159, 236);
		// Maps the kind to the RankingCard's backdrop region. -1 means no card is shown.
		switch (cardKind) {
		case 0:
			backdropRegionId = 16;
			break;
		case 1:
			backdropRegionId = 3;
			break;
		case 2:
			backdropRegionId = 2;
			break;
		case 3:
			backdropRegionId = 4;
			break;
		case 4:
			backdropRegionId = 11;
			break;
		case 5:
			backdropRegionId = 13;
			break;
		case 6:
			backdropRegionId = 15;
			break;
		case 7:
			backdropRegionId = 6;
			break;
		default:
			break;
		}
		if (backdropRegionId != -1) {
			RankingCard card = new RankingCard(backdropRegionId, (int)this.amount);
			addChild(new RankingCardView(0, 0, 159, 236, card));
			// Mode 1 flies the card from the start point to the end point while scaling from 0.1
			// to 1. Any other mode scales from 0.5 to 0.4 in place.
			if (this.mode == 1) {
				setMoveAnimation(0, 15, 2, 0, 0, prev_x - 79, prev_y - 118, next_x - 79, next_y - 118);
				setAlphaAnimation(0, 15, 2, 0, 0, -2000.0F, 0.0F);
				setScaleAnimation(0, 15, 2, 0, 0, 0.1F, 0.1F, 1.0F, 1.0F);
			} else {
				setScaleAnimation(0, 15, 2, 0, 0, 0.5F, 0.5F, 0.4F, 0.4F);
			}
		}
	}
	@Override
	public int update() {
		switch (cardKind) {
		case 0:
			// For kind 0 in mode 1, the exit also moves the card toward the top-right: 10 units
			// from the right edge of a 1280-wide area, at y -70.
			if (this.ticks == duration - 20) {
				Rect2 bounds = getBounds();
				if (this.mode == 1) {
					setMoveAnimation(0, 15, 2, 0, 0, bounds.x, bounds.y, 1280.0F-bounds.width-10.0F, -70.0F);
					setScaleAnimation(0, 15, 0, 0, 0, 1.0F, 1.0F, 0.0F, 0.0F);
					setColorAnimation(0, 15, 0, 0, 0, 0xFF, 0);
				} else {
					setScaleAnimation(0, 15, 0, 0, 0, 0.4F, 0.4F, 0.0F, 0.0F);
					setColorAnimation(0, 15, 0, 0, 0, 0xFF, 0);
				}
			} else if (this.ticks == duration) {
				if (this.mode == 1) {
					GameStage stage = (GameStage)getParent();
					// Kind 0 also refreshes the power display and plays a sound. Other kinds only
					// apply the upgrade.
					stage.applyUpgrade(this.cardKind, (int)this.amount);
					stage.showPower(stage.getPlayer().getPower());
					GameStage.playSoundEffect(SoundIds.clipin, false);
				}
				// dispose
				dispose();
				// Returning 0 skips the tick increment and super.update once the card is disposed.
				return 0;
			}
			break;
		default:
			if (this.ticks == duration - 20) {
				getBounds();
				if (this.mode == 1) {
					setScaleAnimation(0, 15, 0, 0, 0, 1.0F, 1.0F, 0.0F, 0.0F);
					setColorAnimation(0, 15, 0, 0, 0, 0xFF, 0);
				} else {
					setScaleAnimation(0, 15, 0, 0, 0, 0.4F, 0.4F, 0.0F, 0.0F);
					setColorAnimation(0, 15, 0, 0, 0, 0xFF, 0);
				}
			} else if (this.ticks == duration) {
				if (this.mode == 1) {
					GameStage stage = (GameStage)getParent();
					stage.applyUpgrade(this.cardKind, (int)this.amount);
				}
				// dispose
				dispose();
				return 0;
			}
		}
		// ticks rises by one from 0, so duration-20 and duration are each reached once. A duration
		// under 20 never reaches duration-20 and skips the exit animation.
		ticks += 1;
		return super.update();
	}
}
