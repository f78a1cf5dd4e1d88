/*
 * Renderer entry for the game. onLoad loads fonts, assets, models, sounds and shop items, then
 * shows LoadingScene. onPause unloads models and pauses assets, while onResume resumes assets
 * before the parent resumes. Each update steps the progress bar before the parent update.
 */
package com.game.zombie;

import com.app.ui.ProgressBarManager;
import com.game.main.common.GameAssets;
import com.game.engine.GameRenderer;
import com.game.engine.Rect2;
import com.engine.util.VibratorHolder;
import com.game.zombie.assets.Assets;
import com.game.zombie.assets.Models;
import com.game.zombie.scene.LoadingScene;
import com.b.k.stage.GameStage;
import com.b.k.stage.ShopItem;
import com.game.zombie.stage.SurfaceSetup;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GameScene extends GameRenderer {
	protected GameScene() {
		super(0, 0, 0, 0);
		
	}

	@Override
	public void onLoad() {
		// Vibration and the progress bar are set up before the asset loads, so the bar shows
		// during loading.
		super.onLoad();
		
		VibratorHolder.init(activity);
		
		ProgressBarManager.showWithMode(activity, 1);

		font.setTypefaceFromAsset("NanumGothic.ttf", activity);
		font.setTextSize(18);

		Assets.load();
		Models.load();
		GameAssets.init(activity);

		GameStage.preloadSounds();

		ShopItem.init();

		Rect2 vp = getViewport();
		// The scene starts at the origin and gets the viewport height, then the width, as its size
		// arguments.
		setScene(new LoadingScene(0, 0, (int) vp.height,(int) vp.width, activity));

	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		super.onSurfaceCreated(gl, config);

		SurfaceSetup.init();
	}

	@Override
	public void onResume() {
		// Assets resume before the parent resume runs.
		Assets.resume();
		GameAssets.resume();

		super.onResume();
	}

	@Override
	public void onPause() {
		// Models are unloaded, not just paused.
		Assets.pause();
		Models.unload();
		GameAssets.pause();

		ProgressBarManager.reset();

		super.onPause();
	}

	@Override
	public void onBackPressed() {
		// Back press ends the game immediately.
		finishGame();
	}

	@Override
	public int update() {
		ProgressBarManager.getInstance().step();

		return super.update();
	}
}
