/*
 * Builds a settings overlay on a dimmed backdrop with three rows (BGM, SFX, vibration), each with
 * an enable and a disable button, plus two five-step sliders for BGM level and vibration level.
 * Each toggle writes straight into the SettingsStore from OptionManager and restyles its row's two
 * buttons in place through their saved sprite unit indices. Every toggle or slider change then
 * reports result 4 to the shared PageHandler. dispose saves the options and drops references; it
 * runs on a click tagged 2 and when touchReady sees -1.
 */
package com.evvolia.zombieking.menu;

import com.app.ui.ColorPanel;
import com.app.ui.Item;
import com.app.ui.Slider;
import com.app.ui.SliderListener;
import com.c.a.widget.ClickListener;
import com.c.a.widget.Scene;
import com.game.engine.Area;
import com.game.app.ads.ZombieAdHandler;
import com.game.main.settings.store.SettingsStore;
import com.game.main.option.OptionManager;
import com.game.main.common.GameAssets;
import com.game.main.common.SoundPlayer;
import com.evvolia.zombieking.page.PageHandler;
import com.evvolia.zombieking.ui.frame.NinePatchFrame;

public class SettingsPanel extends Item implements ClickListener, SliderListener {
	
	private PageHandler callback;
	private SettingsStore settings;
	/**
	 * Read only in the constructor, to choose the panel's vertical position.
	 */
	private ZombieAdHandler soundManager;
	
	private Area layout;
	
	/**
	 * Unit indices returned by addSprite and reused by setUnitTextureAlpha. bgmValue and sfxValue
	 * are the BGM row's left and right buttons, voiceValue and effectValue the SFX row's, and
	 * notifyValue and vibrationValue the vibration row's.
	 */
	private int bgmValue;
	private int sfxValue;
	private int voiceValue;
	private int effectValue;
	private int notifyValue;
	private int vibrationValue;
	
	/**
	 * Child tags: 2 is handed to addNoticeText and disposes the panel in onClick. 4/5, 6/7 and 8/9
	 * are the enable/disable buttons of the BGM, SFX and vibration rows. 10 and 11 match the
	 * literals given to the two sliders.
	 */
	private final int idFirst = 1;
	private final int idSecond = 2;
	private final int idThird = 3;
	private final int idFourth = 4;
	private final int idFifth = 5;
	private final int idSixth = 6;
	private final int idSeventh = 7;
	private final int idEighth = 8;
	private final int idNinth = 9;
	private final int idTenth = 10;
	private final int idEleventh = 11;
	
	/**
	 * Alpha arguments for addSprite and setUnitTextureAlpha, not volume levels.
	 */
	private final int idMaxVolume = 255;
	private final int idMidVolume = 127;

	public SettingsPanel(int x, int y, int width, int height) {

        this.setBounds(x, y, width, height);
		
		callback = PageHandler.getInstance();
		settings = OptionManager.getInstance().getSettings();
		soundManager = ZombieAdHandler.getInstance();
		
		ColorPanel dimPanel = new ColorPanel(0, 0, width, height, 200);
		this.addChild(dimPanel);
		
		// The panel sits 60 px lower when isUnlocked(1) returns true (162 against 102).
		int panelPosY = (soundManager.isUnlocked(1)) ? 162 : 102;
		layout = new Area();
		layout.set(315, panelPosY, 650, 592);
		
		NinePatchFrame menuPanel = new NinePatchFrame(layout.x, layout.y, layout.width, layout.height);
		this.addChild(menuPanel);
		
		// Registers this panel with tag 2, the tag onClick answers by disposing.
		menuPanel.addNoticeText(idSecond, this);
		
		Scene sceneOption = new Scene(layout.x + 31, layout.y + 33, 149, 42);
		sceneOption.addSprite(GameAssets.sprites[9], 0, idMaxVolume);
		this.addChild(sceneOption);
		
		Scene sceneDivide = new Scene(layout.x + 24, layout.y + 93, 578, 3);
		sceneDivide.addSprite(GameAssets.sprites[10], 0, idMaxVolume);
		this.addChild(sceneDivide);
		
		
		// Rows start 150 px down and are 86 px apart: 150, 236, 322, 408, 494.
		Scene sceneBgm = new Scene(layout.x + 63, layout.y + 150, 103, 32);
		sceneBgm.addSprite(GameAssets.sprites[14], 0, idMaxVolume);
		this.addChild(sceneBgm);
		
		// Left (enable) button, 199 px right of the label and 13 px above it, sized 83 x 64 like
		// every toggle button.
		Scene bgmSelection = new Scene(layout.x + 63 + 199, layout.y + 150 - 13, 83, 64);
		this.addChild(bgmSelection);
		
		// the active choice is drawn opaque, the other one dimmed
		if(settings.isBgmEnabled()) {
			bgmValue = bgmSelection.addSprite(GameAssets.sprites[20], 0, idMaxVolume);
		} else {
			bgmValue = bgmSelection.addSprite(GameAssets.sprites[19], 0, idMidVolume);
		}
		
		bgmSelection.setMode(1, 1.2f);
		bgmSelection.setClickListener(this);
		bgmSelection.setTag(idFourth);
		
		
		// Right (disable) button at 63 + 199 + 113 + 50 = 425 px. Its sprites 2 and 3 mirror the
		// left button's 20 and 19.
		Scene bgmYes = new Scene(layout.x + 63 + 199 + 113 + 50, layout.y + 150 - 13, 83, 64);
		this.addChild(bgmYes);
		
		if(settings.isBgmEnabled()) {
			sfxValue = bgmYes.addSprite(GameAssets.sprites[2], 0, idMidVolume);
		} else {
			sfxValue = bgmYes.addSprite(GameAssets.sprites[3], 0, idMaxVolume);
		}
		
		bgmYes.setMode(1, 1.2f);	
		bgmYes.setClickListener(this);
		bgmYes.setTag(idFifth);
		
		
		Scene sceneSfx = new Scene(layout.x + 63, layout.y + 150 + 86, 150, 32);
		sceneSfx.addSprite(GameAssets.sprites[13], 0, idMaxVolume);
		this.addChild(sceneSfx);
		
		Scene sfxSelection = new Scene(layout.x + 63 + 199, layout.y + 150 + 86 - 13, 83, 64);
		this.addChild(sfxSelection);
		
		if(settings.isSfxEnabled()) {
			voiceValue = sfxSelection.addSprite(GameAssets.sprites[20], 0, idMaxVolume);
		} else {
			voiceValue = sfxSelection.addSprite(GameAssets.sprites[19], 0, idMidVolume);
		}
		
		sfxSelection.setMode(1, 1.2f);
		sfxSelection.setClickListener(this);
		sfxSelection.setTag(idSixth);
		
		
		Scene sfxYes = new Scene(layout.x + 63 + 199 + 113 + 50, layout.y + 150 + 86 - 13, 83, 64);
		this.addChild(sfxYes);
		
		if(settings.isSfxEnabled()) {
			effectValue = sfxYes.addSprite(GameAssets.sprites[2], 0, idMidVolume);
		} else {
			effectValue = sfxYes.addSprite(GameAssets.sprites[3], 0, idMaxVolume);
		}
		
		sfxYes.setMode(1, 1.2f);
		sfxYes.setClickListener(this);
		sfxYes.setTag(idSeventh);
		
		
		Scene sceneVibration = new Scene(layout.x + 63, layout.y + 150 + 172, 142, 32);
		sceneVibration.addSprite(GameAssets.sprites[11], 0, idMaxVolume);
		this.addChild(sceneVibration);
		
		Scene vibrationSelection = new Scene(layout.x + 63 + 199, layout.y + 150 + 172 - 13, 83, 64);
		this.addChild(vibrationSelection);
		
		if(settings.isVibrationEnabled()) {
			notifyValue = vibrationSelection.addSprite(GameAssets.sprites[20], 0, idMaxVolume);
		} else {
			notifyValue = vibrationSelection.addSprite(GameAssets.sprites[19], 0, idMidVolume);
		}
		
		vibrationSelection.setMode(1, 1.2f);
		vibrationSelection.setClickListener(this);
		vibrationSelection.setTag(idEighth);
		
		
		Scene vibrationYes = new Scene(layout.x + 63 + 199 + 113 + 50, layout.y + 150 + 172 - 13, 83, 64);
		this.addChild(vibrationYes);
		
		if(settings.isVibrationEnabled()) {
			vibrationValue = vibrationYes.addSprite(GameAssets.sprites[2], 0, idMidVolume);
		} else {
			vibrationValue = vibrationYes.addSprite(GameAssets.sprites[3], 0, idMaxVolume);
		}
		
		vibrationYes.setMode(1, 1.2f);
		vibrationYes.setClickListener(this);
		vibrationYes.setTag(idNinth);
		
		
		
		Scene sceneShake = new Scene(layout.x + 63, layout.y + 150 + 258, 142, 32);
		sceneShake.addSprite(GameAssets.sprites[21], 0, idMaxVolume);
		this.addChild(sceneShake);
		
		Scene sceneMin = new Scene(layout.x + 33 + 208, layout.y + 150 + 258 + 6, 52, 24);
		sceneMin.addSprite(GameAssets.sprites[4], 0, idMaxVolume);
		this.addChild(sceneMin);
		
		Scene sceneMax = new Scene(layout.x + 33 + 208 + 596 - 300, layout.y + 150 + 258 + 6, 57, 24);
		sceneMax.addSprite(GameAssets.sprites[0], 0, idMaxVolume);
		this.addChild(sceneMax);
		
		// The min label spans 241 to 293 px and the max label starts at 33 + 208 + 596 - 300 =
		// 537, so the 198 px slider runs from 322 to 520 between them.
		Slider vibrationSlider = new Slider(layout.x + 33 + 208 + 81, layout.y + 150 + 258 + 6 + 8, 198, 7);
		this.addChild(vibrationSlider);
		
		// Literal 11 equals idEleventh, so onValueChanged treats this slider as the vibration
		// level.
		vibrationSlider.setTag(11);
		vibrationSlider.setTrack(GameAssets.sprites[6], GameAssets.sprites[7], 0xffffffe4, 0x1e, 0x48, 0x0);
		vibrationSlider.setScrollArea(-50, -50, 50, 50);
		vibrationSlider.setKnobOffset(3, -9);
		
		// the vibration slider runs in reverse of the stored level
		vibrationSlider.setSteps(5);
		// A stored level of 1 puts the knob at 4 - 1 = 3, and onValueChanged maps 3 back to 1.
		vibrationSlider.setValue(4 - settings.getVibrationLevel());
		vibrationSlider.setSliderListener(this);
		
		
		Scene sceneSound = new Scene(layout.x + 63, layout.y + 150 + 344, 142, 32);
		sceneSound.addSprite(GameAssets.sprites[12], 0, idMaxVolume);
		this.addChild(sceneSound);
		
		Scene sceneMute = new Scene(layout.x + 33 + 208, layout.y + 150 + 344 + 6, 69, 24);
		sceneMute.addSprite(GameAssets.sprites[8], 0, idMaxVolume);
		this.addChild(sceneMute);
		
		Scene sceneFull = new Scene(layout.x + 33 + 208 + 596 - 300, layout.y + 150 + 344 + 6, 56, 24);
		sceneFull.addSprite(GameAssets.sprites[5], 0, idMaxVolume);
		this.addChild(sceneFull);
		
		Slider volumeSlider = new Slider(layout.x + 33 + 208 + 81, layout.y + 150 + 344 + 6 + 8, 198, 7);
		this.addChild(volumeSlider);
		
		volumeSlider.setTag(10);
		volumeSlider.setTrack(GameAssets.sprites[6], GameAssets.sprites[7], 0xffffffe4, 0x1e, 0x48, 0x0);
		volumeSlider.setScrollArea(-50, -50, 50, 50);
		volumeSlider.setKnobOffset(3, -9);
		
		volumeSlider.setSteps(5);
		// The BGM level maps to the knob unchanged, unlike the vibration slider above.
		volumeSlider.setValue(settings.getBgmLevel());
		volumeSlider.setSliderListener(this);
	}
	
	@Override
	public void dispose() {
		
		// This panel's only save call: toggles and sliders write to the store at once but are
		// persisted here.
		OptionManager.getInstance().saveOption();
		
		if(layout != null) {
			layout = null;
		}
		
		// After this, the toggle methods and onValueChanged would dereference a null settings, so
		// they need a panel that is not yet disposed.
		settings = null;
		callback = null;
		
		super.dispose();
	}
	
	@Override
	public void onClick(Scene caller) {
		
		int tag = caller.getTag();
		switch(tag) {
		// Disposing saves the options. The select sound below still plays because OptionManager is
		// fetched again.
		case idSecond:
			dispose();
			break;
		case idFourth:
			toggleBgm(true);
			break;
		case idFifth:
			toggleBgm(false);
			break;
		case idSixth:
			toggleSfx(true);
			break;
		case idSeventh:
			toggleSfx(false);
			break;
		case idEighth:
			toggleVibration(true);
			break;
		case idNinth:
			toggleVibration(false);
			break;
		}
		
		// Plays after the action for every tag, even ones the switch ignores.
		OptionManager.getInstance().playSelectSe();
	}
	
	public void toggleBgm(boolean on) {
		
		// The flag is written and then read back, so the sprites follow the store's value. On sets
		// left sprite 20 opaque and right sprite 2 dimmed; off sets left 19 dimmed and right 3
		// opaque, matching the constructor.
		settings.setBgmEnabled(on);
		
		if(settings.isBgmEnabled()) {
			
			// Scenes are looked up again by tag, so tags 4 and 5 must stay on these two scenes.
			Scene caller = (Scene) getChildByTag(idFourth);
			caller.setUnitTextureAlpha(bgmValue, GameAssets.sprites[20], idMaxVolume);
			
			caller = (Scene) getChildByTag(idFifth);
			caller.setUnitTextureAlpha(sfxValue, GameAssets.sprites[2], idMidVolume);
			
			SoundPlayer.unmuteBgm();
			
		} else {
			
			Scene caller = (Scene) getChildByTag(idFourth);
			caller.setUnitTextureAlpha(bgmValue, GameAssets.sprites[19], idMidVolume);
			
			caller = (Scene) getChildByTag(idFifth);
			caller.setUnitTextureAlpha(sfxValue, GameAssets.sprites[3], idMaxVolume);

			SoundPlayer.muteBgm();
			SoundPlayer.resetBgmId();
		}
		
		if(callback != null) {
			// Every toggle and slider change reports result 4 with no panel; the cast to
			// MainMenuPanel gives the null its type.
			callback.onPauseWindowResult((MainMenuPanel) null, 4);
		}
	}
	
	public void toggleSfx(boolean on) {
		
		// Same flow as toggleBgm on tags 6 and 7, but turning off only mutes SE, with no id reset.
		settings.setSfxEnabled(on);
		
		if(settings.isSfxEnabled()) {
			
			Scene caller = (Scene) getChildByTag(idSixth);
			caller.setUnitTextureAlpha(voiceValue, GameAssets.sprites[20], idMaxVolume);
			
			caller = (Scene) getChildByTag(idSeventh);
			caller.setUnitTextureAlpha(effectValue, GameAssets.sprites[2], idMidVolume);
			
			SoundPlayer.unmuteSe();
			
		} else {
			
			Scene caller = (Scene) getChildByTag(idSixth);
			caller.setUnitTextureAlpha(voiceValue, GameAssets.sprites[19], idMidVolume);
			
			caller = (Scene) getChildByTag(idSeventh);
			caller.setUnitTextureAlpha(effectValue, GameAssets.sprites[3], idMaxVolume);
			
			SoundPlayer.muteSe();
		}
		
        if(callback != null) {
        	callback.onPauseWindowResult((MainMenuPanel) null, 4);
        }
	}
	
	public void toggleVibration(boolean on) {
		
		// Only the flag and the tag 8/9 sprites change; no SoundPlayer call is made.
		settings.setVibrationEnabled(on);
		
		if(settings.isVibrationEnabled()) {
			
			Scene caller = (Scene) getChildByTag(idEighth);
			caller.setUnitTextureAlpha(notifyValue, GameAssets.sprites[20], idMaxVolume);
			
			caller = (Scene) getChildByTag(idNinth);
			caller.setUnitTextureAlpha(vibrationValue, GameAssets.sprites[2], idMidVolume);
			
		} else {
			
			Scene caller = (Scene) getChildByTag(idEighth);
			caller.setUnitTextureAlpha(notifyValue, GameAssets.sprites[19], idMidVolume);
			
			caller = (Scene) getChildByTag(idNinth);
			caller.setUnitTextureAlpha(vibrationValue, GameAssets.sprites[3], idMaxVolume);
		}
		
		if(callback != null) {
			callback.onPauseWindowResult((MainMenuPanel) null, 4);
		}
	}

	@Override
	public void onValueChanged(Slider caller, int value) {
		
		// Tag 10 stores the knob value as the BGM level. Tag 11 stores 4 - value, so a knob at 4
		// saves vibration level 0. Other tags store nothing but still notify.
		int tag = caller.getTag();
		switch(tag) {
		case idTenth:
			settings.setBgmLevel(value);
			break;
		case idEleventh:
			settings.setVibrationLevel(4 - value);
			break;
		}
		
		if(callback != null) {
			callback.onPauseWindowResult((MainMenuPanel) null, 4);
		}
	}

	@Override
	public int touchReady() {
		
		// A -1 from the base Item closes the panel through dispose, which saves the options, and 0
		// is returned instead.
		int result = super.touchReady();
		if(result == -1) {
			
			dispose();
			
			result = 0;
		}
		
		return result;
	}
}
