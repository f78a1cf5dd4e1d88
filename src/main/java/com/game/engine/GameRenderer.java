package com.game.engine;

import android.app.Activity;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;
import android.opengl.Matrix;

import com.game.graphics.Gl2dDraw;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Root of the actor tree and the GL renderer. Touches and the back key arrive on the UI thread
 * and are queued; each frame hands them to the tree, then updates and draws it through the main
 * Gl2dDraw, which works in a virtual 1280x800 space.
 */
public abstract class GameRenderer extends Actor implements GLSurfaceView.Renderer {

	/** Virtual screen size. */
	public static final Area screen = new Area();
	/** The main Gl2dDraw, also used to measure and draw text. */
	public static Gl2dDraw font;

	static {
		screen.set(0, 0, 1280, 800);
	}

	/** Set by SensorGLView. */
	public Context gl;
	public Activity activity;
	public SensorGLView glView;

	private Actor scene;
	private boolean loaded;
	private final InputEvent[] pointers = new InputEvent[10];
	private final ConcurrentLinkedQueue<InputEvent> pending = new ConcurrentLinkedQueue<InputEvent>();
	private final AtomicInteger backPresses = new AtomicInteger();

	public GameRenderer(float x, float y, float width, float height) {
		super(x, y, width, height);
		font = new Gl2dDraw(screen.width, screen.height);
	}

	/** Called once, on the GL thread, when the first surface has its size. */
	public void onLoad() {
	}

	/** Called when the view resumes, before the tree resumes. */
	public void onResume() {
		font.resume();
	}

	/** Called when the view pauses, before the tree pauses. */
	public void onPause() {
		font.pause();
	}

	/** What the back key does when no window takes it (GameScene: finishGame()). */
	public void onBackPressed() {
	}

	@Override
	public void resumeChildren() {
		onResume();
		super.resumeChildren();
	}

	@Override
	public void pauseChildren() {
		onPause();
		super.pauseChildren();
	}

	@Override
	public void onSurfaceCreated(GL10 gl10, EGLConfig config) {
		boolean gl2 = glView != null && glView.supportsGles2(gl);
		font.setRenderMode(gl2 ? 2 : 1);
		font.onSurfaceCreated(gl10, config, gl2);
	}

	@Override
	public void onSurfaceChanged(GL10 gl10, int width, int height) {
		font.onSurfaceChanged(gl10, width, height);
		if (!loaded) {
			loaded = true;
			onLoad();
		}
	}

	@Override
	public void onDrawFrame(GL10 gl10) {
		if (released) return;
		font.setGl(gl10);

		InputEvent e;
		while ((e = pending.poll()) != null) {
			dispatchTouch(e);
			if (released) return;
		}
		while (backPresses.getAndUpdate(n -> n > 0 ? n - 1 : 0) > 0) {
			if (touchReady() == -1) onBackPressed();
			if (released) return;
		}

		update();
		if (released) return;

		font.clear(gl10);
		font.resetViewport();
		draw(font);

		if (glView != null) glView.requestRender();
	}

	/**
	 * A pointer from SensorGLView in surface pixels (action 0 down, 1 up, 2 move), queued in
	 * virtual coordinates for the next frame.
	 */
	public void onPointer(int action, int slot, float x, float y, float rawX, float rawY) {
		if (slot < 0 || slot >= pointers.length) return;
		InputEvent last = pointers[slot];
		InputEvent e = new InputEvent();
		e.action = action;
		e.index = slot;
		e.exactX = x;
		e.exactY = y;
		e.x = (int) ((x - font.cameraX) * screen.width / font.cameraWidth);
		e.y = (int) ((y - font.cameraY) * screen.height / font.cameraHeight);
		boolean down = action == 0 || last == null;
		e.lastX = down ? e.x : last.x;
		e.lastY = down ? e.y : last.y;
		e.startX = down ? e.x : last.startX;
		e.startY = down ? e.y : last.startY;
		e.stopX = e.x;
		e.stopY = e.y;
		pointers[slot] = action == 1 ? null : e;
		pending.add(e);
	}

	/** The back key: the tree gets it through touchReady(); if nothing takes it, onBackPressed(). */
	public void sendBackKey() {
		backPresses.incrementAndGet();
	}

	/** The virtual drawing area. */
	public Rect2 getViewport() {
		return new Rect2(0, 0, font.width, font.height);
	}

	/** Replaces the current scene (disposing it) with the given one. */
	public void setScene(Actor next) {
		if (scene != null) scene.dispose();
		scene = next;
		addChild(next);
	}

	/** Leaves the game through the activity's onBackPressed (renderer teardown, then finish). */
	public void finishGame() {
		if (activity != null) activity.runOnUiThread(activity::onBackPressed);
	}

	/** Frees the GL side on the GL thread (called when the host tears the renderer down). */
	public void destroy() {
		if (glView != null) glView.queueEvent(font::releaseGlResources);
	}

	public static void perspective(GL10 gl, float fovy, float aspect, float zNear, float zFar) {
		GLU.gluPerspective(gl, fovy, aspect, zNear, zFar);
	}

	public static void lookAt(GL10 gl, float eyeX, float eyeY, float eyeZ, float centerX, float centerY, float centerZ,
			float upX, float upY, float upZ) {
		GLU.gluLookAt(gl, eyeX, eyeY, eyeZ, centerX, centerY, centerZ, upX, upY, upZ);
	}

	/** Fills planes (left, right, bottom, top, near, far; normalized a,b,c,d) from projection x view. */
	public static void extractFrustumPlanes(float[][] planes, float[] projection, float[] view) {
		float[] m = new float[16];
		Matrix.multiplyMM(m, 0, projection, 0, view, 0);
		for (int i = 0; i < 6; i++) {
			int row = i / 2;
			float sign = i % 2 == 0 ? 1 : -1;
			float[] p = planes[i];
			for (int c = 0; c < 4; c++) {
				p[c] = m[c * 4 + 3] + sign * m[c * 4 + row];
			}
			float len = (float) Math.sqrt(p[0] * p[0] + p[1] * p[1] + p[2] * p[2]);
			if (len != 0) {
				for (int c = 0; c < 4; c++) p[c] /= len;
			}
		}
	}
}
