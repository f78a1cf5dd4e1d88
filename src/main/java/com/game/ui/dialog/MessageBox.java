/*
 * A full-screen 1280 by 800 dialog layer that shows queued messages one after another. It has four
 * children tagged 1 to 4: a dimming colour panel, a frame panel that holds the text labels, a thin
 * ribbon, and a texture panel; each one slides or fades in. enqueueMessage stores text in the
 * first free slot and shows it at once if nothing is on screen. A tap after the first 30 ticks
 * moves to the next slot, fading out the old label and adding a new one. When no next message
 * exists, slideBanners animates the panels out. The listener is called before and after each draw
 * and once on dispose.
 */
package com.game.ui.dialog;

import com.game.engine.AnimatedComponent;
import com.game.engine.Actor;
import com.app.ui.ColorPanel;
import com.game.engine.GameRenderer;
import com.game.engine.InputEvent;
import com.game.engine.Rect2;
import com.game.engine.TextLabel;
import com.game.engine.TexturePanel;
import com.game.graphics.Gl2dDraw;
import com.game.main.common.GameAssets;
import com.b.k.stage.GameStage;

/**
 * A dialog box that shows queued messages one after another.
 */
public class MessageBox extends AnimatedComponent
{
    /**
     * Tag of the background panel
     */
    private final int bgLayer;

    /**
     * Tag of the panel that holds the text
     */
    private final int frameLayer;

    /**
     * Tag of the ribbon decoration panel
     */
    private final int ribbonLayer;

    /**
     * Tag of the picture panel
     */
    private final int textLayer;
    /**
     * The base size is 320 by 480, scaled in the constructor. It sets the texture panel's size and
     * how far the text sits to its right.
     */
    private int panelWidth;
    private int panelHeight;
    /**
     * Has 100 fixed slots filled in order. A message that arrives when every slot is taken is not
     * stored.
     */
    private String[] messageQueue;
    /**
     * The slot of the message on screen; it starts at 0, which is where the first enqueued message
     * lands.
     */
    private int queueIndex;
    /**
     * Null until the first message is shown; enqueueMessage checks this to decide whether to show
     * a message at once.
     */
    private TextLabel currentText;
    private int textColor;
    private int fontId;
    private MessageListener listener;

    /**
     * Creates a new MessageBox
     *
     * @param textColor Text color
     * @param fontId    Font scheme index
     * @param bgAlpha   Background alpha 0-255
     * @param scale     Picture panel size scaling factor
     * @param listener  Optional callback listener
     */
    public MessageBox(final int textColor, final int fontId, final int bgAlpha, final float scale, final MessageListener listener)
    {
        super(0.0f, 0.0f, 1280.0f, 800.0f);
        this.bgLayer = 1;
        this.frameLayer = 2;
        this.ribbonLayer = 3;
        this.textLayer = 4;
        this.panelWidth = 320;
        this.panelHeight = 480;
        this.messageQueue = new String[100];
        for (int x = 0; x < this.messageQueue.length; ++x)
        {
            this.messageQueue[x] = null;
        }
        this.queueIndex = 0;
        this.currentText = null;
        this.listener = listener;
        this.textColor = textColor;
        this.fontId = fontId;
        // For example, a scale of 0.5 gives a 160 by 240 texture panel.
        this.panelWidth = (int) (this.panelWidth * scale);
        this.panelHeight = (int) (this.panelHeight * scale);
        final Rect2 bounds = new Rect2();
        GameStage.applyViewport(bounds);
        final ColorPanel bg = new ColorPanel(0.0f, 0.0f, 1280.0f, 800.0f, 0, bgAlpha);
        bg.setTag(1);
        bg.setColorAnimation(0, 20, 2, 0, 0, 0, 255);
        this.addChild(bg);
        // The frame and ribbon slide up by 245 units. Their setBounds calls then replace the
        // constructor rectangles with the viewport bounds.
        final ColorPanel frame = new ColorPanel(0.0f - 500.0f, 560.0f, 1280.0f + 500.0f, 740.0f, 0, 200);
        frame.setTag(2);
        frame.setMoveAnimation(0, 20, 2, 0, 0, 0.0f, 560.0f + 245.0f, 0.0f, 560.0f);
        frame.setColorAnimation(0, 20, 2, 0, 0, 0, 255);
        frame.setBounds(bounds.x, bounds.y, bounds.width, bounds.height);
        this.addChild(frame);
        final ColorPanel ribbon = new ColorPanel(0.0f - 500.0f, 555.0f, 1280.0f + 500.0f, 5.0f, 6282465, 200);
        ribbon.setTag(3);
        ribbon.setMoveAnimation(0, 20, 2, 0, 0, 0.0f, 555.0f + 245.0f, 0.0f, 555.0f);
        ribbon.setColorAnimation(0, 20, 2, 0, 0, 0, 255);
        ribbon.setBounds(bounds.x, bounds.y, bounds.width, bounds.height);
        this.addChild(ribbon);
        // Puts the panel's bottom edge on the bottom of the 800-unit layer; a height of 480 gives
        // py = 320. The panel slides in from x = -panelWidth.
        final float py = 800 - this.panelHeight;
        final TexturePanel textPanel = new TexturePanel(GameAssets.regions[0], 0.0f, py, this.panelWidth, this.panelHeight);
        textPanel.setTag(4);
        textPanel.setMoveAnimation(0, 20, 2, 0, 0, 0.0f - this.panelWidth, py, 0.0f, py);
        textPanel.setColorAnimation(0, 20, 2, 0, 0, 0, 255);
        this.addChild(textPanel);
    }

    @Override
    public void dispose()
    {
        this.messageQueue = null;
        if (this.listener != null)
        {
            this.listener.onDismiss(this);
            this.listener = null;
        }
        super.dispose();
    }

    @Override
    public int dispatchTouch(final InputEvent event)
    {
        // Children get the touch first. The box only thinks about advancing when no child handled
        // it, which is signalled by -1.
        int processed = super.dispatchTouch(event);
        // -1: no child handled the event
        if (processed == -1)
        {
            // Needs a hit inside the box, action 0, and more than 30 ticks of life, so taps during
            // the first 30 ticks are ignored. Returning 0 marks the touch as used.
            if (this.hitTest(event) && event.action == 0 && this.getTickCount() > 30)
            {
                this.advanceMessage();
                processed = 0;
            }
            else
            {
                processed = -1;
            }
        }
        return processed;
    }

    @Override
    public void draw(final Gl2dDraw g2d)
    {
        final Rect2 bounds = new Rect2();
        GameStage.applyViewport(bounds);
        // The locals named bg and frame actually hold the children tagged 2 and 3 (the frame and
        // the ribbon). Their bounds are reset from the viewport on every draw.
        final ColorPanel bg = (ColorPanel) this.getChildByTag(2);
        final ColorPanel frame = (ColorPanel) this.getChildByTag(3);
        if (bg != null)
        {
            bg.setBounds(bounds.x, bounds.y, bounds.width, bounds.height);
        }
        if (frame != null)
        {
            frame.setBounds(bounds.x, bounds.y, bounds.width, bounds.height);
        }
        if (listener != null)
        {
            this.listener.onBeforeDraw(this, g2d);
        }
        super.draw(g2d);
        if (listener != null)
        {
            this.listener.onAfterDraw(this, g2d);
        }
    }

    /**
     * Runs its animations only while the lifetime is 0. Setting it to 20 makes further taps skip
     * this block. The children tagged 2 and 3 move down 245 and fade out, and the one tagged 4
     * slides left by panelWidth and fades out. The background tagged 1 is left as is.
     */
    private void slideBanners()
    {
        if (this.getLifeTime() == 0)
        {
            this.setLifeTime(20);
            if (this.getChildByTag(2) != null)
            {
                final ColorPanel bg = (ColorPanel) this.getChildByTag(2);
                final Rect2 bounds = bg.getBounds();
                bg.setMoveAnimation(0, 20, 1, 0, 0, bounds.x, bounds.y, bounds.x, bounds.y + 245.0f);
                bg.setColorAnimation(0, 20, 1, 0, 0, 255, 0);
            }
            if (this.getChildByTag(3) != null)
            {
                final ColorPanel bg = (ColorPanel) this.getChildByTag(3);
                final Rect2 bounds = bg.getBounds();
                bg.setMoveAnimation(0, 20, 1, 0, 0, bounds.x, bounds.y, bounds.x, bounds.y + 245.0f);
                bg.setColorAnimation(0, 20, 1, 0, 0, 255, 0);
            }
            if (this.getChildByTag(4) != null)
            {
                final TexturePanel textPanel = (TexturePanel) this.getChildByTag(4);
                final Rect2 bounds = textPanel.getBounds();
                textPanel.setMoveAnimation(0, 20, 1, 0, 0, bounds.x, bounds.y, bounds.x - this.panelWidth, bounds.y);
                textPanel.setColorAnimation(0, 20, 1, 0, 0, 255, 0);
            }
        }
    }

    /**
     * Adds a message into the queue.
     *
     * @param message The message text
     */
    public void enqueueMessage(final String message)
    {
        // The queue is null after dispose, and then nothing is stored.
        if (this.messageQueue != null)
        {
            for (int x = 0; x < this.messageQueue.length; ++x)
            {
                if (this.messageQueue[x] == null)
                {
                    this.messageQueue[x] = message;
                    break;
                }
            }
        }
        // Only the first message shows at once; later ones wait for taps. A message too late for a
        // slot is still shown if nothing is on screen.
        if (this.currentText == null)
        {
            this.showMessage(message);
        }
    }

    private void advanceMessage()
    {
        if (this.messageQueue == null)
        {
            this.slideBanners();
        }
        else if (this.queueIndex >= this.messageQueue.length - 1)
        {
            this.slideBanners();
        }
        else
        {
            ++this.queueIndex;
            if (this.messageQueue[this.queueIndex] == null)
            {
                this.slideBanners();
            }
            else
            {
                this.showMessage(this.messageQueue[this.queueIndex]);
            }
        }
    }

    private void showMessage(final String message)
    {
        // The outgoing label fades from its current opacity and gets a 20-tick lifetime, while the
        // new label fades in.
        if (this.currentText != null)
        {
            this.currentText.setColorAnimation(0, 20, 2, 0, 0, this.currentText.getOpacity(), 0);
            this.currentText.setLifeTime(20);
        }
        // The label goes inside the frame panel (tag 2). If that child is missing, nothing is
        // shown and currentText stays as it was.
        final Actor frame = this.getChildByTag(this.frameLayer);
        if (frame != null)
        {
            // Width left of the 1220 line after the texture panel, a 10-unit gap and 40 more;
            // panelWidth 320 gives 850. The label sits at x = panelWidth + 10 and y = 30, and it
            // is 180 tall.
            final float tw = 1220 - (this.panelWidth + 10) - 40;
            final int font = this.fontId;
            GameRenderer.font.setTextSize(font);
            // The font size is set to fontId first, so fitTextSize measures with that font. Its
            // result is passed as the label's last argument.
            final int lines = GameRenderer.font.fitTextSize(message, tw, 180.0f);
            this.currentText = new TextLabel(this.panelWidth + 10, 30.0f, tw, 180.0f, message, 48, this.textColor, lines);
            this.currentText.setColorAnimation(0, 20, 2, 0, 0, 0, 255);
            frame.addChild(this.currentText);
        }
    }
}
