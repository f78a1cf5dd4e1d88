package com.game.engine;

/**
 * One pointer event in virtual coordinates. action: 0 down, 1 up, 2 move (MotionEvent values).
 * exactX/exactY keep the unrounded surface position for transformed actors.
 */
public class InputEvent {
	public int action;
	public int index;
	public int x;
	public int y;
	public int lastX;
	public int lastY;
	public int startX;
	public int startY;
	public int stopX;
	public int stopY;
	public float pressure;
	public float size;
	public float exactX;
	public float exactY;
}
