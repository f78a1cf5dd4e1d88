/*
 * An Actor that holds a fixed point and a progress value. Each update adds speed to age until age
 * reaches 1.5, at which point it disposes itself and returns 0. Callers read x, y and age.
 */
package com.game.app.stage.effect;

import com.game.engine.Actor;

public class TimedSprite extends Actor
{
    private float x;
    private float y;
    private float speed;
    private float age;
    
    public TimedSprite(final int tag, final float x, final float y, final float age, final float speed) {
        super(0.0f, 0.0f, 1.0f, 1.0f);
        this.setTag(tag);
        this.x = x;
        this.y = y;
        this.speed = speed;
        this.age = age;
        // A speed of zero or below is raised to 0.01 so age keeps rising. Starting from 0, age
        // then reaches 1.5 in 150 updates.
        if (this.speed <= 0.0f) {
            this.speed = 0.01f;
        }
    }
    
    @Override
    public int update() {
        if (this.age >= 1.5f) {
            this.dispose();
            return 0;
        }
        this.age += this.speed;
        return super.update();
    }
    
    public float getX() {
        return this.x;
    }
    
    /**
     * getY returns y and getAge returns age; neither changes state.
     */
    public float getY() {
        return this.y;
    }
    
    public float getAge() {
        return this.age;
    }
}
