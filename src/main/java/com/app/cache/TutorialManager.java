package com.app.cache;

import com.app.cache.state.TutorialInfo;

/**
 * The tutorial: steps 0-11 shown one at a time on the screens they belong to, then done. Also the
 * first-visit guides of survival, PvP and the card menu. Kept in GameState's TutorialInfo.
 */
public class TutorialManager {
    private static final int SHOWING = 1, SURVIVAL_GUIDE = 2, PVP_GUIDE = 3, CARD_GUIDE = 4;
    private static TutorialManager instance;

    public static TutorialManager getInstance() {
        if (instance == null) {
            instance = new TutorialManager();
        }
        return instance;
    }

    public static void release() {
        instance = null;
    }

    private TutorialInfo info() {
        return GameState.getInstance().getTutorialInfo();
    }

    public boolean isCompleted() {
        return info().getTutorial() >= TutorialInfo.DONE;
    }

    /** A step waits to be shown. */
    public boolean hasPending() {
        return !isCompleted() && info().getFlag(SHOWING) == 0;
    }

    public int getStep() {
        return info().getTutorial();
    }

    /** 1 once the current step is on screen. */
    public void setState(int state) {
        info().setFlag(SHOWING, state);
    }

    public void setStep(int step) {
        info().setTutorial(step);
        setState(0);
    }

    /** The current step was finished. */
    public void nextStep() {
        if (!isCompleted()) {
            setStep(getStep() + 1);
        }
    }

    public void skip() {
        setStep(TutorialInfo.DONE);
    }

    public boolean isSurvivalGuideShown() { return info().getFlag(SURVIVAL_GUIDE) != 0; }
    public void setSurvivalGuideShown(boolean b) { info().setFlag(SURVIVAL_GUIDE, b ? 1 : 0); }
    public boolean isPvpGuideShown() { return info().getFlag(PVP_GUIDE) != 0; }
    public void setPvpGuideShown(boolean b) { info().setFlag(PVP_GUIDE, b ? 1 : 0); }
    public boolean isCardGuideShown() { return info().getFlag(CARD_GUIDE) != 0; }
    public void setCardGuideShown(boolean b) { info().setFlag(CARD_GUIDE, b ? 1 : 0); }
}
