/*
 * A box that lays itself out on the first draw it gets while attached to a parent. It holds either
 * a text label sized to the message or a supplied content actor, plus OK or OK/Cancel buttons
 * depending on mode, all centred in the parent. Mode 2 has no buttons and draws a looping progress
 * line instead. The dialog listens to its own buttons. A click is reported to the DialogListener
 * with the button's tag (0 for OK, 1 for Cancel); with no listener set, the dialog disposes
 * itself.
 */
package com.game.engine;

import com.game.graphics.Gl2dDraw;
import com.engine.util.MathUtil;

/**
 * 对话框
 */
public class ButtonDialog extends Actor implements ButtonListener {

    private int mode;
    private String message;
    private Actor content;
    private boolean built;

    protected DialogListener resultListener;

    protected ButtonDialog() {}

    /**
     * 构造函数
     */
    public ButtonDialog(String message, int mode)
    {
        setup(message, null, mode);
    }

    protected void setup(String message, Actor content, int mode)
    {
        // Layout is deferred. Clearing built makes the next draw create children from message or
        // content, so the 400×300 bounds are only a starting size.
        built = false;
        this.mode = mode;
        this.message = message;
        this.content = content;
        setBounds(0, 0, 400, 300);
    }

    /**
     * 绘制
     *
     * @param draw 绘制
     */
    @Override
    public void draw(Gl2dDraw draw)
    {
        if (!isVisible())
        {
            return;
        }

        Actor parent = getParent();
        // Size and position come from the parent's rectangle, so nothing is built or drawn until a
        // parent exists.
        if (parent == null)
        {
            return;
        }

        Area area = getWorldRect();
        if (!built)
        {
            built = true;

            if (message != null)
            {
                draw.setTextSize(20);

                Area parentArea = parent.getWorldRect();
                // Worked case for an 800×600 parent and the default width of 400. width = min(600,
                // 400) = 400. If the text needs 60 px, height = min(60 + 30 + 80, 450) = 170, and
                // the box goes to (200, 215). The extra 80 px is the button strip.
                int width = MathUtil.minInt(parentArea.width * 3 / 4, area.width);
                int height = MathUtil.minInt(draw.textHeight(
                        message, width - 30, 9999999.0f, 0, 0) + 30 + 80, parentArea.height * 3 / 4);
                super.setBounds(parentArea.width / 2 + 0 - width / 2, parentArea.height / 2 + 0 - height / 2, width, height);

                // 信息标签
                {
                    TextLabel label = new TextLabel(15, 15, width - 30, height - 30 - 80,
                                  message, 0, 0,
                                  20);
                    addChild(label);
                }

                // Clearing message makes this branch run once. Clearing content below likewise
                // means dispose no longer disposes it directly once it has become a child.
                message = null;
            }
            else if (content != null)
            {
                Area parentArea = parent.getWorldRect();
                int width = content.getWorldX() + content.getWidth() + 30;
                int height = content.getWorldY() + content.getHeight() + 30 + 80;
                super.setBounds(parentArea.width / 2 + 0 - width / 2, parentArea.height / 2 + 0 - height / 2, width, height);

                content.setBounds(content.getWorldX() + 15, content.getWorldY() + 15, content.getWidth(), content.getHeight());
                addChild(content);

                content = null;
            }

            // 按钮
            {
                int width = getWidth();
                int height = getHeight();
                if (mode == 0)
                {
                    // Button(text, x, y) centres a 50-high box. A centre y of height − 55
                    // therefore places buttons between height − 80 and height − 30, inside the
                    // reserved strip.
                    Button ok = new Button("OK", width / 2, height - 15 - 40);
                    ok.setTag(0);
                    ok.setListener(this);
                    addChild(ok);
                }
                else if (mode == 1)
                {
                    // OK and Cancel sit a fifth of the width left and right of centre. Their tags
                    // are the values onResult receives.
                    Button ok = new Button("OK", width / 2 - width / 5, height - 15 - 40);
                    ok.setTag(0);
                    ok.setListener(this);
                    addChild(ok);

                    Button cancel = new Button("Cancel", width / 2 + width / 5, height - 15 - 40);
                    cancel.setTag(1);
                    cancel.setListener(this);
                    addChild(cancel);
                }
            }
        }

        // 背景框
        area = getWorldRect();
        // The position is re-read because setBounds may just have moved the box. The background is
        // drawn before super.draw so the children appear on top.
        draw.setFillColor(0xffffff);
        draw.setOpacity(230);
        draw.fillRect(area.x, area.y, area.width, area.height);
        draw.resetOpacity();

        // 进度条
        if (mode == 2)
        {
            // The bar length follows the tick count modulo 100 and then starts over. For a
            // 400-wide box at tick 150 it is 370 × 50 / 100 = 185 px, centred horizontally.
            int width = (area.width - 30) * (getTickCount() % 100) / 100;
            int height = 1;
            int i = area.x + area.width / 2 - width / 2;
            int j = area.y + area.height - 15 - 40;
            draw.setFillColor(0x000000);
            draw.fillRect(i, j, width, height);
        }

        super.draw(draw);
    }

    @Override
    public int dispatchTouch(InputEvent event)
    {
        int status = super.dispatchTouch(event);
        // The children's status is passed through unchanged.
        return status == -1 ? -1 : status;
    }

    @Override
    public void dispose()
    {
        message = null;
        // content is non-null only if the dialog was never built. It is therefore disposed here
        // only when it never became a child.
        if (content != null)
        {
            content.dispose();
            content = null;
        }
        super.dispose();
    }

    public void setResultListener(DialogListener resultListener)
    {
        this.resultListener = resultListener;
    }

    @Override
    public void onClick(Button button)
    {
        // With a listener set, the dialog stays open and the listener decides what happens next.
        // The third argument is always 0.
        if (resultListener != null)
        {
            // 触发监听
            resultListener.onResult(this, button.getTag(), 0);
        }
        else
        {
            // 释放
            dispose();
        }
    }
}
