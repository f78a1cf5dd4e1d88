/*
 * Slides in an end-of-stage result panel, shows the stage's stats, and closes on a tap once its
 * entry animation is done, telling its ResultListener. On attach it works out a coin reward from
 * the stage and dialog modes; when there is one, it adds a coin panel that can start a rewarded ad
 * paying the reward times playMode. update chains three frame timers, intro (12), outro (12) and
 * flash (10), and isReady turns true only after the flash ends, which gates both tap-to-close
 * paths. stats.claimed, set on a reward, keeps finish from paying the base coins again.
 */
package com.game.zombie.stage.dialog;

import com.game.app.ads.AdEventListener;
import com.game.app.ads.ZombieAdHandler;
import com.game.core.data.Playfield;
import com.game.core.data.StageStats;
import com.game.core.data.session.loot.Dice;
import com.game.main.common.GameAssets;
import com.game.engine.Actor;
import com.game.engine.AnimatedComponent;
import com.game.engine.InputEvent;
import com.game.engine.Area;
import com.game.engine.Rect2;
import com.game.graphics.GameImage;
import com.game.graphics.Gl2dDraw;
import com.engine.util.MathUtil;
import com.game.zombie.assets.Assets;
import com.b.k.stage.GameStage;
import com.app.ui.DrawOptions;
import com.c.a.widget.Scene;
import com.c.a.widget.ScrollListener;

public class ResultOverlay extends AnimatedComponent implements AdEventListener, ScrollListener {
	private int frameCount;
	private int introTimer, introDuration;
	private int outroTimer, outroDuration;
	private int flashTimer, flashDuration;
	/**
	 * Reward multiplier: 2 in mode 3, 3 otherwise, and left at 0 when the stage mode is neither 1
	 * nor 4.
	 */
	private int playMode;
	private boolean hasBonus;
	/**
	 * touchArmed records a press not taken by a child, so only a full press and release on the
	 * overlay closes it. touchHeld is set while the coin panel reports a touch and blocks closing.
	 */
	private boolean touchArmed;
	private boolean touchHeld;

	private int mode;
	private ResultListener listener;

	private int coinReward;

	public ResultOverlay(int mode, ResultListener listener) {
		this.mode = mode;
		this.listener = listener;
		coinReward = 0;
	}

	public void drawCoinBonus() {
		// Removes an earlier coin panel so that repeated calls leave only one.
		if (getChildByTag(1) != null) {
			getChildByTag(1).dispose();
		}

		hasBonus = false;
		ZombieAdHandler h = ZombieAdHandler.getInstance();
		if (h != null) {
			// The ad offer shows only when slot 3 is both unlocked and loaded.
			if (h.isUnlocked(3)
					&& h.isAdLoaded(3)) {
				hasBonus = true;
			}
		}

		Area bounds = getWorldRect();
		GameImage panel = Assets.panels[0];
		if (panel.textureId == -1) {
			panel.load();
		}
		int w = (int) (panel.width * 0.8f);
		int h2 = (int) (panel.height * 0.8f);
		Scene coinPanel = new Scene(bounds.originX - w / 2, bounds.y - 130, w, h2);
		coinPanel.addSprite(panel, 0, 0xFF);
		addChild(coinPanel);
		coinPanel.setTag(1);

		// shadow copy of the amount, offset by 4 px
		DrawOptions opt = new DrawOptions();
		opt.setColor(0x9E7508);
		// The amount shown is the rewarded amount, coinReward * playMode: 700 coins in mode 3 show
		// as 1400.
		coinPanel.addShapeWithChild(1, coinReward * playMode, GameAssets.cardFrames,
				null, null, 0, w / 2 - 10 + 4,
				(h2 / 2) + 4, 48,
				135, 2, 0, 0, opt);
		coinPanel.addShapeWithChild(1, coinReward * playMode, GameAssets.cardFrames, null, null,
				0, w / 2 - 10, h2 / 2,
				48, 135, 2, 0,
				0, null);

		if (hasBonus) {
			GameImage pb = Assets.panels[2];
			if (pb.textureId == -1) {
				pb.load();
			}

			int w2 = (int) (pb.width * 0.3f);
			int h3 = (int) (pb.height * 0.3f);
			Scene bonusBadge = new Scene(w - (int) (w2 * 0.8f), -35, w2, h3);
			bonusBadge.addSpriteAt(Assets.panels[playMode == 3 ? 2 : 1],
					0, 0, w2, h3, 0, 0xFF);
			coinPanel.addUnit(bonusBadge);
			coinPanel.startEffect(7, 1.07f, 20);
			coinPanel.setMode(6, 1.1f);
			
			coinPanel.ensureScroller();
		} else {
			// Without an ad, a dark copy of the panel at alpha 0x99 is drawn over it, dimming it.
			DrawOptions opt2 = new DrawOptions();
			opt2.setColor(0);
			coinPanel.addSpriteWithChild(Assets.panels[0],
					0, 0x99, opt2);
		}
		coinPanel.setScrollListener(this);
	}

	@Override
	public void dispose() {
		listener = null;
		super.dispose();
	}

	@Override
	public void onAttached(Actor p) {
		if (p != null) {
			GameStage gs = (GameStage) getParent();

			if (gs != null) {
				if (gs.getMode() == 1
						|| gs.getMode() == 4) {
					if (mode == 3) {
						playMode = 2;
						StageStats stats = gs.getStats();
						if (stats != null) {
							// Mode 3 pays 100 coins per kill, so 7 kills give 700.
							coinReward = stats.kills * 100;
						}
					} else {
						playMode = 3;
						Playfield pf = gs.getPlayfield();
						if (pf != null) {
							if (pf.state == 0) {
								// The loot roll runs only when the playfield state is 0 and uses
								// its columns and rows.
								int lootType = Dice.pickIndex(0, pf.cols, pf.rows), lootValue = Dice
										.pickValue(0, pf.cols, pf.rows);
								// only a coin drop pays out
								if (lootType == 3) {
									coinReward = lootValue;
								}
							}
						}
					}
				}
			}
			// With a coin reward the overlay is placed 100 px lower (320 or 540 instead of 220 or
			// 440). This leaves room for the coin panel, which is drawn 130 px above it.
			if (coinReward > 0) {
				if (mode == 3) {
					placeAligned(652, 320, 48);
				} else {
					placeAligned(652, 540, 48);
				}
				drawCoinBonus();
			} else {
				if (mode == 3) {
					placeAligned(652, 220, 48);
				} else {
					placeAligned(652, 440, 48);
				}
			}

			frameCount = 0;
			introTimer = 0;
			introDuration = 12;
			outroTimer = 0;
			outroDuration = 0;
			flashTimer = 0;
			flashDuration = 0;

			Rect2 bounds = getBounds();

			// Slides in from 500 px above its placed position down to that position.
			setMoveAnimation(0, 50,
					2, 0,
					0, bounds.x, bounds.y - 500, bounds.x, bounds.y);
		}
	}

	@Override
	public int update() {
		frameCount++;
		// Each new timer also advances in the update that starts it. The outro therefore starts on
		// the 12th update and the flash on the 23rd, and isReady holds from the 32nd.
		if (introTimer < introDuration) {
			introTimer++;
			if (introTimer == introDuration) {
				outroTimer = 0;
				outroDuration = 12;
			}
		}
		if (outroTimer < outroDuration) {
			outroTimer++;
			if (outroTimer == outroDuration) {
				flashTimer = 0;
				flashDuration = 10;
			}
		}
		if (flashTimer < flashDuration) {
			flashTimer++;
		}

		return super.update();
	}

	@Override
	public int touchReady() {
		int result = super.touchReady();
		// When no child takes the event and the overlay is ready, this closes the overlay and
		// reports the event as handled.
		if (result == -1) {
			if (isReady()) {
				finish();
				result = 0;
			} else {
				result = -1;
			}
		}
		return result;
	}

	@Override
	public int dispatchTouch(InputEvent event) {
		int result = super.dispatchTouch(event);
		if (result == -1) {
			// While ready, every event not taken by a child is consumed, even when it does not
			// close the overlay.
			if (isReady() && !touchHeld) {
				// a press followed by a release closes the overlay
				if (event.action == 0) {
					touchArmed = true;
				} else if (event.action == 1
						&& touchArmed) {
					touchArmed = false;
					finish();
				}
				result = 0;
			}
		} else {
			// A child taking the event disarms the press, so a press on the coin panel released
			// elsewhere does not close the overlay.
			touchArmed = false;
		}
		return result;
	}

	@Override
	public void draw(Gl2dDraw dc) {
		Rect2 bounds = getWorldBounds();
		GameStage gs = (GameStage) getParent();

		StageStats s = gs.getStats();

		Rect2 ba = gs.getWorldBounds();
		dc.saveState();
		// The backdrop darkens over the first 8 frames to opacity 90; frame 4 gives 45.
		dc.setOpacity(MathUtil.minInt(frameCount, 8) * 90 / 8);
		dc.setTint(0);
		dc.fillRect(ba.x, ba.y, ba.width, ba.height);
		dc.restoreState();
		float x, y;
		x = bounds.x;
		y = bounds.y;
		if (introTimer < introDuration) {
			y -= MathUtil.repeatAdd(1.0f, introDuration - introTimer);
		}
		dc.drawImageSized(Assets.overlays[0], x, y,
				bounds.width, bounds.height, 0, 0, 0, 1e8f, 1e8f);

		dc.setTextSize(30);
		dc.setTint(0x85B3D6);

		x += 60;
		y += 60;
		float valueColx = x + 300;
		if (mode == 3) {
			x += 40;
			valueColx = valueColx + 200;

			dc.drawText("KILL", x, y, 0);
			dc.drawText(MathUtil.intToString(s.kills), valueColx, y,
					9);

			dc.drawText("COIN", x, y + 70, 0);
			// For example, 7 kills read "7 x 100 = 700".
			dc.drawText(s.kills+" x 100 = "+s.kills*100, valueColx, y + 70,
					9);
		} else {
			if (mode != 2) {
				valueColx = valueColx + 200;
				x += 40;
			}
			int y2 = 70;
			// Rows close up from 70 to 60 px when a sixth COIN row is added.
			if (coinReward > 0) {
				y2 = 60;
			}
			dc.drawText("KILL", x, y, 0);
			dc.drawText(MathUtil.intToString(s.kills), valueColx, y,
					9);

			dc.drawText("HEADSHOT", x, y + y2, 0);
			dc.drawText(MathUtil.intToString(s.headshots), valueColx, y + y2,
					9);

			dc.drawText("MAXCOMBO", x, y + y2 * 2, 0);
			dc.drawText(MathUtil.intToString(s.combo), valueColx, y + y2 * 2,
					9);

			dc.drawText("DAMAGE", x, y + y2 * 3, 0);
			// Fractional damage is rounded up, so 12.3 shows as 13.
			if (s.damage > ((int) s.damage)) {
				dc.drawText(MathUtil.intToString(((int) s.damage) + 1), valueColx,
						y + y2 * 3, 9);
			} else {
				dc.drawText(MathUtil.intToString((int) s.damage), valueColx,
						y + y2 * 3, 9);
			}

			dc.drawText("SCORE", x, y + y2 * 4, 0);
			dc.drawText(MathUtil.intToString((int) s.score), valueColx,
					y + y2 * 4, 9);

			if (coinReward > 0) {
				dc.drawText("COIN", x, y + y2 * 5, 0);
				dc.drawText(MathUtil.intToString(coinReward), valueColx, y + y2
						* 5, 9);
			}

			// rank
			if (mode == 2) {
				int n = 0;
				// Ranks 1 to 5 pick icons 0 to 4; any other rank uses icon 3.
				switch (gs.getRank()) {
				case 1:
					n = 0;
					break;
				case 2:
					n = 1;
					break;
				case 3:
					n = 2;
					break;
				case 4:
					n = 3;
					break;
				case 5:
					n = 4;
					break;
				default:
					n = 3;
					break;
				}
				y += 85;
				dc.drawImage(Assets.overlays[1], x + 350, y,
						0);

				Assets.icons[0][n].load();
				float iconWidth = Assets.icons[0][n].width, iconHeight = Assets.icons[0][n].height;
				// The stamp appears only once the outro has started.
				if (outroDuration > 0) {

					float rankWidth = Assets.icons[0][n].width, rankHeight = Assets.icons[0][n].height;
					float maxStrk = 10;
					float maxS = 1;
					// rank stamp shrinks onto the panel while the outro runs
					if (outroTimer < 12) {
						maxStrk += (12 - outroTimer) * 33;
						maxS += (12 - outroTimer) * 1.0f;
					}

					dc.setStroke(maxStrk);

					dc.drawImageSized(Assets.icons[0][n], x + 450, y + 95, rankWidth
							* maxS, rankHeight * maxS, 48, 0, 0, 1e8f, 1e8f);

					if (flashTimer < flashDuration) {
						// After the outro, a copy grows from the icon size and fades from 255 to 0
						// over the 10 flash frames.
						float tri = (float) flashTimer / flashDuration * 1.0f;
						dc.setBlendMode(8);
						dc.setOpacity(0xFF - flashTimer * 255 / flashDuration);
						dc.drawImageSized(Assets.icons[0][n], x + 450, y + 95, rankWidth
								+ tri * iconWidth * 1, rankHeight + tri * iconWidth * 1,
								48,
								0, 0, 1e8f, 1e8f);
						dc.resetOpacity();
						dc.resetBlendMode();
						
					}
					dc.flush();
				}
			}
		}
		// blinking tap prompt
		if (isReady()) {
			// Blinks at 10 frames on, 10 off.
			if (frameCount % 20 < 10) {
				dc.drawImage(Assets.overlays[2], ba.x + ba.originX, ba.y + ba.height - 100,
						48);
			}
		}

		super.draw(dc);
	}

	public boolean isReady() {
		// flashTimer != 0 keeps this false before the flash starts, when both flash values are
		// still 0.
		return flashTimer != 0 && flashTimer >= flashDuration;
	}

	private void finish() {
		// In mode 3 the base reward is paid here unless the rewarded ad already set claimed.
		if (mode == 3) {
			GameStage gs = (GameStage) getParent();
			if (gs != null) {
				StageStats sst = gs.getStats();
				if (sst != null) {
					if (!sst.claimed && gs.eventListener != null) {
						gs.eventListener.onMove(3, coinReward);
					}
				}
			}
		}
		if (listener != null) {
			listener.onResultFinished(this);
		}
		// dispose clears listener, so later calls report nothing.
		dispose();
	}

	@Override
	public void onScroll(Scene sc, boolean isTouched, int s) {
		if (isTouched) {
			// A touch with s == 1 while an ad is available opens the stage and shows ad slot 3,
			// with this overlay as its reward listener.
			if (s == 1) {
				if (hasBonus) {
					// show bonus ad
					ZombieAdHandler h = ZombieAdHandler.getInstance();
					if (h != null) {
						GameStage gs = (GameStage) getParent();
						if (gs != null) {
							gs.setStageOpen(true);
						}
						h.setRewardListener(3, this);
						h.showAd(3);
					}
				}
			}
			touchHeld = true;
		} else {
			touchHeld = false;
		}
	}

	@Override
	public void onRewarded() {
		GameStage gs = (GameStage) getParent();
		if (gs != null) {
			if (gs.eventListener != null) {
				// Level defaults to 1 when there is no playfield.
				int lvl = 1;
				if (gs.getPlayfield() != null) {
					lvl = gs.getPlayfield().level;
				}
				gs.eventListener.onScore(3,
						coinReward * playMode, lvl);
			}
			// score claimed already
			StageStats stats = gs.getStats();
			if (stats != null) {
				stats.claimed = true;
			}
		}
		// Moves back to the no-coin position and removes the coin panel once its reward is paid.
		if (mode == 3) {
			placeAligned(652, 220, 48);
		} else {
			placeAligned(652, 440, 48);
		}
		if (getChildByTag(1) != null) {
			getChildByTag(1).dispose();
		}

		// Clears touchHeld so that a tap can close the overlay again.
		touchHeld = false;
	}

	@Override
	public void onAdClosed() {
		GameStage gs = (GameStage) getParent();
		if (gs != null) {
			// The stage resumes whenever the ad closes, whether or not it paid a reward.
			gs.resumeStage();
		}
	}

	@Override
	public void onAdOpened() {
	}

	@Override
	public void onAdLoaded() {
	}

	@Override
	public void onAdFailedToLoad() {

	}

}
