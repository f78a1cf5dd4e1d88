/*
 * Shows an off-screen pointer from the player to an enemy. It removes itself as soon as either
 * character is missing or has no health left. Each draw projects the enemy's world position
 * through the stage camera into screen coordinates. If the point falls outside the viewport, a
 * translucent green arrow is drawn 300 units from the component's own position, turned toward the
 * enemy. Nothing is drawn while the enemy is on screen.
 */
package com.game.ui.dialog;

import com.game.engine.AnimatedComponent;
import com.game.engine.Rect2;
import com.game.graphics.Gl2dDraw;
import com.game.graphics.Projector;
import com.engine.util.MathUtil;
import com.game.zombie.assets.Assets;
import com.b.k.stage.PlayerCharacter;
import com.b.k.stage.Enemy;
import com.b.k.stage.GameStage;

public class TargetLine extends AnimatedComponent {
    
    /**
     * Scratch arrays are static, so every instance overwrites them on each draw.
     */
    private static final float[] projected = new float[4];
    private static final float[] worldPos = new float[4];
    private static final float matrix[] = new float[16];
    
    private int age;
    private PlayerCharacter owner;
    private Enemy target;
    
    public TargetLine(int id, float x, float y, PlayerCharacter owner, Enemy target) {
        super(x, y, 1.f, 1.f);
        setTag(id);
        this.owner = owner;
        this.target = target;
    }
    
    @Override
    public int update() {
        // Once either side is gone or dead the line disposes itself, and it skips the superclass
        // update for that frame.
        if (owner == null || target == null || owner.health <= 0 || target.health <= 0) { 
            dispose();
            return 0;
        }
        age++;
        return super.update(); 
    }
    
    @Override
    public void draw(Gl2dDraw gfx) {
        // The same check runs again because draw can be called after a character dies but before
        // the next update.
        if (owner == null || target == null || owner.health <= 0 || target.health <= 0) return;
        if (owner.root == null || target.position == null) return;
        Rect2 bounds = getBounds();
        GameStage parent = (GameStage)owner.stage;
        if (parent == null) return;
        switch (target.kind) {
            case 101:
            case 102:
            case 103:
            case 107:
            case 108:
            case 109:
            case 110:
            case 111:
            case 151:
                // These enemy kinds are projected at a fixed height of 163 in place of their own
                // y; the others use their y negated.
                worldPos[0] = target.position.x;
                worldPos[1] = 163;
                worldPos[2] = target.position.z;
                worldPos[3] = 1;
                break;

            default:
                worldPos[0] = target.position.x;
                worldPos[1] = -target.position.y;
                worldPos[2] = target.position.z;
                worldPos[3] = 1;
                break;
        }
        // The stage camera must be applied so that viewMatrix and projectionMatrix hold the 3D
        // view before projection.
        parent.applyCamera(false, gfx);
        // project the target's world position to screen coordinates
        Projector.project(worldPos[0], worldPos[1], worldPos[2], 
        gfx.viewMatrix, 0, gfx.projectionMatrix, 0, 
        gfx.viewport, 0, projected, 0);
        // The renderer returns to 2D drawing, so the arrow is placed in screen units.
        gfx.setOrthoProjection();
        int w = gfx.viewport[2];
        int h = gfx.viewport[3];
        // target is off screen: draw an arrow pointing toward it
        if (projected[0] < 0 || projected[0] >  w ||
        projected[1] < 0 || projected[1] > h) {
            gfx.setBlendMode(8);
            // The angle is taken from the viewport centre to the projected point, with the
            // projected y flipped against the viewport height.
            float angle = MathUtil.angleBetween(w / 2, h / 2, projected[0], h - projected[1]); 
            // The arrow sits 300 units from this component's position along that angle.
            float x = bounds.x + MathUtil.scaledSin(angle, 300);
            float y = bounds.y + MathUtil.scaledCos(angle, 300);
            int savedColor = gfx.getTint();
            gfx.setTint(0x00ff00);
            gfx.setOpacity(96);
            gfx.setRotationZ(angle);
            gfx.drawImage(Assets.iconImages[30], x, y, 48);
            gfx.resetRotationZ();
            gfx.resetOpacity();
            gfx.setTint(savedColor);
            gfx.resetBlendMode();
        }
    }
}
