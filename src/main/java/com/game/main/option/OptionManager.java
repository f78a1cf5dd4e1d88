/*
 * A lazily created singleton that loads, saves and applies option settings held in a
 * SettingsStore, using the file option.sav. initialize must run first. It loads the file, resets
 * and saves defaults when nothing was read, then mutes each sound channel whose toggle is off.
 * Sound and vibration requests are checked against the stored toggles before they reach
 * SoundPlayer or VibratorHolder. syncGameOption copies the toggles and sensitivities into a
 * GameSettings object. After release both fields are null, and only getLanguage, setLanguage and
 * syncGameOption check for that.
 */
package com.game.main.option;

import com.game.main.settings.GameSettings;
import com.game.main.settings.store.SettingsStore;
import com.game.engine.DataBuffer;
import com.game.main.common.SoundPlayer;
import com.app.ui.Logger;
import com.app.ui.storage.FileStorage;
import com.engine.util.VibratorHolder;

public class OptionManager {
	private static OptionManager  instance = null;
	private final String TAG = "OptionHandler";
	private final String FILE_NAME = "option.sav";
	private SettingsStore settings = new SettingsStore();
	private GameSettings gameOption = new GameSettings();

	private OptionManager() {
	}

	/**
	 * Clearing instance makes the next getInstance build a new manager with a fresh SettingsStore
	 * and GameSettings.
	 */
	public void destroy() {
		release();
		instance = null;
	}

	public void release() {
		if (settings != null) {
			settings.release();
			settings = null;
		}
		if (gameOption != null) {
			gameOption = null;
		}
	}

	public static OptionManager  getInstance() {
		if (instance == null) {
			instance = new OptionManager();
		}
		return instance;
	}

	/**
	 * Returns true only when loadOption reads zero bytes, whether the file is missing or empty. On
	 * that path language must not be null, because languageCode calls equalsIgnoreCase on it. For
	 * example, a first launch with "ja" stores language 3, saves the file and returns true.
	 */
	public boolean initialize(String language) {
		int size = loadOption();
		boolean newData = false;
		if (size <= 0) {
			settings.resetAll();
			int convertedLang = languageCode(language);
			settings.setLanguage(convertedLang);
			saveOption();
			newData = true;
		}
		// Runs on both paths, so a loaded setting with BGM off mutes SoundPlayer right away.
		if (!settings.isBgmEnabled()) {
			SoundPlayer.muteBgm();
		}

		if (!settings.isSfxEnabled()) {
			SoundPlayer.muteSe();
		}
		return newData;
	}

	// Maps a locale code to the game's language index; unknown codes fall back to 2.
	private int languageCode(String language) {
		// Matching ignores case, so "JA" gives 3. "en" matches no branch and gets 2.
		if (language.equalsIgnoreCase("ko")) {
			return 1;
		} else if (language.equalsIgnoreCase("ja")) {
			return 3;
		} else if (language.equalsIgnoreCase("zh-T")) {
			return 4;
		} else if (language.equalsIgnoreCase("es")) {
			return 5;
		} else if (language.equalsIgnoreCase("pt")) {
			return 6;
		} else if (language.equalsIgnoreCase("in")) {
			return 7;
		} else if (language.equalsIgnoreCase("zh-S")) {
			return 8;
		} else if (language.equalsIgnoreCase("it")) {
			return 9;
		} else if (language.equalsIgnoreCase("fr")) {
			return 10;
		} else if (language.equalsIgnoreCase("de")) {
			return 11;
		} else if (language.equalsIgnoreCase("th")) {
			return 12;
		} else if (language.equalsIgnoreCase("tr")) {
			return 13;
		} else if (language.equalsIgnoreCase("vi")) {
			return 14;
		} else if (language.equalsIgnoreCase("hi")) {
			return 15;
		} else if (language.equalsIgnoreCase("ru")) {
			return 16;
		}
		return 2;
	}

	/**
	 * The buffer is sized by getSize, but only the first getWritePos bytes are written to the
	 * file.
	 */
	public void saveOption() {
		DataBuffer buf = new DataBuffer(this.settings.getSize());
		this.settings.write(buf);

		FileStorage.write(this.FILE_NAME, buf.getData(), buf.getWritePos());
	}

	/**
	 * Returns the number of bytes read, or 0 when FileStorage.read returns null. initialize treats
	 * 0 as no saved data.
	 */
	public int loadOption() {
		byte[] data = FileStorage.read(this.FILE_NAME);
		int size = 0;
		if (data != null) {
			size = data.length;
			Logger.log("OptionHandler", "data_size = " + size);

			DataBuffer buf = new DataBuffer(data, 0, size);
			this.settings.read(buf);
			this.settings.verifyTag("OptionHandler");
		}

		return size;
	}

	public SettingsStore getSettings() {
		return this.settings;
	}

	public void playBgm(int soundId) {
		if (this.settings.isBgmEnabled()) {
			Logger.log("OptionHandler", "0731 playBGM()");
			SoundPlayer.playSound(soundId);
		}
	}

	/**
	 * When BGM is disabled, no pause is issued.
	 */
	public void stopBgm() {
		if (this.settings.isBgmEnabled())
			SoundPlayer.stopBgm();
	}

	public void playSe(int soundId) {
		if (this.settings.isSfxEnabled())
			SoundPlayer.playSound(soundId);
	}

	public void playSelectSe() {
		playSe(SoundPlayer.SE_SELECT);
	}

	/** Vibrates for ms milliseconds when vibration is on. */
	public void resetSettings(int ms) {
		if (this.settings.isVibrationEnabled()) {
			VibratorHolder.vibrate(ms);
		}
	}

	/**
	 * Returns null after release, because gameOption is then null and settings is never read.
	 * Otherwise the same GameSettings object is updated and returned on each call.
	 */
	public GameSettings syncGameOption() {
		if (this.gameOption != null) {
			this.gameOption.bgmEnabled = this.settings.isBgmEnabled();
			this.gameOption.seEnabled = this.settings.isSfxEnabled();
			this.gameOption.vibrationEnabled = this.settings.isVibrationEnabled();
			this.gameOption.controlSensitivity = this.settings.getControlSensitivity();
			this.gameOption.graphicSensitivity = this.settings.getGraphicSensitivity();

			Logger.log("OptionHandler", "mGameoption.ControlSensitivity = " + this.gameOption.controlSensitivity);
			Logger.log("OptionHandler", "mGameoption.GraphicSensitivity = " + this.gameOption.graphicSensitivity);
		}
		return this.gameOption;
	}

	public int getLanguage() {
		// Falls back to 2, the same value languageCode uses for unmatched codes.
		return this.settings != null ? this.settings.getLanguage() : 2;
	}

	public void setLanguage(int language) {
		if (this.settings != null) {
			this.settings.setLanguage(language);
		}
	}

	public boolean isKorean() {
		// Unlike getLanguage, this does not check settings for null. Language 1 is the value
		// languageCode gives for "ko".
		return this.settings.getLanguage() == 1;
	}
}
