/*
 * A labelled rectangular button built on AnimatedComponent. drawContent paints a white outline, a
 * filled body and centred text sized to fit the box. dispatchTouch turns a press followed by a
 * release inside the bounds into a ButtonListener.onClick call. Touches go to child actors first,
 * and the button consumes only events that land inside its own bounds.
 */
package com.game.engine;

import com.game.graphics.Gl2dDraw;

/**
 * 按钮
 */
public class Button extends AnimatedComponent {

    // 标题
    private String label;

    /**
     * pressed is set on a press inside the bounds. It is cleared by any release.
     */
    private ButtonListener listener;
    private boolean pressed;

    private int textColor = 0xffffff;
    private int fillColor = 0x000000;
    private int borderColor = 0x0000a0;

    public Button() {}

    public Button(String text, int x, int y) {
        setLabelCentered(text, x, y);
    }

    public Button(String text, int x, int y, int width, int height) {
        setLabelBounds(text, x, y, width, height);
    }

    @Override
    public void dispose()
    {
        label = null;
        super.dispose();
    }

    public void setLabelBounds(String text, int x, int y, int width, int height)
    {
        super.setBounds(x, y, width, height);
        label = text;
    }

    public void setLabelCentered(String text, int x, int y)
    {
        int width = 90;
        int height = 50;
        // Fixed 90×50 box centred on (x, y): x 200, y 100 gives bounds 155, 75, 90, 50.
        setLabelBounds(text, x - width / 2, y - height / 2, width, height);
    }

    /**
     * 设置背景颜色参数
     *
     * @param backgroundColor 背景色
     * @param borderColor 背景透明度
     */
    @Override
    public void setOffset(int backgroundColor, int borderColor)
    {
        // The value stored as borderColor is later passed to setOpacity before the body is filled,
        // so it sets the body's opacity.
        this.fillColor = backgroundColor;
        this.borderColor = borderColor;
    }

    /**
     * 绘制
     *
     * @param draw 绘制
     */
    @Override
    public void drawContent(Gl2dDraw draw)
    {
        if (!isVisible())
        {
            return;
        }

        // Text size is the smaller of 80% of the height and 80% of the width per character. A
        // 90×50 box labelled OK gives min(40, 36) = 36.
        Area area = getWorldRect();

        // 填充框
        draw.setTextSize(Math.min((int) (area.height * 0.8f),
                        (int) (area.width / label.length() * 0.8f)));
            draw.setFillColor(0xffffff);
            draw.drawRectOutline(area.x, area.y, area.width, area.height);
            draw.setOpacity(borderColor);
            draw.setFillColor(fillColor);
            // The body is inset by one pixel on each side so the outline drawn above stays
            // visible.
            draw.fillRect(area.x + 1, area.y + 1, area.width - 2, area.height - 2);
            draw.resetOpacity();

        // 标题
        draw.setFillColor(textColor);
        draw.drawText(label, area.x + area.width / 2, area.y + area.height / 2, 48);

        super.drawContent(draw);
    }

    /**
     * 消息分发
     *
     * @param event 消息
     * @return 响应标志
     */
    @Override
    public int dispatchTouch(InputEvent event)
    {
        // 子控件优先响应
        int status = super.dispatchTouch(event);
        // A status of -1 means no child handled the event; any other status is returned unchanged.
        if (status != -1)
        {
            return status;
        }

        if (event.action == 0)
        {
            // 按下时如果未按下且在范围内，设置按下标志
            if (!pressed && hitTest(event))
            {
                pressed = true;
            }
        }
        else if (event.action == 1)
        {
            // A release clears the pressed flag. It clicks only when the release is inside the
            // bounds, and returns 0 there even when no listener is set.
            if (pressed)
            {
                pressed = false;
                // 抬起时如果按下且在范围内，点击事件触发
                if (hitTest(event))
                {
                    if (listener != null)
                    {
                        listener.onClick(this);
                    }
                    return 0;
                }
                // 否则清除按下标志
                else
                {
                    pressed = false;
                }
            }
        }

        // 不在范围内时不处理
        if (!hitTest(event))
        {
            // Events outside the bounds return -1 so the parent can pass them on; events inside
            // are consumed with 0.
            return -1;
        }
        return 0;
    }

    /**
     * 设置监听
     *
     * @param listener 监听
     */
    public void setListener(ButtonListener listener)
    {
        this.listener = listener;
    }
}
