/*
 * An invisible physics body at the origin that waits 20 ticks, plays one of six shell sounds
 * chosen at random and then destroys itself. It never calls super.update, so only its tick counter
 * changes.
 */
package com.game.app.stage.effect;

import com.game.zombie.SoundIds;
import com.b.k.stage.GameStage;
import com.game.engine.PhysicsBody;
import com.engine.util.RandomUtil;

public class ShellSpawner extends PhysicsBody
{
    private int ticks;
    
    public ShellSpawner(final int kind) {
        super(kind, 0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f);
    }
    
    @Override
    public void update() {
        // after a short delay play one random shell sound, then remove itself
        if (this.ticks++ >= 20) {
            // The sound plays on the 21st update, when ticks was 20 before the increment. Cases 0
            // to 5 each play one sound, and any other value plays nothing, but destroy still runs.
            switch (RandomUtil.randomInt(0, 6)) {
                case 0: {
                    GameStage.playSoundEffect(SoundIds.shell1, false);
                    break;
                }
                case 1: {
                    GameStage.playSoundEffect(SoundIds.shell2, false);
                    break;
                }
                case 2: {
                    GameStage.playSoundEffect(SoundIds.shell3, false);
                    break;
                }
                case 3: {
                    GameStage.playSoundEffect(SoundIds.shell4, false);
                    break;
                }
                case 4: {
                    GameStage.playSoundEffect(SoundIds.shell5, false);
                    break;
                }
                case 5: {
                    GameStage.playSoundEffect(SoundIds.shell6, false);
                    break;
                }
            }
            this.destroy();
        }
    }
}
