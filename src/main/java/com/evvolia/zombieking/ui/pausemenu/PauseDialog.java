/*
 * Builds a modal pause dialog and turns its button clicks into a single choice. The constructor
 * lays out a full-size overlay, a 650×530 nine-patch frame centred in the given bounds, a content
 * panel showing the survival score in a localized string, and two 249×91 buttons below it. Each
 * button reports back to this object through onClick. A button tagged 3 or 4 first calls the
 * ChoiceListener, if one was set, with true or false and then disposes the dialog, so setListener
 * must be called before the user can click. Tag 2 and a -1 from touchReady dispose the dialog
 * without notifying anyone.
 */
package com.evvolia.zombieking.ui.pausemenu;

import com.game.engine.Area;
import com.app.cache.GameState;
import com.game.main.common.GameAssets;
import com.game.main.common.StatsUtil;
import com.app.ui.DrawOptions;
import com.app.ui.Item;
import com.app.ui.ColorPanel;
import com.c.a.widget.ClickListener;
import com.c.a.widget.Scene;
import com.evvolia.zombieking.page.PageHandler;
import com.evvolia.zombieking.ui.frame.NinePatchFrame;

public class PauseDialog extends Item implements ClickListener {
    /**
     * These ids become child tags, but onClick switches on the literals 2, 3 and 4, so changing a
     * value here without changing that switch breaks the routing.
     */
    private final int buttonIdRetry;
    private final int buttonIdQuit;
    private final int buttonIdResume;
    private final int buttonIdOptions;
    private final int buttonIdHelp;
    /**
     * May stay null: clicks still dispose the dialog, but no choice is reported.
     */
    private ChoiceListener listener;     // current listener reference
    private int level;
    private PageHandler game;
    private Area area;
    private DrawOptions drawOptions;

    public PauseDialog(int x, int y, int width, int height, DrawOptions opts) {
        this.buttonIdRetry = 1;
        this.buttonIdQuit = 2;
        this.buttonIdResume = 3;
        this.buttonIdOptions = 4;
        this.buttonIdHelp = 5;
        super.setBounds(x, y, width, height);
        this.game = PageHandler.getInstance();

        this.drawOptions = opts;

        // Spans the whole dialog from its own origin; tag 1 matches no case in onClick.
        ColorPanel overlay = new ColorPanel(0, 0, width, height, 200);
        overlay.setTag(1);
        this.addChild(overlay);

        this.area = new Area();
        // Centres the frame, for example bounds of 1280×720 give x = (1280 - 650) / 2 = 315 and y
        // = (720 - 530) / 2 = 95.
        this.area.set((width - 650) / 2, (height - 530) / 2, 650, 530);

        NinePatchFrame frame = new NinePatchFrame(this.area.x, this.area.y, this.area.width, this.area.height);
        frame.setContent(this.drawOptions);
        this.addChild(frame);

        // The frame's notice text gets id 2 and this dialog as its listener, which leads to the
        // case in onClick that only disposes.
        frame.addNoticeText(this.buttonIdQuit, this);
        // Same offset (22, 94) and width 605 as contentArea below, so the score text sits on this
        // panel.
        frame.addColorPanel(22, 94, 605, 302);

        // Left button: its right edge sits 20 px left of area.x + area.originX. The three sprites
        // tile its 249 px width as 0–64, 64–185 and 185–249.
        Scene buttonContainer = new Scene(this.area.x + this.area.originX - 20 - 249, this.area.y + 416, 249, 91);
        // Caps are added first and the 121 px middle piece last. Together they fill the 249 px
        // width without gaps.
        buttonContainer.addSpriteAtWithChild(GameAssets.buttonImages[0], 0, 0, 64, 91, 0, 255, this.drawOptions);
        buttonContainer.addSpriteAtWithChild(GameAssets.buttonImages[2], 185, 0, 64, 91, 0, 255, this.drawOptions);

        buttonContainer.addSpriteAtWithChild(GameAssets.buttonImages[1], 64, 0, 121, 91, 0, 255, this.drawOptions);

        // The label is placed at (124, 45), about the centre of the 249×91 button.
        buttonContainer.addSpriteAt(GameAssets.buttonImages[7], 124, 45, 183, 34, 48, 255);
        this.addChild(buttonContainer);
        // Tag 3 makes onClick call choose(true) before disposing.
        buttonContainer.setTag(this.buttonIdResume);
        buttonContainer.setClickListener(this);
        buttonContainer.setMode(1, 1.1f);

        // Mirror of the first button, starting 20 px right of area.x + area.originX. Its id 4
        // selects options.
        buttonContainer = new Scene(area.x + area.originX + 20, area.y + 416, 249, 91);
        buttonContainer.addSpriteAtWithChild(GameAssets.buttonImages[0], 0, 0, 64, 91, 0, 255, this.drawOptions);
        buttonContainer.addSpriteAtWithChild(GameAssets.buttonImages[2], 185, 0, 64, 91, 0, 255, this.drawOptions);

        buttonContainer.addSpriteAtWithChild(GameAssets.buttonImages[1], 64, 0, 121, 91, 0, 255, this.drawOptions);

        buttonContainer.addSpriteAt(GameAssets.buttonImages[6], 124, 45, 82, 34, 48, 255);
        this.addChild(buttonContainer);
        // Tag 4 makes onClick call choose(false) before disposing.
        buttonContainer.setTag(this.buttonIdOptions);
        buttonContainer.setClickListener(this);
        buttonContainer.setMode(1, 1.1f);

        // The cast drops any fraction of the score.
        int myScore = (int) GameState.getInstance().getSurvivalScore();

        Scene contentArea = new Scene((float)(area.x + 22), (float)(area.y + 94), 605.0F, 300.0F);
        // The looked-up pattern needs a conversion that accepts an Integer, or String.format
        // throws.
        String statsMessage = String.format(StatsUtil.getText(7, 3), myScore);
        contentArea.addStyledTextWithChild(statsMessage, 20, 50, 565, 200, 48, 10997445, 35, this.drawOptions);
        this.addChild(contentArea);
        // Tag 5 has no case in onClick, and this scene gets no click listener.
        contentArea.setTag(this.buttonIdHelp);
    }

    @Override
    public void dispose() {
        // References are dropped before super.dispose() releases the children.
        this.game = null;
        this.area = null;
        super.dispose();
    }

    public void setLevel(int lv) {
        this.level = lv;
    }

    public void setListener(ChoiceListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(Scene scene) {
        switch (scene.getTag()) {
            case 3:
                if (listener != null) {
                    // The listener runs while the dialog is still intact, and dispose follows it.
                    listener.choose(true);
                }
                dispose();
                break;
            case 4:
                if (listener != null) {
                    listener.choose(false);
                }
                dispose();
                break;
            case 2:
                dispose();
                break;
            default:
                break;
        }
    }

    @Override
    public int touchReady() {
        int result = super.touchReady();
        // A -1 from the base class closes the dialog; the caller then sees 0 instead of -1.
        if (result == -1) {
            dispose();
            result = 0;
        }
        return result;
    }
}
