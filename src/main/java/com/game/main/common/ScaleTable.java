/*
 * Static lookup tables that turn integer type codes into channel numbers, list indexes, pixel
 * sizes and percentages. Each switch-based method returns a fixed default for any code it does not
 * list, so callers get 0, 10, 303, 96 or 100 instead of an error. The size methods apply integer
 * percentage factors with truncating division. The icon and button helpers multiply fixed base
 * sizes by a float scale. The class holds no state, so calls can come in any order.
 */
package com.game.main.common;

public class ScaleTable
{
  /**
   * Types with no case, including 2 and 4 that the scale methods handle, return 0.
   */
  public static int toChannel(int itemType)
  {
    int channel = 0;

    switch (itemType)
    {
    case 1:
      channel = 2;
      break;
    case 3:
      channel = 1;
      break;
    case 6:
      channel = 4;
      break;
    case 7:
      channel = 7;
      break;
    case 8:
      channel = 8;
      break;
    case 18:
      channel = 6;
      break;
    case 101:
      channel = 9;
    }

    return channel;
  }

  /**
   * Multiplies before dividing so the percentage works in integer math, for example type 1 with
   * baseSize 15 gives 15*40 = 600, then 600/100 = 6. Unlisted types such as 5 return 0. A very
   * large baseSize can overflow int in the multiplication before the divide.
   */
  public static int scaleWidth(int itemType, int baseSize) {
    int scaled = 0;

    switch (itemType)
    {
    case 1:
      scaled = baseSize * 40 / 100;
      break;
    case 2:
      scaled = baseSize * 124 / 100;
      break;
    case 3:
      scaled = baseSize * 105 / 100;
      break;
    case 4:
      scaled = baseSize * 96 / 100;
      break;
    case 6:
      scaled = baseSize * 74 / 100;
      break;
    case 7:
      scaled = baseSize * 73 / 100;
      break;
    case 8:
      scaled = baseSize * 74 / 100;
      break;
    case 18:
      scaled = baseSize * 80 / 100;
      break;
    case 101:
      scaled = baseSize * 39 / 100;
    }

    return scaled;
  }

  /**
   * Height factors differ from the width ones for most types: type 7 uses 36 here against 73 in
   * scaleWidth, so baseSize 100 yields 73 wide by 36 high. Unlisted types return 0.
   */
  public static int scaleHeight(int itemType, int baseSize) {
    int scaled = 0;

    switch (itemType)
    {
    case 1:
      scaled = baseSize * 50 / 100;
      break;
    case 2:
      scaled = baseSize * 85 / 100;
      break;
    case 3:
      scaled = baseSize * 97 / 100;
      break;
    case 4:
      scaled = baseSize * 96 / 100;
      break;
    case 6:
      scaled = baseSize * 72 / 100;
      break;
    case 7:
      scaled = baseSize * 36 / 100;
      break;
    case 8:
      scaled = baseSize * 72 / 100;
      break;
    case 18:
      scaled = baseSize * 92 / 100;
      break;
    case 101:
      scaled = baseSize * 52 / 100;
    }

    return scaled;
  }

  /**
   * Uses the same factors as scaleWidth but only for types 2, 3, 4, 6 and 7. Types 1, 8, 18 and
   * 101, which scaleWidth handles, return 0 here.
   */
  public static int scaleWidthCompact(int itemType, int baseSize) {
    int scaled = 0;

    switch (itemType)
    {
    case 2:
      scaled = baseSize * 124 / 100;
      break;
    case 3:
      scaled = baseSize * 105 / 100;
      break;
    case 4:
      scaled = baseSize * 96 / 100;
      break;
    case 6:
      scaled = baseSize * 74 / 100;
      break;
    case 7:
      scaled = baseSize * 73 / 100;
    }

    return scaled;
  }

  /**
   * Matches scaleHeight for types 2, 3, 4, 6 and 7 only; every other type, including 1, 8, 18 and
   * 101, returns 0.
   */
  public static int scaleHeightCompact(int itemType, int baseSize) {
    int scaled = 0;

    switch (itemType)
    {
    case 2:
      scaled = baseSize * 85 / 100;
      break;
    case 3:
      scaled = baseSize * 97 / 100;
      break;
    case 4:
      scaled = baseSize * 96 / 100;
      break;
    case 6:
      scaled = baseSize * 72 / 100;
      break;
    case 7:
      scaled = baseSize * 36 / 100;
    }

    return scaled;
  }

  /**
   * Integer division truncates, so percentOf(42, 10) is 1000/42 = 23. A maxValue of 0 throws
   * ArithmeticException.
   */
  public static int percentOf(int maxValue, int value) {
    return value * 100 / maxValue;
  }

  /**
   * Uses a fixed maximum of 42, so a value of 42 gives 100 and 21 gives 50.
   */
  public static int toPercent(int value) {
    return percentOf(42, value);
  }

  public static int getBaseIconWidth() {
    return 159;
  }

  public static int getBaseIconHeight() {
    return 236;
  }

  /**
   * The cast truncates toward zero, so scale 0.5 gives 159*0.5 = 79.5, returned as 79.
   */
  public static int scaleIconWidth(float scale) {
    return (int)(getBaseIconWidth() * scale);
  }

  public static int scaleIconHeight(float scale) {
    return (int)(getBaseIconHeight() * scale);
  }

  public static int getBaseButtonWidth() {
    return 173;
  }

  public static int getBaseButtonHeight() {
    return 250;
  }

  /**
   * Truncates the same way, so scale 1.5 gives 173*1.5 = 259.5, returned as 259.
   */
  public static int scaleButtonWidth(float scale) {
    return (int)(getBaseButtonWidth() * scale);
  }

  public static int scaleButtonHeight(float scale) {
    return (int)(getBaseButtonHeight() * scale);
  }

  /**
   * Types with no case, such as 0, 6 or 21, keep the initial 303. Types 11, 12, 17, 18 and 19 all
   * give 216.
   */
  public static int getPanelWidth(int panelType)
  {
    int width = 303;

    switch (panelType)
    {
    case 1:
      width = 149;
      break;
    case 2:
      width = 311;
      break;
    case 3:
      width = 301;
      break;
    case 4:
      width = 300;
      break;
    case 5:
      width = 320;
      break;
    case 7:
      width = 325;
      break;
    case 8:
      width = 222;
      break;
    case 9:
      width = 213;
      break;
    case 10:
      width = 225;
      break;
    case 13:
      width = 217;
      break;
    case 14:
      width = 209;
      break;
    case 15:
      width = 217;
      break;
    case 16:
      width = 107;
      break;
    case 19:
      width = 216;
      break;
    case 11:
    case 12:
    case 17:
    case 18:
      width = 216;
      break;
    case 20:
      width = 218;
    }

    return width;
  }

  public static int getPanelHeight(int panelType) {
    int height = 96;

    // Only types 5 and 8 keep the initial 96. Any other unlisted type, such as 0 or 21, reaches
    // default and gets 100.
    switch (panelType)
    {
    case 1:
      height = 101;
      break;
    case 2:
      height = 91;
      break;
    case 3:
      height = 66;
      break;
    case 4:
      height = 64;
      break;
    case 6:
      height = 100;
      break;
    case 7:
      height = 71;
      break;
    case 9:
      height = 102;
      break;
    case 10:
      height = 121;
      break;
    case 11:
      height = 77;
      break;
    case 12:
      height = 49;
      break;
    case 13:
      height = 111;
      break;
    case 14:
      height = 125;
      break;
    case 15:
      height = 85;
      break;
    case 16:
      height = 72;
      break;
    case 17:
      height = 58;
      break;
    case 18:
      height = 63;
      break;
    case 19:
      height = 103;
      break;
    case 20:
      height = 86;
      break;
    case 8:
    case 5:
      // types 5 and 8 keep the initial height
      break;
    default:
      height = 100;
    }

    return height;
  }

  /**
   * For each type from 1 through 50 the result is itemType minus 1. Type 11 has no case, but the
   * initial 10 is the same value. Any type outside 1 to 50 also gets 10, so it cannot be told
   * apart from type 11.
   */
  public static int toIndex(int itemType) {
    int index = 10;

    switch (itemType)
    {
    case 1:
      index = 0;
      break;
    case 2:
      index = 1;
      break;
    case 3:
      index = 2;
      break;
    case 4:
      index = 3;
      break;
    case 5:
      index = 4;
      break;
    case 6:
      index = 5;
      break;
    case 7:
      index = 6;
      break;
    case 8:
      index = 7;
      break;
    case 9:
      index = 8;
      break;
    case 10:
      index = 9;
      break;
    case 12:
      index = 11;
      break;
    case 13:
      index = 12;
      break;
    case 14:
      index = 13;
      break;
    case 15:
      index = 14;
      break;
    case 16:
      index = 15;
      break;
    case 17:
      index = 16;
      break;
    case 18:
      index = 17;
      break;
    case 19:
      index = 18;
      break;
    case 20:
      index = 19;
      break;
    case 21:
      index = 20;
      break;
    case 22:
      index = 21;
      break;
    case 23:
      index = 22;
      break;
    case 24:
      index = 23;
      break;
    case 25:
      index = 24;
      break;
    case 26:
      index = 25;
      break;
    case 27:
      index = 26;
      break;
    case 28:
      index = 27;
      break;
    case 29:
      index = 28;
      break;
    case 30:
      index = 29;
      break;
    case 31:
      index = 30;
      break;
    case 32:
      index = 31;
      break;
    case 33:
      index = 32;
      break;
    case 34:
      index = 33;
      break;
    case 35:
      index = 34;
      break;
    case 36:
      index = 35;
      break;
    case 37:
      index = 36;
      break;
    case 38:
      index = 37;
      break;
    case 39:
      index = 38;
      break;
    case 40:
      index = 39;
      break;
    case 41:
      index = 40;
      break;
    case 42:
      index = 41;
      break;
    case 43:
      index = 42;
      break;
    case 44:
      index = 43;
      break;
    case 45:
      index = 44;
      break;
    case 46:
      index = 45;
      break;
    case 47:
      index = 46;
      break;
    case 48:
      index = 47;
      break;
    case 49:
      index = 48;
      break;
    case 50:
      index = 49;
    }

    return index;
  }
}
