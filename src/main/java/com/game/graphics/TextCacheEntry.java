package com.game.graphics;

import android.graphics.Typeface;

/** One rendered string in Gl2dDraw's text cache, with the size and typeface it was drawn at. */
public class TextCacheEntry {
   public String text;
   public GameImage image;
   public int width;
   public int height;
   public int textSize;
   public Typeface typeface;

   public TextCacheEntry(String text, GameImage image, int width, int height, int textSize, Typeface typeface) {
      this.text = text;
      this.image = image;
      this.width = width;
      this.height = height;
      this.textSize = textSize;
      this.typeface = typeface;
   }

   public void release() {
      this.image.release();
      this.image = null;
   }
}
