package com.b.k.stage;

import android.opengl.GLU;
import android.opengl.Matrix;

import com.app.cache.TutorialManager;
import com.engine.logic.play.StageData;
import com.engine.logic.play.StageResult;
import com.engine.util.MathUtil;
import com.engine.util.RandomUtil;
import com.engine.util.SoundManager;
import com.app.cache.GameState;
import app.client.GameHelperHandler;
import com.game.main.option.GameOption;
import com.game.play.stage.versus.BattleSession;
import com.game.play.stage.versus.PlayerRecord;
import com.game.play.stage.versus.VersusListener;
import com.game.play.stage.versus.VersusScreen;
import com.game.app.stage.effect.FlashEffect;
import com.game.app.stage.effect.RingEffect;
import com.game.app.stage.effect.ShellSpawner;
import com.game.app.stage.effect.SkillEffect;
import com.game.core.data.Playfield;
import com.game.core.data.StageStats;
import com.game.engine.DataBuffer;
import com.game.engine.InputEvent;
import com.game.engine.LineSegment;
import com.game.engine.PhysicsBody;
import com.game.engine.Rect2;
import com.game.engine.Sprite3D;
import com.game.engine.SpriteWorld;
import com.game.graphics.Gl2dDraw;
import com.game.graphics.Glyph;
import com.game.graphics.ModelPart;
import com.game.graphics.QuadBatch;
import com.game.main.common.SoundPlayer;
import com.game.main.common.StatsUtil;
import com.game.main.option.OptionManager;
import com.game.main.settings.store.SettingsStore;
import com.game.ui.dialog.ActionListener;
import com.game.ui.dialog.ActionPanel;
import com.game.ui.dialog.ActionSlot;
import com.game.ui.dialog.CooldownCard;
import com.game.ui.dialog.CounterLabel;
import com.game.ui.dialog.DualGauge;
import com.game.ui.dialog.ResourceBar;
import com.game.ui.dialog.StatusOverlay;
import com.game.ui.dialog.UnitPanel;
import com.game.ui.screen.ProgressListener;
import com.game.ui.screen.ProgressScreen;
import com.game.zombie.SoundIds;
import com.game.zombie.assets.Assets;
import com.game.zombie.stage.dialog.ContinueDialog;
import com.game.zombie.stage.dialog.ContinueListener;
import com.game.zombie.stage.dialog.ResultListener;
import com.game.zombie.stage.dialog.ResultOverlay;

import java.util.HashMap;
import java.util.IdentityHashMap;

/**
 * The 3D battle: the player at the origin facing -z, enemies spawned wave by wave from StageData
 * through a DropTable, shooting by touch, score, combos, bullet time, continues and the result.
 * Mode is the stage type (1 stage, 2 survival, 3 PvP, 4 bonus).
 * PvP opens and closes on the versus screen. Each device runs the enemies it spawned and sends
 * their spawns, moves and animations over the room (data.room), where the other device plays
 * them on copies; it also sends its state (the layout of BattleSession's packets: type 11, and 13
 * once its player is down). The player still standing when the other falls wins. When the room
 * closed before anyone joined, BattleSession plays the opponent.
 */
public class GameStage extends SpriteWorld implements ContinueListener, ResultListener, ProgressListener, ActionListener, VersusListener {
	public static boolean debugMode3, debugMode4;
	private static boolean debug;
	public static final Rect2 sharedBuffer = new Rect2();
	private static int surfaceW = 1280, surfaceH = 800;
	private static boolean fullViewport;
	private static Gl2dDraw lastDraw;
	/** Shown on the empty item slots after a boss: percent HP left, seconds played. */
	private static int bossHpBonus, bossTimeBonus;
	// batch index -> SpriteRegions table
	private static final int[] BATCH_REGIONS = { 0, 0, -1, -1, -1, 0, 1, 2, 3, -1, 1, -1, 4 };
	private static final int[] WORLD_BATCHES = { 1, 0, 5, 7, 10, 12 }, HUD_BATCHES = { 6, 8 };
	private static final int MAX_ENEMIES = 8;
	private static final int COMBO_FRAMES = 120;
	private static final int BULLET_TIME_FRAMES = 180;
	/** PvP messages after the [type, sender index, 0] header that PageHandler reads too. */
	private static final int MSG_SPAWN = 1, MSG_MOVE = 2, MSG_ANIMATION = 3, MSG_STATE = 11, MSG_DOWN = 13;
	private static final int VERSUS = 30;

	public EventListener eventListener;
	public Enemy cameraTarget;
	private final StageData data;
	private final int mode;
	private PlayerCharacter player;
	private final StageStats stats = new StageStats();
	private final Playfield playfield = new Playfield();
	private final QuadBatch[] batches = new QuadBatch[BATCH_REGIONS.length];
	private DropTable currentSet;
	private int wave = -1;
	private int waveCount;
	private int screenState;
	private boolean stageOpen, fighting, finished;
	private int combo, comboTimer, bulletTime, continues;
	/** Items left in slots 5, 6, 7: item kinds 4, 5 and 7 carried into the stage. */
	private final int[] items = new int[3];
	private float maxScore;
	private boolean firing;
	private float aimX = 640.0F, aimY = 400.0F;
	private final LineSegment ray = new LineSegment();
	private final float[] pick = new float[4];
	private final float[] view = new float[16], proj = new float[16];
	private final int[] vp = new int[4];
	private final float[] near = new float[4], far = new float[4];
	private final Glyph[] particles = new Glyph[0];
	private int ticks;
	/** PvP: ids of the enemies this device spawned, the opponent's enemies by their ids. */
	private final IdentityHashMap<Enemy, Integer> ownIds = new IdentityHashMap<>();
	private final HashMap<Integer, Enemy> opponents = new HashMap<>();
	private BattleSession bot;
	private PlayerRecord opponent;
	/** Opponent messages played here, and of them the moves of the opponent's enemies. */
	private int synced, moves;
	private boolean won, ended;

	public GameStage(float x, float y, float w, float h, StageData data, EventListener l) {
		super(x, y, w, h);
		this.data = data;
		this.eventListener = l;
		mode = data.type;
		// PvP devices share the seed, so both roll the same waves
		RandomUtil.init();
		if (mode == 3) RandomUtil.setSeed(data.randomSeed);
		if (mode == 3 && (data.room == null || data.room.getMyIndex() < 0)) bot = new BattleSession(data.difficulty);
		waveCount = data.waves != null ? data.waves.length : 0;
		playfield.cols = data.stageX;
		playfield.rows = data.stageY;
		playfield.level = data.difficulty + 1;
		playfield.state = 1;
		for (int i = 0; i < batches.length; i++) {
			if (BATCH_REGIONS[i] >= 0) batches[i] = new QuadBatch(256, Assets.spriteSheets[i], SpriteRegions.regionsFor(BATCH_REGIONS[i]));
		}
		// camera at eye height behind the player, looking down the lane
		addSprite3D(0.0F, -163.0F, 150.0F, 0.0F, -140.0F, -1000.0F, 0.0F, -1.0F, 0.0F);
		// ground (kind 3): its top face is y = 0
		PhysicsBody ground = new PhysicsBody(3, 0.0F, 500.0F, -1500.0F, 4000.0F, 1000.0F, 6000.0F);
		ground.setShape(1);
		addSprite(ground);
		addSprite(new ForegroundLayer());
		addSprite(new BackgroundLayer());
		addSprite(new OverlayLayer());
		player = new PlayerCharacter(data.stats, 0);
		player.root = this;
		addSprite(player);
		// the world is drawn below everything
		ActionPanel world = new ActionPanel(10);
		world.setDepth(-1.0E9F);
		addChild(world);
		addChild(new StatusOverlay(11));
		addChild(new UnitPanel(12, 900.0F, 680.0F, player));
		addChild(new ResourceBar(13, 1070.0F, 10.0F));
		addChild(new DualGauge(14, 10.0F, 10.0F, true));
		addChild(new CounterLabel(15, 560.0F, 40.0F, 0));
		CooldownCard lock = new CooldownCard(16, 600.0F, 300.0F);
		lock.setSource(player);
		addChild(lock);
		// the item slots down the right edge, the pause button (8) under them
		items[0] = data.stats.firstItemCount;
		items[1] = data.stats.secondItemCount;
		items[2] = data.stats.thirdItemCount;
		for (int i = 0; i < 4; i++) {
			ActionSlot slot = new ActionSlot(5 + i, 1200.0F, 228.0F + i * 140.0F, 100.0F, 100.0F, this);
			if (i < 3) slot.setMode(items[i]);
			addChild(slot);
		}
		if (eventListener != null) eventListener.retain();
	}

	// ------------------------------------------------------------------ life

	public void applySettings(SettingsStore s) {
		if (s.isBgmEnabled()) SoundPlayer.unmuteBgm();
		else SoundPlayer.muteBgm();
		if (s.isSfxEnabled()) SoundPlayer.unmuteSe();
		else SoundPlayer.muteSe();
	}

	public void resumeWithSettings(SettingsStore s) {
		applySettings(s);
		resumeStage();
	}

	/** A window over the stage (shop, ad, pause menu) closed. */
	public void resumeStage() {
		stageOpen = false;
	}

	/** Loading is over: the game starts, after the tutorial screens while tutorial step 3 waits. */
	public void finishLoading() {
		if (eventListener != null) {
			eventListener.onLoadingDone();
			eventListener.onStart();
		}
		TutorialManager t = TutorialManager.getInstance();
		if (mode == 3) {
			showVersus();
		} else if (t.hasPending() && t.getStep() == 3) {
			t.setState(1);
			addChild(new ProgressScreen(22, 0, this));
		} else {
			beginFight();
		}
	}

	/** The fight runs with no window over it. */
	private boolean playing() {
		return fighting && !finished && screenState == 0 && !stageOpen;
	}

	/** The pause window (back key, the pause button, the activity pausing): the world holds until it closes. */
	public boolean pause() {
		if (!playing()) return false;
		setStageOpen(true);
		firing = false;
		if (eventListener != null) eventListener.onStagePaused();
		return true;
	}

	@Override
	public int touchReady() {
		int r = super.touchReady();
		return r == -1 && pause() ? 0 : r;
	}

	@Override
	public void pauseChildren() {
		pause();
		super.pauseChildren();
	}

	public boolean isPaused() {
		return stageOpen;
	}

	/** A window (ad, purchase) opens over the stage: the world holds. */
	public void setStageOpen(boolean open) {
		stageOpen = open;
	}

	public void beginFight() {
		if (fighting) return;
		fighting = true;
		if (bot != null) bot.start();
		OptionManager.getInstance().playBgm(SoundIds.bgm_game);
		nextWave();
	}

	// ------------------------------------------------------------------ state

	public int getMode() {
		return mode;
	}

	public int getWave() {
		return wave;
	}

	/** 0 playing, 12 frozen (dialog open), 13 player down (enemies idle). */
	public int getScreenState() {
		return screenState;
	}

	public float getDifficultyFactor() {
		return 1.0F + data.difficulty * 0.1F + (mode == 2 ? Math.max(0, wave) * 0.05F : 0.0F);
	}

	public boolean isPvpMode() {
		return mode == 3;
	}

	/** In PvP each device runs the enemies it spawned; the opponent's are copies. */
	public boolean belongsToStage(Enemy e) {
		return e != null && e.stage == this && !opponents.containsValue(e);
	}

	public int getComboCount() {
		return combo;
	}

	public void setComboCount(int n) {
		combo = n;
		comboTimer = 0;
	}

	public boolean isBulletTimeActive() {
		return bulletTime > 0;
	}

	/** Ramps 0 to 1 over the first and last 20 frames of bullet time. */
	public float getBulletTimeRatio() {
		if (bulletTime <= 0) return 0.0F;
		int in = BULLET_TIME_FRAMES - bulletTime;
		return Math.min(1.0F, Math.min(in, bulletTime) / 20.0F);
	}

	/** Above -20000 switches enemies to the scan-line shaders (bullet time). */
	public float getScrollSpeedX() {
		return bulletTime > 0 ? -ticks * 10.0F % 2000.0F : -100000.0F;
	}

	/** Continues already used. */
	public int getContinueCount() {
		return continues;
	}

	public int getRank() {
		float r = getScoreRatio();
		return r >= 0.9F ? 5 : r >= 0.7F ? 4 : r >= 0.5F ? 3 : r >= 0.3F ? 2 : 1;
	}

	/** Score against the score of killing every spawned enemy. */
	public float getScoreRatio() {
		return maxScore <= 0 ? 0.0F : Math.min(1.0F, stats.score / maxScore);
	}

	public StageStats getStats() {
		return stats;
	}

	public Playfield getPlayfield() {
		return playfield;
	}

	public PlayerCharacter getPlayer() {
		return player;
	}

	public void clearTarget() {
		cameraTarget = null;
	}

	public DropTable getCurrentSet() {
		return currentSet;
	}

	// ------------------------------------------------------------------ waves

	private void nextWave() {
		wave++;
		if (currentSet != null) currentSet.release();
		currentSet = null;
		// survival and PvP run until the player falls; a stage ends after its waves, a bonus
		// stage (no wave data) after one
		if (mode != 2 && mode != 3 && wave >= Math.max(waveCount, 1)) {
			finish(true);
			return;
		}
		// without wave data the waves grow by themselves
		currentSet = new DropTable(mode, data.stageX, data.stageY, 30, 0, data.difficulty);
		if (wave < waveCount) {
			var spawns = data.waves[wave].spawns;
			currentSet.setInterval(spawns.length > 0 ? spawns[0].delay : 30, 0);
			for (var s : spawns) currentSet.requeue(s.kind, s.amount, s.level, false);
		} else {
			currentSet.requeue(101, 4 + wave * 2, 1 + wave / 3, false);
			currentSet.requeue(102, 2 + wave, 1 + wave / 3, false);
			// PvP: the orbiting 103 (whose moves Enemy sends to the other device) from the first wave
			if (wave >= 2 || mode == 3) currentSet.requeue(103, mode == 3 ? 2 + wave / 2 : wave / 2, 1 + wave / 3, false);
		}
	}

	private void spawnStep() {
		if (currentSet == null) return;
		int alive = countEnemies();
		if (alive == 0 && currentSet.getTotal() <= 0) {
			nextWave();
			return;
		}
		if (alive < MAX_ENEMIES) {
			// an empty field gets its next enemy at once, else the table's interval paces them
			Enemy e = alive == 0 ? currentSet.pickFallback() : currentSet.pickBonus();
			if (e != null) {
				addZombie(e);
				refreshStatus();
				if (mode == 3) syncSpawn(e);
			}
		}
	}

	public int countEnemies() {
		int n = 0;
		for (int i = 0; ; i++) {
			PhysicsBody b = getBody(i);
			if (b == null) return n;
			if (b.kind > 100 && b.kind < 1000 && !b.dead && ((Enemy) b).health > 0) n++;
		}
	}

	public void addZombie(Enemy e) {
		maxScore += e.reward * 2.0F;
		if (e.kind == 151) cameraTarget = e;
		addSprite(e);
	}

	public Enemy spawnZombie(int kind, float x, float y, float z, int level) {
		Enemy e = new Enemy(kind, x, y, z, level);
		addZombie(e);
		return e;
	}

	/** Enemies left in this wave, on the counter. */
	public void refreshStatus() {
		CounterLabel left = (CounterLabel) getChildByTag(15);
		if (left != null) left.setValue(countEnemies() + (currentSet != null ? currentSet.getTotal() : 0));
	}

	/** Score on the gauge. */
	public void refreshHud() {
		DualGauge score = (DualGauge) getChildByTag(14);
		if (score != null) score.setValue((int) stats.score);
	}

	// ------------------------------------------------------------------ PvP

	/** An own enemy's move (its mode and target) goes to the other device. */
	public void syncMovement(Enemy e) {
		if (belongsToStage(e)) send(MSG_MOVE, idOf(e), e.moveMode, (int) e.targetX, (int) e.targetZ);
	}

	public void syncAnimation(Enemy e) {
		if (belongsToStage(e)) send(MSG_ANIMATION, idOf(e), e.animState);
	}

	public void syncSpawn(Enemy e) {
		if (belongsToStage(e)) idOf(e);
	}

	/** An own enemy's id; the first call (its first move or animation, or the spawn step) sends its spawn, once. */
	private int idOf(Enemy e) {
		Integer id = ownIds.get(e);
		if (id == null) {
			ownIds.put(e, id = Enemy.totalCount++);
			// y: the foot level that Enemy's constructor takes (position.y is the box centre)
			send(MSG_SPAWN, id, e.kind, (int) e.position.x, (int) (e.position.y + e.size.y / 2), (int) e.position.z, e.level);
		}
		return id;
	}

	private void send(int type, int... values) {
		if (data.room == null || data.room.getMyIndex() < 0) return;
		DataBuffer buf = new DataBuffer(64);
		buf.putInt(type);
		buf.putInt(data.room.getMyIndex());
		buf.putInt(0);
		for (int v : values) buf.putInt(v);
		data.room.send(MathUtil.copyOfRange(buf.getData(), 0, buf.getWritePos()));
	}

	/** Plays what the opponent (the other device, or the bot) reported; its first state (11) shows it with its level. */
	private void receive(byte[] message) {
		DataBuffer buf = new DataBuffer(message);
		int type = buf.getInt();
		buf.getInt();
		buf.getInt();
		synced++;
		if (type == MSG_STATE && opponent == null && getChildByTag(VERSUS) != null) {
			// mode, damage, threshold, then the level (BattleSession.buildStatePacket)
			buf.getInt();
			buf.getInt();
			buf.getInt();
			opponentReady(buf.getInt());
			return;
		}
		if (type == MSG_SPAWN) {
			int id = buf.getInt(), kind = buf.getInt(), x = buf.getInt(), y = buf.getInt(), z = buf.getInt();
			Enemy e = new Enemy(kind, x, y, z, buf.getInt());
			opponents.put(id, e);
			addZombie(e);
			refreshStatus();
			return;
		}
		Enemy e = type == MSG_MOVE || type == MSG_ANIMATION ? opponents.get(buf.getInt()) : null;
		if (type == MSG_MOVE && e != null && !e.dead) {
			e.followingPlayer = false;
			e.moveMode = buf.getInt();
			e.targetX = buf.getInt();
			e.targetZ = buf.getInt();
			moves++;
		} else if (type == MSG_ANIMATION && e != null && !e.dead) {
			e.playAnimation(buf.getInt());
		} else if (type == MSG_DOWN && !finished) {
			// this player wins, once the fight has begun
			won = true;
		}
	}

	/** The versus screen: this player on the left, the opponent on the right once it is heard of. */
	private void showVersus() {
		VersusScreen vs = new VersusScreen(1280.0F, 800.0F, this);
		vs.setTag(VERSUS);
		addChild(vs);
		GameHelperHandler games = GameHelperHandler.peekInstance();
		GameOption ranked = games != null ? games.getPvPData() : null;
		// this week's PvP rank and score as last loaded (rank 0 and score 0 before any)
		PlayerRecord me = new PlayerRecord(ranked != null ? ranked.getPlayerName() : String.valueOf(GameState.getInstance().getUserId()), null,
				GameState.getInstance().getLevel(), data.difficulty, ranked != null ? ranked.getPlayTime() : 0L,
				ranked != null ? ranked.getLastPlayed() : 0L, null, null);
		me.setStatus(2);
		vs.showPlayerResult(0, me);
		// the other device learns of this one, and its level, from its first message
		send(MSG_STATE, 1, 0, 0, GameState.getInstance().getLevel(), 0);
		DataBuffer b = bot != null ? bot.buildStatePacket() : null;
		if (b != null) receive(MathUtil.copyOfRange(b.getData(), 0, b.getWritePos()));
	}

	private void opponentReady(int level) {
		opponent = new PlayerRecord("OPPONENT", null, level, data.difficulty, -999L, -999L, null, null);
		opponent.setStatus(2);
		VersusScreen vs = (VersusScreen) getChildByTag(VERSUS);
		vs.showPlayerResult(1, opponent);
		// its bubble counts down; a tap on it starts the fight
		vs.spawnPanel(3);
	}

	/** The fight starts when the versus screen has gone. */
	@Override
	public void onComplete(VersusScreen sender) {
		beginFight();
	}

	/** A tap on the versus result ends the stage. */
	@Override
	public void onDismiss(VersusScreen sender) {
		if (finished) onResultFinished(null);
	}

	// ------------------------------------------------------------------ combat

	/** Damage of one shot of weapon on enemy; partIndex 1 is the head. */
	public HitResult computeDamage(PlayerCharacter p, Target weapon, Enemy e, int partIndex) {
		float d = p.getPower() * (1.0F + (weapon.level - 1) * 0.1F);
		if (partIndex == 1) d *= 2.0F;
		if (p.rollCritical()) d *= 1.5F;
		d -= e.defense;
		return new HitResult(this, Math.max(1.0F, d), d <= 0);
	}

	/** Deals a hit and books the kill. */
	public void applyHit(HitInfo hit) {
		Enemy e = hit.target;
		if (e == null || e.dead) return;
		boolean head = hit.partIndex == 1;
		if (head && e.headItem != null) {
			e.headItem.hit();
			e.updateHeadItem();
		}
		// hit reactions 101-102 (head) and 103-107 (body)
		deal(e, head ? RandomUtil.randomInt(101, 103) : RandomUtil.randomInt(103, 108), hit, head);
	}

	/** A damage-over-time status on e deals power, with no hit reaction. */
	public void applyStatusDamage(Enemy e, float power) {
		if (e.dead) return;
		HitInfo hit = new HitInfo();
		hit.target = e;
		hit.distance = power;
		deal(e, -1, hit, false);
	}

	private void deal(Enemy e, int reaction, HitInfo hit, boolean head) {
		boolean alive = e.health > 0;
		float reward = e.takeDamage(reaction, hit.distance, hit);
		stats.damage += hit.dealtDamage;
		if (alive && e.health <= 0) onKill(e, reward, head);
	}

	private void onKill(Enemy e, float reward, boolean head) {
		refreshStatus();
		stats.kills++;
		if (head) stats.headshots++;
		combo = comboTimer < COMBO_FRAMES && combo > 0 ? combo + 1 : 1;
		comboTimer = 0;
		if (combo > stats.combo) stats.combo = combo;
		stats.score += reward * (1.0F + (combo - 1) * 0.1F) * (head ? 1.5F : 1.0F);
		if (head) playSoundEffect(RandomUtil.chance(50) ? SoundIds.headshot1 : SoundIds.headshot2, false);
		if (combo % 10 == 0) {
			bulletTime = BULLET_TIME_FRAMES;
			playSoundEffect(SoundIds.bullettime, false);
		}
		if (e.kind == 901 || e.kind == 902) {
			Target t = player.getSecondary();
			if (t.spriteIndex != -1) t.spriteIndex += t.clipSize * 2;
			playSoundEffect(SoundIds.itemget, false);
		}
		if (e == cameraTarget) {
			bossHpBonus = (int) (player.health * 100 / Math.max(1.0F, player.maxHealth));
			bossTimeBonus = ticks / 60;
		}
	}

	/** A collected card: kind 0 raises the attack power. */
	public void applyUpgrade(int kind, int amount) {
		if (kind == 0) player.attack += amount;
	}

	public void showPower(int power) {
		addChild(new SkillEffect(110, 640.0F, 300.0F, 60, power));
	}

	/** An enemy attack lands on the player. */
	public void hitPlayer(Enemy e, float damage, int se, float dx, float dy) {
		if (player.health <= 0) return;
		player.takeHit(damage);
		player.shake = Math.max(player.shake, 10);
		playSoundEffect(SoundIds.player_damage, false);
		// a splash on the screen where the blow came from
		addChild(new SkillEffect(101, 640.0F + dx, 400.0F + dy, 30));
		combo = 0;
		if (player.health <= 0) onPlayerDown();
	}

	private void onPlayerDown() {
		screenState = 13;
		firing = false;
		if (mode == 3) {
			// no continue in PvP: the other device wins
			send(MSG_DOWN);
			finish(false);
			return;
		}
		addChild(new ContinueDialog(this));
	}

	/** The tutorial screens chain themselves; after the last the tutorial step moves on and the fight starts. */
	@Override
	public void onProgressDone(ProgressScreen screen, int level) {
		if (level < 2) return;
		TutorialManager.getInstance().nextStep();
		beginFight();
	}

	/** A touch on an item slot uses one item (reported as a negative count), on slot 8 pauses. */
	@Override
	public void onAction(ActionSlot slot, int action) {
		int i = slot.getTag() - 5;
		if (action != 0) return;
		if (i == 3) {
			pause();
			return;
		}
		if (!playing() || items[i] <= 0) return;
		slot.setMode(--items[i]);
		if (i == 0) {
			// HP potion: half the health back
			player.health = Math.min(player.maxHealth, player.health + player.maxHealth * 0.5F);
			slot.activate(60);
		} else if (i == 1) {
			// attack potion: double power
			showPower(player.getPower());
			applyUpgrade(0, player.getPower());
			slot.activate(0);
		} else {
			// bomb: every enemy burns for its power three times in 3 s (status 1005)
			for (int k = 0; ; k++) {
				PhysicsBody b = getBody(k);
				if (b == null) break;
				if (b.kind > 100 && b.kind < 1000 && !b.dead) ((Enemy) b).onEffect(1005, 180, player.getPower(), 3);
			}
		}
		playSoundEffect(SoundIds.itemget, false);
		if (eventListener != null) eventListener.onHit(i == 0 ? -1 : 0, i == 1 ? -1 : 0, i == 2 ? -1 : 0);
	}

	@Override
	public void onContinueResult(ContinueDialog d, int r) {
		if (r == 2) {
			continues++;
			player.health = player.maxHealth;
			player.shotPower = 1.0F;
			screenState = 0;
		} else {
			finish(false);
		}
	}

	private void finish(boolean cleared) {
		if (finished) return;
		finished = true;
		fighting = false;
		screenState = 13;
		playfield.state = cleared ? 0 : 1;
		VersusScreen vs = (VersusScreen) getChildByTag(VERSUS);
		if (vs != null) {
			// PvP: the versus screen again with the winner, this player's score beside its last
			vs.resetVersusLabel();
			vs.showAll();
			vs.getChildByKindIndex(0, won ? 3 : 4);
			vs.getChildByKindIndex(1, won ? 4 : 3);
			vs.updatePlayerResult(0, vs.getRecord(0).rank, (long) stats.score, -1);
			return;
		}
		// 3: bonus stage (kills and coins), 2: cleared with rank, 1: failed
		addChild(new ResultOverlay(mode == 4 ? 3 : cleared ? 2 : 1, this));
	}

	@Override
	public void onResultFinished(ResultOverlay r) {
		if (ended) return;
		ended = true;
		StageResult res = new StageResult();
		res.cleared = playfield.state == 0;
		res.claimed = stats.claimed;
		res.result = 0;
		res.damage = (int) stats.damage;
		res.score = (long) stats.score;
		if (eventListener != null) eventListener.onGameEnd(res);
	}

	// ------------------------------------------------------------------ frame

	@Override
	public int update() {
		boolean run = !isPaused() && screenState != 12;
		if (run) {
			ticks++;
			comboTimer++;
			if (bulletTime > 0) bulletTime--;
			if (mode == 3) {
				byte[] m;
				while (data.room != null && (m = data.room.receive()) != null) receive(m);
				DataBuffer b = bot != null ? bot.tick() : null;
				if (b != null) receive(MathUtil.copyOfRange(b.getData(), 0, b.getWritePos()));
				if (fighting && !finished && ticks % 10 == 0) send(MSG_STATE, 1, (int) player.health, (int) player.maxHealth, GameState.getInstance().getLevel(), combo);
				if (won && fighting && !finished) finish(true);
			}
			if (fighting && screenState == 0) {
				spawnStep();
				if (firing) shoot();
			} else if (firing) {
				tutorialProgress(0, 1.0F);
			}
		}
		// the camera turns a little toward the boss and shakes while the player is hit
		float lookX = cameraTarget != null && !cameraTarget.dead ? cameraTarget.position.x * 0.3F : 0.0F;
		float shakeX = player.shake > 0 ? RandomUtil.randomFloat(-4.0F, 4.0F) : 0.0F;
		addSprite3D(shakeX, -163.0F, 150.0F, lookX, -140.0F, -1000.0F, 0.0F, -1.0F, 0.0F, 0.1F);
		// bullet time runs the world at half speed; a PvP world holds outside the fight (versus screen)
		holdWorld = !run || (bulletTime > 0 && ticks % 2 == 1) || (mode == 3 && !fighting);
		int r = super.update();
		refreshHud();
		return r;
	}

	private boolean holdWorld;

	@Override
	public void step() {
		if (!holdWorld) super.step();
	}

	@Override
	public int deliverTouch(InputEvent e) {
		int r = super.deliverTouch(e);
		if (r == 0 || finished) return r;
		// a tap on the weapon panel swaps the weapons
		UnitPanel weapons = (UnitPanel) getChildByTag(12);
		if (e.action == 0 && weapons != null && weapons.hitTest(e)) {
			swapWeapons();
			return 0;
		}
		aimX = e.x;
		aimY = e.y;
		player.aimAngle = (aimX - 640.0F) * 0.05F;
		if (e.action == 0) firing = true;
		else if (e.action == 1) firing = false;
		return 0;
	}

	/** The tutorial screen's progress comes from what its caption asks: level 0 holding the finger (a frame 1 %), level 1 a weapon swap (50 %). */
	private void tutorialProgress(int level, float amount) {
		ProgressScreen t = (ProgressScreen) getChildByTag(22);
		if (t != null && t.getLevel() == level) t.addProgress(amount);
	}

	public void swapWeapons() {
		player.swapWeapons();
		UnitPanel weapons = (UnitPanel) getChildByTag(12);
		if (weapons != null) weapons.flipPositions();
		tutorialProgress(1, 50.0F);
	}

	/** Fires the current weapon down the ray through the aim point at the nearest enemy part. */
	public void shoot() {
		Target w = player.getPrimary();
		if (!player.canShoot()) return;
		if (!w.fire()) {
			// out of rounds for good: the other weapon comes up
			if (w.label == 0 && w.spriteIndex == 0 && w.cooldown == 0) swapWeapons();
			return;
		}
		playSoundEffect(w.id == 1 ? SoundIds.shot_colt1911 : SoundIds.shot_ak47, false);
		// the casing lands a moment later
		addSprite(new ShellSpawner(20));
		screenRay(aimX, aimY);
		Enemy best = null;
		ModelPart bestPart = null;
		float bestD = Float.MAX_VALUE;
		for (int i = 0; ; i++) {
			PhysicsBody b = getBody(i);
			if (b == null) break;
			if (b.kind <= 100 || b.kind >= 1000 || b.dead) continue;
			Enemy e = (Enemy) b;
			if (e.health <= 0) continue;
			ModelPart part = e.findPart(ray, pick);
			if (part == null) continue;
			float d = (pick[0] - ray.start[0]) * (pick[0] - ray.start[0]) + (pick[1] - ray.start[1]) * (pick[1] - ray.start[1])
					+ (pick[2] - ray.start[2]) * (pick[2] - ray.start[2]);
			if (d < bestD) {
				bestD = d;
				best = e;
				bestPart = part;
			}
		}
		if (best == null) return;
		HitInfo hit = new HitInfo();
		hit.target = best;
		hit.part = bestPart;
		hit.source = player;
		hit.sourceIndex = player.getIndex();
		hit.partIndex = bestPart == best.model.getPart("collision_head", true) ? 1 : 0;
		hit.distance = computeDamage(player, w, best, hit.partIndex).distance;
		hit.x = pick[0];
		hit.y = -pick[1];
		hit.z = pick[2];
		addSprite(new FlashEffect(9, hit.x, hit.y, hit.z));
		applyHit(hit);
	}

	/** The world ray under screen point (x, y) of the 1280x800 view, in model coordinates (y up). */
	private void screenRay(float x, float y) {
		setupMatrices();
		GLU.gluUnProject(x, 800.0F - y, 0.0F, view, 0, proj, 0, vp, 0, near, 0);
		GLU.gluUnProject(x, 800.0F - y, 1.0F, view, 0, proj, 0, vp, 0, far, 0);
		for (int i = 0; i < 3; i++) {
			near[i] /= near[3];
			far[i] /= far[3];
		}
		ray.setSegment(near[0], near[1], near[2], far[0], far[1], far[2]);
	}

	private void setupMatrices() {
		Sprite3D cam = getCamera();
		Matrix.perspectiveM(proj, 0, 25.0F, 1280.0F / 800.0F, 10.0F, 100000.0F);
		Matrix.setLookAtM(view, 0, cam.position.x, -cam.position.y, cam.position.z, cam.currentX, -cam.currentY, cam.currentZ,
				cam.currentPitch, -cam.currentYaw, cam.currentRoll);
		vp[0] = 0;
		vp[1] = 0;
		vp[2] = 1280;
		vp[3] = 800;
	}

	/** Projects a world point (y down) to the 1280x800 view: out[0], out[1] screen x, y. */
	public void worldToScreen(float x, float y, float z, float[] out) {
		setupMatrices();
		GLU.gluProject(x, -y, z, view, 0, proj, 0, vp, 0, out, 0);
		out[1] = 800.0F - out[1];
	}

	public PhysicsBody getBody(int i) {
		return spriteList == null || i >= spriteList.size() ? null : spriteList.getAt(i);
	}

	public com.game.engine.Actor findObject(int tag, int idx) {
		return getChildByTagIndex(tag, idx);
	}

	public com.game.engine.Actor findFirstObject(int tag) {
		return getChildByTag(tag);
	}

	// ------------------------------------------------------------------ effects

	/** A screen effect (SkillEffect tag) at x, y for duration frames. */
	public void spawnParticlesAt(int tag, float x, float y, int duration) {
		addChild(new SkillEffect(tag, x, y, duration));
	}

	public void spawnSmoke(float x, float y, float z, int life, float scale, float rise, int count, boolean b1, boolean b2) {
		for (int i = 0; i < count; i++) {
			RingEffect p = new RingEffect(x, y, z, scale, RandomUtil.randomFloat(-1, 1), -rise, 0.0F, life, 0x404040);
			p.allocate(true);
			addSprite(p);
		}
	}

	public Glyph[] getParticles() {
		return particles;
	}

	/** Radial blur strength; on during bullet time. */
	public float getParticleSpeed() {
		return getBulletTimeRatio() * 0.05F;
	}

	public float getAimX() {
		return aimX;
	}

	public float getAimY() {
		return aimY;
	}

	public int getParticleColor() {
		return 0xFFFFFF;
	}

	// ------------------------------------------------------------------ drawing

	public QuadBatch getSprite(int i) {
		return i >= 0 && i < batches.length ? batches[i] : null;
	}

	/** World pass, drawn by ActionPanel below the HUD. */
	public void drawWorld(Gl2dDraw g) {
		lastDraw = g;
		if (g.surfaceWidth > 0) {
			surfaceW = g.surfaceWidth;
			surfaceH = g.surfaceHeight;
		}
		applyViewport(sharedBuffer);
		g.saveState();
		g.setCamera(sharedBuffer.x, sharedBuffer.y, sharedBuffer.width, sharedBuffer.height);
		inWorld = true;
		applyCamera(true, g);
		addRetainedChild(g);
		inWorld = false;
		g.restoreState();
	}

	/** HUD digits and icons collected by the children are drawn on top. */
	@Override
	public void draw(Gl2dDraw g) {
		super.draw(g);
		for (int i : HUD_BATCHES) {
			if (batches[i] != null) batches[i].flush(g);
		}
	}

	private boolean inWorld;

	@Override
	public void addRetainedChild(Gl2dDraw g) {
		if (inWorld) super.addRetainedChild(g);
	}

	public void beginWorldDraw(boolean perspective, Gl2dDraw g) {
		g.saveState();
		applyCamera(perspective, g);
	}

	public void endWorldDraw(boolean perspective, Gl2dDraw g) {
		g.restoreState();
	}

	/** First body of the world pass: a fresh depth buffer for the 3D scene. */
	public void drawLayer(boolean depthTest, Gl2dDraw g) {
		g.clearDepth();
		g.setDepthTest(depthTest);
	}

	/** After the bodies: shadows, trails, particles and health bars they collected. */
	public void drawBackground(Gl2dDraw g) {
		for (int i : WORLD_BATCHES) {
			if (batches[i] != null) batches[i].flush(g);
		}
	}

	public void drawDebug(boolean on, Gl2dDraw g) {
		if (on) g.drawTextBlock("wave " + wave + " combo " + combo + " score " + (int) stats.score, 20, 20, 0, 600, 40);
	}

	@Override
	public void dispose() {
		for (QuadBatch b : batches) {
			if (b != null) b.release();
		}
		if (currentSet != null) currentSet.release();
		currentSet = null;
		cameraTarget = null;
		lastDraw = null;
		super.dispose();
	}

	// ------------------------------------------------------------------ statics

	/** The 1280x800 view fitted (or, with fill, cropped) into the surface, in surface pixels. */
	public static void fitViewport(Rect2 out, boolean fill) {
		float s = fill ? Math.max(surfaceW / 1280.0F, surfaceH / 800.0F) : Math.min(surfaceW / 1280.0F, surfaceH / 800.0F);
		out.set((surfaceW - 1280.0F * s) / 2, (surfaceH - 800.0F * s) / 2, 1280.0F * s, 800.0F * s);
	}

	/** The current viewport: full surface after resetViewport, else the fitted view. */
	public static void applyViewport(Rect2 out) {
		if (fullViewport) out.set(0, 0, surfaceW, surfaceH);
		else fitViewport(out, false);
	}

	public static void resetViewport() {
		fullViewport = true;
		if (lastDraw != null) lastDraw.setCamera(0, 0, surfaceW, surfaceH);
	}

	public static void restoreViewport() {
		fullViewport = false;
		if (lastDraw != null) {
			applyViewport(sharedBuffer);
			lastDraw.setCamera(sharedBuffer.x, sharedBuffer.y, sharedBuffer.width, sharedBuffer.height);
		}
	}

	/** Re-reads the surface size (after a resize) and restores the fitted view. */
	public static void fitCamera() {
		if (lastDraw != null && lastDraw.surfaceWidth > 0) {
			surfaceW = lastDraw.surfaceWidth;
			surfaceH = lastDraw.surfaceHeight;
		}
		restoreViewport();
	}

	public static void renderPostEffects(Gl2dDraw g) {
		g.flushFbo();
	}

	public static void playSoundEffect(int id, boolean loop) {
		SoundManager.play(id, loop);
	}

	public static void preloadSounds() {
		int[] ids = { SoundIds.player_damage, SoundIds.boss_in, SoundIds.zombie_in1, SoundIds.zombie_in3, SoundIds.zombie_die_f,
				SoundIds.zombie_die_m, SoundIds.zombie_attack1, SoundIds.zombie_attack2, SoundIds.zombie_attack3,
				SoundIds.zombie_attack4, SoundIds.headshot1, SoundIds.headshot2, SoundIds.bullettime, SoundIds.itemget,
				SoundIds.clipin, SoundIds.shot_colt1911, SoundIds.shot_ak47, SoundIds.shell1, SoundIds.shell2, SoundIds.shell3, SoundIds.shell4,
				SoundIds.shell5, SoundIds.shell6 };
		for (int id : ids) SoundManager.load(id);
	}

	public static boolean isLogEnabled() {
		return debug;
	}

	public static boolean isDebug() {
		return debug;
	}

	/** Level-up card text for skill id; "*00" takes the value. */
	public static String getSkillInfo(int id) {
		return MathUtil.replaceIndexed(StatsUtil.getText(23, 0), 1, String.valueOf(id + 1));
	}

	/** Tutorial captions 9 to 14. */
	public static String getLocalizedText(int id) {
		return StatsUtil.getText(13, 100 + id);
	}

	public static int getBossHpBonus() {
		return bossHpBonus;
	}

	public static int getBossTimeBonus() {
		return bossTimeBonus;
	}
}
