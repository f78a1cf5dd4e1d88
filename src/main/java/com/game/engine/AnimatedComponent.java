/*
 * Runs up to six independent tweens on an Actor: position, translation, rotation, scale, opacity,
 * and an alpha value that draw passes to the pivot as its rotation argument. Each setXxxAnimation
 * call only stores a track's parameters. update() then advances every active track by one step per
 * call, writes the eased value into a field or into the bounds, and finally delegates to
 * Actor.update(). draw() pushes those values onto the shared Gl2dDraw and calls drawContent, the
 * Actor's own drawing and drawOverlay, all inside beginViewport/endViewport, then puts back
 * everything it changed. applyAlignment rewrites the move track's endpoints when the screen size
 * changes, so a running move follows the new layout.
 */
package com.game.engine;

import com.game.graphics.Gl2dDraw;

/**
 * 带缓动动画效果的组件
 */
public class AnimatedComponent extends Actor {

    // alpha控制
    private float alphaTime;
    /**
     * Every track keeps the same set of fields. There is a step counter (the Time field) and a
     * step count (the Duration field); a duration of 0 disables the track. The easing selector
     * treats 1 and 2 as the 0.78-factor curves in update and anything else as linear. The yoyo
     * flag swaps the endpoints between passes when it equals 1. The repeat count repeats forever
     * when negative and stops after one pass when 0.
     */
    private float alphaDuration;
    private int alphaEasing;
    private int alphaYoyo;
    private int alphaRepeat;
    private float alphaFrom;
    private float alphaTo;
    /**
     * Current alpha value. draw hands it to setPivot in the rotation slot. Left at 0, and with
     * both scales at 1, draw does not touch the pivot at all.
     */
    private float alpha = 0.0f;

    // scale控制
    private float scaleTime;
    private float scaleDuration;
    private int scaleEasing;
    private int scaleYoyo;
    private int scaleRepeat;
    private float scaleXFrom;
    private float scaleYFrom;
    private float scaleXTo;
    private float scaleYTo;
    // 缩放初始大小
    private float scaleX = 1.0f;
    /**
     * Scale factors that stay at 1 mean no pivot scaling. draw only sets a pivot when a scale
     * track or alpha has moved them.
     */
    private float scaleY = 1.0f;

    // opacity控制
    private float colorTime;
    private float colorDuration;
    private int colorEasing;
    private int colorYoyo;
    private int colorRepeat;
    private int colorFrom;
    private int colorTo;
    /**
     * Opacity on a 0–255 scale, driven by the color track. At 255, draw leaves the surface opacity
     * unchanged.
     */
    private int opacity = 255;

    // translate
    private float translateTime;
    private float translateDuration;
    private int translateEasing;
    private int translateYoyo;
    private int translateRepeat;
    private float translateXFrom;
    private float translateYFrom;
    private float translateZFrom;
    private float translateXTo;
    private float translateYTo;
    private float translateZTo;
    /**
     * Current translation offsets. They are applied through draw.setTranslation only while at
     * least one of them is non-zero.
     */
    private float translateX = 0.0f;
    private float translateY = 0.0f;
    private float translateZ = 0.0f;

    // rotate
    private float rotateTime;
    private float rotateDuration;
    private int rotateEasing;
    private int rotateYoyo;
    private int rotateRepeat;
    private float rotateXFrom;
    private float rotateYFrom;
    private float rotateZFrom;
    private float rotateXTo;
    private float rotateYTo;
    private float rotateZTo;
    /**
     * Current rotation angles per axis. Like translation, they reach the drawing state only when
     * one of them is non-zero.
     */
    private float rotateX = 0.0f;
    private float rotateY = 0.0f;
    private float rotateZ = 0.0f;

    // move控制
    private float moveTime;
    /**
     * The move track has no current-value fields. update writes each interpolated point straight
     * into the Actor bounds.
     */
    private float moveDuration;
    private int moveEasing;
    private int moveYoyo;
    private int moveRepeat;
    private float moveFromX;
    private float moveFromY;
    private float moveToX;
    private float moveToY;

    /**
     * 构造函数
     *
     */
    public AnimatedComponent() {}

    /**
     * 构造函数
     *
     * @param x 动画对象x
     * @param y 动画对象y
     * @param width 动画对象宽度
     * @param height 动画对象高度
     */
    public AnimatedComponent(float x, float y, float width, float height)
    {
        // Bounds go to Actor. All tracks start inactive because every duration stays 0 until a
        // setter runs.
        super(x, y, width, height);
    }

    /**
     * 移动缓动设定
     *
     * @param time 移动开始时间
     * @param duration 移动循环时间
     * @param easing 移动缓动模式
     * @param yoyo 移动是否反向
     * @param repeat 移动动画重复次数
     * @param fromX 移动开始x坐标
     * @param fromY 移动开始y坐标
     * @param toX 移动结束x坐标
     * @param toY 移动结束y坐标
     */
    public void setMoveAnimation(
            int time, int duration, int easing, int yoyo, int repeat,
            float fromX, float fromY, float toX, float toY)
    {
        // Stores the track as given and starts it at step time. With time 0, the next update
        // places the actor exactly at (fromX, fromY). Durations count update calls, not
        // milliseconds. A start step above duration leaves the track inactive until it is set
        // again.
        this.moveTime = time;
        this.moveDuration = duration;
        this.moveEasing = easing;
        this.moveYoyo = yoyo;
        this.moveRepeat = repeat;
        this.moveFromX = fromX;
        this.moveFromY = fromY;
        this.moveToX = toX;
        this.moveToY = toY;
    }

    /**
     * 透明度缓动设定
     *
     * @param time 透明度开始时间
     * @param duration 透明度循环时间
     * @param easing 透明度缓动模式
     * @param yoyo 透明度是否反向
     * @param repeat 透明度动画重复次数
     * @param from 透明度开始大小
     * @param to 透明度结束大小
     */
    public void setAlphaAnimation(
            int time, int duration, int easing, int yoyo, int repeat,
            float from, float to)
    {
        // Same contract as setMoveAnimation; from and to bound the alpha field, which draw then
        // uses as the pivot rotation.
        this.alphaTime = time;
        this.alphaDuration = duration;
        this.alphaEasing = easing;
        this.alphaYoyo = yoyo;
        this.alphaRepeat = repeat;
        this.alphaFrom = from;
        this.alphaTo = to;
    }

    /**
     * 缩放缓动设定
     *
     * @param time 缩放开始时间
     * @param duration 缩放循环时间
     * @param easing 缩放缓动模式
     * @param yoyo 缩放是否反向
     * @param repeat 缩放动画重复次数
     * @param fromX 缩放开始x大小
     * @param fromY 缩放开始y大小
     * @param toX 缩放结束x大小
     * @param toY 缩放结束y大小
     */
    public void setScaleAnimation(int time, int duration, int easing, int yoyo, int repeat,
            float fromX, float fromY, float toX, float toY)
    {
        // Both axes share one counter and one easing, so X and Y scale reach their targets on the
        // same update.
        this.scaleTime = time;
        this.scaleDuration = duration;
        this.scaleEasing = easing;
        this.scaleYoyo = yoyo;
        this.scaleRepeat = repeat;
        this.scaleXFrom = fromX;
        this.scaleYFrom = fromY;
        this.scaleXTo = toX;
        this.scaleYTo = toY;
    }

    /**
     * 颜色缓动设定
     *
     * @param time 颜色开始时间
     * @param duration 颜色循环时间
     * @param easing 颜色缓动模式
     * @param yoyo 颜色是否反向
     * @param repeat 颜色动画重复次数
     * @param from 颜色开始大小
     * @param to 颜色结束大小
     */
    public void setColorAnimation(int time, int duration, int easing, int yoyo, int repeat,
            int from, int to)
    {
        // from and to are opacity levels for the opacity field. Each interpolated value is
        // truncated to int in update.
        this.colorTime = time;
        this.colorDuration = duration;
        this.colorEasing = easing;
        this.colorYoyo = yoyo;
        this.colorRepeat = repeat;
        this.colorFrom = from;
        this.colorTo = to;
    }

    /**
     * 平移缓动设定
     *
     * @param time 平移开始时间
     * @param duration 平移循环时间
     * @param easing 平移缓动模式
     * @param yoyo 平移是否反向
     * @param repeat 平移动画重复次数
     * @param fromX 平移起始x坐标
     * @param fromY 平移起始y坐标
     * @param fromZ 平移起始z坐标
     * @param toX 平移结束x坐标
     * @param toY 平移结束y坐标
     * @param toZ 平移结束z坐标
     */
    public void setTranslateAnimation(int time, int duration, int easing, int yoyo, int repeat,
            float fromX, float fromY, float fromZ, float toX, float toY, float toZ)
    {
        // All three axes share one counter, easing, yoyo and repeat setting, so the translation
        // moves along a single path.
        this.translateTime = time;
        this.translateDuration = duration;
        this.translateEasing = easing;
        this.translateYoyo = yoyo;
        this.translateRepeat = repeat;
        this.translateXFrom = fromX;
        this.translateYFrom = fromY;
        this.translateZFrom = fromZ;
        this.translateXTo = toX;
        this.translateYTo = toY;
        this.translateZTo = toZ;
    }

    /**
     * 获取透明度
     *
     * @return 透明度
     */
    public float getAlpha()
    {
        return alpha;
    }

    /**
     * 获取x方向缩放
     *
     * @return 缩放大小
     */
    public float getScaleX()
    {
        return scaleX;
    }

    /**
     * 获取y方向缩放
     *
     * @return 缩放大小
     */
    public float getScaleY()
    {
        return scaleY;
    }

    /**
     * 获取opacity
     * @return opacity
     */
    public int getOpacity()
    {
        return opacity;
    }

    /**
     * Stores a camera offset and scale in fields inherited from Actor and raises the transformed
     * flag. From then on, each draw of this component is wrapped by beginViewport and endViewport.
     */
    public void setViewport(float scrollX, float scrollY, float screenScaleX, float screenScaleY)
    {
        transformed = true;
        transformX = scrollX;
        transformY = scrollY;
        transformScaleX = screenScaleX;
        transformScaleY = screenScaleY;
    }

    public void beginViewport(Gl2dDraw draw)
    {
        // Must be paired with endViewport in the same draw pass. saveState here is matched only by
        // the restoreState there, and both sides test the same flag.
        if (transformed)
        {
            draw.saveState();
            // The whole virtual area is drawn into the camera rectangle (surface pixels), the
            // inverse of the touch mapping in Actor.deliverTouch.
            draw.setCamera(transformX, transformY, transformScaleX, transformScaleY);
            // The clip covers the whole drawing surface, so drawing is not clipped to this
            // component's own bounds.
            draw.setClip(0, 0, draw.width, draw.height);
        }
    }

    public void endViewport(Gl2dDraw draw)
    {
        if (transformed)
        {
            draw.restoreState();
        }
    }

    /**
     * 刷新
     *
     * @return 刷新结果
     */
    @Override
    public int update()
    {
        // 1. 移动缓动
        if (moveDuration > 0 && moveTime <= moveDuration)
        {
            // ratio is progress measured in steps, from 0 to moveDuration. Dividing by
            // moveDuration below turns it into the fraction of the distance from start to end.
            float ratio = 0;
            switch (moveEasing)
            {
            // Easing 1 starts slow and ends fast: ratio = duration × 0.78^(duration − time). With
            // duration 10 and time 8 this is 10 × 0.78² ≈ 6.08, about 61% of the way. Step 0 is
            // pinned to exactly 0 rather than 10 × 0.78^10 ≈ 0.83.
            case 1:
                if (moveTime == 0)
                {
                    ratio = 0;
                }
                else
                {
                    ratio = moveDuration;
                    for (int i = (int) moveDuration; i > moveTime; --i)
                    {
                        ratio *= 0.78f;
                    }
                }
                break;
            // Easing 2 is the mirror image, fast first and then slowing: ratio = duration −
            // duration × 0.78^time. With duration 10 and time 2 this gives 10 − 6.08 ≈ 3.92. The
            // last step is pinned to duration, so the end point is reached exactly.
            case 2:
                if (moveTime == moveDuration)
                {
                    ratio = moveDuration;
                }
                else
                {
                    ratio = moveDuration;
                    for (int i = 0; i < moveTime; ++i)
                    {
                        ratio *= 0.78f;
                    }
                    ratio = moveDuration - ratio;
                }
                break;
            // Any other easing value is linear. ratio equals the step, so step 5 of 10 lands
            // halfway.
            default:
                ratio = moveTime;
                break;
            }
            // Width and height are read back because setBounds replaces the whole rectangle; only
            // the position should change.
            Rect2 rect = getBounds();
            float x = moveFromX + ratio * (moveToX - moveFromX) / moveDuration;
            float y = moveFromY + ratio * (moveToY - moveFromY) / moveDuration;
            setBounds(x, y, rect.width, rect.height);
            // The counter covers 0 through duration inclusive. One pass therefore takes duration +
            // 1 updates, and the last update lands on the end point.
            ++moveTime;
            // With no repeats left, the counter stays above duration and the outer test skips this
            // track from now on, leaving the actor at its last position. Otherwise the pass
            // restarts at step 0. When yoyo is 1 the endpoints are swapped first, so the next pass
            // runs backwards.
            if (moveTime > moveDuration && moveRepeat != 0)
            {
                if (moveYoyo == 1)
                {
                    moveTime = 0;
                    float temp = moveFromX;
                    moveFromX = moveToX;
                    moveToX = temp;
                    temp = moveFromY;
                    moveFromY = moveToY;
                    moveToY = temp;
                }
                else
                {
                    moveTime = 0;
                }
                // Only positive counts are decremented. A repeat of 2 gives two extra passes after
                // the first; a negative value never reaches 0 and loops forever.
                if (moveRepeat > 0)
                {
                    --moveRepeat;
                }
            }
        }

        // 2. 平移缓动
        if (translateDuration > 0 && translateTime <= translateDuration)
        {
            // Same stepping and easing as the move track. The result is stored in translateX/Y/Z
            // for draw to apply, instead of changing the bounds.
            float ratio = 0;
            switch (translateEasing)
            {
            case 1:
                if (translateTime == 0)
                {
                    ratio = 0;
                }
                else
                {
                    ratio = translateDuration;
                    for (int i = (int) translateDuration; i > translateTime; --i)
                    {
                        ratio *= 0.78f;
                    }
                }
                break;
            case 2:
                if (translateTime == translateDuration)
                {
                    ratio = translateDuration;
                }
                else
                {
                    ratio = translateDuration;
                    for (int i = 0; i < translateTime; ++i)
                    {
                        ratio *= 0.78f;
                    }
                    ratio = translateDuration - ratio;
                }
                break;
            default:
                ratio = translateTime;
                break;
            }
            translateX = translateXFrom + ratio * (translateXTo - translateXFrom) / translateDuration;
            translateY = translateYFrom + ratio * (translateYTo - translateYFrom) / translateDuration;
            translateZ = translateZFrom + ratio * (translateZTo - translateZFrom) / translateDuration;
            ++translateTime;
            if (translateTime > translateDuration && translateRepeat != 0)
            {
                // Yoyo swaps all three axes together, so the return pass retraces the same
                // straight line.
                if (translateYoyo == 1)
                {
                    translateTime = 0;
                    float temp = translateXFrom;
                    translateXFrom = translateXTo;
                    translateXTo = temp;
                    temp = translateYFrom;
                    translateYFrom = translateYTo;
                    translateYTo = temp;
                    temp = translateZFrom;
                    translateZFrom = translateZTo;
                    translateZTo = temp;
                }
                else
                {
                    translateTime = 0;
                }
                if (translateRepeat > 0)
                {
                    --translateRepeat;
                }
            }
        }

        // 2.5 旋转缓动
        if (rotateDuration > 0 && rotateTime<= rotateDuration)
        {
            // Same scheme for the three rotation angles, which draw passes to setRotationX/Y/Z.
            float ratio = 0;
            switch (rotateEasing)
            {
            case 1:
                if (rotateTime == 0)
                {
                    ratio = 0;
                }
                else
                {
                    ratio = rotateDuration;
                    for (int i = (int) rotateDuration; i > rotateTime; --i)
                    {
                        ratio *= 0.78f;
                    }
                }
                break;
            case 2:
                if (rotateTime == rotateDuration)
                {
                    ratio = rotateDuration;
                }
                else
                {
                    ratio = rotateDuration;
                    for (int i = 0; i < rotateTime; ++i)
                    {
                        ratio *= 0.78f;
                    }
                    ratio = rotateDuration - ratio;
                }
                break;
            default:
                ratio = rotateTime;
                break;
            }
            // Linear example: from 0 to 90 over 10 steps, step 3 gives 0 + 3 × 90 / 10 = 27.
            rotateX = rotateXFrom + ratio * (rotateXTo - rotateXFrom) / rotateDuration;
            rotateY = rotateYFrom + ratio * (rotateYTo - rotateYFrom) / rotateDuration;
            rotateZ = rotateZFrom + ratio * (rotateZTo - rotateZFrom) / rotateDuration;
            ++rotateTime;
            if (rotateTime > rotateDuration && rotateRepeat != 0)
            {
                if (rotateYoyo == 1)
                {
                    rotateTime = 0;
                    float temp = rotateXFrom;
                    rotateXFrom = rotateXTo;
                    rotateXTo = temp;
                    temp = rotateYFrom;
                    rotateYFrom = rotateYTo;
                    rotateYTo = temp;
                    temp = rotateZFrom;
                    rotateZFrom = rotateZTo;
                    rotateZTo = temp;
                }
                else
                {
                    rotateTime = 0;
                }
                if (rotateRepeat > 0)
                {
                    --rotateRepeat;
                }
            }
        }

        // 3. 透明度缓动
        if (alphaDuration > 0 && alphaTime <= alphaDuration)
        {
            // Same scheme for the single alpha value.
            float ratio = 0;
            switch (alphaEasing)
            {
            case 1:
                if (alphaTime == 0)
                {
                    ratio = 0;
                }
                else
                {
                    ratio = alphaDuration;
                    for (int i = (int) alphaDuration; i > alphaTime; --i)
                    {
                        ratio *= 0.78f;
                    }
                }
                break;
            case 2:
                if (alphaTime == alphaDuration)
                {
                    ratio = alphaDuration;
                }
                else
                {
                    ratio = alphaDuration;
                    for (int i = 0; i < alphaTime; ++i)
                    {
                        ratio *= 0.78f;
                    }
                    ratio = alphaDuration - ratio;
                }
                break;
            default:
                ratio = alphaTime;
                break;
            }
            // With easing 2, from 0 to 1 over 10 steps, step 2 gives alpha ≈ 3.92 / 10 = 0.392.
            alpha = alphaFrom + ratio * (alphaTo - alphaFrom) / alphaDuration;
            ++alphaTime;
            if (alphaTime > alphaDuration && alphaRepeat != 0)
            {
                if (alphaYoyo == 1)
                {
                    alphaTime = 0;
                    float temp = alphaFrom;
                    alphaFrom = alphaTo;
                    alphaTo = temp;
                }
                else
                {
                    alphaTime = 0;
                }
                if (alphaRepeat > 0)
                {
                    --alphaRepeat;
                }
            }
        }

        // 4. 缩放缓动
        if (scaleDuration > 0 && scaleTime <= scaleDuration)
        {
            // Same scheme for the two scale factors, which draw feeds to setPivot.
            float ratio = 0;
            switch (scaleEasing)
            {
            case 1:
                if (scaleTime == 0)
                {
                    ratio = 0;
                }
                else
                {
                    ratio = scaleDuration;
                    for (int i = (int) scaleDuration; i > scaleTime; --i)
                    {
                        ratio *= 0.78f;
                    }
                }
                break;
            case 2:
                if (scaleTime == scaleDuration)
                {
                    ratio = scaleDuration;
                }
                else
                {
                    ratio = scaleDuration;
                    for (int i = 0; i < scaleTime; ++i)
                    {
                        ratio *= 0.78f;
                    }
                    ratio = scaleDuration - ratio;
                }
                break;
            default:
                ratio = scaleTime;
                break;
            }
            // Linear example, from 1 to 2 over 10 steps: step 4 gives 1 + 4 × 1 / 10 = 1.4.
            scaleX = scaleXFrom + ratio * (scaleXTo - scaleXFrom) / scaleDuration;
            scaleY = scaleYFrom + ratio * (scaleYTo - scaleYFrom) / scaleDuration;
            ++scaleTime;
            if (scaleTime > scaleDuration && scaleRepeat != 0)
            {
                if (scaleYoyo == 1)
                {
                    scaleTime = 0;
                    float temp = scaleXFrom;
                    scaleXFrom = scaleXTo;
                    scaleXTo = temp;
                    temp = scaleYFrom;
                    scaleYFrom = scaleYTo;
                    scaleYTo = temp;
                }
                else
                {
                    scaleTime = 0;
                }
                if (scaleRepeat > 0)
                {
                    --scaleRepeat;
                }
            }
        }

        // 5. 颜色缓动
        if (colorDuration > 0 && colorTime <= colorDuration)
        {
            float ratio = 0;
            switch (colorEasing)
            {
            case 1:
                if (colorTime == 0)
                {
                    ratio = 0;
                }
                else
                {
                    ratio = colorDuration;
                    for (int i = (int) colorDuration; i > colorTime; --i)
                    {
                        ratio *= 0.78f;
                    }
                }
                break;
            case 2:
                if (colorTime == colorDuration)
                {
                    ratio = colorDuration;
                }
                else
                {
                    ratio = colorDuration;
                    for (int i = 0; i < colorTime; ++i)
                    {
                        ratio *= 0.78f;
                    }
                    ratio = colorDuration - ratio;
                }
                break;
            default:
                ratio = colorTime;
                break;
            }
            // The cast truncates toward zero. From 0 to 255 over 10 linear steps, step 3 computes
            // 76.5 and stores 76.
            opacity = (int) (colorFrom + ratio * (colorTo - colorFrom) / colorDuration);
            ++colorTime;
            // Restart handling is nested differently here, but the outcome matches the other
            // tracks: the count is decremented only when positive, and a count of 0 ends the
            // track.
            if (colorTime > colorDuration)
            {
                if (colorRepeat != 0)
                {
                    if (colorYoyo == 1)
                    {
                        colorTime = 0;
                        int temp = colorFrom;
                        colorFrom = colorTo;
                        colorTo = temp;
                    }
                    else
                    {
                        colorTime = 0;
                    }
                }
                if (colorRepeat > 0)
                {
                    --colorRepeat;
                }
            }
        }

        // All tweens are stepped before Actor.update runs. The returned status is whatever Actor
        // reports, since the tweens add none of their own.
        return super.update();
    }

    /**
     * 设置布局
     *
     * @param screenWidth 新窗口宽度
     * @param screenHeight 新窗口高度
     * @param oldScreenWidth 旧窗口宽度
     * @param oldScreenHeight 旧窗口高度
     * @param left 是否更新水平位置
     * @param top 是否更新垂直位置
     * @param right 是否按比例缩放宽度
     * @param bottom 是否按比例缩放高度
     * @param flags 对齐方式
     */
    @Override
    protected void applyAlignment(
            float screenWidth, float screenHeight, float oldScreenWidth, float oldScreenHeight,
            boolean left, boolean top, boolean right, boolean bottom, int flags)
    {
        // Once the actor is released nothing is done, and that includes skipping the Actor-level
        // realignment.
        if (!released)
        {
            Rect2 rect = getBounds();
            if (rect != null)
            {
                // When right is set, the width scales with the screen: 100 wide on an 800 → 1000
                // resize becomes 125. Otherwise it is kept.
                float width = rect.width;
                if (right && oldScreenWidth != 0)
                {
                    width = rect.width * screenWidth / oldScreenWidth;
                }
                float height = rect.height;
                if (bottom && oldScreenHeight != 0)
                {
                    height = rect.height * screenHeight / oldScreenHeight;
                }

                // Working copies of the move endpoints. They are written back only for the axes
                // enabled by left and top.
                float moveXFrom = moveFromX;
                float moveXTo = moveToX;
                float moveYFrom = moveFromY;
                float moveYTo = moveToY;
                // 水平居中
                if ((flags & 0x10) == 0x10)
                {
                    // Centred: keeps the offset from the screen centre, then shifts by half the
                    // width change. With old width 800, new width 1000, fromX 300 and no size
                    // change, the offset is −100 and the new fromX is 500 − 100 = 400. The centre
                    // flag is tested first, so it wins over right alignment.
                    float half = moveFromX - oldScreenWidth / 2.0f;
                    moveXFrom = screenWidth / 2.0f + half + (rect.width - width) / 2.0f;
                    moveXTo = screenWidth / 2.0f + (moveToX - oldScreenWidth / 2.0f) + (rect.width - width) / 2.0f;
                }
                // 靠右
                else if ((flags & 8) == 8)
                {
                    // Right-aligned: keeps the distance to the right edge, then moves left by the
                    // full width growth. A fromX of 300 on an 800 → 1000 resize becomes 500, or
                    // 475 if the width also grew from 100 to 125.
                    float offset = moveFromX - oldScreenWidth + screenWidth;
                    moveXFrom = offset + (rect.width - width);
                    moveXTo = moveToX - oldScreenWidth + screenWidth + (rect.width - width);
                }
                // 垂直居中
                if ((flags & 0x20) == 0x20)
                {
                    // Vertical centring works like the horizontal case, using heights. It takes
                    // precedence over bottom alignment.
                    float half = moveFromY - oldScreenHeight / 2.0f;
                    moveYFrom = screenHeight / 2.0f + half + (rect.height - height) / 2.0f;
                    moveYTo = screenHeight / 2.0f + (moveToY - oldScreenHeight / 2.0f) + (rect.height - height) / 2.0f;
                }
                // 靠下
                else if ((flags & 2) == 2)
                {
                    // Bottom-aligned: keeps the distance to the bottom edge and moves up by the
                    // full height growth.
                    float offset = moveFromY - oldScreenHeight + screenHeight;
                    moveYFrom = offset + (rect.height - height);
                    moveYTo = moveToY - oldScreenHeight + screenHeight + (rect.height - height);
                }

                if (left)
                {
                    moveFromX = moveXFrom;
                    moveToX = moveXTo;
                }

                if (top)
                {
                    moveFromY = moveYFrom;
                    moveToY = moveYTo;
                }
            }

            // Actor then applies its own alignment with the same arguments, after the move
            // endpoints above have been updated.
            super.applyAlignment(screenWidth, screenHeight, oldScreenWidth, oldScreenHeight,
                                 left, top, right, bottom, flags);
        }
    }

    /**
     * 绘制
     *
     * @param draw 绘制
     */
    @Override
    public void draw(Gl2dDraw draw)
    {
        float x = 0;
        float y = 0;
        float rotate = 0;
        float scaleX = 1;
        float scaleY = 1;
        // Every piece of shared Gl2dDraw state this method changes is saved first and restored
        // after drawing. Siblings drawn later therefore see the surface as it was. The locals
        // scaleX/scaleY shadow the fields, which is why the fields are read through this.
        boolean pivot = draw.hasPivot;

        // 放大
        if (alpha != 0 || this.scaleX != 1 || this.scaleY != 1)
        {
            // The pivot is placed at the bounds' world origin point, with alpha in the rotation
            // slot and this component's scale. The previous pivot values are taken from draw's
            // fields before they are overwritten.
            Rect2 rect = getWorldBounds();
            x = draw.pivotX;
            y = draw.pivotY;
            rotate = draw.pivotRotation;
            scaleX = draw.pivotScaleX;
            scaleY = draw.pivotScaleY;
            draw.setPivot(rect.x + rect.originX, rect.y + rect.originY, alpha, this.scaleX, this.scaleY);
        }

        // 透明度
        int oldOpacity = 0xff;
        // Opacity is changed only when it differs from 255, and the old value is captured only in
        // that case, matching the guarded restore below.
        if (opacity != 0xff)
        {
            oldOpacity = draw.opacity;
            draw.setOpacity(opacity);
        }

        // 平移变换
        float tx = 0;
        float ty = 0;
        float tz = 0;
        if (translateX != 0 || translateY != 0 || translateZ != 0)
        {
            // The current translation is saved so it can be written back after this component and
            // its children are drawn.
            tx = draw.translation[0];
            ty = draw.translation[1];
            tz = draw.translation[2];
            draw.setTranslation(translateX, translateY, translateZ);
        }

        // 旋转变换
        float rx = 0;
        float ry = 0;
        float rz = 0;
        if (rotateX != 0 || rotateY != 0 || rotateZ != 0)
        {
            // The current rotation angles are saved for the same reason.
            rx = draw.rotationX;
            ry = draw.rotationY;
            rz = draw.rotationZ;
            draw.setRotationX(rotateX);
            draw.setRotationY(rotateY);
            draw.setRotationZ(rotateZ);
        }

        // Order: transforms, then viewport, then content, then Actor drawing, then overlay. The
        // viewport is closed before any saved state is restored, mirroring the order in which it
        // was applied.
        beginViewport(draw);

        drawContent(draw);

        super.draw(draw);

        drawOverlay(draw);

        endViewport(draw);

        if (opacity != 0xff)
        {
            draw.setOpacity(oldOpacity);
        }

        if (alpha != 0 || this.scaleX != 1 || this.scaleY != 1)
        {
            // If no pivot was active before, the pivot is cleared instead of being set back to the
            // saved values.
            if (pivot)
            {
                draw.setPivot(x, y, rotate, scaleX, scaleY);
            }
            else
            {
                draw.clearPivot();
            }
        }

        // Each restore repeats the test that guarded its save, so saved values are written back
        // only when they were actually captured.
        if (translateX != 0 || translateY != 0 || translateZ != 0)
        {
            draw.setTranslation(tx, ty, tz);
        }
        if (rotateX != 0 || rotateY != 0 || rotateZ != 0)
        {
            draw.setRotationX(rx);
            draw.setRotationY(ry);
            draw.setRotationZ(rz);
        }
    }

    /**
     * 绘制附加
     *
     * @param draw 绘制
     */
    public void drawContent(Gl2dDraw draw) {}

    /**
     * 绘制闭合
     *
     * @param draw 绘制
     */
    public void drawOverlay(Gl2dDraw draw) {}
}
