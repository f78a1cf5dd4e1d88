/*
 * Callback set for stage events: start, hit, spawn with a ChargeCallback, move, damage, score,
 * loading done, pause, game end with a StageResult, and retain.
 */
package com.b.k.stage;

import com.engine.game.stage.ChargeCallback;
import com.engine.logic.play.StageResult;

public interface EventListener {

	void onStart();

	void onHit(int boss_id, int boss_kind, int next_boss_id);

	void onSpawn(int message_type, int stage, ChargeCallback entry);

	void onGameEnd(StageResult result);

	void onMove(int pattern, int move_count);

	void onDamage(int finish, int particleY, int particleZ);

	void onScore(int wave_number, int lastScore, int nextWaveNumber);

	void onLoadingDone();

	void onStagePaused();

	void retain();
}
