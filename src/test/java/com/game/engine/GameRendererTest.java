/*
 * setUp passes a Root renderer to HostActivity through a static field and builds the activity. It
 * then calls onSurfaceCreated and onSurfaceChanged with a 640x400 surface and a proxy GL10 that
 * logs each method name. frame runs one onDrawFrame and then idles the main looper, so work posted
 * to the UI thread finishes before the assertions. The tests cover movement and touch mapping,
 * effects timed on the shadow clock, child scaling and back-key handling through stacked windows.
 */
package com.game.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

/** Drives a GameRenderer as the GL host would: surface calls, frames, touches and the back key. */
@RunWith(RobolectricTestRunner.class)
public class GameRendererTest {

	/**
	 * Counts onLoad and onBackPressed calls. A back press that reaches the root also calls
	 * finishGame, which the back-key test sees as the activity finishing.
	 */
	static class Root extends GameRenderer {
		int loads;
		int backs;

		Root() {
			super(0, 0, 0, 0);
		}

		@Override
		public void onLoad() {
			loads++;
		}

		@Override
		public void onBackPressed() {
			backs++;
			finishGame();
		}
	}

	public static class HostActivity extends GameActivity {
		/**
		 * Static because Robolectric creates the activity itself. setUp assigns it before
		 * buildActivity so onCreate can pass it to initView.
		 */
		static Root root;

		@Override
		public void onCreate(Bundle state) {
			super.onCreate(state);
			initView(root, true);
		}
	}

	private Root root;
	private ActivityController<HostActivity> controller;
	private HostActivity activity;
	private final List<String> glCalls = new ArrayList<>();
	private GL10 gl;

	@Before
	public void setUp() {
		gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class}, (p, m, a) -> {
			glCalls.add(m.getName());
			Class<?> t = m.getReturnType();
			// Methods returning boolean, int and float get false, 0 and 0f, since a null for a
			// primitive return would throw. Every other method gets null.
			return t == boolean.class ? (Object) false : t == int.class ? (Object) 0 : t == float.class ? (Object) 0f : null;
		});
		root = new Root();
		HostActivity.root = root;
		controller = Robolectric.buildActivity(HostActivity.class).setup();
		activity = controller.get();
		root.onSurfaceCreated(gl, null);
		// Surface calls follow activity setup, and the 640x400 size fixes the scale the touch test
		// relies on.
		root.onSurfaceChanged(gl, 640, 400);
	}

	/** GameActivity counts live instances in a static; end each one so the next test's can start. */
	@After
	public void tearDown() {
		controller.pause().stop().destroy();
	}

	private void frame() {
		root.onDrawFrame(gl);
		ShadowLooper.idleMainLooper();
	}

	private void back() {
		// A down and an up are both sent, as a real key press would produce.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	private void touch(int action, float x, float y) {
		MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
		// The event goes straight to glView's onTouchEvent, and recycle returns it to the
		// MotionEvent pool afterwards.
		root.glView.onTouchEvent(e);
		e.recycle();
	}

	@Test
	public void framesUpdateDrawAndRouteTouches() {
		// onLoad has run once by the end of setUp. The later check shows that twelve frames do not
		// load again.
		assertEquals(1, root.loads);
		final int[] clicks = new int[1];
		Button button = new Button("OK", 0, 0, 100, 50);
		button.setListener(b -> clicks[0]++);
		button.setMoveAnimation(0, 10, 2, 0, 0, 0, 0, 600, 300);
		root.addChild(button);

		// Twelve frames are enough for the move animation to end at 600,300.
		for (int i = 0; i < 12; i++) frame();
		Rect2 b = button.getBounds();
		assertEquals(600f, b.x, 0f);
		assertEquals(300f, b.y, 0f);
		assertTrue("drawn through GL", glCalls.stream().anyMatch(n -> n.startsWith("glDraw")));
		assertEquals(1, root.loads);

		// the surface is half the virtual size: (320,170) is virtual (640,340), inside the button
		touch(MotionEvent.ACTION_DOWN, 320, 170);
		touch(MotionEvent.ACTION_UP, 320, 170);
		// A frame runs after each tap, and the click count is read only after it.
		frame();
		assertEquals(1, clicks[0]);
		// outside: (250,150) is virtual (500,300)
		touch(MotionEvent.ACTION_DOWN, 250, 150);
		touch(MotionEvent.ACTION_UP, 250, 150);
		frame();
		assertEquals(1, clicks[0]);
	}

	@Test
	public void scaledChildOfAParentWithoutASizeKeepsItsOwn() {
		Actor parent = new Actor();
		Actor child = new Actor(0, 0, 50, 20);
		child.setScaleWidth(true);
		child.setScaleHeight(true);
		parent.addChild(child);
		// The parent gets its 400x200 size only after the scaled child is added, and the child
		// must keep 50x20.
		parent.setBounds(0, 0, 400, 200);
		assertEquals(50f, child.getBounds().width, 0f);
		assertEquals(20f, child.getBounds().height, 0f);
	}

	@Test
	public void effectCallsListenerOnceAfterItsTime() {
		final List<Integer> ends = new ArrayList<>();
		// A 1000 ms effect with id 7. Nothing fires at 900 ms. At 1000 ms the listener gets 7
		// once, and the extra frame shows it neither fires again nor stays a child.
		root.addEffect(1000, 7, (e, id) -> ends.add(id));
		frame();
		ShadowSystemClock.advanceBy(Duration.ofMillis(900));
		frame();
		assertTrue(ends.isEmpty());
		ShadowSystemClock.advanceBy(Duration.ofMillis(100));
		frame();
		frame();
		assertEquals(List.of(7), ends);
		assertEquals(0, root.getChildCount());
	}

	/** A window that closes itself on a back press nothing inside it took, as the game's windows do. */
	static class Window extends Actor {
		@Override
		public int touchReady() {
			// A -1 from the base call is read as a back press nothing inside took. The window
			// disposes itself and returns 0.
			int r = super.touchReady();
			if (r == -1) {
				dispose();
				r = 0;
			}
			return r;
		}
	}

	@Test
	public void backKeyClosesTopWindowThenReachesRoot() {
		Window lower = new Window();
		Window upper = new Window();
		root.addChild(lower);
		root.addChild(upper);
		// The first press closes only upper, so root.backs stays 0 and the activity keeps running.
		back();
		frame();
		assertTrue(upper.released);
		assertFalse(lower.released);
		assertEquals(0, root.backs);
		assertFalse(activity.isFinishing());

		// Two presses before one frame: the first closes lower, and the second reaches the root,
		// whose onBackPressed finishes the activity.
		back();
		back();
		frame();
		assertTrue(lower.released);
		assertEquals(1, root.backs);
		assertTrue(activity.isFinishing());
	}
}
