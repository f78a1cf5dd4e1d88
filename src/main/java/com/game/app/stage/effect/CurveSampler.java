/*
 * Evaluates MathUtil.bezierPoint over four copied control points, at parameter index divided by
 * steps, and writes the result into a Vec3 the caller passes in. sample uses the stored step,
 * while sampleAt takes an explicit index. Both return false instead of writing once the range is
 * passed.
 */
package com.game.app.stage.effect;

import com.game.engine.Vec3;
import com.engine.util.MathUtil;

public class CurveSampler
{
    private Vec3 pointA;
    private Vec3 pointB;
    private Vec3 pointC;
    private Vec3 pointD;
    private int step;
    private int steps;
    
    /**
     * The points are copied, so later changes to the caller's vectors do not move the curve. If
     * any point is null, nothing is set and steps stays 0.
     */
    public CurveSampler(final Vec3 first, final Vec3 second, final Vec3 third, final Vec3 fourth, final int steps) {
        if (first != null && second != null && third != null && fourth != null) {
            this.pointA = new Vec3(first);
            this.pointB = new Vec3(second);
            this.pointC = new Vec3(third);
            this.pointD = new Vec3(fourth);
            this.step = 0;
            this.steps = steps;
        }
    }
    
    public void reset() {
        this.pointA = null;
        this.pointB = null;
        this.pointC = null;
        this.pointD = null;
    }
    
    public void setStep(final int step) {
        this.step = step;
    }
    
    public boolean sample(final Vec3 out) {
        return this.sampleAt(this.step, out);
    }
    
    public boolean sampleAt(final int index, final Vec3 out) {
        // An index equal to steps is allowed and gives parameter 1. For example, with steps 4,
        // index 2 samples at 0.5.
        if (this.step >= this.steps || index > this.steps) {
            return false;
        }
        MathUtil.bezierPoint(this.pointA, this.pointB, this.pointC, this.pointD, (float)index / this.steps, out);
        return true;
    }
}
