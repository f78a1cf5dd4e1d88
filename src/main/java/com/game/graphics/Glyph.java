package com.game.graphics;

/** An image placed at a point; Gl2dDraw.drawGlyphs draws the frame once per glyph at its offset. */
public class Glyph {
   public float x;
   public float y;
   private GameImage image;

   public Glyph(GameImage image, float x, float y) {
      this.image = image;
      this.x = x;
      this.y = y;
   }

   public GameImage getImage() {
      return this.image;
   }
}
