/*
 * Builds and runs an options overlay: a dimmed full-window panel with a centred 996x794 frame. The
 * frame holds on/off toggle pairs for BGM, sound effects, push and vibration, two five-step
 * sliders, language, help, auth and account controls, and a bottom row of achievement and
 * leaderboard buttons. Every control is a Scene or Slider tagged with an ACTION_ constant; onClick
 * and onValueChanged dispatch on that tag, and the setters find the toggle scenes again through
 * getChildByTag. Changes go to the shared SettingsStore from OptionManager, and release saves the
 * options. Requests sent through PageHandler with this window as listener come back to
 * onWindowOpen, and the customer-auth flow runs requestCustomerAuth, onIndexChanged and
 * handleRewardResult, then opens a reward or failure panel.
 */
package com.evvolia.zombieking.menu;

import android.app.Activity;

import app.client.GameHelperHandler;
import com.app.ui.ColorPanel;
import com.app.ui.Slider;
import com.app.ui.SliderListener;
import com.app.ui.Item;
import com.app.ui.Logger;
import com.app.ui.StringUtils;
import com.c.a.widget.Scene;
import com.c.a.widget.ClickListener;
import com.game.data.DataRecord;
import com.game.data.Quantity;
import com.game.main.option.OptionManager;
import com.game.main.common.GameAssets;
import com.game.main.common.ScaleTable;
import com.game.main.common.SoundPlayer;
import com.game.main.common.StatsUtil;
import com.app.cache.GameState;
import com.game.main.settings.store.SettingsStore;
import com.app.cache.listener.DataStoreHandler;
import com.game.zombie.GameScene;
import com.game.engine.Actor;
import com.game.engine.Area;
import com.game.engine.SpriteSheet;
import com.evvolia.zombieking.page.PageHandler;
import com.evvolia.zombieking.ui.frame.DialogEvent;
import com.evvolia.zombieking.ui.frame.DialogListener;
import com.evvolia.zombieking.ui.frame.ListPanel;
import com.evvolia.zombieking.ui.frame.MultiLineText;
import com.evvolia.zombieking.ui.frame.NinePatchFrame;
import com.evvolia.zombieking.popup.PopupWindowListener;
import com.evvolia.zombieking.main.MainActivity;
import com.evvolia.zombieking.main.etc.notification.AlarmRegistrar;
import com.evvolia.zombieking.main.gdpr.GdprDialog;
import com.evvolia.zombieking.main.etc.FileMarkerUtil;
import com.evvolia.zombieking.evvolia.AppUtils;
import com.evvolia.zombieking.evvolia.IndexListener;

/**
 * One object receives clicks, slider moves, list selections, opened windows, dialog results and
 * the auth result index; each flow passes this same object back into PageHandler, GdprDialog or
 * AppUtils calls.
 */
public class OptionWindow extends Item implements ClickListener, SliderListener, OptionSelectListener, PopupWindowListener, DialogListener, IndexListener {
    /**
     * Log tag for the Logger.log calls in release, touchReady and onValueChanged.
     */
    private final String TAG = "OptionWindow";

    /**
     * Each ACTION_ value is set as a child's tag and read back in onClick, onValueChanged and the
     * setters; 14, 26, 27 and 28 also arrive as userActionId in onWindowOpen. The toggle tags must
     * stay distinct, because the setters look their scenes up with getChildByTag.
     */
    private final int ACTION_CLOSE = 1;
    private final int ACTION_BGM_ON = 2;
    private final int ACTION_BGM_OFF = 3;
    private final int ACTION_SFX_ON = 4;
    private final int ACTION_SFX_OFF = 5;
    private final int ACTION_VIBRATION_ON = 6;
    private final int ACTION_VIBRATION_OFF = 7;
    private final int ACTION_PUSH_ON = 8;
    private final int ACTION_PUSH_OFF = 9;
    private final int ACTION_FACEBOOK = 11;
    private final int ACTION_BGM_GAUGE = 12;
    private final int ACTION_EFFECT_GAUGE = 13;
    private final int ACTION_NOTICE_PANEL = 14;
    private final int ACTION_OPTION_15 = 15;
    private final int ACTION_OPTION_16 = 16;
    private final int ACTION_OPTION_17 = 17;
    private final int ACTION_CHARGE = 22;
    private final int ACTION_HELP = 23;
    private final int ACTION_ACCOUNT_ID = 24;
    private final int ACTION_OPTION_25 = 25;
    private final int ACTION_CANCEL_PANEL = 26;
    private final int ACTION_REWARD_PANEL = 27;
    private final int ACTION_OPTION_28 = 28;
    private final int ACTION_ACCOUNT = 29;
    private final int ACTION_OPTION_30 = 30;
    private final int ACTION_CUSTOMER_AUTH = 31;
    private final int ACTION_ACHIEVEMENTS = 32;
    private final int ACTION_LEADERBOARD = 33;
    private final int ACTION_CUSTOMER_SERVICE = 34;

    /**
     * These equal the 255 and 127 alpha literals that the constructor and setters pass for the
     * selected and unselected toggle sprites.
     */
    private final int ALPHA_OPAQUE = 255;
    private final int ALPHA_DIM = 127;

    private PageHandler gameMain;

    /**
     * Sprite handles returned by addSprite in the constructor. The set*Enabled methods pass them
     * to setUnitTextureAlpha to change the texture and alpha of the existing sprite instead of
     * adding a new one. In each pair, left is the on button and right is the off button.
     */
    private int bgmLeftIcon;
    private int bgmRightIcon;
    private int sfxLeftIcon;
    private int sfxRightIcon;
    private int vibrationLeftIcon;
    private int vibrationRightIcon;
    private int pushLeftIcon;
    private int pushRightIcon;
    /**
     * Shared store from OptionManager; the toggles and sliders write to it directly, and release
     * saves the options.
     */
    private SettingsStore settings;
    /**
     * Rectangle of the centred dialog frame; every child position in the constructor is an offset
     * from its x and y.
     */
    private Area frame;
    /**
     * Stays 0 until setWindowId is called; getDisplayId adds one to it.
     */
    private int windowId;

    /**
     * The leaderboard and achievements cases in onClick do nothing while this is null.
     */
    private GameHelperHandler accountManager;

    /**
     * Builds every child once and reads the current settings to pick each toggle's first sprite
     * and each slider's first value; later changes only alter textures on these children. The
     * frame is centred, so a 1280x720 window gives frame_x = (1280 - 996) / 2 = 142 and frame_y =
     * (720 - 794) / 2 = -37, which places the frame's top above the window when the window is
     * shorter than 794.
     */
    public OptionWindow(int x, int y, int width, int height) {
        int frame_width = 996;
        int frame_height = 794;

        super.setBounds(x, y, width, height);

        gameMain = PageHandler.getInstance();
        settings = OptionManager.getInstance().getSettings();
        accountManager = GameHelperHandler.peekInstance();
        // This copy of the activity is what showAccountDialog, showSecondaryDialog and
        // requestCustomerAuth use, rather than asking gameMain again.
        activity = gameMain.getActivity();

        // Spans the full window bounds and is added before the frame and every control.
        addChild(new ColorPanel(0, 0, width, height, 200));

        int frame_x = (width - frame_width) / 2;
        int frame_y = (height - frame_height) / 2;

        frame = new Area();
        frame.set(frame_x, frame_y, frame_width, frame_height);
        NinePatchFrame np_frame = new NinePatchFrame(frame.x, frame.y, frame.width, frame.height);
        addChild(np_frame);
        np_frame.addNoticeText(1, this);

        Scene title = new Scene(frame.x + 31, frame.y + 33, 149.0f, 42.0f);
        title.addSprite(GameAssets.uiTextures[9], 0, 255);
        addChild(title);

        Scene title_line = new Scene(frame.x + 24, frame.y + 93, 578.0f, 3.0f);
        title_line.addSprite(GameAssets.uiTextures[10], 0, 255);
        addChild(title_line);

        Scene caption_bgm = new Scene(frame.x + 33, frame.y + 150, 103.0f, 32.0f);
        caption_bgm.addSprite(GameAssets.uiTextures[14], 0, 255);
        addChild(caption_bgm);

        // Each toggle row has an on button 199 right of its caption and an off button 113 further
        // right, both raised 13 above the caption. Only one of the pair is opaque: when enabled,
        // the left shows texture 20 at 255 and the right shows texture 2 at 127; when disabled,
        // the left shows 19 at 127 and the right shows 3 at 255.
        Scene bgm_on = new Scene(frame.x + 33 + 199, frame.y + 150 + -13, 83.0f, 64.0f);
        addChild(bgm_on);
        if (settings.isBgmEnabled())
            bgmLeftIcon = bgm_on.addSprite(GameAssets.uiTextures[20], 0, 255);
        else
            bgmLeftIcon = bgm_on.addSprite(GameAssets.uiTextures[19], 0, 127);
        bgm_on.setMode(1, 1.2f);
        bgm_on.setClickListener(this);
        // setBgmEnabled finds this scene again through this tag, so the tag must match the
        // constant used there.
        bgm_on.setTag(ACTION_BGM_ON);

        Scene bgm_off = new Scene(frame.x + 33 + 199 + 113, frame.y + 150 + -13, 83.0f, 64.0f);
        addChild(bgm_off);
        if (settings.isBgmEnabled())
            bgmRightIcon = bgm_off.addSprite(GameAssets.uiTextures[2], 0, 127);
        else
            bgmRightIcon = bgm_off.addSprite(GameAssets.uiTextures[3], 0, 255);
        bgm_off.setMode(1, 1.2f);
        bgm_off.setClickListener(this);
        bgm_off.setTag(ACTION_BGM_OFF);

        Scene caption_sfx = new Scene(frame.x + 33, frame.y + 150 + 96, 150.0f, 32.0f);
        caption_sfx.addSprite(GameAssets.uiTextures[13], 0, 255);
        addChild(caption_sfx);

        // Same layout as the BGM row, 96 lower.
        Scene sfx_on = new Scene(frame.x + 33 + 199, frame.y + 150 + 96 + -13, 83.0f, 64.0f);
        addChild(sfx_on);
        if (settings.isSfxEnabled())
            sfxLeftIcon = sfx_on.addSprite(GameAssets.uiTextures[20], 0, 255);
        else
            sfxLeftIcon = sfx_on.addSprite(GameAssets.uiTextures[19], 0, 127);
        sfx_on.setMode(1, 1.2f);
        sfx_on.setClickListener(this);
        sfx_on.setTag(ACTION_SFX_ON);

        Scene sfx_off = new Scene(frame.x + 33 + 199 + 113, frame.y + 150 + 96 + -13, 83.0f, 64.0f);
        addChild(sfx_off);
        if (settings.isSfxEnabled())
            sfxRightIcon = sfx_off.addSprite(GameAssets.uiTextures[2], 0, 127);
        else
            sfxRightIcon = sfx_off.addSprite(GameAssets.uiTextures[3], 0, 255);
        sfx_off.setMode(1, 1.2f);
        sfx_off.setClickListener(this);
        sfx_off.setTag(ACTION_SFX_OFF);

        Scene caption_push = new Scene(frame.x + 33, frame.y + 150 + 192, 83.0f, 32.0f);
        caption_push.addSprite(GameAssets.uiTextures[16], 0, 255);
        addChild(caption_push);

        // Same layout as the BGM row, 192 lower.
        Scene push_on = new Scene(frame.x + 33 + 199, frame.y + 150 + 192 + -13, 83.0f, 64.0f);
        addChild(push_on);
        if (settings.isPushEnabled())
            pushLeftIcon = push_on.addSprite(GameAssets.uiTextures[20], 0, 255);
        else
            pushLeftIcon = push_on.addSprite(GameAssets.uiTextures[19], 0, 127);
        push_on.setMode(1, 1.2f);
        push_on.setClickListener(this);
        push_on.setTag(ACTION_PUSH_ON);

        Scene push_off = new Scene(frame.x + 33 + 199 + 113, frame.y + 150 + 192 + -13, 83.0f, 64.0f);
        addChild(push_off);
        if (settings.isPushEnabled())
            pushRightIcon = push_off.addSprite(GameAssets.uiTextures[2], 0, 127);
        else
            pushRightIcon = push_off.addSprite(GameAssets.uiTextures[3], 0, 255);
        push_off.setMode(1, 1.2f);
        push_off.setClickListener(this);
        push_off.setTag(ACTION_PUSH_OFF);

        // The vibration row sits under the push row, 64 lower, above the effect gauge.
        Scene caption_vibration = new Scene(frame.x + 33, frame.y + 150 + 192 + 64, 138.0f, 32.0f);
        caption_vibration.addSprite(GameAssets.uiTextures[11], 0, 255);
        addChild(caption_vibration);

        Scene vibration_on = new Scene(frame.x + 33 + 199, frame.y + 150 + 192 + 64 + -13, 83.0f, 64.0f);
        addChild(vibration_on);
        if (settings.isVibrationEnabled())
            vibrationLeftIcon = vibration_on.addSprite(GameAssets.uiTextures[20], 0, 255);
        else
            vibrationLeftIcon = vibration_on.addSprite(GameAssets.uiTextures[19], 0, 127);
        vibration_on.setMode(1, 1.2f);
        vibration_on.setClickListener(this);
        vibration_on.setTag(ACTION_VIBRATION_ON);

        Scene vibration_off = new Scene(frame.x + 33 + 199 + 113, frame.y + 150 + 192 + 64 + -13, 83.0f, 64.0f);
        addChild(vibration_off);
        if (settings.isVibrationEnabled())
            vibrationRightIcon = vibration_off.addSprite(GameAssets.uiTextures[2], 0, 127);
        else
            vibrationRightIcon = vibration_off.addSprite(GameAssets.uiTextures[3], 0, 255);
        vibration_off.setMode(1, 1.2f);
        vibration_off.setClickListener(this);
        vibration_off.setTag(ACTION_VIBRATION_OFF);

        // The effect and volume rows sit 30 below the toggle grid's step, at 468 and 564 below
        // frame.y. Their min and max captions are 208 and 804 right of the row caption.
        Scene caption_effect = new Scene(frame.x + 33, frame.y + 150 + 30 + 288, 138.0f, 32.0f);
        caption_effect.addSprite(GameAssets.uiTextures[21], 0, 255);
        addChild(caption_effect);

        Scene caption_effect_min = new Scene(frame.x + 33 + 208, frame.y + 150 + 30 + 288 + 6, 52.0f, 24.0f);
        caption_effect_min.addSprite(GameAssets.uiTextures[4], 0, 255);
        addChild(caption_effect_min);

        Scene caption_effect_max = new Scene(frame.x + 33 + 208 + 596, frame.y + 150 + 30 + 288 + 6, 57.0f, 24.0f);
        caption_effect_max.addSprite(GameAssets.uiTextures[0], 0, 255);
        addChild(caption_effect_max);

        // The track starts 81 right of the min caption, at frame.x + 322, and is 498 wide, so it
        // ends at frame.x + 820, just before the max caption at frame.x + 837.
        Slider effect_gauge = new Slider(frame.x + 33 + 208 + 81, frame.y + 150 + 30 + 288 + 6 + 8, 498, 7);
        addChild(effect_gauge);
        effect_gauge.setTag(ACTION_EFFECT_GAUGE);
        effect_gauge.setTrack(GameAssets.uiTextures[6], GameAssets.uiTextures[7], -28, 30, 72, 0);
        effect_gauge.setScrollArea(-50, -50, 50, 50);
        effect_gauge.setKnobOffset(3, -9);
        // With five steps, the stored level and the slider sector are mirrored through 4 - x: a
        // stored 0 shows at sector 4 and a stored 3 at sector 1. onValueChanged applies the same
        // mapping back.
        effect_gauge.setSteps(5);
        // The effect gauge runs in reverse order of the stored level
        effect_gauge.setValue(5 - 1 - settings.getEffectLevel());
        effect_gauge.setSliderListener(this);

        Scene caption_volume = new Scene(frame.x + 33, frame.y + 150 + 30 + 384, 142.0f, 32.0f);
        caption_volume.addSprite(GameAssets.uiTextures[12], 0, 255);
        addChild(caption_volume);

        Scene caption_volume_min = new Scene(frame.x + 33 + 208, frame.y + 150 + 30 + 384 + 6, 69.0f, 24.0f);
        caption_volume_min.addSprite(GameAssets.uiTextures[8], 0, 255);
        addChild(caption_volume_min);

        Scene caption_volume_max = new Scene(frame.x + 33 + 208 + 596, frame.y + 150 + 30 + 384 + 6, 56.0f, 24.0f);
        caption_volume_max.addSprite(GameAssets.uiTextures[5], 0, 255);
        addChild(caption_volume_max);

        Slider bgm_volume_gauge = new Slider(frame.x + 33 + 208 + 81, frame.y + 150 + 30 + 384 + 6 + 8, 498, 7);
        addChild(bgm_volume_gauge);
        bgm_volume_gauge.setTag(ACTION_BGM_GAUGE);
        bgm_volume_gauge.setTrack(GameAssets.uiTextures[6], GameAssets.uiTextures[7], -28, 30, 72, 0);
        bgm_volume_gauge.setScrollArea(-50, -50, 50, 50);
        bgm_volume_gauge.setKnobOffset(3, -9);
        bgm_volume_gauge.setSteps(5);
        // Unlike the effect gauge, the BGM level maps straight to the sector index in both
        // directions.
        bgm_volume_gauge.setValue(settings.getBgmLevel());
        bgm_volume_gauge.setSliderListener(this);

        // btn_x and btn_y start from this point at frame.x + 526 and frame.y + 150. The language,
        // help, auth and account rows repeat the frame.x + 526 sum directly instead of using these
        // variables.
        int left_panel_x = frame.x + 526;
        int left_panel_y = frame.y + 150;

        int panel_padding_x = 10;
        int panel_padding_y = 10;

        int arrow_padding = 20;

        int btn_x = left_panel_x + panel_padding_x + 6;
        // For the first row btn_y = frame.y + 150 - 13 - 10 = frame.y + 127.
        int btn_y = left_panel_y + 0 + -13 - panel_padding_y;

        Scene btn_facebook = new Scene(btn_x, btn_y, 161, 51);
        btn_facebook.addSprite(GameAssets.menuTextures[4], 0, 255);
        btn_facebook.setTag(ACTION_FACEBOOK);
        btn_facebook.setMode(1, 1.1f);
        btn_facebook.setClickListener(this);
        addChild(btn_facebook);

        // Only when MainActivity.isAgreed() is true is a second button added, 171 to the right
        // (161 wide plus a 10 gap) and 10 higher. Its tag ACTION_ACCOUNT makes onClick call
        // showAccountDialog.
        if (MainActivity.isAgreed()) {
            btn_x += 161 + 10;
            btn_y -= panel_padding_y;
            Scene btn_gdpr = new Scene(btn_x, btn_y, 161, 51);
            btn_gdpr.addSpriteAt(GameAssets.panelTextures[15], 0, 1, 24, 67, 0, 255);
            btn_gdpr.addSpriteAt(GameAssets.panelTextures[16], 24, 1, 115, 66, 0, 255);
            btn_gdpr.addSpriteAt(GameAssets.panelTextures[17], 139, 0, 22, 67, 0, 255);
            btn_gdpr.addText("EU-GDPR", 80, 35, 48, 6215901, 28);
            btn_gdpr.setTag(ACTION_ACCOUNT);
            btn_gdpr.setMode(1, 1.1f);
            btn_gdpr.setClickListener(this);
            addChild(btn_gdpr);
        }

        // With the GDPR button, btn_y was raised to frame.y + 117 and returns here to frame.y +
        // 127; without it, btn_y ends at frame.y + 137.
        btn_y = btn_y + panel_padding_y;

        // Maps the language setting to the index of its label text
        int language_id;
        // Language 2 and any unlisted value fall to label 1. Languages 1 and 3 to 7 map to one
        // less, and 8 to 16 map to 32 to 40, so 12 gives 36.
        switch (settings.getLanguage()) {
            case 1:
                language_id = 0;
                break;
            case 3:
                language_id = 2;
                break;
            case 4:
                language_id = 3;
                break;
            case 5:
                language_id = 4;
                break;
            case 6:
                language_id = 5;
                break;
            case 7:
                language_id = 6;
                break;
            case 8:
                language_id = 32;
                break;
            case 9:
                language_id = 33;
                break;
            case 10:
                language_id = 34;
                break;
            case 11:
                language_id = 35;
                break;
            case 12:
                language_id = 36;
                break;
            case 13:
                language_id = 37;
                break;
            case 14:
                language_id = 38;
                break;
            case 15:
                language_id = 39;
                break;
            case 16:
                language_id = 40;
                break;
            case 2:
            default:
                language_id = 1;
                break;
        }
        String str_language = StatsUtil.getText(20, language_id);

        // Placed at frame.x + 546 and frame.y + 150 + 96 - 13 - 10 - 20 = frame.y + 203; the label
        // is drawn at 166, 37 inside its 333x74 size.
        Scene btn_language = new Scene(frame.x + 526 + panel_padding_x * 2, frame.y + 150 + 96 + -13 - panel_padding_y - arrow_padding, 333, 74.0f);
        btn_language.addSpriteAt(GameAssets.panelTextures[15], 0, 1, 24, 67, 0, 255);
        btn_language.addSpriteAt(GameAssets.panelTextures[16], 24, 1, 287, 66, 0, 255);
        btn_language.addSpriteAt(GameAssets.panelTextures[17], 311, 0, 22, 67, 0, 255);
        btn_language.addText(str_language, 166, 37, 48, 6215901, 28);
        // This button is tagged ACTION_CHARGE, so onClick sends request 10077 with 28, the same
        // value as the ACTION_OPTION_28 case in onWindowOpen. That case makes this window the
        // OptionListScreen listener, and onOptionSelected then closes it.
        btn_language.setTag(ACTION_CHARGE);
        btn_language.setMode(1, 1.1f);
        btn_language.setClickListener(this);
        addChild(btn_language);

        // Help and auth share a row at frame.y + 299. Each is 150 wide, and auth sits 183 further
        // right (150 plus a 33 gap).
        Scene btn_help = new Scene(frame.x + 526 + panel_padding_x * 2, frame.y + 150 + 192 + -13 - panel_padding_y - arrow_padding, 150, 74);
        btn_help.addSpriteAt(GameAssets.panelTextures[15], 0, 1, 24, 67, 0, 255);
        btn_help.addSpriteAt(GameAssets.panelTextures[16], 24, 1, 104, 66, 0, 255);
        btn_help.addSpriteAt(GameAssets.panelTextures[17], 128, 0, 22, 67, 0, 255);
        String str_help = StatsUtil.getText(20, 7);
        // The label is drawn through a text item that gameMain.createTextItem sizes for the 150x74
        // box; the auth button below does the same.
        btn_help.addStyledText(str_help, 0, 0, 150, 74, 48, 6215901, gameMain.createTextItem(str_help, 150, 74, 28));
        btn_help.setTag(ACTION_HELP);
        btn_help.setMode(1, 1.1f);
        btn_help.setClickListener(this);
        addChild(btn_help);

        Scene btn_customer_auth = new Scene(frame.x + 526 + panel_padding_x * 2 + 150 + 33, frame.y + 150 + 192 + -13 - panel_padding_y - arrow_padding, 150, 74);
        btn_customer_auth.addSpriteAt(GameAssets.panelTextures[15], 0, 1, 24, 67, 0, 255);
        btn_customer_auth.addSpriteAt(GameAssets.panelTextures[16], 24, 1, 104, 66, 0, 255);
        btn_customer_auth.addSpriteAt(GameAssets.panelTextures[17], 128, 0, 22, 67, 0, 255);
        String str_auth = StatsUtil.getText(20, 9);
        btn_customer_auth.addStyledText(str_auth, 0, 0, 150, 74, 48, 6215901, gameMain.createTextItem(str_auth, 150, 74, 28));
        btn_customer_auth.setTag(ACTION_CUSTOMER_AUTH);
        btn_customer_auth.setMode(1, 1.1f);
        btn_customer_auth.setClickListener(this);
        addChild(btn_customer_auth);

        // The device id is uppercased and only its last 12 characters are shown, so for a
        // 36-character id the text starts at index 24. An id shorter than 12 characters makes
        // substring throw StringIndexOutOfBoundsException. requestCustomerAuth sends these same 12
        // characters.
        String string_uuid = AppUtils.getDeviceId(gameMain.getActivity());
        string_uuid = string_uuid.toUpperCase();
        String acc_id = String.format(StatsUtil.getText(20, 8), string_uuid.substring(string_uuid.length() - 12));
        // Sits at frame.y + 395. This scene gets no click listener, and tag 24 matches no case in
        // onClick, so the line is display only.
        Scene t_account = new Scene(frame.x + 526 + panel_padding_x * 2, frame.y + 150 + 288 + -13 - panel_padding_y - arrow_padding, 193.0f, 74.0f);
        t_account.addText(acc_id, 0, 0, 5, 6215901, 28);
        t_account.setTag(ACTION_ACCOUNT_ID);
        addChild(t_account);

        // Holds a vertical position, frame.y + 794 - 140 = frame.y + 654, which every bottom-row
        // button shares.
        int space_x = frame.y + frame.height - 140;

        int margin_x = 0;
        // When isKorean() is true, the row makes room for one more 182-wide slot and one more gap.
        // Otherwise margin_x = (996 - 364) / 5 = 126, which puts the buttons at frame.x + 252 and
        // + 560. With the extra slot, (996 - 364 - 182) / 6 = 75, which puts them at + 150, + 407
        // and + 664.
        if (OptionManager.getInstance().isKorean()) {
            margin_x = (frame.width - 364 - 182) / 6;
        } else {
            margin_x = (frame.width - 364) / 5;
        }

        // The first button starts two margins in from the frame's left edge.
        int left_x = frame.x + margin_x + margin_x;

        Scene achievements = new Scene(left_x, space_x, 182, 119);
        achievements.addSprite(GameAssets.panelTextures[89], 0, 255);
        achievements.setMode(1, 1.5f);
        achievements.setTag(ACTION_ACHIEVEMENTS);
        addChild(achievements);
        achievements.setClickListener(this);

        left_x += 182 + margin_x;

        Scene leaderboard = new Scene(left_x, space_x, 182, 119);
        leaderboard.addSprite(GameAssets.panelTextures[54], 0, 255);
        leaderboard.setMode(1, 1.5f);
        leaderboard.setTag(ACTION_LEADERBOARD);
        addChild(leaderboard);
        leaderboard.setClickListener(this);

        // The customer service button exists only in this branch, so onClick reaches
        // ACTION_CUSTOMER_SERVICE only when isKorean() is true.
        if (OptionManager.getInstance().isKorean()) {
            left_x += 182 + margin_x;

            // This button is 107 high, against 119 for the two icon buttons. Its text size comes
            // from StringUtils.fitTextSize with GameScene.font for the 182x107 box.
            int normal_height = 107;

            Scene btn_customer_service = new Scene(left_x, space_x, 182, normal_height);
            btn_customer_service.addSpriteAt(GameAssets.panelTextures[15], 0, 1, 24, normal_height, 0, 255);
            btn_customer_service.addSpriteAt(GameAssets.panelTextures[16], 24, 1, 136, normal_height - 1, 0, 255);
            btn_customer_service.addSpriteAt(GameAssets.panelTextures[17], 160, 0, 22, normal_height, 0, 255);
            String str_center = StatsUtil.getText(20, 31);
            btn_customer_service.addStyledText(str_center, 0, 0, 182, normal_height, 48, 6215901, StringUtils.fitTextSize(GameScene.font, str_center, 182, normal_height, 28));
            btn_customer_service.setTag(ACTION_CUSTOMER_SERVICE);
            btn_customer_service.setMode(1, 1.1f);
            btn_customer_service.setClickListener(this);
            addChild(btn_customer_service);
        }
    }

    /**
     * Saves the options first, then drops every reference before super.release(). After this, the
     * gameMain null checks make the ACTION_CHARGE and ACTION_CUSTOMER_SERVICE clicks, signOut's
     * file and stage steps, onOptionSelected's stage result and handleRewardResult do nothing. The
     * activity field is null too.
     */
    @Override
    public void release() {
        Logger.log(TAG, "0623 Release()");
        OptionManager.getInstance().saveOption();
        activity = null;
        gameMain = null;
        settings = null;
        if (frame != null) frame = null;
        settings = null;
        accountManager = null;
        super.release();
    }

    public void setWindowId(int id) {
        windowId = id;
    }

    /**
     * Turns the stored id 0 into 1 and 4 into 5; this value is the first argument of every request
     * sent from this window.
     */
    public int getDisplayId() {
        return windowId + 1;
    }

    /**
     * Dispatches on the tag set in the constructor. playSelectSe runs after the switch for every
     * tag, including tags with no case and cases that released the window, because OptionManager
     * is reached through getInstance rather than a cleared field.
     */
    @Override
    public void onClick(Scene scene) {
        switch (scene.getTag()) {
            case ACTION_CLOSE:
                release();
                break;

            case ACTION_BGM_ON:
                setBgmEnabled(true);
                break;

            case ACTION_BGM_OFF:
                setBgmEnabled(false);
                break;

            case ACTION_SFX_ON:
                setSfxEnabled(true);
                break;

            case ACTION_SFX_OFF:
                setSfxEnabled(false);
                break;

            case ACTION_VIBRATION_ON:
                setVibrationEnabled(true);
                break;

            case ACTION_VIBRATION_OFF:
                setVibrationEnabled(false);
                break;

            case ACTION_PUSH_ON:
                setPushEnabled(true);
                break;

            case ACTION_PUSH_OFF:
                setPushEnabled(false);
                break;

            case ACTION_FACEBOOK:
                gameMain.getActivity().startActivity(AppUtils.getFacebookIntent());
                break;

            case ACTION_CHARGE:
                if (gameMain != null)
                    gameMain.requestPacketFull(getDisplayId(), 10077, 28, null, this);
                break;

            case ACTION_HELP:
                gameMain.getActivity().startActivity(AppUtils.getHelpIntent());
                break;

            case ACTION_ACCOUNT:
                showAccountDialog();
                break;

            case ACTION_CUSTOMER_AUTH:
                requestCustomerAuth();
                break;

            case ACTION_LEADERBOARD:
                // When the account manager reports not signed in, the press signs the player out
                // and closes this window instead of showing the board; the achievements case does
                // the same.
                if (accountManager != null) {
                    if (!accountManager.isSignedIn())
                        signOut();
                    else
                        accountManager.showLeaderboards();
                }
                break;

            case ACTION_ACHIEVEMENTS:
                if (accountManager != null) {
                    if (!accountManager.isSignedIn())
                        signOut();
                    else
                        accountManager.showAchievements();
                }
                break;

            case ACTION_CUSTOMER_SERVICE:
                if (gameMain != null) {
                    // This request passes only the display id and 10082, with no extra value or
                    // listener, unlike the 10077 request.
                    gameMain.requestPacket(getDisplayId(), 10082);
                }
                break;

        }

        OptionManager.getInstance().playSelectSe();
    }

    /**
     * Marks GameState as logged out and saves before anything else. The marker deletion and stage
     * result 8 run only while gameMain is set, but release always runs last.
     */
    public void signOut() {
        GameState.getInstance().setLoggedOut(true);
        DataStoreHandler.getInstance().save(null);
        if (gameMain != null) {
            FileMarkerUtil.deleteMarker(gameMain.getActivity(), "signout.dat");
            gameMain.openStageResult(8);
        }
        release();
    }

    /**
     * Writes the flag, then reads it back from the store, so the icons and audio follow what the
     * store holds. Enabling starts the menu BGM and unmutes; disabling mutes and resets the BGM
     * id. The casts need the children tagged ACTION_BGM_ON and ACTION_BGM_OFF to be the Scenes
     * built in the constructor.
     */
    public void setBgmEnabled(boolean enable) {
        settings.setBgmEnabled(enable);
        if (settings.isBgmEnabled()) {
            ((Scene) getChildByTag(ACTION_BGM_ON)).setUnitTextureAlpha(bgmLeftIcon, GameAssets.uiTextures[20], 255);
            ((Scene) getChildByTag(ACTION_BGM_OFF)).setUnitTextureAlpha(bgmRightIcon, GameAssets.uiTextures[2], 127);

            OptionManager.getInstance().playBgm(SoundPlayer.BGM_MENU);
            SoundPlayer.unmuteBgm();
        } else {
            ((Scene) getChildByTag(ACTION_BGM_ON)).setUnitTextureAlpha(bgmLeftIcon, GameAssets.uiTextures[19], 127);
            ((Scene) getChildByTag(ACTION_BGM_OFF)).setUnitTextureAlpha(bgmRightIcon, GameAssets.uiTextures[3], 255);

            SoundPlayer.muteBgm();
            SoundPlayer.resetBgmId();
        }
    }

    /**
     * Follows the same pattern as setBgmEnabled but only mutes or unmutes effects; no sound is
     * started or reset.
     */
    public void setSfxEnabled(boolean enable) {
        settings.setSfxEnabled(enable);
        if (settings.isSfxEnabled()) {
            ((Scene) getChildByTag(ACTION_SFX_ON)).setUnitTextureAlpha(sfxLeftIcon, GameAssets.uiTextures[20], 255);
            ((Scene) getChildByTag(ACTION_SFX_OFF)).setUnitTextureAlpha(sfxRightIcon, GameAssets.uiTextures[2], 127);

            SoundPlayer.unmuteSe();

        } else {
            ((Scene) getChildByTag(ACTION_SFX_ON)).setUnitTextureAlpha(sfxLeftIcon, GameAssets.uiTextures[19], 127);
            ((Scene) getChildByTag(ACTION_SFX_OFF)).setUnitTextureAlpha(sfxRightIcon, GameAssets.uiTextures[3], 255);

            SoundPlayer.muteSe();
        }
    }

    /**
     * Only stores the flag and changes the icons; nothing here starts or stops a vibration.
     */
    public void setVibrationEnabled(boolean enable) {
        settings.setVibrationEnabled(enable);
        if (settings.isVibrationEnabled()) {
            ((Scene) getChildByTag(ACTION_VIBRATION_ON)).setUnitTextureAlpha(vibrationLeftIcon, GameAssets.uiTextures[20], 255);
            ((Scene) getChildByTag(ACTION_VIBRATION_OFF)).setUnitTextureAlpha(vibrationRightIcon, GameAssets.uiTextures[2], 127);
        } else {
            ((Scene) getChildByTag(ACTION_VIBRATION_ON)).setUnitTextureAlpha(vibrationLeftIcon, GameAssets.uiTextures[19], 127);
            ((Scene) getChildByTag(ACTION_VIBRATION_OFF)).setUnitTextureAlpha(vibrationRightIcon, GameAssets.uiTextures[3], 255);
        }
    }

    /**
     * Needs gameMain set, because the registrar is built from its activity. Alarms are scheduled
     * or cancelled before the icons change, on every call, even when the flag did not change. When
     * the stored language is 1, MainActivity is also given the new state through
     * showAgreementResult, and that cast needs gameMain's activity to be a MainActivity.
     */
    public void setPushEnabled(boolean enable) {
        settings.setPushEnabled(enable);
        // The daily alarms follow the push setting.
        AlarmRegistrar alarms = new AlarmRegistrar(gameMain.getActivity());
        if (settings.isPushEnabled()) {
            alarms.scheduleAll();
            ((Scene) getChildByTag(ACTION_PUSH_ON)).setUnitTextureAlpha(pushLeftIcon, GameAssets.uiTextures[20], 255);
            ((Scene) getChildByTag(ACTION_PUSH_OFF)).setUnitTextureAlpha(pushRightIcon, GameAssets.uiTextures[2], 127);

            if (settings != null && settings.getLanguage() == 1 && gameMain != null)
                ((MainActivity) gameMain.getActivity()).showAgreementResult(true);
        } else {
            alarms.cancelAll();
            ((Scene) getChildByTag(ACTION_PUSH_ON)).setUnitTextureAlpha(pushLeftIcon, GameAssets.uiTextures[19], 127);
            ((Scene) getChildByTag(ACTION_PUSH_OFF)).setUnitTextureAlpha(pushRightIcon, GameAssets.uiTextures[3], 255);

            if (settings != null && settings.getLanguage() == 1 && gameMain != null)
                ((MainActivity) gameMain.getActivity()).showAgreementResult(false);
        }
    }

    /**
     * The BGM gauge stores sector_index as it is. The effect gauge stores 4 - sector_index, so
     * sector 0 stores 4 and sector 4 stores 0. Other tags are ignored.
     */
    @Override
    public void onValueChanged(Slider gauge, int sector_index) {
        Logger.log(TAG, "onDragGaugeOn() : sector_index = " + sector_index);

        switch (gauge.getTag()) {
            case ACTION_BGM_GAUGE:
                settings.setBgmLevel(sector_index);
                break;

            case ACTION_EFFECT_GAUGE:
                settings.setEffectLevel(5 - 1 - sector_index);
                break;
        }
    }

    /**
     * The base class result -1 is handled as a back press: the window releases itself and returns
     * 0 in its place. Any other result passes through unchanged.
     */
    @Override
    public int touchReady() {
        int ret = super.touchReady();

        if (ret == -1) {
            Logger.log(TAG, "BackPress()");
            release();
            ret = 0;
        }

        return ret;
    }

    /**
     * Each case casts element to a fixed type: 14 to a ListPanel, 26 and 27 to a MultiLineText,
     * and 28 to an OptionListScreen. Unknown ids and a null element are ignored. Every case sets
     * this window as listener, so the outcome returns to onDialogResult or onOptionSelected.
     */
    @Override
    public void onWindowOpen(Actor element, int userActionId, DataRecord data) {
        if (element == null) return;

        switch (userActionId) {
            case ACTION_NOTICE_PANEL:
                ((ListPanel) element).setMessage(StatsUtil.getText(6, 52), 48, 6215899, 25, null);
                ((ListPanel) element).setDialogListener(this);
                break;
            // handleRewardResult requests panel 26 on failure; it shows text 11 with no icon.
            case ACTION_CANCEL_PANEL:

                String str_body = StatsUtil.getText(20, 11);

                ((MultiLineText) element)
                        .setText(str_body,
                                25,
                                140, 600 - 12,
                                430,
                                17,
                                6215899,
                                35,
                                null);

                ((MultiLineText) element).setDialogListener(this);
                break;
            case ACTION_REWARD_PANEL:

                // A null data gives an amount of 0. A non-null data must be a Quantity, and
                // this window owns and releases it once the amount is read.
                Quantity record = null;
                int reward_amount = 0;
                if (data != null) {
                    record = (Quantity) data;
                    reward_amount = record.getValue();
                }
                // A one-icon sheet is scaled with ScaleTable for index 2 at a base size of 60. The
                // amount is passed through StringUtils.formatWithCommas and inserted into text 12.
                SpriteSheet icon = new SpriteSheet(1);
                icon.addIcon(GameAssets.iconTextures[ScaleTable.toChannel(2)], ScaleTable.scaleWidth(2, 60), ScaleTable.scaleHeight(2, 60));
                String notice = String.format(StatsUtil.getText(20, 12), StringUtils.formatWithCommas(reward_amount));
                ((MultiLineText) element).setText(
                        notice,
                        25,
                        140,
                        600 - 12,
                        430,
                        17,
                        6215899,
                        35,
                        icon);

                ((MultiLineText) element).setDialogListener(this);
                if (record != null)
                    record.release();
                break;
            // Case 28 follows the language button's request; setting the listener here is what
            // lets onOptionSelected close this window.
            case ACTION_OPTION_28:
                ((OptionListScreen) element).setListener(this);
                break;

        }

    }

    /**
     * Both answers are handled alike: the dialog is closed and then disposed, and this window
     * stays open.
     */
    @Override
    public void onDialogResult(DialogEvent window_source, boolean is_yes) {
        window_source.close();
        window_source.dispose();
    }

    /**
     * A null screen does nothing, and language_id is not read here. Otherwise stage result 4 opens
     * when gameMain is set, then the list screen is disposed before this window releases.
     */
    @Override
    public void onOptionSelected(OptionListScreen screen, int language_id) {
        if (screen != null) {
            if (gameMain != null)
                gameMain.openStageResult(4);
            screen.dispose();
            release();
        }
    }

    /**
     * Package-private; the constructor sets it from gameMain and release clears it. The dialog and
     * auth methods read it.
     */
    Activity activity;

    /**
     * The dialog from GdprDialog.showOkCancelDialog reports to a ResumeListener that wraps this
     * window.
     */
    public void showAccountDialog() {
        GdprDialog.showOkCancelDialog(activity, new ResumeListener(this));
    }

    /**
     * Same pattern, using showNoticeDialog and an ExitListener.
     */
    public void showSecondaryDialog() {
        GdprDialog.showNoticeDialog(activity, new ExitListener(this));
    }

    /**
     * Sends the last 12 uppercase characters of the device id, the same ones shown on the account
     * line, with this window as the IndexListener, so the outcome arrives in onIndexChanged. The
     * full id is logged first.
     */
    public void requestCustomerAuth() {
        String string_uuid = AppUtils.getDeviceId(activity);
        string_uuid = string_uuid.toUpperCase();
        Logger.log("@@@", "str_uuid = "+string_uuid);
        AppUtils.requestReward(string_uuid.substring(string_uuid.length() - 12), "YOUR_APP_ID", this);
    }

    /**
     * A positive index is the reward amount, so 500 leads to handleRewardResult(true, 2, 500).
     * Zero and any negative value both report failure with a type and amount of 0.
     */
    @Override
    public void onIndexChanged(int index) {
        Logger.log("TEST", "onResult() : result = "+index);
        if (index > 0) {
            handleRewardResult(true, 2, index);
        } else if (index < 0) {
            handleRewardResult(false, 0, 0);
        } else {
            handleRewardResult(false, 0, 0);
        }
    }

    /**
     * On success, only reward_type 2 does anything, and only while gameMain is still set. The
     * reward is added and saved before panel 27 opens. That panel receives a Quantity that
     * onWindowOpen releases after reading it.
     */
    public void handleRewardResult(boolean is_success, int reward_type, int reward_amount) {
        if ( is_success) {
            if (gameMain != null) {
                Logger.log("@@@", "onCustomerResult() : reward_type = "+reward_type+", "+reward_amount);
                if (reward_type == 2) {
                    // The amount is widened to long for addReward and saved with a null argument
                    // before the panel is requested, so the reward is stored even if the panel
                    // never opens.
                    GameState.getInstance().addReward((long) reward_amount);
                    DataStoreHandler.getInstance().save(null);
                    Quantity record = new Quantity(reward_amount);
                    gameMain.requestPacketFull(getDisplayId(), 10049, 27, record, this);
                    gameMain.stopEffects(4);
                }
            }
        } else {
            // Failure opens panel 26 with no data, which onWindowOpen fills with text 11. When
            // gameMain is null, nothing happens and no message appears.
            if (gameMain != null)
                gameMain.requestPacketFull(getDisplayId(), 10049, 26, null, this);
        }
    }

}
