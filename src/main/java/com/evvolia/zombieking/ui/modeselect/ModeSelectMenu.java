/*
 * Builds and drives a mode selection screen: a slide-in stage list panel, a stage info panel and a
 * row of buttons that differs for modes 1, 2 and 3. Clicks, panel step events, dialog results,
 * window openings and network replies all come back to this one actor, which routes them by child
 * tag or window type into PageHandler requests, a stage purchase packet or a start animation. A
 * game start runs in this order: confirm popup, then onConfirm's rising icon, then a timer effect
 * whose end calls startGameStage(2) when gameType is 2 and startPvpGame otherwise. The inProgress
 * flag keeps the back press from leaving while that runs, and every update polls the tutorial to
 * show its reward panel.
 */
package com.evvolia.zombieking.ui.modeselect;

import app.client.GameHelperHandler;

import com.app.ui.DrawOptions;
import com.app.ui.Logger;
import com.app.ui.Reward;
import com.app.ui.ProgressBarManager;
import com.app.ui.StringUtils;
import com.c.a.widget.ClickListener;
import com.c.a.widget.Scene;
import com.game.engine.Actor;
import com.game.engine.Area;
import com.game.engine.Effect;
import com.game.engine.EffectListener;
import com.game.engine.SpriteSheet;
import com.game.engine.Rect2;
import com.game.data.DataRecord;
import com.game.data.Quantity;
import com.app.cache.GameState;
import com.app.cache.TutorialManager;
import com.game.core.slots.shop.data.ChargeData;
import com.app.cache.state.StageRecord;
import com.engine.game.logic.state.stage.StageRules;
import com.game.main.option.GameOption;
import com.game.main.option.OptionManager;
import com.game.main.common.GameAssets;
import com.game.main.common.ScaleTable;
import com.game.main.common.SoundPlayer;
import com.game.main.common.StatsUtil;
import com.game.ui.dialog.MessageBox;
import com.game.ui.dialog.ScrollPanel;
import com.evvolia.zombieking.protocol.request.StageBuyRequest;
import com.evvolia.zombieking.page.GameStartHandler;
import com.evvolia.zombieking.page.GameStartListener;
import com.evvolia.zombieking.page.PageHandler;
import com.evvolia.zombieking.ui.frame.DialogEvent;
import com.evvolia.zombieking.ui.frame.DialogListener;
import com.evvolia.zombieking.ui.frame.ListPanel;
import com.evvolia.zombieking.ui.frame.MultiLineText;
import com.evvolia.zombieking.gift.MainMenuListener;
import com.evvolia.zombieking.gift.PopupScheduler;
import com.evvolia.zombieking.gift.StepListener;
import com.evvolia.zombieking.ui.scene.menu.modeselect.panel.StageInfoPanel;
import com.evvolia.zombieking.ui.scene.menu.modeselect.panel.StageListPanel;
import com.evvolia.zombieking.popup.PopupWindowListener;
import network.NetworkHandler;
import network.ResultHandler;
import network.packet.Packet;

public class ModeSelectMenu extends Actor implements ResultHandler, EffectListener, ClickListener, StepListener, PopupWindowListener, DialogListener, GameStartListener {

	/**
	 * These flags are static, so they outlive each menu instance. A reward timer sends its request
	 * at most once until clear, markSurvivalResult or markPvpResult clears the matching flag.
	 */
	private static  boolean survivalRewardShown = false;
	private static  boolean survivalRewardClaimed = false;
	private static  boolean pvpRewardShown = false;
	private static  boolean pvpRewardClaimed = false;

	/**
	 * Receives onMainMenuSelected(0) when the menu closes after the tutorial is done and no start
	 * is in progress; it may stay null, and each use checks it.
	 */
	private 		MainMenuListener listener;
	/**
	 * Mode passed to buildMenu; onEffectEnd reads it to choose startGameStage(2) for 2 and
	 * startPvpGame for any other value.
	 */
	private 		int gameType;	
	/**
	 * Stage index from the last onStepStarted; the price dialog, the purchase packet and the
	 * refresh after reply 1009 all read this field, so a later onStepStarted before the reply
	 * changes which stage they use.
	 */
	private 		int selectedStage;
	/**
	 * Set only by setMode and independent of buildMenu's argument; getMode passes it on plus one
	 * to requests, error messages, the confirm popup and the attendance window.
	 */
	private 		int mode;
	/**
	 * Set by showConfirmPopup and cleared only by onCancel; while true, back presses and
	 * onComplete's close branch do nothing.
	 */
	private 		boolean inProgress;
	/**
	 * Shader data fetched from PageHandler in buildMenu for modes 2 and 3 and passed to
	 * addSpriteAtWithChild; dispose clears it.
	 */
	private			DrawOptions palette;
	
	/**
	 * Child tags, effect ids and window types share this one range, each value distinct. By use,
	 * BACK tags the StageInfoPanel, STAGE_BUTTON the StageListPanel, STAGE_LABEL and STAGE_PANEL
	 * the mode 1 buttons, and PVP_A and PVP_B are window types for onWindowOpen.
	 */
	private final 	int ITEM_ID_BACK = 26;
	private final 	int ITEM_ID_STAGE_BUTTON = 27;
	private final 	int ITEM_ID_STAGE_LABEL = 28;
	private final 	int ITEM_ID_STAGE_PANEL = 29;
	
	private final 	int ITEM_ID_SURVIVAL_A = 30;
	private final 	int ITEM_ID_SURVIVAL_B = 31;	
	private final 	int ITEM_ID_SURVIVAL_C = 32;
	
	private final 	int ITEM_ID_PVP_A = 33;
	/**
	 * POPUP tags the GameStartHandler confirm popup; STATUS tags the rising icon from onConfirm
	 * and TIMER is the id of its effect.
	 */
	private final 	int ITEM_ID_POPUP =34;
	private final 	int ITEM_ID_STATUS =35;
	private final 	int ITEM_ID_TIMER =36;
	
	private final 	int ITEM_ID_PVP_B = 37;	
	private final 	int ITEM_ID_PVP_C = 38;	
	private final 	int ITEM_ID_PVP_D = 39;
	private final 	int ITEM_ID_PVP_E = 40;
	private final 	int ITEM_ID_PVP_F = 41;	
	private final 	int ITEM_ID_PVP_G = 42;	
	
	/**
	 * REWARD_POPUP tags the tutorial ScrollPanel from claimReward; LAST is the window type of the
	 * tutorial skip dialog requested in onComplete.
	 */
	private final 	int ITEM_ID_REWARD_POPUP = 43;	
	private final 	int ITEM_ID_LAST = 44;
		
	
	/**
	 * Looked up in the constructor and cleared by dispose. Many paths fetch it again when null,
	 * but some click cases only test for null and then do nothing.
	 */
	private PageHandler gameManager;
	/**
	 * Supplies the sign-in state checked in onClick and the survival and PvP rank data read in
	 * onEffectEnd.
	 */
	private GameHelperHandler playerData;

	public ModeSelectMenu(int x, int y, int w, int h) {
		super(x, y, w, h);

		gameManager = PageHandler.getInstance();
		playerData			= GameHelperHandler.peekInstance(); 		
	}

	@Override
	public void dispose()
	{
		gameManager = null;
		playerData			= null;
		palette	 = null;
		
		super.dispose();
	}
	
	/**
	 * Resets all four reward flags, so both timers can send again and the next request for each
	 * mode takes the 10072 branch in onEffectEnd.
	 */
	public static void clear() {
		survivalRewardShown = false;
		survivalRewardClaimed = false;
		
		pvpRewardShown = false;
		pvpRewardClaimed = false;
	}
	
	/**
	 * Re-arms only the survival timer; survivalRewardClaimed stays true, so with a rank above zero
	 * the next timer sends 10066 rather than 10072.
	 */
	public static void markSurvivalResult() {
		survivalRewardShown = false;
	}

	
	/**
	 * Same as markSurvivalResult for the PvP timer and its flags.
	 */
	public static void markPvpResult() {
		pvpRewardShown = false;
	}
	
	public void setMode(int mode) {
		this.mode = mode;		
	}
	
	/**
	 * Callers and requests get the one-based value, so setMode(2) makes this return 3.
	 */
	public int getMode() {
		return mode + 1;
	}
	
	public void setListener(MainMenuListener listener) {
		this.listener = listener;
	}

	/**
	 * Builds the children for mode 1, 2 or 3; any other value gets only the two panels. The value
	 * is stored as gameType and also handed to both panels.
	 */
	public void buildMenu(int mode) {

		gameType = mode;
				
		TutorialManager gameStatus = TutorialManager.getInstance();
		
		// Reward timers are scheduled only when the tutorial is complete and that mode's guide has
		// been seen; onEffectEnd runs after addEffect's delay of 200, and the static flags decide
		// whether a request goes out.
		if (gameStatus.isCompleted()) {
			
			if (gameType == 2) {
				if (gameStatus.isSurvivalGuideShown()) {
					addEffect(200L, ITEM_ID_PVP_C, this);
				}
			} else if (gameType == 3) {
				if (gameStatus.isPvpGuideShown()) {
					addEffect(200L, ITEM_ID_PVP_D, this);
				}				
			}
		}

		// onStepFinished and onResult find the panels again by these tags, and setStepListener
		// routes the panels' step events back to this menu.
		StageListPanel tl = new StageListPanel(652, 119, 582, 497, mode);
		addChild(tl);
		tl.setTag(ITEM_ID_STAGE_BUTTON);		
		tl.setSlideIn(5, 1280, 652);
		tl.setStepListener(this);
							
		StageInfoPanel et = new StageInfoPanel(35, 113, 582, 640, mode);
		addChild(et);
		et.setTag(ITEM_ID_BACK);

		et.setSlideIn(4, -675, 35);
		et.setStepListener(this);		
		et.setDisplayMode(1);
		
		// Mode 1 adds a wide start button (STAGE_LABEL) and a small icon button (STAGE_PANEL).
		// Each button is a left cap, a right cap and a stretched center that fills the gap, for
		// example 319 - 64 - 64 = 191 wide.
		if (mode == 1) {

			Scene ot = new Scene(687, 640, 319, 116);
			ot.addSpriteAt(GameAssets.buttonParts[3], 0, 0, 64, 116, 0, 255); 							/* left */
			ot.addSpriteAt(GameAssets.buttonParts[5], 255, 0, 64, 116, 0, 255); 							/* right */
			ot.addSpriteAt(GameAssets.buttonParts[4], 64, 0, 191, 116, 0, 255); 							/* center */

			ot.addSpriteAt(GameAssets.buttonParts[8], 159, 58, 107, 34, 48, 255);

			ot.setTag(ITEM_ID_STAGE_LABEL);
			ot.setMode(1, 1.1f);
			ot.setClickListener(this);
			ot.setSlideIn(5, 1280, 687);
			addChild(ot);

			ot = new Scene(1046, 640, 138, 119);
			ot.addSpriteAtWithChild(GameAssets.buttonParts[3], 0, 0, 64, 119, 0, 255, palette); 							/* left */
			ot.addSpriteAtWithChild(GameAssets.buttonParts[5], 74, 0, 64, 119, 0, 255, palette); 							/* right */
			ot.addSpriteAtWithChild(GameAssets.buttonParts[4], 64, 0, 10, 119, 0, 255, palette); 							/* center */

			// A textureId of -1 triggers load() before width and height are read to size the icon
			// at 1.2 times.
			if (GameAssets.icons[21].textureId == -1) {
				GameAssets.icons[21].load();
			}

			int w = (int) (GameAssets.icons[21].width * 1.2f);
			int h = (int) (GameAssets.icons[21].height * 1.2f);

			ot.addSpriteAt(GameAssets.icons[21], 69, 69, w, h, 48, 255);

			ot.setTag(ITEM_ID_STAGE_PANEL);
			ot.setMode(1, 1.1f);
			ot.setClickListener(this);
			ot.setSlideIn(5, 1280, 1046);
			addChild(ot);
			
		} else if (mode == 2) {
			
			// gameManager can be null here after dispose, and the shader data must be taken before
			// the button parts that use palette are added.
			if (gameManager == null) {				
				gameManager = PageHandler.getInstance();
			}
			
			palette = gameManager.getShaderData();
			
			// Survival row: a start button (SURVIVAL_A) at x 647, then two 138-wide icon buttons
			// at 956 and 1104 (SURVIVAL_B, SURVIVAL_C); 956 + 138 = 1094 leaves a 10 px gap.
			Scene ot = new Scene(647, 640, 299, 116);
			ot.addSpriteAtWithChild(GameAssets.buttonParts[3], 0, 0, 64, 116, 0, 255, palette); 						/* left */
			ot.addSpriteAtWithChild(GameAssets.buttonParts[5], 235, 0, 64, 116, 0, 255, palette); 					/* right */
			ot.addSpriteAtWithChild(GameAssets.buttonParts[4], 64, 0, 171, 116, 0, 255, palette); 	
			ot.addSpriteAt(GameAssets.buttonParts[9], 149, 58, 168, 34, 48, 255);
	
			ot.setTag(ITEM_ID_SURVIVAL_A);
			ot.setMode(1, 1.1f);
			ot.setClickListener(this);
			ot.setSlideIn(5, 1280, 647);
			addChild(ot);
		
			ot = new Scene(956, 640, 138, 119);
			ot.addSpriteAtWithChild(GameAssets.buttonParts[3], 0, 0, 64, 119, 0, 255, palette); 									/* left */
			ot.addSpriteAtWithChild(GameAssets.buttonParts[5], 74, 0, 64, 119, 0, 255, palette); 									/* right */
			ot.addSpriteAtWithChild(GameAssets.buttonParts[4], 64, 0, 10, 119, 0, 255, palette); 					/* center */
	
			if (GameAssets.icons[21].textureId == -1) {
				GameAssets.icons[21].load();
			}
	
			int w = (int) (GameAssets.icons[21].width * 1.2f);
			int h = (int) (GameAssets.icons[21].height * 1.2f);
	
			ot.addSpriteAt(GameAssets.icons[21], 69, 69, w, h, 48, 255);
	
			ot.setTag(ITEM_ID_SURVIVAL_B);
			ot.setMode(1, 1.1f);
			ot.setClickListener(this);
			ot.setSlideIn(5, 1280, 956);
			addChild(ot);
	
			ot = new Scene(1104, 640, 138, 119);
			ot.addSpriteAtWithChild(GameAssets.buttonParts[3], 0, 0, 64, 119, 0, 255, palette); 									/* left */
			ot.addSpriteAtWithChild(GameAssets.buttonParts[5], 74, 0, 64, 119, 0, 255, palette); 									/* right */
			ot.addSpriteAtWithChild(GameAssets.buttonParts[4], 64, 0, 10, 119, 0, 255, palette); 					/* center */
	
			if (GameAssets.icons[85].textureId == -1) {
				GameAssets.icons[85].load();
			}
	
			// Icon 85 is drawn at 0.3 of its size and 10 px higher than the 1.2-scaled icon 21.
			w = (int) (GameAssets.icons[85].width * 0.3f);
			h = (int) (GameAssets.icons[85].height * 0.3f);
	
			ot.addSpriteAt(GameAssets.icons[85], 69, 59, w, h, 48, 255);
	
			ot.setTag(ITEM_ID_SURVIVAL_C);
			ot.setMode(1, 1.1f);
			ot.setClickListener(this);
			ot.setSlideIn(5, 1280, 1104);
			addChild(ot);

			
			// On a first visit the three guide texts are queued in order; when the box is
			// dismissed, StartSurvivalListener marks the guide seen and sets slot (0, 0) to 1,
			// which opens the start path in onClick.
			if (gameStatus != null) {
				
				if (gameStatus.isSurvivalGuideShown() == false) {
					MessageBox mb = new MessageBox(0xffffff, 36, 100, 1.5f, new StartSurvivalListener(this));
					mb.enqueueMessage(StatsUtil.getText(22, 18));
					mb.enqueueMessage(StatsUtil.getText(22, 19));
					mb.enqueueMessage(StatsUtil.getText(22, 20));
					addRetainedChild(mb);	
					mb.setDepth(100);						
				}						
			}			
			
		} else if (mode == 3) {
			
			if (gameManager == null) {				
				gameManager = PageHandler.getInstance();
			}
			
			palette = gameManager.getShaderData();

			// The PvP row follows the survival layout with tags PVP_E, PVP_F and PVP_G; its start
			// button carries two overlay sprites instead of one.
			Scene ot = new Scene(647, 640, 299, 116);
			ot.addSpriteAtWithChild(GameAssets.buttonParts[3], 0, 0, 64, 116, 0, 255, palette); 									/* left */
			ot.addSpriteAtWithChild(GameAssets.buttonParts[5], 235, 0, 64, 116, 0, 255, palette); 								/* right */
			ot.addSpriteAtWithChild(GameAssets.buttonParts[4], 64, 0, 171, 116, 0, 255, palette); 								/* center */
			ot.addSpriteAt(GameAssets.buttonParts[15], 149, 58, 65, 35, 40, 255);
			ot.addSpriteAt(GameAssets.buttonParts[16], 169, 58, 34, 34, 36, 255);
	
			ot.setTag(ITEM_ID_PVP_E);
			ot.setMode(1, 1.1f);
			ot.setClickListener(this);
			ot.setSlideIn(5, 1280, 647);
			addChild(ot);
	
			ot = new Scene(956, 640, 138, 119);
			ot.addSpriteAtWithChild(GameAssets.buttonParts[3], 0, 0, 64, 119, 0, 255, palette); 									/* left */
			ot.addSpriteAtWithChild(GameAssets.buttonParts[5], 74, 0, 64, 119, 0, 255, palette); 								/* right */
			ot.addSpriteAtWithChild(GameAssets.buttonParts[4], 64, 0, 10, 119, 0, 255, palette); 								/* center */
	
			if (GameAssets.icons[21].textureId == -1) {
				GameAssets.icons[21].load();
			}
	
			int w = (int) (GameAssets.icons[21].width * 1.2f);
			int h = (int) (GameAssets.icons[21].height * 1.2f);
	
			ot.addSpriteAt(GameAssets.icons[21], 69, 69, w, h, 48, 255);
	
			ot.setTag(ITEM_ID_PVP_F);
			ot.setMode(1, 1.1f);
			ot.setClickListener(this);
			ot.setSlideIn(5, 1280, 956);
			addChild(ot);
	
			ot = new Scene(1104, 640, 138, 119);
			ot.addSpriteAtWithChild(GameAssets.buttonParts[3], 0, 0, 64, 119, 0, 255, palette); 								/* left */
			ot.addSpriteAtWithChild(GameAssets.buttonParts[5], 74, 0, 64, 119, 0, 255, palette); 								/* right */
			ot.addSpriteAtWithChild(GameAssets.buttonParts[4], 64, 0, 10, 119, 0, 255, palette); 								/* center */
	
			if (GameAssets.icons[85].textureId == -1) {
				GameAssets.icons[85].load();
			}
	
			w = (int) (GameAssets.icons[85].width * 0.3f);
			h = (int) (GameAssets.icons[85].height * 0.3f);
	
			ot.addSpriteAt(GameAssets.icons[85], 69, 59, w, h, 48, 255);
	
			ot.setTag(ITEM_ID_PVP_G);
			ot.setMode(1, 1.1f);
			ot.setClickListener(this);
			ot.setSlideIn(5, 1280, 1104);
			addChild(ot);

			
			// Same first-visit guide as survival, using texts 15 to 17 and StartPvpListener.
			if (gameStatus != null) {
				
				if (gameStatus.isPvpGuideShown() == false) {
					MessageBox mb = new MessageBox(0xffffff, 36, 100, 1.5f, new StartPvpListener(this));
					mb.enqueueMessage(StatsUtil.getText(22, 15));
					mb.enqueueMessage(StatsUtil.getText(22, 16));
					mb.enqueueMessage(StatsUtil.getText(22, 17));
					addRetainedChild(mb);	
					mb.setDepth(100);						
				}						
			}			
		}
	}


	/**
	 * Plays the select sound for every click, then dispatches on the clicked child's tag; unknown
	 * tags do nothing more.
	 */
	@Override
	public void onClick(Scene pr) {
		
		OptionManager.getInstance().playSelectSe();
		
		int tag = pr.getTag();
		
		switch (tag) {			
		// The mode 1 start button goes straight to startSurvivalStage without the confirm popup.
		case ITEM_ID_STAGE_LABEL:
			
			if (gameManager == null) {
				gameManager = PageHandler.getInstance();
			}
			if (gameManager != null) {
				gameManager.startSurvivalStage();
			}
			break;
			
		// Request 10066 is shared by all modes; the Quantity value is the mode: 1 here, 2 and 3
		// below.
		case ITEM_ID_STAGE_PANEL:
			if (gameManager != null) {
				gameManager.requestPacketWithData(0, 10066, new Quantity(1));					
			}
			break;
		// Both start buttons share one chain of checks, taken in order: during the tutorial
		// survival starts at once; if slot (0, 0) is still in state 0, a PVP_B window is
		// requested; survival then asks for confirmation; PvP needs sign-in (otherwise request
		// 10075) before startPvP.
		case ITEM_ID_SURVIVAL_A:
		case ITEM_ID_PVP_E:

			if (gameManager == null) {
				gameManager = PageHandler.getInstance();
			}
			
			if (TutorialManager.getInstance().isCompleted() == false && tag == ITEM_ID_SURVIVAL_A) {
				if (gameManager != null) {
					gameManager.startGameStage(2);											
				}										
				break;
			}

			if (GameState.getInstance().getMatchInfo().getSlot(0, 0).getState() == 0) {
				if (gameManager != null) {
					// PVP_B is the type onWindowOpen matches to fill the window as a MultiLineText
					// that reports to onDialogResult.
					gameManager.requestPacketFull(getMode(), 10049, ITEM_ID_PVP_B, null, this);
				}
				break;
			}
			
			if (tag == ITEM_ID_SURVIVAL_A) {
				showConfirmPopup();
				break;							
			}

			if (playerData.isSignedIn() == false) {
				if (gameManager != null) {
					gameManager.requestPacket(0, 10075);	
				}
				break;								
			}
			
			startPvP(); 
			break;
		case ITEM_ID_SURVIVAL_B:
			if (gameManager != null) {
				gameManager.requestPacketWithData(0, 10066, new Quantity(2));					
			}	
			break;
		// Request 10072 with the mode value matches the first branch taken by the reward timers in
		// onEffectEnd.
		case ITEM_ID_SURVIVAL_C:
			if (gameManager != null) {
				gameManager.requestPacketWithData(0, 10072, new Quantity(2));
			}
			break;
		case ITEM_ID_PVP_F:
			if (gameManager != null) {
				gameManager.requestPacketWithData(0, 10066, new Quantity(3));					
			}	
			break;
		case ITEM_ID_PVP_G:
			if (gameManager != null) {
				gameManager.requestPacketWithData(0, 10072, new Quantity(3));
			}
			break;
			
		default:
			break;
		}
	}

	/**
	 * A panel step stores the stage and requests a PVP_A window; onWindowOpen fills in the price,
	 * and a confirm in onDialogResult sends the StageBuyRequest.
	 */
	@Override
	public void onStepStarted(int step) {
						
		selectedStage = step; 
		
		if (gameManager == null) {				
			gameManager = PageHandler.getInstance();
		}
		
		if (gameManager != null) {
			gameManager.requestPacketFull(getMode(), 10048, ITEM_ID_PVP_A, null, this);
		}		
	}
	
	/**
	 * While the tutorial is unfinished, closing opens the LAST dialog, whose confirm skips the
	 * tutorial; once it is finished, the listener receives onMainMenuSelected(0) unless a start is
	 * in progress.
	 */
	@Override
	public void onComplete() {
		
		TutorialManager gameStatus = TutorialManager.getInstance();
		
		if (gameStatus.isCompleted() == false) {
			
			if (gameManager == null) {				
				gameManager = PageHandler.getInstance();
			}
			
			if (gameManager != null) {
				gameManager.requestPacketFull(getMode(), 10048, ITEM_ID_LAST, null, this);
			}	
			
		} else {	
			if (inProgress == false) {
				if (listener != null) {
					listener.onMainMenuSelected(0);		
				}
			}
		}
	}
	
	/**
	 * Refreshes both panels with the finished step's index; either panel may be missing, so each
	 * lookup is checked.
	 */
	@Override
	public void onStepFinished(int i) {
		
		if (getChildByTag(ITEM_ID_STAGE_BUTTON) != null) {
			StageListPanel btn = (StageListPanel)getChildByTag(ITEM_ID_STAGE_BUTTON);
			btn.refresh(i);
		}
		if (getChildByTag(ITEM_ID_BACK) != null) {
			((StageInfoPanel)getChildByTag(ITEM_ID_BACK)).refresh(i);
		}
	}
	

	/**
	 * A null event is ignored; any other event is disposed at the end whether or not it was
	 * confirmed, and only confirmed PVP_A and LAST events act.
	 */
	@Override
	public void onDialogResult(DialogEvent e, boolean confirm) { 
	
		if (e == null) {
			return;
		}
		
		if (confirm == true) {
			switch(e.getTag()) {
			// Sends the purchase for selectedStage with its current grade and starts the progress
			// bar; onResult stops the bar on any reply.
			case ITEM_ID_PVP_A:{									
				NetworkHandler nh = NetworkHandler.getInstance();							
				StageRecord sd = GameState.getInstance().getStageRecord();				
				int stageNo = selectedStage;
				int grade = sd.getGrade(stageNo);				
				StageBuyRequest packet = new StageBuyRequest();
				packet.setStage(stageNo, grade);			
				nh.send(packet, this);		
				
				ProgressBarManager.getInstance().start();
			}
				break;

			case ITEM_ID_LAST:
				if (confirm == true) {					
					TutorialManager gameStatus = TutorialManager.getInstance();			
					// Skipping the tutorial removes its reward panel if one is shown, then opens
					// the attendance window and releases the scheduler straight after.
					gameStatus.skip();

					if (getChildByTag(ITEM_ID_REWARD_POPUP) != null) {
						getChildByTag(ITEM_ID_REWARD_POPUP).dispose();
					}
										
					Logger.log("TEST", "showNotConnectedWindow() 1");
					PopupScheduler popupScheduler = new PopupScheduler();		
					popupScheduler.showAttendanceWindow(getMode());				
					popupScheduler.release();
				}
				break;
			}
			
		}

		e.dispose();
	}

	/**
	 * Stops the progress bar first, even for a null reply. Among ready packets only 1009 is
	 * handled; a packet that is not ready and has a nonzero error code is shown through
	 * showErrorMessage. Buffers are released for every non-null packet.
	 */
	@Override
	public void onResult(Packet packet) {
		
		ProgressBarManager.getInstance().stop();
		
		if (packet != null) {
			if (packet.isReady()) {		
				
				switch (packet.getPacketId()) {
				case 1009:
					if (gameManager == null) {
						gameManager = PageHandler.getInstance();
					}
					// The reward text depends on whether selectedStage is a first clear: text (6,
					// 13) if so, otherwise (6, 14). After that, both panels refresh at that stage,
					// reward packets are sent, effects group 4 is stopped and the buy sound plays.
					if (StageRules.isFirstClear(selectedStage)) {
						if (gameManager != null) {
							gameManager.requestPacketWithData(getMode(), 10044, new Reward(StatsUtil.getText(6, 13), 2000L, true, null));					
						}		
					} else {
						if (gameManager != null) {
							gameManager.requestPacketWithData(getMode(), 10044, new Reward(StatsUtil.getText(6, 14), 2000L, true, null));					
						}						
					}
					
					if (getChildByTag(ITEM_ID_STAGE_BUTTON) != null) {
						StageListPanel sp = (StageListPanel)getChildByTag(ITEM_ID_STAGE_BUTTON);
						sp.refresh(selectedStage);
					}
					if (getChildByTag(ITEM_ID_BACK) != null) {
						StageInfoPanel bp = (StageInfoPanel)getChildByTag(ITEM_ID_BACK);
						bp.refresh(selectedStage);
					}
					
					if (gameManager != null) {
						gameManager.sendRewardPackets();
					}

					if (gameManager != null) {
						gameManager.stopEffects(4);
					}
					
					OptionManager.getInstance().playSe(SoundPlayer.SE_BUY);
					break;
				}
				
			} else {
				if (packet.getErrorCode() != 0) {
					
					if (gameManager == null) {
						gameManager = PageHandler.getInstance();
					}
					if (gameManager != null) {
						gameManager.showErrorMessage(getMode(), packet.getMessage(), packet.getErrorCode());
					}
				}
			}

			packet.releaseBuffers();
		}
	}
	
	/**
	 * Fills in windows opened by this menu's requests, chosen by the type passed to
	 * requestPacketFull; a null child is ignored, and other types are left as they are.
	 */
	@Override
	public void onWindowOpen(Actor child, int type, DataRecord data) {
		
		if (child != null) {
			
			switch (type) {
			case ITEM_ID_PVP_A: {	
				// A first clear prices the reward stage by grade, other stages use its base price.
				// star selects the currency icon, drawn at scale 60 for type 2 and 40 otherwise.
				int stageNo = selectedStage;
				int rewardStage = StageRules.getRewardStage(stageNo);

				int star = ChargeData.getPriceType(rewardStage);
				boolean firstClear = StageRules.isFirstClear(stageNo);
				int grade = GameState.getInstance().getStageRecord().getGrade(stageNo);
				
				int price = 0;

				if (firstClear) {
					price = ChargeData.getPriceByGrade(rewardStage, grade);
				} else {
					price = ChargeData.getBasePrice(rewardStage);
				}

				String mg = null;
				
				int scale = 40;
				
				if (star == 2) {
					scale = 60;
				}

				SpriteSheet ts = new SpriteSheet(1);
				ts.addIcon(GameAssets.currencyIcons[ScaleTable.toChannel(star)], ScaleTable.scaleWidth(star, scale), ScaleTable.scaleHeight(star, scale));
				
				if (firstClear) {
					mg = String.format(StatsUtil.getText(6, 34), StringUtils.formatWithCommas(price));
				} else {
					mg = String.format(StatsUtil.getText(6, 35), StringUtils.formatWithCommas(price));
				}

				((ListPanel)child).setMessage(mg, 48, 0x5ED8DB, 25, ts);
				((ListPanel)child).setDialogListener(this);
				
				break;					
			}
			
			case ITEM_ID_PVP_B:	
				((MultiLineText)child).setText(StatsUtil.getText(7, 5), 25, 140, 588, 430, 17, 0x5ED8DB, 30, null);
				((MultiLineText)child).setDialogListener(this);
				break;
				
			case ITEM_ID_LAST:{								
				((ListPanel)child).setMessage(StatsUtil.getText(22, 9), 48, 0x5ED8DB, 25, null);
				((ListPanel)child).setDialogListener(this);
				}	
				break;
			}
		}
	}

	@Override
	public int touchReady() {
		
		// -1 from super marks a back press. Unless a game start is in progress, the menu closes as
		// onComplete does (back to the main menu), and the press is consumed (0) either way.
		int re = super.touchReady();
		
		if (re == -1) {
			
			Logger.log("TEST", "MainMenuItem BackPress()");
			
			if (inProgress == false) {
				onComplete();
			}
			
			re = 0;
		}
		
		return re;
	}

	/**
	 * The flag is set before the lookup, so back presses are blocked even when a popup with this
	 * tag already exists and no new one is made. The popup covers the menu's world rect and
	 * reports to onConfirm or onCancel.
	 */
	public void showConfirmPopup() {
							
		inProgress = true;
		
		if (getChildByTag(ITEM_ID_POPUP) == null) {
			Area rect = getWorldRect();	
			
			GameStartHandler popup = new GameStartHandler(rect.x, rect.y, rect.width, rect.height, 2);		
			addChild(popup);
			popup.setTag(ITEM_ID_POPUP);
			popup.setListener(this);
			popup.setLevel(getMode());
		}
	}
	
	/**
	 * Does nothing when gameManager is null.
	 */
	public void startPvP() {
		
		Logger.log("", "0627 startPvP()");
		
		if (gameManager != null) {
			gameManager.startPvpGame();
		}
	}

	/**
	 * Places currency icon 5 at the start button's top edge, 30 px in from its right edge; when
	 * both start tags exist, PVP_E's position wins. For example, x 647 and width 299 give px = 647
	 * + 299 - 30 = 916.
	 */
	@Override
	public void onConfirm() {   
		Logger.log("", "0627 onGameStart()");
		
		int px = 0;
		int py = 0;
		
		if (getChildByTag(ITEM_ID_SURVIVAL_A) != null) {
						
			Rect2 rt = getChildByTag(ITEM_ID_SURVIVAL_A).getBounds();
			
			px = (int) (rt.x + rt.width) - 30;
			py = (int) rt.y;  			
		}
		
		if (getChildByTag(ITEM_ID_PVP_E) != null) {
						
			Rect2 rt = getChildByTag(ITEM_ID_PVP_E).getBounds();
			
			px = (int) (rt.x + rt.width) - 30;
			py = (int) rt.y;  			
		}
				
		Scene pr = new Scene(px, py, 100.0f, 54.0f);
		
		int ww = ScaleTable.scaleWidth(4, 50);
		int hh = ScaleTable.scaleHeight(4, 50);
		
		pr.addSpriteAt(GameAssets.currencyIcons[5], 26, 27, ww, hh, 48, 255); 
		pr.addShape(3, 2L, GameAssets.effectImages, GameAssets.effectImages[13], null, 0, 70, 24, 48, 100, -8, 0, 0);

		// rise 50 px while fading out
		pr.setMoveAnimation(0, 20, 2, 0, 0, px, py, px, py - 50);
		pr.setColorAnimation(0, 20, 2, 0, 0, 255, 200);
		
		addChild(pr);
		
		pr.setTag(ITEM_ID_STATUS);
		
		// The TIMER effect is attached to the icon rather than the menu; onEffectEnd disposes the
		// icon and then starts the game.
		pr.addEffect(800L, ITEM_ID_TIMER, this);	
	}
	
	/**
	 * Clears the in-progress flag so back presses work again, and removes the confirm popup if it
	 * is present.
	 */
	@Override
	public void onCancel() {						
		inProgress = false;			
			
		if (getChildByTag(ITEM_ID_POPUP) != null) {
			getChildByTag(ITEM_ID_POPUP).dispose();
		}
	}

	/**
	 * Runs claimReward before the parent update on every call, while holding this menu's lock.
	 */
	@Override
	public synchronized int update() {
		
		claimReward();
		
		return super.update();
	}
	
	/**
	 * Acts only on tutorial step 2 with a pending flag. If the STAGE_LABEL button is absent, as in
	 * modes 2 and 3, nothing happens and the check runs again on the next update.
	 */
	private void claimReward() {
		
        TutorialManager status = TutorialManager.getInstance();
        
        if (status != null && status.hasPending()) {
        	
        	switch (status.getStep()) {
        	case 2:{
				Scene scene = (Scene)getChildByTag(ITEM_ID_STAGE_LABEL);
				
				if (scene != null) {
					// The ScrollPanel wraps the start button, and ProgressBarListener advances the
					// tutorial and saves when it finishes; setState(1) is applied straight after
					// the panel is added.
					ScrollPanel gift = new ScrollPanel(scene, 1.0f, new ProgressBarListener(this));
					addRetainedChild(gift);	
					status.setState(1);
					gift.setTag(ITEM_ID_REWARD_POPUP);
					gift.setDepth(100);
					
					scene = new Scene(0.0f, 0.0f, 1280.0f, 800.0f);						
					scene.addText(StatsUtil.getText(22, 2), 1140, 600, 17, 0xffffff, 60);					
					gift.addChild(scene);	
				}}
				break;
			}
        }
	}
	
	/**
	 * Handles three effect ids; every effect is disposed after the switch, unknown ids included.
	 */
	@Override
	public void onEffectEnd(Effect effect, int id) {
				
		Logger.log("", "0627 onTimer() : " + id);
		
		switch (id) {
		
		// Removes the rising icon, then starts the game by gameType; the confirm popup is not
		// removed here.
		case ITEM_ID_TIMER:
			
			if (getChildByTag(ITEM_ID_STATUS) != null) {
				getChildByTag(ITEM_ID_STATUS).dispose();
			}	
			
			Logger.log("", "0627 onTimer() : iGameType = " + gameType);
			
			if (gameManager == null) {
				gameManager = PageHandler.getInstance();
			}
			
			if (gameManager != null) {
				if (gameType == 2) {
					gameManager.startGameStage(2);	
				} else {
					gameManager.startPvpGame();	
				}
			}
	
			break;
		// Survival reward timer, skipped once shown. When claimed is false, or rank is missing or
		// not above zero, it sends 10072 and marks claimed; otherwise it sends 10066. For example,
		// after markSurvivalResult with rank 5, claimed stays true and 10066 goes out.
		case ITEM_ID_PVP_C: {
			if (survivalRewardShown) {
				break;
			}
		
			survivalRewardShown = true;
			
			GameOption survival_player = playerData.getSurvivalData();
			
			if (survival_player != null) {
				Logger.log("1123", "survival_player.getRank() = " + survival_player.getRank());
			} else {
				Logger.log("1123", "survival_player == null");
			}
			
			if (gameManager == null) {				
				gameManager = PageHandler.getInstance();
			}
			
			if (survivalRewardClaimed == false || survival_player == null || survival_player.getRank() <= 0L) {						
				
				if (gameManager != null) {
					survivalRewardClaimed = true;
					gameManager.requestPacketWithData(0, 10072, new Quantity(2));
				}		
			} else {
				if (gameManager != null) {
					gameManager.requestPacketWithData(0, 10066, new Quantity(2));
				}
			}
		}
			break;		
		// Same rules as survival, using the PvP flags and the value 3.
		case ITEM_ID_PVP_D:{

			if (pvpRewardShown) {
				break;
			}
			
			pvpRewardShown = true;
			
			GameOption pvp_player = playerData.getPvPData();
			
			if (pvp_player != null) {
				Logger.log("1123", "pvp_player.getRank() = " + pvp_player.getRank());
			} else {
				Logger.log("1123", "pvp_player == null");
			}
			
			if (gameManager == null) {				
				gameManager = PageHandler.getInstance();
			}
			
			if (pvpRewardClaimed == false || pvp_player == null || pvp_player.getRank() <= 0L) {						
				
				if (gameManager != null) {
					pvpRewardClaimed = true;	
					gameManager.requestPacketWithData(0, 10072, new Quantity(3));				
				}		
			} else {
				if (gameManager != null) {
					gameManager.requestPacketWithData(0, 10066, new Quantity(3));				
				}				
			}			
		}
		
			break;	
	
		}
			
		effect.dispose();
	}

}
