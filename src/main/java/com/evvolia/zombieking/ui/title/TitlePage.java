/*
 * Drives the title screen as a state machine that advances once per update. State and stateTick
 * work as a pair: setState resets stateTick to 0, so each state runs its entry branch once and
 * then waits, polls, or hands control to a callback. From the title show, control moves through
 * the GDPR check (onGdprResult, release), the terms agreement (10), the background and delay of
 * STATE_CHECK_TERMS, and the auto-time check (11) into loading. In the loading states a
 * TitleHandler is ticked and reports through onTitleResult, which opens notice windows whose
 * answers return in onDialogResult. Loading ends by switching to page 10003 and unloading the
 * assets.
 */
package com.evvolia.zombieking.ui.title;

import android.app.Activity;

import com.app.ui.Logger;
import com.app.ui.ProgressBarManager;
import com.app.ui.ViewportUtils;
import com.talmetec.Analytics;
import com.game.engine.Actor;
import com.game.engine.Area;
import com.game.engine.Effect;
import com.game.engine.EffectListener;
import com.game.engine.InputEvent;
import com.game.data.DataRecord;
import com.game.main.settings.store.SettingsStore;
import com.game.main.option.OptionManager;
import com.game.main.common.GameAssets;
import com.game.main.common.SoundPlayer;
import com.game.main.common.StatsUtil;
import com.game.graphics.Gl2dDraw;
import com.evvolia.zombieking.main.MainActivity;
import com.evvolia.zombieking.main.MainGame;
import com.evvolia.zombieking.main.gdpr.GdprCallback;
import com.evvolia.zombieking.main.gdpr.GdprDialog;
import com.evvolia.zombieking.main.gdpr.GdprHelper;
import com.evvolia.zombieking.page.PageHandler;
import com.evvolia.zombieking.ui.frame.DialogEvent;
import com.evvolia.zombieking.ui.frame.DialogListener;
import com.evvolia.zombieking.ui.frame.ListPanel;
import com.evvolia.zombieking.ui.frame.MultiLineText;
import com.evvolia.zombieking.page.ui.loading.ClickListener;
import com.evvolia.zombieking.page.ui.loading.LoadingWindow;
import com.evvolia.zombieking.popup.PopupWindowListener;

public class TitlePage extends Actor implements EffectListener, ClickListener, PopupWindowListener, TitleListener, DialogListener, GdprCallback {
    private final String TAG = "TitlePage";
    private TitleHandler handler;

    private final int STATE_SPLASH = 1;
    private final int STATE_TITLE_SHOW = 2;
    private final int STATE_TIMER = 3;
    private final int STATE_CHECK_TERMS = 4;
    private final int STATE_LOADING_BAR = 5;
    private final int STATE_LOAD_DATA = 6;
    private final int STATE_STOP_PROGRESS = 7;
    private final int STATE_AUTO_TIME = 8;
    private final int STATE_PERMISSION = 9;
    private final int STATE_CHECK_AUTO_TIME = 10;
    private int state;
    /**
     * Counts progress inside the current state. A value of 0 means the state's entry actions have
     * not run yet, and each branch raises it so those actions are not repeated.
     */
    private int stateTick;

    private int retryFlag = 0;
    private int stateArg;
    private int step;
    private boolean autoStart;
    /**
     * Set to true when the loading window is added and cleared when that window reports event 2.
     * While it is true, a touch cannot trigger the page change.
     */
    private boolean loading;
    private boolean pausedDuringLoad; // 로딩 중 포즈 여부

    private PageHandler gameManager;

    private SettingsStore soundManager;
    /**
     * Kept package-visible so TitleDialogListener can open the privacy policy or finish the
     * activity. It is null after dispose.
     */
    Activity activity;

    public TitlePage(int x, int y, int width, int height, boolean auto) {
        super.setBounds(x, y, width, height);
        autoStart = auto;
        gameManager = PageHandler.getInstance();
        soundManager = OptionManager.getInstance().getSettings();
        activity = gameManager.getActivity();
        Analytics.setChannel("Screen_Title");
    }

    @Override
    public void dispose() {
        activity = null;
        if (handler != null) {
            handler.release();
            handler = null;
        }
        soundManager = null;
        super.dispose();
    }

    public void setStep(int iStep) {
        step = iStep;
    }

    /**
     * Returns the stored step plus one, and that value is the first argument of every notice
     * request.
     */
    public int getStep() {
        return step + 1;
    }

    /**
     * The new state's entry branch runs on the next update. A call made from inside update
     * replaces any stateTick that the current branch just set.
     */
    public void setState(int iState) {
        state = iState;
        stateTick = 0;
        Logger.log("TEST", "STATE_CHECK_AUTO_TIME iState = " + state);
    }

    /**
     * Works like setState but also stores arg2 in stateArg. resumeChildren uses it to re-enter
     * STATE_LOAD_DATA.
     */
    public void getChildByKindIndex(int iState, int arg2) {
        state = iState;
        stateArg = arg2;
        stateTick = 0;
    }

    @Override
    public synchronized void draw(Gl2dDraw g2d) {
        Area rt = getWorldRect();
        if (state == STATE_TITLE_SHOW) {
            ViewportUtils.beginFrame(g2d);

            g2d.setTint(0xffffff);
            g2d.fillRect(rt.x, rt.y, rt.width, rt.height);

            ViewportUtils.fitToScreen(g2d);

            // Splits the width left over after both logos (292 + 560 = 852) into three gaps. For
            // example, width 1280 gives (1280 - 852) / 3 = 142, so the first image is drawn at x +
            // 242 (with its extra 100) and the second at x + 142 + 292 + 142 = x + 576.
            int margin = (int) (((double) rt.width - 852d) / 3d);
            g2d.drawImageSized(GameAssets.images[3], rt.x + margin + 100, rt.y
                    + rt.originY, 292f, 176f, 36, 0f, 0f, 9999f, 9999f);
            g2d.drawImageSized(GameAssets.images[0], rt.x + margin + 292 + margin, rt.y + rt.originY - 30, 560f,
                    184f, 36, 0f, 0f, 9999f, 9999f);
        } else if (state == STATE_TIMER) {
            ViewportUtils.beginFrame(g2d);

            g2d.setTint(0x808080);
            g2d.fillRect(rt.x, rt.y, rt.width, rt.height);

            // Loads the texture on demand while its id is still -1, before its width is read to
            // place it.
            if (GameAssets.images[1].textureId == -1) {
                GameAssets.images[1].load();
            }
            // Both images are drawn at scale 1.25 and right-aligned 20 px in from the edge. Image
            // 2 sits 10 px to the left of image 1.
            int margin = (int) (1.25f * GameAssets.images[1].width);
            g2d.drawImageScaled(GameAssets.images[1], rt.x + rt.width - 20 - margin, rt.y + 20, 0, 1.25f);
            if (GameAssets.images[2].textureId == -1) {
                GameAssets.images[2].load();
            }
            int margin2 = (int) (1.25f * GameAssets.images[2].width);
            g2d.drawImageScaled(GameAssets.images[2], rt.x + rt.width - 20 - margin - 10 - margin2, rt.y + 20,
                    0, 1.25f);

            g2d.setTextSize(50);
            g2d.setTint(0xffffff);
            g2d.drawTextBlock(StatsUtil.getText(6, 70), rt.x, rt.y,
                    48, rt.width, rt.height);
            ViewportUtils.fitToScreen(g2d);
        }
        super.draw(g2d);
    }

    @Override
    public synchronized int update() {
        switch (state) {
            case STATE_TITLE_SHOW: {
                // Tick 1 plays the logo sound and tick 5 preloads the assets. Once the count
                // passes 60 updates, the page moves on to the GDPR check.
                stateTick++;
                if (stateTick == 1) {
                    OptionManager.getInstance().playSe(SoundPlayer.SE_REDORANGE_LOGO);

                } else if (stateTick == 5) {
                    GameAssets.preload();
                } else if (stateTick > 60) {
                    setState(STATE_PERMISSION);
                }
                break;
            }

            case STATE_TIMER: {
                // Adds effect 9 only once. When it ends, onEffectEnd moves the page to
                // STATE_PERMISSION.
                if (stateTick == 0) {
                    stateTick = 1;
                    addEffect(3000, 9, this);
                }
            }
            break;

            case STATE_CHECK_TERMS: {
                // The first tick starts the progress bar and adds the background. The second adds
                // effect 10, and when that ends the page moves to the auto-time check (11).
                if (stateTick == 0) {
                    ProgressBarManager.getInstance().start();
                    stateTick = 1;
                    retain();
                } else if (stateTick == 1) {
                    stateTick = 2;
                    addEffect(3000, 10, this);
                }
            }
            break;

            case STATE_LOADING_BAR: { // 로딩바
                if (stateTick == 0) {
                    ProgressBarManager.getInstance().start();

                    stateTick = 1;
                    // A handler is created only if none exists, so one from an earlier pass is
                    // reused and switched to its state 2.
                    if (handler == null)
                        handler = new TitleHandler(this);
                    if (handler != null)
                        handler.setState(2);
                }
            }
            break;

            case STATE_LOAD_DATA: {
                if (stateTick == 0) {
                    stateTick = 1;
                    if (handler == null)
                        handler = new TitleHandler(this);
                    if (handler != null)
                        handler.setState(4);
                    // Tag 1 marks the loading window, so re-entering this state, for example after
                    // a resume, does not add a second one.
                    if (getChildByTag(1) == null) {
                        loading = true;
                        Area rt = getWorldRect();
                        LoadingWindow wnd = new LoadingWindow(0, 0, rt.width, rt.height, 2,
                                false);
                        addChild(wnd);
                        wnd.setTag(1);
                        wnd.setClickListener(this);
                    }
                }
            }
            break;
            case STATE_STOP_PROGRESS: { // 로딩 끝났을 경우 프로그래스만 멈추고 다음 단계로 넘어가기
                if (stateTick == 0) {
                    stateTick = 1;
                    Logger.log("ProgressBar", "forcedStopProgessBar : onLoading()");
                    ProgressBarManager.getInstance().forceStop();    // 진행중인 프로그래스바를 중지시킨다.
                    OptionManager.getInstance().playBgm(SoundPlayer.BGM_MENU);

                    // Once the page has changed and the assets are unloaded, state 0 matches no
                    // case and falls outside the handler-update check below.
                    if (gameManager != null) {
                        gameManager.changePage(10003);
                        GameAssets.unload();
                        state = 0;
                    }
                }
            }
            break;

            case STATE_AUTO_TIME: {
                // Restarts loading by moving to STATE_LOADING_BAR. There the progress bar starts
                // again and the handler is switched to state 2.
                if (stateTick == 0) {
                    stateTick = 1;
                    retryFlag = 1;
                    setState(STATE_LOADING_BAR);
                    ProgressBarManager.getInstance().start();

                }
            }
            break;
            case STATE_PERMISSION: { // Gdpr 동의.
                // The consent check reports back through onGdprResult. Setting stateTick to 1
                // keeps it from being requested again every frame.
                if (stateTick == 0) {
                    stateTick = 1;
                    GdprHelper.checkConsentRequired(activity, this);
                }
                break;
            }
            case STATE_CHECK_AUTO_TIME: { // 약관 동의
                // The first tick opens the agreement page unless the agreement was already
                // accepted. Later ticks poll every update and move to STATE_CHECK_TERMS once it is
                // accepted.
                if (stateTick == 0) {
                    stateTick = 1;

                    // 약관 보기
                    MainActivity mainActivity = (MainActivity) gameManager.getActivity();
                    if (!mainActivity.isAgreementAccepted()) {
                        mainActivity.openAgreementPage();
                    }

                } else {
                    MainActivity mainActivity = (MainActivity) gameManager.getActivity();
                    if (mainActivity.isAgreementAccepted()) {
                        Logger.log("LOG", "STATE_CHECK_TERMS : 1");
                        setState(STATE_CHECK_TERMS);
                    }
                }
                break;
            }
            case 11: { // 자동 시간 설정 확인
                // While auto time is off, stateTick stays 0, so every update stops the progress
                // bar and requests the setting again. Once auto time is on, loading starts in
                // STATE_LOADING_BAR.
                if (stateTick == 0) {
                    MainActivity.autoTimeChecking = true;
                    MainActivity mainActivity = (MainActivity) gameManager.getActivity();
                    if (!mainActivity.isAutoTimeEnabled()) {
                        Logger.log("ProgressBar", "stopProgressBar : Step() : STATE_CHECK_AUTO_TIME");
                        ProgressBarManager.getInstance().stop();
                        mainActivity.requestAutoTimeSetting();
                        break;
                    }
                    setState(STATE_LOADING_BAR);
                }
            }
            break;

        }

        // The handler is ticked only in the two loading states, and it reports back through
        // onTitleResult.
        if (state == STATE_LOADING_BAR || state == STATE_LOAD_DATA) {
            if (handler != null)
                handler.update();
        }
        return super.update();
    }


    @Override
    public void onEffectEnd(Effect eff, int index) {
        // The indices match the effects added in update: 9 comes from STATE_TIMER and 10 from
        // STATE_CHECK_TERMS.
        if (index == 9) {
            setState(STATE_PERMISSION);
        } else if (index == 10) {
            setState(11);
        }
    }

    public void retain() {
        // Adds the full-size title background only once, under tag 2, set to stage 10002.
        if (getChildByTag(2) == null) {
            Area rt = getWorldRect();
            TitleBackground wnd = new TitleBackground(rt.x, rt.y, rt.width, rt.height);
            addChild(wnd);
            wnd.setTag(2);
            wnd.setStage(10002);
        }
    }

    @Override
    public int dispatchTouch(InputEvent e) {
        int ret = super.dispatchTouch(e);
        // Only touches that no child consumed (result -1) are handled here. Action 1 in
        // STATE_STOP_PROGRESS, after the loading window has finished, performs the same page
        // change as update.
        if (ret == -1) {
            switch (e.action) {
                case 1:
                    if (state == STATE_STOP_PROGRESS && !loading) {
                        if (gameManager != null) {
                            gameManager.changePage(10003);
                            GameAssets.unload();
                            state = 0;
                        }
                    }
                    break;
            }
            ret = -1;
        }
        return ret;
    }

    @Override
    public void onTitleResult(int win) {
        Logger.log("TitlePage", "test onTitleHandler() : " + win);
        // Results 1, 2 and 4 open notice windows, 3 finishes loading through STATE_STOP_PROGRESS,
        // and 6 starts STATE_LOAD_DATA. Any other value is ignored.
        if (win == 1) {
            showNoticeFirst();
        } else if (win == 2) {
            showNoticeSecond();
        } else if (win == 3) {
            setState(STATE_STOP_PROGRESS);
        } else if (win == 4) {
            showNoticeFourth();
        } else if (win == 6) {
            setState(STATE_LOAD_DATA);
        }
    }

    @Override
    public void onLoadingWindowEvent(LoadingWindow window, int state) {
        // Event 2 from the loading window is what allows the touch-driven page change in
        // dispatchTouch.
        if (state == 2) {
            loading = false;
            Logger.log("TitlePage", "onLoading()");
        }
    }

    private void showNoticeFirst() {
        // The third argument of these requests, 3 to 6, matches the cases that onWindowOpen uses
        // to fill the window.
        gameManager.requestPacketFull(getStep(), 10048, 3, null, this);
    }

    private void showNoticeSecond() {
        gameManager.requestPacketFull(getStep(), 10048, 4, null, this);
    }

    private void showNoticeThird() {
        gameManager.requestPacketFull(getStep(), 10048, 5, null, this);
    }

    private void showNoticeFourth() {
        gameManager.requestPacketFull(getStep(), 10049, 6, null, this);
    }

    @Override
    public void onWindowOpen(Actor wnd, int typ, DataRecord res) {
        // The cast depends on the type: 3 to 5 are treated as ListPanel and 6 to 8 as
        // MultiLineText. Each window gets this page as its dialog listener, so the answer arrives
        // in onDialogResult.
        if (wnd != null)
            switch (typ) {
                case 3:
                    ((ListPanel) wnd)
                            .setMessage(StatsUtil.getText(6, 47), 48,
                                    0x5ED8DB, 30, null);
                    ((ListPanel) wnd).setDialogListener(this);
                    break;
                case 4:
                    ((ListPanel) wnd).setMessage(StatsUtil.getText(6, 48), 48,
                            0x5ED8DB, 30, null);
                    ((ListPanel) wnd).setDialogListener(this);
                    break;
                case 5:
                    ((ListPanel) wnd)
                            .setMessage(StatsUtil.getText(6, 49),
                                    48, 0x5ED8DB, 30,
                                    null);
                    ((ListPanel) wnd).setDialogListener(this);
                    break;
                case 6:
                    ((MultiLineText) wnd)
                            .setText("베타테스트가 종료되었습니다.@@" +
                                            "더 좋은 게임으로 찾아 뵙겠습니다.@@" +
                                            "감사합니다.",
                                    25,
                                    140, 588,
                                    430, 17, 0x5ED8DB,
                                    35, null);
                    ((MultiLineText) wnd).setDialogListener(this);
                    break;
                case 7:
                    ((MultiLineText) wnd).setText(StatsUtil.getText(6, 55),
                            25, 140, 588,
                            430, 17, 0x5ED8DB, 35, null);
                    ((MultiLineText) wnd).setDialogListener(this);
                    break;
                case 8:
                    ((MultiLineText) wnd).setText(StatsUtil.getText(6, 56),
                            25, 140, 588,
                            430, 17, 0x5ED8DB, 35, null);
                    ((MultiLineText) wnd).setDialogListener(this);
                    break;
            }
    }

    @Override
    public void onDialogResult(DialogEvent window, boolean isYes) {
        Logger.log("TitlePage", "0605 window.GetUserData() = " + window.getTag() + ", bOK = " + isYes);
        // A yes on tag 3 or 5 starts the load. On tag 4, yes requests sign-in and no shows notice
        // 5, and a no on tag 5 returns to notice 4. Tag 7 opens the date settings, and tags 6 and
        // 8 finish the activity.
        switch (window.getTag()) {
            case 3:
                if (isYes) {
                    handler.startLoad();
                }
                break;
            case 4:
                if (isYes)
                    handler.requestSignIn();
                else
                    showNoticeThird();
                break;
            case 5:
                if (isYes) {
                    handler.startLoad();
                } else
                    showNoticeSecond();
                break;
            case 7:
                ((MainActivity) activity).openDateSettings();
                break;
            case 6:
            case 8:
                ((MainGame) getRoot()).finishActivity();
                break;
        }

        // Every window is closed after its answer, whatever the tag.
        window.close();
    }

    @Override
    public void pauseChildren() {
        Logger.log("TitleHandler", "onPause");
        // Only a pause during STATE_LOAD_DATA is remembered, so resumeChildren can restart that
        // stage.
        if (state == STATE_LOAD_DATA) {
            Logger.log("@@@", "###################### 타이틀 로드 중에 포즈가 불림");
            pausedDuringLoad = true;
        }
        super.pauseChildren();
    }

    @Override
    public void resumeChildren() {
        Logger.log("TitleHandler", "onResume");
        if (pausedDuringLoad) {           // 다시 타이틀 시작
            pausedDuringLoad = false;
            Logger.log("@@@", "###################### 다시 타이틀을 시작함");
            // Re-entering with stateTick 0 sets handler state 4 again. The existing loading window
            // is kept if it is still attached under tag 1.
            getChildByKindIndex(STATE_LOAD_DATA, 4);
        }
        super.resumeChildren();
    }

    @Override
    public void onGdprResult(boolean agreed) {
        // A refusal skips the consent dialog and goes straight on to the agreement check.
        // Agreement is recorded first and then passed to release.
        if (!agreed) {
            setState(STATE_CHECK_AUTO_TIME);
        } else {
            MainActivity.setAgreed(true);
            release();
        }
    }


    public void release() {
        // When consent is already stored, the page goes straight to the agreement check. Otherwise
        // TitleDialogListener moves it there when the dialog is accepted.
        if (!GdprDialog.hasConsent(activity)) {
            GdprDialog.showIfNeeded(activity, new TitleDialogListener(this));
        } else {
            setState(STATE_CHECK_AUTO_TIME);
        }
    }
}
