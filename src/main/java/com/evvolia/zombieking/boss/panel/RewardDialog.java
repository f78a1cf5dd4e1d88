/*
 * Builds a modal reward panel over a dimmed backdrop, with three ranking cards and a bottom action
 * frame whose look follows the shared BossStatus cooldown. update polls that status and rebuilds
 * the action frame through refreshStatus when a cooldown it was built under has ended, while draw
 * prints the end-time and cooldown countdowns every frame. Clicking the frame (tag 3) does one of
 * three things: it shows a timed message (id 10044) that disposes the dialog in onClose, opens a
 * GameStartHandler sub-dialog, or opens a confirmation window (tag 4) whose yes answer sends a
 * network request. A 1033 result packet, or onConfirm from the sub-dialog, shows a rising cost
 * banner whose effect ends in onEffectEnd, which notifies the CancelListener and disposes the
 * dialog. Ad slot 1 is shown at construction when unlocked and hidden by clearFlags.
 */
package com.evvolia.zombieking.boss.panel;

import com.app.ui.TimeUtil;
import com.app.ui.DigitRenderer;
import com.app.ui.ColorPanel;
import com.app.ui.Item;
import com.app.ui.Logger;
import com.app.ui.WindowCallback;
import com.app.ui.ProgressBarManager;
import com.app.ui.StringUtils;
import com.app.ui.Reward;
import com.game.engine.Actor;
import com.c.a.widget.ClickListener;
import com.c.a.widget.Scene;
import com.game.data.DataRecord;
import com.game.engine.Actor;
import com.game.engine.Area;
import com.game.engine.Effect;
import com.game.engine.EffectListener;
import com.game.engine.SpriteSheet;
import com.game.graphics.Gl2dDraw;
import com.game.app.SpriteDraw;
import com.game.app.ads.ZombieAdHandler;
import com.app.cache.GameState;
import com.app.cache.state.BossStatus;
import com.game.core.model.ranking.card.RankingCard;
import com.game.zombie.data.state.ranking.RankingCardView;
import com.game.main.option.OptionManager;
import com.game.main.common.GameAssets;
import com.game.main.common.ScaleTable;
import com.game.main.common.StatsUtil;
import com.evvolia.zombieking.net.request.GameRequest;
import com.evvolia.zombieking.page.GameStartHandler;
import com.evvolia.zombieking.page.GameStartListener;
import com.evvolia.zombieking.page.PageHandler;
import com.evvolia.zombieking.ui.frame.DialogEvent;
import com.evvolia.zombieking.ui.frame.DialogListener;
import com.evvolia.zombieking.ui.frame.ListPanel;
import com.evvolia.zombieking.ui.frame.NinePatchFrame;
import com.evvolia.zombieking.popup.PopupWindowListener;
import network.NetworkHandler;
import network.ResultHandler;
import network.packet.Packet;

public class RewardDialog extends Item implements ResultHandler, EffectListener, WindowCallback, ClickListener,
	PopupWindowListener, DialogListener, GameStartListener
{
	/**
	 * Child tags: slot1 backdrop, slot2 handed to addNoticeText, slot3 action frame, slot5
	 * sub-dialog, slot6 cost banner, slot7 the banner effect's tag; onClick and onEffectEnd match
	 * the literal values 2, 3 and 7.
	 */
	private final int slot1;
	private final int slot2;
	private final int slot3;
	private final int slot4;
	private final int slot5;
	private final int slot6;
	private final int slot7;
	private final int slot8;
	private final int slot9;
	private final int slot10;

	private Area panelRect;
	
	/**
	 * Only read through getNextIndex, which adds one, so index 0 is sent to PageHandler as 1.
	 */
	private int selectedIndex;
	/**
	 * Shared boss status from GameState; update, draw and the click paths all read it without a
	 * null check, so they assume dispose has not yet run.
	 */
	private BossStatus timer;
	private String[] labels;
	/**
	 * Set by refreshStatus to whether the frame was built during a cooldown, so update rebuilds
	 * the frame once when that cooldown ends.
	 */
	private boolean ready;
	
	private CancelListener listener;
	private PageHandler gameContext;
	private ZombieAdHandler flags;
	
	
	public RewardDialog(int x, int y, int width, int height)
	{
		super();
		setBounds(x, y, width, height);
		
		slot1 = 1;
		slot2 = 2;
		slot3 = 3;
		slot4 = 4;
		slot5 = 5;
		slot6 = 6;
		slot7 = 7;
		slot8 = 2;
		slot9 = 10;
		slot10 = 4;
	
		
		gameContext = PageHandler.getInstance();
		timer = GameState.getInstance().getBossStatus();
		flags = ZombieAdHandler.getInstance();
		
		
		
		// Four texts from group 14; draw uses entries 1 and 2 as format strings for countdowns and
		// entry 3 as a plain text block.
		labels = new String[4];
		for (int i=0; i<labels.length; i++)
			labels[i] = StatsUtil.getText(14, i);
		
		{
			final int alpha = 200;	// 디맹
			ColorPanel background = new ColorPanel(0, 0, width, height, alpha);
			background.setTag(slot1);
			addChild(background);
		}
		
		//-----------------------------
		final int width2 = 650;
		final int height2 = 361+280;
		
		// Centres the 650x641 panel, e.g. a 1280 wide dialog gives (1280-650)/2 = 315.
		final int offsetX = (width-width2)/2;
		int offsetY = (height-height2)/2;
		
		// When the ad slot is unlocked the ad is shown and the panel is pushed 50 px down;
		// clearFlags hides it again.
		if (flags.isUnlocked(1))
		{
			flags.showAd(1);
			offsetY += 50;
		}
		
		panelRect = new Area();
		panelRect.set(offsetX, offsetY, width2, height2);
		NinePatchFrame ninePatch = new NinePatchFrame(panelRect.x, panelRect.y, panelRect.width, panelRect.height);
		addChild(ninePatch);
		ninePatch.addNoticeText(slot2, this);
		ninePatch.addColorPanel(22, 94, 605, 430);
		
		//------------
		Scene scene = new Scene(panelRect.x+27, panelRect.y+28, 254, 28);
		scene.addSpriteAt(GameAssets.buttons[3], 0, 0, 186, 28, 0, 255);
		scene.addSpriteAt(GameAssets.buttons[1], 196, 0, 58, 27, 0, 255);
		addChild(scene);
		
		Scene scene2 = new Scene(panelRect.x+22, panelRect.y+75, 578, 3);
		scene2.addSprite(GameAssets.lineImages[8], 0, 255);
		addChild(scene2);
		
		//------------------
		final int width3 = 595;
		int textStyle = gameContext.createTextItem(StatsUtil.getText(14, 0), width3, 40, 40);
		Scene scene3 = new Scene(panelRect.x+22, panelRect.y+130, width3, 200);
		scene3.addText(StatsUtil.getText(14, 0), 324, 0, 17, 0xa7cec5, textStyle);
		addChild(scene3);
		
		//--------------------
		final int recordWidth = 95;
		final int recordHeight = 141;
		// Net -75, so each card sits at panel y + 370.
		final int heightPadding = -80 +5;
		
		final int spaceX = 186;

		for (int i=0; i<3	; i++)
		{
			// 324 - 325 + 91 = 90, so the three cards start at panel x + 90, 276 and 462.
			final int posX = panelRect.x+324 - 325 + 91 + spaceX*i;
			final int posY = panelRect.y+445+heightPadding;
			
			RankingCard card = null;
			if (i == 0)
				card = new RankingCard(2, 0);
			else if (i == 1)
				card = new RankingCard(6, 0);
			else if (i == 2)
				card = new RankingCard(3, 0);
			
				
			if (card != null)
			{
				RankingCardView cardView = new RankingCardView(posX, posY, recordWidth, recordHeight, card);
				addChild(cardView);
			}
		}

		
		//------------------
		refreshStatus();
	}

	/**
	 * clearFlags runs before super.dispose so the ad is hidden even when the dialog closes without
	 * a click.
	 */
	@Override
	public void dispose()
	{
		panelRect = null;

		listener = null;
		gameContext = null;
		
		timer = null;
		
		if (labels != null)
		{
			for (int i=0; i<labels.length; i++)
				labels[i] = null;
			labels = null;
		}
		
		//-------------
		clearFlags();
		//-------------
		

		super.dispose();
	}

	/**
	 * Nulling flags makes repeat calls return at once, so the click path, onResult and dispose can
	 * each call it without hiding the ad twice.
	 */
	public void clearFlags()
	{
		if (flags == null)
			return;
		
		flags.hideAd(1);

		flags = null;
	}
	
	public void setSelectedIndex(int index)
	{
		selectedIndex = index;
	}
	

	public int getNextIndex()
	{
		return selectedIndex+1;
	}
	

	public void setListener(CancelListener listener)
	{ 
		this.listener = listener;
	}
	
	
	@Override
	public synchronized int update()
	{
		if (ready)
		{
			// Rebuilding clears ready, because the cooldown has ended, so this fires once per
			// cooldown and not every frame.
			if (timer.isCoolingDown(TimeUtil.now()) == false)
			{
				refreshStatus();
			}
		}
		
		return super.update();
	}
	
	
	/**
	 * Children draw first and the countdown text is drawn on top of them.
	 */
	@Override
	public synchronized void draw(Gl2dDraw gl)
	{
		super.draw(gl);
		
		//----------------------
		final Area rect = getWorldRect();
		
		final int dialog_title_text_size = 40;
		final int dialog_text_size = 28;
		final int offsetX = rect.x + rect.originX;
		final int offsetY = rect.y + panelRect.y+130 + 80;
		
		
		//--------------------------
		gl.setTint(0xa7cec5);
		gl.setTextSize(dialog_title_text_size);

		//---------------
		
		gl.setTint(0xbebaa5);
		gl.setTextSize(dialog_text_size);
		
		// Time left until the status end time; if that time has already passed, 30*60*1000 =
		// 1,800,000 ms is shown instead.
		long elapsedTime = timer.getEndTime() - TimeUtil.now();
		
		if (elapsedTime < 0)
			elapsedTime = 30*60*1000;

		gl.drawText(String.format(labels[1], DigitRenderer.formatMinutesSeconds(elapsedTime)), offsetX, offsetY, 48);
		
		int textY = offsetY + 35;
		
		//-------------------
		long cool_time = timer.getCooldownEnd() - TimeUtil.now();
		// The cooldown line is drawn only while the cooldown end lies in the future; it then
		// pushes the closing text down 40 px.
		if (cool_time > 0)
		{
			gl.setTextSize(25);
			gl.drawTextBlock(String.format(labels[2], DigitRenderer.formatMinutesSeconds(cool_time)), rect.x + panelRect.x -300, textY, 17, rect.width, 100f);
			textY += 40;
		}
		

		gl.setTextSize(dialog_text_size);
		// textY + 350 - 360 places the closing text 10 px above textY.
		gl.drawTextBlock(labels[3], rect.x +panelRect.x+50, textY+350-360, 48, panelRect.width-100, 100f);
	}
	
	@Override
	public void onClick(Scene scene)
	{
		OptionManager.getInstance().playSelectSe();

		//---------------------------
		final int tag = scene.getTag();
		switch(tag)
		{
		// Tag 3 is the action frame built by refreshStatus.
		case 3:
			{
				{
					if (timer != null)
					{
						if (timer.isAvailable(TimeUtil.now()) == false)
						{
							final String key = StatsUtil.getText(14, 5);
							final int msg_id = 10044;
							final long duration = 2000;
							final boolean fixedScreen = true;
							final Reward data = new Reward(key, duration, fixedScreen, this);
							
							// Returns early. onClose (10044) disposes the dialog when the
							// message finishes.
							gameContext.requestPacketWithData(getNextIndex(), msg_id, data);
							return;
						}
						else if (timer.isCoolingDown(TimeUtil.now()) == false)
						{
							//-----------------
							openSubDialog();
							//----------------------
							clearFlags();
						}
						else
						{
							// Still cooling down: opens a window with tag 4, which onWindowOpen
							// fills and onDialogResult answers.
							gameContext.requestPacketFull(getNextIndex(), 10048, 4, null, this);
						}
					}
				}
			}
			break;
		// Tag 2 matches the slot2 passed to addNoticeText and closes the dialog.
		case 2:
			{
				dispose();
			}
			break;
		}
	}


	@Override
	public int touchReady()	// closes the popup when the base handler returns -1
	{
		int ret = super.touchReady();
		if (ret == -1)
		{
			ret = 0;
			
			//-------------------------
			dispose();
		}

		return ret;
	}


	/**
	 * Only tag 4 is handled. The window is cast to ListPanel, given text 14/4 formatted with 10
	 * written with commas and a portrait icon, and this dialog is registered so it receives the
	 * answer.
	 */
	@Override
	public void onWindowOpen(Actor desktop, int tag, DataRecord callerRecord)
	{
		if (desktop != null)
		{
			switch(tag)
			{
			case 4:
				{
					//-------------
					SpriteSheet textOptions = new SpriteSheet(1);
					textOptions.addIcon(GameAssets.portraits[ScaleTable.toChannel(2)], ScaleTable.scaleWidth(2, 60), ScaleTable.scaleHeight(2, 60));
					
					String text = StatsUtil.getText(14, 4);
					text = String.format(text, StringUtils.formatWithCommas(10L));
					
					((ListPanel)desktop).setMessage(text, 48, 0x5ed8db, 25, textOptions);
					((ListPanel)desktop).setDialogListener((DialogListener) this);
				}
				break;
			}
		}
	}

	/**
	 * The break inside case 4 only leaves the switch, so event.release still runs on every path.
	 */
	@Override
	public void onDialogResult(DialogEvent event, boolean result)
	{
		final int id = event.getTag();
		switch(id)
		{
		case 4:
			{
				if (result)
				{
					// Same timed 10044 message as the click path when the status is not available.
					if (timer.isAvailable(TimeUtil.now()) == false)
					{
						final String key = StatsUtil.getText(14, 5);
						final int msg_id = 10044;
						final long duration = 2000;
						final boolean fixedScreen = true;
						final Reward data = new Reward(key, duration, fixedScreen, this);
						
						gameContext.requestPacketWithData(getNextIndex(), msg_id, data);
						break;
					}
					else
					{

						// Sends command (2, 10) with this dialog as the result handler; the
						// progress bar started next is stopped in onResult.
						NetworkHandler networkHandler = NetworkHandler.getInstance();
						GameRequest map = new GameRequest();
						map.setCommand(2, 10);
						networkHandler.send(map, this);

						//------------
						ProgressBarManager.getInstance().start();
					}
				}
			}
			break;
		
		}
		
	
		event.release();
	}

	/**
	 * The progress bar is stopped before any check, so a null or failed packet still clears it.
	 */
	@Override
	public void onResult(Packet packet)
	{

		ProgressBarManager.getInstance().stop();

		//-------------------------------
		if (packet != null)
		{
			
			//-------------------------
			if (packet.isReady() == true)
			{
				
				final int packet_id = packet.getPacketId();
				switch(packet_id)
				{
				// A 1033 reply hides the ad and starts the cost banner animation.
				case 1033:
					{
						clearFlags();
						showCostBanner();
					}
					break;
				}
			}
			else
			{
				// Errors are shown only for a nonzero code; a failed packet with code 0 is dropped
				// silently.
				final int err_code = packet.getErrorCode();
				if (err_code != 0)
				{
					gameContext.showErrorMessage(getNextIndex(), packet.getMessage(), err_code);
				}
				
			}

			
			//--------------
			packet.releaseBuffers();
		}
	
	}

	/**
	 * The effect is disposed for any tag, but only tag 7, the banner effect, closes the dialog.
	 */
	@Override
	public void onEffectEnd(Effect effect, int tag)
	{
		switch(tag)
		{
		case 7:
			{
				if (getChildByTag(slot6) != null)
					getChildByTag(slot6).dispose();
				//--------------------
				if (listener != null)
					listener.onCancel(this);
				dispose();
			}
			break;
		}
		effect.dispose();
	}
	
	
	/**
	 * The slot5 check keeps at most one sub-dialog; it covers the dialog's full world rect and
	 * reports back through onConfirm and onCancel.
	 */
	private void openSubDialog()
	{
		final Area rect = getWorldRect();

		//------------------
		if (getChildByTag(slot5) == null)
		{
			GameStartHandler popup = new GameStartHandler(rect.x, rect.y, rect.width, rect.height, 1);
			addChild(popup);
			popup.setTag(slot5);
			popup.setListener((GameStartListener) this);
			popup.setLevel(getNextIndex());
		}
	}

	@Override
	public void onConfirm()
	{
		showCostBanner();
	}

	/**
	 * Only the sub-dialog closes; the reward dialog stays open.
	 */
	@Override
	public void onCancel()
	{
		if (getChildByTag(slot5) != null)
			getChildByTag(slot5).dispose();
	}
	
	/**
	 * Adds a 100x54 banner at panel x + 285 (83 + 242 - 40), 91 px above the panel bottom. It
	 * moves up 50 px while fading, and its 800 ms effect tagged slot7 ends in onEffectEnd.
	 * panelRect must still be set, so it cannot run after dispose.
	 */
	private void showCostBanner()
	{
		final int offsetX = panelRect.x+83+242-40;
		final int offsetY = panelRect.y+panelRect.height-91;
		final int width = 100;
		final int height = 54;
		
	
		Scene scene = new Scene(offsetX, offsetY, width, height);

		final int icon_width = ScaleTable.scaleWidth(4, 50);
		final int icon_height = ScaleTable.scaleHeight(4, 50);
		scene.addSpriteAt(GameAssets.portraits[5], 26, 27, icon_width, icon_height, 48, 255);
		
		scene.addShape(3, 1L, GameAssets.numberImages, GameAssets.numberImages[13], null, 0, 70, 24, 48, 100, -8, 0, 0);
		
		final int delay = 0;
		final int minus_y = 50;
		scene.setMoveAnimation(delay, 10, 2, 0, 0, offsetX, offsetY, offsetX, offsetY-minus_y);
		scene.setColorAnimation(delay, 10, 2, 0, 0, 0xff, 200);
		
		
		addChild(scene);
		scene.setTag(slot6);
		
		
		final long duration = 800;

		scene.addEffect(duration, slot7, this);
		
		
	}

	@Override
	public void onClose(Actor object)
	{
		//--------------------------------
		final int tag = object.getTag();
		switch(tag)
		{
		// The message requested under 10044 closes here: it is released, pending packet 4 is
		// cancelled and the dialog disposes.
		case 10044:
			object.release();
			if (gameContext != null)
				gameContext.cancelPacket(4);
			dispose();
			break;
		}
		
		Logger.log("", "object.GetUserData() = " + object.getTag());
	}


	/**
	 * Any previous frame tagged slot3 is disposed first, so repeated calls leave exactly one
	 * clickable frame.
	 */
	private void refreshStatus()
	{
		if (getChildByTag(slot3) != null)
			 getChildByTag(slot3).dispose();
		
		//--------------------------------------
		ready = timer.isCoolingDown(TimeUtil.now());
		
		final int width2 = 484;
		final int height2 = 92;

		final int offsetX = panelRect.x+83;
		// The frame's bottom sits 13 px above the panel bottom: panel height - 92 - 13.
		final int offsetY = panelRect.y + panelRect.height - height2 -13;

		Scene frame = new Scene(offsetX, offsetY, width2, height2);
		frame.addSpriteAt(GameAssets.frameParts[0], 0, 0, 64, 92, 0, 255);
		frame.addSpriteAt(GameAssets.frameParts[2], 420	, 0, 64, 92, 0, 255);
		frame.addSpriteAt(GameAssets.frameParts[1], 64, 0, 356, 92, 0, 255);
		
		//---------------------
		int right = 0;
		// During a cooldown two extra tiles are drawn and the button image moves from x 139 to
		// 159.
		if (ready)
		{
			SpriteDraw.drawTile(frame, 2, 52, 47, 70);
			SpriteDraw.drawTileSprite(frame, 10, 108, 42, 48, 25);
			right += 20;
		}
		
		right += 139;
		frame.addSpriteAt(GameAssets.buttons[4], right, 29, 210, 34, 0, 255);
		
		frame.setTag(slot3);
		frame.setClickListener(this);
		frame.setMode(1, 1.2f);
		addChild(frame);
		
	}

	
	
}
