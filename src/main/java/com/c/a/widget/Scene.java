/*
 * A container actor that creates child units (sprites, number shapes, text, fills), tags each with
 * an integer and finds them again by that tag; it also handles touches on itself. Each add method
 * asks nextId for a free tag in the window above 90000, adds the child, tags it and returns the
 * tag; the setUnit, flipUnit, getUnit and disposeUnit helpers look the child up by that tag.
 * dispatchTouch gives children the event first, then the scroller entity, the scroll listener and
 * the click logic; pressed links a press to its release, and setScrolling(true) cancels it.
 * setMode picks an effect: mode 1 runs on press and release in dispatchTouch, mode 6 on the touch
 * down, up and cancel callbacks.
 */
package com.c.a.widget;

import com.app.ui.DrawOptions;
import com.app.ui.Entity;
import com.app.ui.Item;
import com.app.ui.Logger;
import com.app.ui.TouchCallback;
import com.game.engine.Actor;
import com.game.graphics.GameImage;
import com.engine.util.MathUtil;
import com.game.engine.Area;
import com.game.engine.InputEvent;
import com.game.engine.Rect2;

public class Scene extends Item implements TouchCallback {
    
    // Hit area adjustments
    private int scrollX;
    private int scrollY;
    /**
     * viewWidth and viewHeight push the hit box's right and bottom edges out; see hitTest.
     */
    private int viewWidth;
    private int viewHeight;

    /**
     * Set by an action-0 event inside the hit area and cleared by action 1 or setScrolling(true);
     * a click fires only on a release while it is set.
     */
    private boolean pressed = false;
    /**
     * Click handling in dispatchTouch runs only once setClickListener has been called, even if it
     * was given null.
     */
    private boolean hasClick;

    private boolean scrolling = false;
    /**
     * Created lazily by ensureScroller and fed every touch the children did not consume; dispose
     * releases and nulls it, so ensureScroller would build a new one.
     */
    private Entity scroller;

    private ClickListener clickListener;
    private ScrollListener scrollListener;
    private TouchListener touchListener;

    /**
     * mode and value are set together by setMode; value is the argument passed to startEffect.
     */
    private int mode;
    private float value;

    /**
     * Defaults to false; while false, dispatchTouch returns 0 instead of -1 after a press or a
     * click inside the hit area.
     */
    private boolean inputEnabled;

    private final int baseId = 90000;

    public Scene(float x, float y, float width, float height) {
        super(x, y, width, height);
        this.hasClick = false;
    }

    @Override
    public void dispose() {
        this.scrollListener = null;
        this.clickListener = null;
        
        if (this.scroller != null) {
            this.scroller.release();
            this.scroller = null;
        }
        
        super.dispose();
    }

    /**
     * Probes tags baseId to baseId + 100 and returns the largest tag found plus one, stepped past
     * any tag a child already holds. The first id
     * is therefore 90001, and children tagged 90001 and 90002 give 90003. Tags outside this window
     * are never found, so the loop then runs until the offset cap.
     */
    private int nextId() {
        int id = baseId;
        int checked = 0;
        int count = getChildCount();
        int offset = 0;
        while (checked < count) {
            Actor item = getChildByTag(baseId + offset);
            if (item != null) {
                if (item.getTag() > id) id = item.getTag();
                checked += 1;
            }
            if (++offset > 100) break; // 무한루프 방지
        }
        ++id;
        while (getChildByTag(id) != null) ++id;
        return id;
    }

    /**
     * Uses the same probe as nextId, stopping once it has seen as many tagged children as there
     * are children, so only a clash inside the window is found. With children 90001 and 90002,
     * isIdFree(90002) is false and isIdFree(5) is true.
     */
    private boolean isIdFree(int id) {
        int checked = 0;
        int count = getChildCount();
        int offset = 0;
        while (checked < count) {
            Actor item = getChildByTag(baseId + offset);
            if (item != null) {
                if (item.getTag() == id) return false;
                checked += 1;
            }
            if (++offset > 100) break; // 무한루프 방지
        }
        return true;
    }

    /**
     * Refuses a tag that one of this scene's own children already holds in the probed window by
     * throwing RuntimeException; the scene's tag is then left unchanged.
     */
    @Override
    public void setTag(int userData) {
        if (!isIdFree(userData)) {
            throw new RuntimeException("Check the UserData!! You used the same UserData : " + userData);
        }
        super.setTag(userData);
    }

    /**
     * Covers the whole scene: addSpriteWithChild places the sprite at local 0,0 with the scene's
     * bounds width and height, truncated to int.
     */
    public int addSprite(GameImage texture, int flags, int alpha) {
        return addSpriteWithChild(texture, flags, alpha, null);
    }

    public int addSpriteWithChild(GameImage texture, int flags, int alpha, DrawOptions proxy) {
        Rect2 rect = getBounds();
        return addSpriteAtWithChild(texture, 0, 0, (int)rect.width, (int)rect.height, flags, alpha, proxy);
    }

    public int addSpriteAt(GameImage texture, int x, int y, int width, int height, int flags, int alpha) {
        return addSpriteAtWithChild(texture, x, y, width, height, flags, alpha, null);
    } 

    /**
     * flags go to SpriteUnit.setup as anchor bits. The returned tag is what setUnitTexture,
     * getUnit, flipUnit and the other helpers use to find this sprite later.
     */
    public int addSpriteAtWithChild(GameImage texture, int x, int y, int width, int height, int flags, int alpha, DrawOptions proxy) {
        int id = nextId();
        SpriteUnit sprite = new SpriteUnit(texture, x, y, width, height, flags, alpha);
        
        addChild(sprite);
        sprite.setTag(id);
        if (proxy != null) sprite.setChild(proxy);
        return id;
    }

    /**
     * ShapeUnit's constructor fixes mode at 0 and gives the actor zero-size bounds; width and
     * height only steer DigitRenderer.
     */
    public int addShape(int type, long value, GameImage[] digits, GameImage texture, GameImage texture2,
                             int index, int x, int y, int originX, int originY, int width, int height, int depth) {
        int ud = nextId();
        ShapeUnit shapeNum = new ShapeUnit(type, value, digits, texture, texture2,
                                              index, x, y, originX, originY,
                                              width, height, depth);
        addChild(shapeNum);
        shapeNum.setTag(ud);
        return ud;
    }

    /**
     * Same as addShape, except the DrawOptions are attached before the shape is added.
     */
    public int addShapeWithChild(int type, long value, GameImage[] digits, GameImage texture, GameImage texture2,
                             int index, int x, int y, int originX, int originY, int width, int height, int depth, DrawOptions proxy) {
        int ud = nextId();
        ShapeUnit shapeNum = new ShapeUnit(type, value, digits, texture, texture2,
                                              index, x, y, originX, originY,
                                              width, height, depth);
        if (proxy != null) shapeNum.setChild(proxy);
        addChild(shapeNum);
        shapeNum.setTag(ud);
        return ud;
    }
    
    // unit
    public int addUnit(Actor unit) {
        int id = nextId();
        addChild(unit);
        unit.setTag(id);
        return id;
    }

    // default text
    public int addText(String text, int x, int y, int align, int color, int size) {
        // Size-less text: TextUnit measures it on its first draw and applies align then.
        int id = nextId();
        TextUnit textUnit_s = new TextUnit(text, x, y, align, color, size);

        addChild(textUnit_s);
        textUnit_s.setTag(id);
        return id;
    } 

    public int addTextWithChild(String text, int x, int y, int align, int color, int size, DrawOptions proxy) {
        int id = nextId();
        TextUnit textUnit_s = new TextUnit(text, x, y, align, color, size);
        addChild(textUnit_s);
        textUnit_s.setTag(id);
        if (proxy != null) textUnit_s.setChild(proxy);
        return id;
    }

    // text
    public int addStyledText(String text, int x, int y, int width, int height, int align, int color, int size) {
        // Text in a fixed width by height box, so TextUnit skips measuring unless both are 0.
        int id = nextId();
        TextUnit textUnit_s = new TextUnit(text, x, y, width, height, align, color, size);
        addChild(textUnit_s);
        textUnit_s.setTag(id);
        return id;
    } 

    public int addStyledTextWithChild(String text, int x, int y, int width, int height, int align, int color, int size, DrawOptions proxy) {
        int id = nextId();
        TextUnit textUnit_s = new TextUnit(text, x, y, width, height, align, color, size);
        addChild(textUnit_s);
        textUnit_s.setTag(id);
        if (proxy != null) textUnit_s.setChild(proxy);
        return id;
    }

    /**
     * Backs the scene with a RectUnit at local 0,0, sized to the scene's world rect as it is now;
     * later size changes are not followed.
     */
    public int addFill(int color, int alpha, int fillType) {
        int id = nextId();
        Area rect = getWorldRect();
        RectUnit rect_s = new RectUnit(0, 0, rect.width, rect.height, color, alpha, fillType);
        addChild(rect_s);
        rect_s.setTag(id);
        return id;
    }

    /**
     * Each getChildByTag call repeats the lookup. A missing tag is ignored, and the cast throws
     * ClassCastException when the tagged child is not a BaseUnit.
     */
    public void setUnitTexture(int id, GameImage texture) {
        if (getChildByTag(id) != null)
            ((BaseUnit) getChildByTag(id)).setTexture(texture);
    }

    /**
     * Texture and alpha go through BaseUnit, so they only take effect on units that override those
     * setters: SpriteUnit overrides both, while ShapeUnit and RectUnit override only setAlpha.
     */
    public void setUnitTextureAlpha(int id, GameImage texture, int alpha) {
        if (getChildByTag(id) != null) {
            ((BaseUnit) getChildByTag(id)).setTexture(texture);
            ((BaseUnit) getChildByTag(id)).setAlpha(alpha);
        }
    }

    /**
     * Returns null when no child has the tag and throws ClassCastException when that child is not
     * a BaseUnit.
     */
    public BaseUnit getUnit(int id) {
        return (BaseUnit) getChildByTag(id);
    }


    /**
     * Calls release on the tagged child; a missing tag is ignored.
     */
    public void disposeUnit(int id) {
        if (getChildByTag(id) != null) getChildByTag(id).release();
    }

    /**
     * Among the units here, only SpriteUnit overrides setMirrored, so on the others this does
     * nothing.
     */
    public void flipUnit(int id) {
        if (getChildByTag(id) != null)
            ((BaseUnit) getChildByTag(id)).setMirrored(true);
    }

    /**
     * The int angle is widened to float; of the units here, only SpriteUnit stores it.
     */
    public void setUnitRotation(int id, int rotation) {
        if (getChildByTag(id) != null)
            ((BaseUnit) getChildByTag(id)).setRotation((float) rotation);
    }

    public void setScrollListener(ScrollListener listener) {
        this.scrollListener = listener;
    }

    /**
     * Also switches on click handling in dispatchTouch; with a null listener it stays on, but no
     * callback fires.
     */
    public void setClickListener(ClickListener listener) {
        this.clickListener = listener;
        this.hasClick = true;
    }

    /**
     * Also creates the scroller entity, whose onTouch dispatchTouch feeds.
     */
    public void setTouchListener(TouchListener listener) {
        this.touchListener = listener;
        ensureScroller();
    }

    public boolean isScrolling() {
        return scrolling;
    }

    public void setInputEnabled(boolean inputEnabled) {
        this.inputEnabled = inputEnabled;
    }

    public boolean isInputEnabled() {
        return this.inputEnabled;
    }

    /**
     * Mode 1 restarts effect 1 on a press and releases it on a release. Mode 6 starts effect 6 on
     * touch down and stops it on up or cancel. Other values run no effect.
     */
    public void setMode(int mode, float f) {
        this.mode = mode;
        this.value = f;
    }

    /**
     * Keeps an existing scroller rather than replacing it.
     */
    public void ensureScroller() {
        if (scroller == null) {
            scroller = new Entity(this);
        }
    }

    public void setScrollArea(int scrollX, int scrollY, int viewWidth, int viewHeight) {
        this.scrollX = scrollX;
        this.scrollY = scrollY;
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
    }

    /**
     * The scroll offsets move the left and top edges in while the right and bottom stay put, and
     * the view size pushes the right and bottom edges out. For world x 100, width 200, scrollX 10
     * and viewWidth 0, the box spans 110 to 300. The event is tested as a 1 by 1 box at its x and
     * y.
     */
    @Override
    public boolean hitTest(InputEvent event) {
        Rect2 world = getWorldBounds();
        return (MathUtil.boxesOverlapFloat(
                world.x + scrollX,
                world.y + scrollY,
                0.0f,
                world.width + viewWidth - scrollX,
                world.height + viewHeight - scrollY,
                1.0f,
                event.x,
                event.y,
                0.0f,
                1.0f,
                1.0f,
                1.0f) ? 1 : 0) != 0;
    }

    /**
     * Children get the event first, and any result other than -1 is returned at once with nothing
     * below running. Otherwise the scroller, then the scroll listener, then the click logic see
     * the event, each calling hitTest again.
     */
    @Override
    public int dispatchTouch(InputEvent event) {
        int result = super.dispatchTouch(event);
        if (result != -1) {
            return result;
        }
        if (this.scroller != null) {
            this.scroller.onTouch((this.hitTest(event) ? 1 : 0) != 0, event);
        }
        if (this.scrollListener != null) {
            this.scrollListener.onScroll(this, (this.hitTest(event) ? 1 : 0) != 0, event.action);
        }
        // Only actions 0 and 1 are handled; any other action falls through to -1.
        if (this.hasClick) {
            switch (event.action) {
                case 0: {
                    // A press outside the hit area leaves pressed as it was.
                    if (this.hitTest(event) != true) break;
                    this.pressed = true;
                    // clearEffect runs first so each press starts effect 1 afresh.
                    if (this.mode == 1) {
                        this.clearEffect();
                        this.startEffect(1, this.value);
                    }
                    if (!this.isInputEnabled()) {
                        return 0;

                    }
                    break;

                }
                case 1: {
                    // The release effect ends on every action-1 event, inside or outside the area,
                    // but the click needs both a hit and an earlier press.
                    if (this.mode == 1) {
                        this.releaseEffect();    
                    }
                    if (this.hitTest(event) && this.pressed) {
                        if (this.clickListener != null) {
                            this.clickListener.onClick(this);
                        }
                        // With input disabled, 0 is returned after the click; with it enabled, the
                        // code falls through to -1.
                        if (!this.isInputEnabled()) {
                            this.pressed = false;
                            return 0;
                        }
                    }
                    this.pressed = false;
                    break;
                }
            }
        }
        return -1;
    }

    /**
     * Starting a scroll clears pressed, so the next release yields no click, and cancels the
     * scroller.
     */
    public void setScrolling(boolean scrolling) {
        this.scrolling = scrolling;
        Logger.debug("DrawUnit", "setScrolling() bScrolling = " + this.scrolling);
        if (this.scrolling) {
            this.pressed = false;
            if (this.scroller != null) {
                this.scroller.cancel();
            }
        }
    }

    /**
     * Does nothing while scrolling; otherwise it notifies the touch listener and, in mode 6,
     * starts effect 6 with value.
     */
    @Override
    public void onTouchDown() {
        if (!this.scrolling) {
            if (this.touchListener != null) {
                this.touchListener.onDown(this);
            }
            if (this.mode == 6) {
                this.startEffect(6, this.value);
            }
        }
    }

    /**
     * Unlike onTouchDown, this is not gated on scrolling, so up and cancel stop the mode-6 effect
     * even during a scroll.
     */
    @Override
    public void onTouchUp() {
        Logger.debug("DrawUnit", "onTouchUp()");
        if (this.touchListener != null) {
            this.touchListener.onUp(this);
        }
        if (this.mode == 6) {
            this.stopEffect();
        }
    }

    @Override
    public void onTouchCancel() {
        Logger.debug("DrawUnit", "onTouchCancle()");
        if (this.touchListener != null) {
            this.touchListener.onCancel(this);
        }
        if (this.mode == 6) {
            this.stopEffect();
        }
    }
}
