/*
 * Defines one enemy actor, either a zombie, a boss or an item drop, chosen by an integer kind. The
 * constructor reads per-level stats from EnemyConfig and then picks size, model, textures, physics
 * and a starting animation for that kind. changeState is the only place that sets animState, and
 * everything else steers the enemy through it: takeDamage, attack, onCollide and update's own
 * transitions, which fire when an animation finishes. update runs one or more whole steps per
 * call, scaled by getTimeScale, and applies knockback, eases the health bar, runs AI, spawns hit
 * boxes on fixed animation frames and moves toward targetX/targetZ. render draws the shadow, the
 * model under fog or scan-line shaders, then attachments, the health bar and status icons;
 * setShaderParams supplies the fog uniforms for each draw.
 */
package com.b.k.stage;

import android.opengl.GLES20;

import com.game.engine.LineSegment;
import com.game.engine.PhysicsBody;
import com.game.engine.Rect2;
import com.game.engine.SpriteWorld;
import com.game.engine.Vec3;
import com.game.data.config.enemy.EnemyConfig;
import com.game.graphics.GameImage;
import com.game.graphics.Gl2dDraw;
import com.game.graphics.ModelPart;
import com.game.graphics.Quad;
import com.game.graphics.QuadBatch;
import com.game.graphics.ShaderUniformSource;
import com.engine.util.MathUtil;
import com.engine.util.RandomUtil;
import com.game.zombie.SoundIds;
import com.game.zombie.assets.Assets;
import com.game.zombie.assets.Models;
import com.game.app.stage.effect.FlashEffect;
import com.game.ui.dialog.TargetLine;
import com.game.zombie.stage.Shaders;

/**
 * 僵尸敌人角色
 */
public class Enemy extends Actor implements ShaderUniformSource {

    public static int totalCount = 0;
    /**
     * Set to 2 when x drops below -130 or a collision reports negative dx, and to 1 on the
     * mirrored side. It stays 0 until first set, and onCollide picks a random side only while it
     * is still 0.
     */
    public float wallBounce;         // 横向反弹方向：1 或 2
    /**
     * Latches to true, so update adds the TargetLine for this enemy at most once.
     */
    public boolean bossAlerted;      // 是否已显示目标指示线
    /**
     * Boss combat states compare this total with baseHealth / 10 or baseHealth / 15 to break out
     * into state 108. It keeps growing after death because takeDamage adds to it before checking
     * health.
     */
    public float stateTime;          // 当前状态内累计受到的伤害（换状态时清零）
    /**
     * attack() returns at once while this is above zero. Each whole update step lowers it by 1,
     * clamped at 0, and it is refilled from cooldownTicks.
     */
    public float attackCooldown;
    /**
     * Boss bias toward the summon sequence. In state 1 the chance of entering 10008 is spawnCharge
     * + 50 percent, and the value falls by 20 when that happens and rises by 20 when it does not.
     * From 0, the first roll is 50%; after one miss the next is 70%.
     */
    public int spawnCharge;
    /**
     * When true, render sets a highlight color on the batch before drawing the model.
     */
    public boolean highlighted;
    /**
     * Set by enrage(). render then uses a target scale of 1.3 instead of 1.0.
     */
    public boolean enraged;
    /**
     * render rewrites the model scale while this is 10 or less and then increments it, so the
     * scale pass runs for 11 frames after spawn and again after each enrage(). At 0 the formula
     * yields exactly the target scale f, and once the scale equals f every later pass writes f
     * again.
     */
    public int enrageFrames;
    /**
     * Cleared by refreshParts and reported by isDirty.
     */
    public boolean dirty;
    /**
     * Number of summon jumps (state 413) a kind-107 enemy has made; update allows three at most.
     */
    public int jumpCount;
    /**
     * Death fade counter. takeDamage sets it to 8, each finished death-animation step lowers it by
     * 1 until dispose at 0, and render uses it as alpha = deathTimer * 255 / 8. onKilled sets it
     * to -1, which makes the next update pass break out and dispose.
     */
    public int deathTimer;
    // 装备
    public Attachment headItem;
    /**
     * Attachments are disposed with the enemy, restarted on every state change, and drawn after
     * the main model with the basic shader.
     */
    public Attachment backItem;
    public Attachment handItem;
    /**
     * When true and moveMode is neither 0 nor -1, update turns the enemy toward the player's
     * position instead of toward the target point. followPlayer sets it; every other movement
     * setter clears it.
     */
    public boolean followingPlayer;  // 是否正在跟随玩家位置
    /**
     * Not read or written anywhere else in this class.
     */
    public int cameraState;
    /**
     * The knockback fields hold distance still to be applied. Each whole update step moves the
     * position by 15% of what remains and removes that amount, so 100 gives 15, then 12.75, and so
     * on, decaying toward zero.
     */
    public float knockbackX;
    public float knockbackY;
    public float knockbackZ;
    /**
     * Value of elapsed at the last pass that produced at least one whole step. update measures
     * whole steps from here.
     */
    private float lastElapsed;
    // 移动模式：-1=停止，0=原地，1=移动，2=追击，3=环绕，4=横移
    public int moveMode;
    /**
     * Destination on the ground plane (x, z). Movement modes other than 0 never step past it on
     * either axis.
     */
    public float targetX;
    public float targetZ;
    // 动画
    public int animState;
    /**
     * Tick counter used for the every-N-frames checks. update resets it to (int) elapsed at the
     * start of each call and adds 1 per whole step.
     */
    public int frame;
    /**
     * Time accumulated from getTimeScale(), adding 1 per update, or 2.5 while buff 1 is present.
     */
    public float elapsed;
    // 数值
    public float attackPower;
    public float defense;
    public float baseHealth;
    public float attackRange;
    public float attackSpeed;
    public float knockbackResist;
    public float dropRate;
    public float reward;
    /**
     * Distance factor per stride unit, stored as the config value times 0.01. update multiplies it
     * by the per-frame stride.
     */
    public float moveSpeed;
    /**
     * Value copied into attackCooldown after most attacks and at the end of boss sequences.
     */
    public float cooldownTicks;
    /**
     * Value -1 is assigned to kinds that the constructor's variant switch does not list.
     */
    public int variant;              // 模型/材质变体下标
    public Quad model;
    /**
     * Holds -1 until the first changeState. changeState uses it to skip blending on the very first
     * animation and to avoid restarting a looping animation that is already playing.
     */
    public int prevAnimState;
    /**
     * Only ever set to 0 in this class.
     */
    public float rotationOffset;
    /**
     * Eased toward the movement or player direction each step and applied to the model's rotation.
     */
    public float facingAngle;        // 朝向角度
    /**
     * Stored for spawned minions and the debug label; the stats themselves were already read for
     * this level.
     */
    public int level;
    public float maxHealth;
    public float health;
    /**
     * Smoothed copy of health for the health bar. update moves it a third of the gap plus 1 toward
     * health each step.
     */
    public float displayedHealth;
    /**
     * Set on the first moving contact with body kind 1 while alive, so the random short cooldown
     * is applied once per approach. It is cleared by moveTo/chaseTo with target z below -500, by
     * strafe(), and when the boss enters state 108.
     */
    public boolean reacted;
    /**
     * Set on a moving contact with body kind 3. Kinds 101 and 102 take no stride until it is true.
     */
    public boolean grounded;
    // 缓存
    public Vec3 bonePosition;
    public float[] screenPos;
    private float[] fogColor;

    /**
     * 构造僵尸敌人
     *
     * @param kind      敌人种类
     * @param x,y,z     原点
     */
    public Enemy(int kind, float x, float y, float z, int level) {
        // The base box is 70×220×250 with y lowered by 110; some kinds replace both the size and y
        // below.
        super(kind, x, y - 110.0F, z, 70.0F, 220.0F, 250.0F);

        // 获取配置
        EnemyConfig exCfg = EnemyConfig.find(kind);
        // Without a config entry every stat stays 0, so health starts at 0.
        if (exCfg != null) {
            this.attackPower = exCfg.getAttackPower(level);
            this.defense = exCfg.getDefense(level);
            this.baseHealth = exCfg.getHealth(level);
            this.attackRange = exCfg.getAttackRange(level);
            this.attackSpeed = exCfg.getAttackSpeed(level);
            this.knockbackResist = exCfg.getKnockbackResist(level);
            this.dropRate = exCfg.getDropRate(level);
            this.reward = exCfg.getReward(level);

            // Scaled down by 100, so a configured speed of 150 becomes 1.5 per stride unit.
            this.moveSpeed = exCfg.getMoveSpeed(level) * 0.01F;
            this.cooldownTicks = exCfg.getCooldown(level);
        }

        // 尺寸与位置
        switch (kind) {
            case 103:
                setSize(120.0F, 250.0F, 300.0F);
                setPosition(position.x, y - size.y / 2.0F, position.z);
                break;

            case 104:
                // Kinds 104 and 105 ignore the y argument and take a random height between the two
                // bounds.
                setPosition(position.x, RandomUtil.randomInt(-110, -200), position.z);
                setSize(30.0F, 30.0F, 30.0F);
                break;

            case 105:
                setPosition(position.x, RandomUtil.randomInt(-195, -205), position.z);
                setSize(50.0F, 50.0F, 50.0F);
                break;

            case 106:
                setSize(100.0F, 100.0F, 500.0F);
                setPosition(position.x, y - size.y / 2.0F, position.z);
                break;

            case 151:
                setSize(150.0F, 300.0F, 300.0F);
                setPosition(position.x, y - size.y / 2.0F, position.z);
                break;

            case 901:
            case 902:
                setSize(100.0F, 100.0F, 100.0F);
                setPosition(position.x, y - size.y / 2.0F, position.z);
                break;

            default:
                break;
        }

        // 特殊效果
        switch (kind) {
            // Only kind 111 gets a color effect at spawn.
            case 111:
                setColorEffect(0, 10, 0, 0, 0, 0, 32);
                break;

            default:
                break;
        }

        // 材质变体
        switch (kind) {
            case 101:
                variant = 0;
                break;

            case 102:
                variant = 1;
                break;

            case 103:
                variant = 2;
                break;

            case 104:
                variant = 3;
                break;

            case 105:
                variant = 4;
                break;

            case 106:
                variant = 5;
                break;

            case 107:
                variant = 6;
                break;

            case 108:
                variant = 7;
                break;

            case 109:
                variant = 8;
                break;

            case 110:
                variant = 9;
                break;

            case 111:
                variant = 10;
                break;

            case 151:
                variant = 0;
                break;

            case 901:
                variant = 1;
                break;

            case 902:
                variant = 3;
                break;

            default:
                variant = -1;
                break;
        }

        // 创建模型
        switch (kind) {
            // setTexture binds textures by mesh name; each call gives the named mesh the variant's
            // first texture, plus the second one where the call passes it.
            case 151:
                model = new Quad(Models.boss[variant][0], null, null);
                model.setTexture("zombie_abomination_low", Assets.boss[variant][0], null, Assets.boss[variant][1], null);
                break;

            case 901:
            case 902:
                // Both item kinds use fixed item textures 2, 3 and 4 whatever their variant.
                model = new Quad(Models.items[variant], null, null);
                model.setTexture("ammo_box", Assets.items[2], null, null, null);
                model.setTexture("bullet_box", Assets.items[3], null, null, null);
                model.setTexture("bullet_box_parachute", Assets.items[4], null, null, null);
                break;

            default:
                // The variant's texture pair is bound under each zombie mesh name listed;
                // "abomination_eye_low" gets only the first texture.
                model = new Quad(Models.zombies[variant][0], null, null);
                model.setTexture("zombie_male03_low", Assets.zombies[variant][0], null, Assets.zombies[variant][1], null);
                model.setTexture("zombie_sairen", Assets.zombies[variant][0], null, Assets.zombies[variant][1], null);
                model.setTexture("zombie_tank", Assets.zombies[variant][0], null, Assets.zombies[variant][1], null);
                model.setTexture("abomination_eye_low", Assets.zombies[variant][0], null, null, null);
                model.setTexture("bat_body", Assets.zombies[variant][0], null, Assets.zombies[variant][1], null);
                model.setTexture("zombie_dog", Assets.zombies[variant][0], null, Assets.zombies[variant][1], null);
                model.setTexture("zombie_summoner_low", Assets.zombies[variant][0], null, Assets.zombies[variant][1], null);
                model.setTexture("zombie_summon", Assets.zombies[variant][0], null, Assets.zombies[variant][1], null);
                model.setTexture("zombie_female01", Assets.zombies[variant][0], null, Assets.zombies[variant][1], null);
                model.setTexture("zombie_male01", Assets.zombies[variant][0], null, Assets.zombies[variant][1], null);
                model.setTexture("zombie_male02", Assets.zombies[variant][0], null, Assets.zombies[variant][1], null);
                break;
        }

        // 创建装备
        switch (kind) {
            case 110:
                // attachHand keeps the item only if the model has a "Bip01 L Hand" part.
                attachHand(new Attachment(1002, 0.0F, 0.0F, 0.0F, 1.0F));
                break;

            default:
                break;
        }

        // With -1 here, the first playAnimation below skips frame blending.
        prevAnimState = -1;
        rotationOffset = 0.0F;
        facingAngle = 180.0F;
        // The default facing of 180 is pushed to the model at once so the first frame is already
        // turned.
        model.setRotation(facingAngle);

        // 物理参数
        setPhysicsMode(1);
        // Kinds 104 and 105 keep the physics mode's default gravity scale; every other kind uses
        // 1.2.
        switch (kind) {
            case 104:
                setFriction(0.3F);
                setDamping(0.3F);
                break;

            case 105:
                setFriction(0.3F);
                setDamping(0.03F);
                break;

            default:
                setGravityScale(1.2F);
                setFriction(0.3F);
                setDamping(0.03F);
                break;
        }

        // For 101 and 102, state 1 is randomised into one of several walk cycles. stopMoving then
        // leaves moveMode 0 with the target at (x, 0).
        playAnimation(1);
        stopMoving();

        // 初始化模型数据
        model.setFrame(RandomUtil.randomInt(0, model.getFrameCount()));
        // Model y uses the opposite sign of body y and is shifted by half the height: position.y
        // -110 with height 220 gives model y 0.
        model.setPosition(position.x, -position.y - size.y / 2.0F, position.z);

        this.level = level;
        // Health starts full from the config value; scaleStats can rescale it afterwards.
        this.maxHealth = this.baseHealth;
        this.health = this.maxHealth;
        this.displayedHealth = this.health;

        // 音效
        switch (this.kind) {
            // Sound cues play once, at construction.
            case 104:
                GameStage.playSoundEffect(SoundIds.player_damage, false);
                break;

            case 151:
                GameStage.playSoundEffect(SoundIds.boss_in, false);
                break;

            default:
                break;
        }

        // 其他状态
        reacted = false;
        grounded = false;
        // The scratch objects are created last; render and setShaderParams rely on them being
        // non-null.
        bonePosition = new Vec3(0.0F, 0.0F, 0.0F);
        screenPos = new float[4];
        fogColor = new float[4];
    }

    /**
     * 事件
     *
     * @param parentState
     */
    @Override
    public void onEvent(SpriteWorld parentState) {
        // Responds to the world event. Ordinary kinds get their speed multiplied by the stage
        // difficulty factor, floored at 0.5, and each call multiplies again. Kind 103 may start
        // orbiting the player, and kind 108 starts its summon animation and drops a SummonMarker.
        float minScale = 0.5F;
        GameStage gameStage = (GameStage) this.stage;

        // 根据游戏难度调整移动速度
        switch (kind) {
            case 104:
            case 151:
            case 901:
            case 902:
                break;

            default:
                float scale = gameStage.getDifficultyFactor();
                // A factor of 0.3 is raised to 0.5, and a factor of 1.2 is used as is.
                moveSpeed = (!(scale < 0.5F) ? scale : minScale) * moveSpeed;
                break;
        }

        // 行为
        if (this.kind == 103) {
            // In PVP only the stage that owns this enemy makes the 50% decision, then broadcasts
            // the new movement with syncMovement.
            if (RandomUtil.chance(50) && (!gameStage.isPvpMode() || gameStage.belongsToStage(this))) {
                orbitPlayer();

                if (gameStage.isPvpMode()) {
                    gameStage.syncMovement(this);
                }
            }
        } else if (this.kind == 108) {
            playAnimation(414);

            // 显示提示
            parentState.addSprite(new SummonMarker(16, position.x, -1.0F, position.z));
        }
    }

    /**
     * 设置位置，包括模型的位置
     * @param x
     * @param y
     * @param z
     */
    @Override
    public void setPosition(float x, float y, float z) {
        // The model copy is skipped while model is null, as during the constructor's size switch.
        super.setPosition(x, y, z);

        // 设置模型位置
        if (this.model != null) {
            model.setPosition(position.x, -position.y - size.y / 2.0F, position.z);
        }
    }

    /**
     * 效果
     *
     * @param effectKind
     * @param duration
     * @param power
     * @param value
     */
    @Override
    public void onEffect(int effectKind, int duration, float power, int value) {
        // Dead enemies ignore effects entirely, including the base-class handling.
        if (this.health <= 0.0F)
            return;

        // 创建效果
        switch (effectKind) {
            // Effect kind 1 adds a particle burst before the base class applies the effect.
            case 1:
                spawnParticles(0, 40, 0, 1, 5, 0, 8912896);
                break;

            default:
                break;
        }

        // 调用父类进行处理
        super.onEffect(effectKind, duration, power, value);
    }

    @Override
    protected void onStatusTick(StatusEffect e) {
        // Each status tick deals damage equal to the effect's power through GameStage, and only
        // when the stage is a GameStage.
        if (stage instanceof GameStage) ((GameStage) stage).applyStatusDamage(this, e.power);
    }

    /**
     * 状态 -> 播放动画
     * @param stateKind
     */
    public void playAnimation(int stateKind) {
        // Plays the state forward; changeState with force set plays it reversed.
        changeState(stateKind, false);
    }

    /**
     * 状态 -> 切换状态
     * @param stateKind
     */
    public void changeState(int stateKind, boolean force) {
        // The one place that sets animState. In order, it remaps the requested code by kind,
        // randomises walk state 1, sets blending, resets stateTime, picks the model animation,
        // sets looping and plays entry sounds. For example, kind 101 asking for 104 is remapped to
        // 101 and gets Models.zombies[variant][7], played once. A request of -1 is ignored.
        if (stateKind == -1) {
            return;
        }

        // 按种类替换状态
        switch (this.kind) {
            // Kinds 107 to 111 use one flinch animation, so all hit reactions 101 to 107 and 403
            // become 108.
            case 107:
            case 108:
            case 109:
            case 110:
            case 111:
                switch (stateKind) {
                    case 101:
                    case 102:
                    case 103:
                    case 104:
                    case 105:
                    case 106:
                    case 107:
                    case 403:
                        stateKind = 108;
                        break;

                    default:
                        break;
                }
                break;

            default:
                // Other kinds have no separate animations for these codes: 3→5, 4→6, 104→101,
                // 105→102, and 203/204→201.
                switch (stateKind) {
                    case 3:
                        stateKind = 5;
                        break;

                    case 4:
                        stateKind = 6;
                        break;

                    case 104:
                        stateKind = 101;
                        break;

                    case 105:
                        stateKind = 102;
                        break;

                    case 203:
                        stateKind = 201;
                        break;

                    case 204:
                        stateKind = 201;
                        break;

                    default:
                        break;
                }
                break;
        }

        // 随机化移动动画
        if (stateKind == 1) {
            switch (this.kind) {
                case 101:
                case 102:
                    // Roll 0, or any value not listed, keeps state 1.
                    switch (RandomUtil.randomInt(0, 8)) {
                        case 1: stateKind = 2; break;
                        case 2: stateKind = 3; break;
                        case 3: stateKind = 4; break;
                        case 4: stateKind = 5; break;
                        case 5: stateKind = 6; break;
                        case 6: stateKind = 404; break;
                        case 7: stateKind = 405; break;
                        default: break;
                    }
                    break;

                case 109:
                case 110:
                case 111:
                    // Kinds 109 to 111 holding a hand item always use walk 404; without one they
                    // choose 404 or 405 evenly.
                    if (handItem != null) {
                        stateKind = 404;
                    } else {
                        if (RandomUtil.chance(50)) {
                            stateKind = 404;
                        } else {
                            stateKind = 405;
                        }
                    }
                    break;

                default:
                    break;
            }
        }

        // 动画过渡
        if (prevAnimState != -1) {
            switch (stateKind) {
                case 101:
                case 102:
                case 103:
                case 104:
                case 105:
                case 106:
                case 107:
                case 108:
                case 201:
                case 202:
                case 203:
                case 204:
                case 205:
                case 206:
                case 207:
                case 321:
                case 403:
                case 406:
                case 407:
                    break;

                default:
                    model.setBlendFrames(5);
                    break;
            }

            // Entering 401 re-applies the part textures through refreshParts.
            if (stateKind == 401) {
                refreshParts();
            }
        }

        // 设置模型状态
        prevAnimState = animState;
        animState = stateKind;
        model.setReverse(force);

        // 状态时间
        switch (animState) {
            case 10003:
            case 10004:
            case 10006:
            case 10007:
            case 10009:
            case 10010:
                break;

            default:
                stateTime = 0.0F;
                break;
        }

        // 选择动画
        switch (kind) {
            case 103:
                switch (animState) {
                    case 1:
                        model.setAnimation(Models.zombies[variant][1]);
                        break;
                    case 321:
                        model.setAnimation(Models.zombies[variant][2]);
                        break;
                    case 322:
                        model.setAnimation(Models.zombies[variant][3]);
                        break;
                    case 408:
                        model.setAnimation(Models.zombies[variant][5]);
                        break;
                    case 409:
                        model.setAnimation(Models.zombies[variant][4]);
                        break;
                    case 410:
                        model.setAnimation(Models.zombies[variant][6]);
                        break;
                    case 411:
                        model.setAnimation(Models.zombies[variant][7]);
                        break;
                    case 412:
                        model.setAnimation(Models.zombies[variant][8]);
                        break;
                    default:
                        break;
                }
                break;

            case 104:
                model.setAnimation(Models.zombies[variant][1]);
                break;

            case 105:
                switch (animState) {
                    case 1:
                        model.setAnimation(Models.zombies[variant][1]);
                        break;
                    case 207:
                        model.setAnimation(Models.zombies[variant][3]);
                        break;
                    case 332:
                        model.setAnimation(Models.zombies[variant][2]);
                        break;
                    default:
                        break;
                }
                break;

            case 106:
                switch (animState) {
                    case 1:
                        model.setAnimation(Models.zombies[variant][1]);
                        break;
                    case 207:
                        model.setAnimation(Models.zombies[variant][3]);
                        break;
                    case 333:
                        model.setAnimation(Models.zombies[variant][2]);
                        break;
                    default:
                        break;
                }
                break;

            case 107:
                switch (animState) {
                    case 1:
                        model.setAnimation(Models.zombies[variant][2]);
                        break;
                    case 108:
                        model.setAnimation(Models.zombies[variant][3]);
                        break;
                    case 401:
                        model.setAnimation(Models.zombies[variant][1]);
                        break;
                    case 402:
                        model.setAnimation(Models.zombies[variant][6]);
                        break;
                    case 406:
                        model.setAnimation(Models.zombies[variant][4]);
                        break;
                    case 407:
                        model.setAnimation(Models.zombies[variant][5]);
                        break;
                    case 413:
                        model.setAnimation(Models.zombies[variant][7]);
                        break;
                    default:
                        break;
                }
                break;

            case 108:
                switch (animState) {
                    case 1:
                        model.setAnimation(Models.zombies[variant][2]);
                        break;
                    case 108:
                        model.setAnimation(Models.zombies[variant][3]);
                        break;
                    case 401:
                        model.setAnimation(Models.zombies[variant][1]);
                        break;
                    case 402:
                        model.setAnimation(Models.zombies[variant][7]);
                        break;
                    case 406:
                        model.setAnimation(Models.zombies[variant][4]);
                        break;
                    case 407:
                        model.setAnimation(Models.zombies[variant][5]);
                        break;
                    case 408:
                        model.setAnimation(Models.zombies[variant][6]);
                        break;
                    case 414:
                        model.setAnimation(Models.zombies[variant][8]);
                        break;
                    default:
                        break;
                }
                break;

            case 109:
            case 110:
            case 111:
                switch (animState) {
                    case 108:
                        model.setAnimation(Models.zombies[variant][3]);
                        break;
                    case 401:
                        model.setAnimation(Models.zombies[variant][7]);
                        break;
                    case 402:
                        model.setAnimation(Models.zombies[variant][6]);
                        break;
                    case 404:
                        model.setAnimation(Models.zombies[variant][1]);
                        break;
                    case 405:
                        model.setAnimation(Models.zombies[variant][2]);
                        break;
                    case 406:
                        model.setAnimation(Models.zombies[variant][4]);
                        break;
                    case 407:
                        model.setAnimation(Models.zombies[variant][5]);
                        break;
                    case 415:
                        model.setAnimation(Models.zombies[variant][8]);
                        break;
                    default:
                        break;
                }
                break;

            case 151:
                switch (animState) {
                    case 1:
                        model.setAnimation(Models.boss[variant][2]);
                        break;
                    case 108:
                        model.setAnimation(Models.boss[variant][4]);
                        reacted = false;
                        break;
                    case 207:
                        model.setAnimation(Models.boss[variant][5]);
                        break;
                    case 401:
                        model.setAnimation(Models.boss[variant][1]);
                        break;
                    case 10001:
                        model.setAnimation(Models.boss[variant][3]);
                        break;
                    case 10002:
                        model.setAnimation(Models.boss[variant][6]);
                        break;
                    case 10003:
                        model.setAnimation(Models.boss[variant][7]);
                        break;
                    case 10004:
                        model.setAnimation(Models.boss[variant][8]);
                        break;
                    case 10005:
                        model.setAnimation(Models.boss[variant][9]);
                        break;
                    case 10006:
                        model.setAnimation(Models.boss[variant][10]);
                        break;
                    case 10007:
                        model.setAnimation(Models.boss[variant][11]);
                        break;
                    case 10008:
                        model.setAnimation(Models.boss[variant][12]);
                        break;
                    case 10009:
                        model.setAnimation(Models.boss[variant][13]);
                        break;
                    case 10010:
                        model.setAnimation(Models.boss[variant][14]);
                        break;
                    case 10011:
                        model.setAnimation(Models.boss[variant][15]);
                        break;
                    case 10012:
                        model.setAnimation(Models.boss[variant][16]);
                        break;
                    case 10013:
                        model.setAnimation(Models.boss[variant][17]);
                        break;
                    default:
                        break;
                }
                break;

            case 901:
            case 902:
                break;

            default:
                switch (animState) {
                    case 1:
                        model.setAnimation(Models.zombies[variant][1]);
                        break;
                    case 2:
                        model.setAnimation(Models.zombies[variant][2]);
                        break;
                    case 3:
                        model.setAnimation(Models.zombies[variant][3]);
                        break;
                    case 4:
                        model.setAnimation(Models.zombies[variant][4]);
                        break;
                    case 5:
                        model.setAnimation(Models.zombies[variant][5]);
                        break;
                    case 6:
                        model.setAnimation(Models.zombies[variant][6]);
                        break;
                    case 101:
                        model.setAnimation(Models.zombies[variant][7]);
                        break;
                    case 102:
                        model.setAnimation(Models.zombies[variant][8]);
                        break;
                    case 103:
                        model.setAnimation(Models.zombies[variant][9]);
                        break;
                    case 104:
                        model.setAnimation(Models.zombies[variant][10]);
                        break;
                    case 105:
                        model.setAnimation(Models.zombies[variant][11]);
                        break;
                    case 106:
                        model.setAnimation(Models.zombies[variant][12]);
                        break;
                    case 107:
                        model.setAnimation(Models.zombies[variant][13]);
                        break;
                    case 201:
                        model.setAnimation(Models.zombies[variant][14]);
                        break;
                    case 202:
                        model.setAnimation(Models.zombies[variant][15]);
                        break;
                    case 203:
                        model.setAnimation(Models.zombies[variant][16]);
                        break;
                    case 204:
                        model.setAnimation(Models.zombies[variant][17]);
                        break;
                    case 205:
                        model.setAnimation(Models.zombies[variant][18]);
                        break;
                    case 206:
                        model.setAnimation(Models.zombies[variant][19]);
                        break;
                    case 301:
                        model.setAnimation(Models.zombies[variant][20]);
                        break;
                    case 302:
                        model.setAnimation(Models.zombies[variant][21]);
                        break;
                    case 303:
                        model.setAnimation(Models.zombies[variant][22]);
                        break;
                    case 311:
                        model.setAnimation(Models.zombies[variant][20]);
                        break;
                    // In states 401 to 416, kinds 101 and 102 use different animation indices, and
                    // any other kind reaching this default branch gets no animation change.
                    case 401:
                        if (kind == 101) {
                            model.setAnimation(Models.zombies[variant][23]);
                        } else if (kind == 102) {
                            model.setAnimation(Models.zombies[variant][21]);
                        }
                        break;
                    case 402:
                        if (kind == 101) {
                            model.setAnimation(Models.zombies[variant][27]);
                        } else if (kind == 102) {
                            model.setAnimation(Models.zombies[variant][25]);
                        }
                        break;
                    case 403:
                        if (kind == 101) {
                            model.setAnimation(Models.zombies[variant][28]);
                        } else if (kind == 102) {
                            model.setAnimation(Models.zombies[variant][26]);
                        }
                        break;
                    case 404:
                        if (kind == 101) {
                            model.setAnimation(Models.zombies[variant][24]);
                        } else if (kind == 102) {
                            model.setAnimation(Models.zombies[variant][22]);
                        }
                        break;
                    case 405:
                        if (kind == 101) {
                            model.setAnimation(Models.zombies[variant][25]);
                        } else if (kind == 102) {
                            model.setAnimation(Models.zombies[variant][23]);
                        }
                        break;
                    case 406:
                        if (kind == 101) {
                            model.setAnimation(Models.zombies[variant][29]);
                        } else if (kind == 102) {
                            model.setAnimation(Models.zombies[variant][27]);
                        }
                        break;
                    case 407:
                        if (kind == 101) {
                            model.setAnimation(Models.zombies[variant][30]);
                        } else if (kind == 102) {
                            model.setAnimation(Models.zombies[variant][28]);
                        }
                        break;
                    case 408:
                        if (kind == 101) {
                            model.setAnimation(Models.zombies[variant][26]);
                        } else if (kind == 102) {
                            model.setAnimation(Models.zombies[variant][24]);
                        }
                        break;
                    case 415:
                        if (kind == 101) {
                            model.setAnimation(Models.zombies[variant][31]);
                        } else if (kind == 102) {
                            model.setAnimation(Models.zombies[variant][29]);
                        }
                        break;
                    case 416:
                        if (kind == 102) {
                            model.setAnimation(Models.zombies[variant][20]);
                        }
                        break;
                    default:
                        break;
                }
                break;
        }

        // 动画循环/只播放一次
        switch (animState) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 401:
            case 404:
            case 405:
            case 408:
            case 10001:
                if (animState != prevAnimState) {
                    model.setLoopRange(0, -1);
                    model.setLoopCount(-1);
                }
                break;

            case 415:
                model.setLoopRange(0, 5);
                model.playOnce();
                break;

            case 10003:
            case 10006:
            case 10012:
                model.setLoopRange(0, -1);
                model.setLoopCount(3);
                break;

            default:
                model.setLoopRange(0, -1);
                model.playOnce();
                break;
        }

        // 攻击音效
        switch (animState) {
            case 10003:
            case 10006:
            case 10009:
            case 10012:
                if (RandomUtil.chance(50)) {
                    GameStage.playSoundEffect(SoundIds.zombie_in1, false);
                } else {
                    GameStage.playSoundEffect(SoundIds.zombie_in3, false);
                }
                break;

            default:
                break;
        }

        // Attachment animations restart so they stay in step with the new body animation.
        updateAttachments();
    }

    /**
     * 伤害
     *
     * @param attackWeaponKind
     * @param attackPower
     * @param hitInfo
     * @return              死亡时返回奖励值，否则为 0
     */
    public float takeDamage(int attackWeaponKind, float attackPower, HitInfo hitInfo) {
        // Applies a hit. attackPower is subtracted from health, and attackWeaponKind doubles as
        // the reaction state to play, with -1 meaning no reaction. It returns the reward on the
        // killing blow and 0 otherwise. hitInfo, when given, receives the raw and actually dealt
        // damage.
        stateTime += attackPower;

        if (hitInfo != null) {
            hitInfo.rawDamage = attackPower;
            hitInfo.dealtDamage = attackPower;
            hitInfo.knockback = 0.0F;
        }

        // 自己已经挂了
        if (!(this.health > 0.0F)) {
            // A hit on a dead enemy reports 0 dealt damage and gives no reward.
            if (hitInfo != null) {
                hitInfo.dealtDamage = 0.0F;
            }
            return 0.0F;
        }

        // 添加效果
        spawnParticles(0, 15, 2, 0, 0, 16729156, 0);

        // 扣除血量
        this.health -= attackPower;

        float result;

        // 还活着
        if (this.health > 0.0F) {
            // 受击打断
            if (attackWeaponKind != -1) {
                // Kinds 103 to 106 never flinch. The boss flinches unless it is already in 108
                // before frame 21. Other kinds flinch with 5% chance, and not during the listed
                // attack states.
                switch (kind) {
                    case 103:
                    case 104:
                    case 105:
                    case 106:
                        break;

                    case 151:
                        switch (animState) {
                            case 108:
                                if (model != null && model.frame > 20) {
                                    playAnimation(attackWeaponKind);
                                }
                                break;

                            default:
                                playAnimation(attackWeaponKind);
                                break;
                        }
                        break;

                    default:
                        if (RandomUtil.chance(5)) {
                            switch (animState) {
                                case 101:
                                case 102:
                                case 103:
                                case 104:
                                case 105:
                                case 106:
                                case 107:
                                case 108:
                                case 403:
                                    if (model != null && model.frame > 20) {
                                        playAnimation(attackWeaponKind);
                                    }
                                    break;

                                // 不会被打断
                                case 301:
                                case 302:
                                case 303:
                                case 311:
                                case 322:
                                case 331:
                                case 332:
                                case 333:
                                case 402:
                                case 409:
                                case 410:
                                case 416:
                                    break;

                                default:
                                    playAnimation(attackWeaponKind);
                                    break;
                            }
                        }
                        break;
                }
            }

            switch (kind) {
                case 151:
                    result = 0.0F;
                    break;

                default:
                    // A hit on a non-boss standing in mode 0 makes it head for the player.
                    if (moveMode == 0) {
                        followPlayer();
                    }
                    result = 0.0F;
                    break;
            }

        } else {
            if (hitInfo != null) {
                // health is negative or zero here, so adding it trims overkill: health 30 hit for
                // 50 leaves -20, and dealt damage becomes 50 - 20 = 30.
                hitInfo.dealtDamage += this.health;
            }

            // Removing buff 1 returns getTimeScale to 1, so the death animation plays at normal
            // speed.
            removeBuff(1);
            removeBuff(1005);
            removeBuff(1003);
            removeBuff(1006);

            result = this.reward;

            if (hitInfo != null) {
                hitInfo.knockback = 0.0F;
            }

            // Starts the 8-step fade used by render and by the death-state handling in update.
            this.deathTimer = 8;
            switch (kind) {
                case 111:
                    setColorEffect(0, 10, 0, 0, 0, 32, 255);
                    setLift(-0.5F);
                    break;

                default:
                    break;
            }
            // moveMode -1 stops all stride movement while the death animation plays.
            stop();

            // 死亡动画
            int newState;
            switch (kind) {
                case 103:
                    newState = 321;
                    break;

                // Kinds 104, 901 and 902 have no death animation or death sound: onKilled sets
                // deathTimer -1 and the reward is returned at once.
                case 104:
                    onKilled();
                    return result;

                case 105:
                    setGravityScale(1.2F);
                    newState = 207;
                    break;

                case 106:
                case 151:
                    newState = 207;
                    break;

                case 107:
                case 108:
                case 109:
                case 110:
                case 111:
                    newState = RandomUtil.chance(50) ? 406 : 407;
                    break;

                case 901:
                case 902:
                    onKilled();
                    return result;

                default:
                    // The death animation follows the weapon kind. changeState then remaps 203 and
                    // 204 to 201, so a weapon-104 kill of a kind-101 enemy ends in 201.
                    switch (attackWeaponKind) {
                        case 101:
                        case 102:
                            newState = 201;
                            break;

                        case 103:
                            newState = 202;
                            break;

                        case 104:
                            newState = 203;
                            break;

                        case 105:
                            newState = 204;
                            break;

                        case 106:
                            newState = 205;
                            break;

                        case 107:
                            newState = 206;
                            break;

                        default:
                            newState = RandomUtil.chance(50) ? 406 : 407;
                            break;
                    }
                    break;
            }

            playAnimation(newState);
            // Rotation is fixed to 180 for the death animation, and facingAngle is left as it was.
            model.setRotation(180.0F);

            switch (kind) {
                case 102:
                case 109:
                    GameStage.playSoundEffect(SoundIds.zombie_die_f, false);
                    break;

                case 104:
                case 105:
                case 106:
                    break;

                default:
                    GameStage.playSoundEffect(SoundIds.zombie_die_m, false);
                    break;
            }
        }

        return result;
    }

    /**
     * 攻击
     */
    public void attack() {
        // Starts an attack chosen by kind, unless the cooldown is running. Most kinds set the
        // cooldown right away. Kind 103's 409/410 chain and the boss sequences set none here: the
        // boss gets its cooldown when a sequence ends in update.
        if (this.attackCooldown > 0.0F)
            return;

        GameStage gameStage = (GameStage) this.stage;

        // 选择不同的攻击模式
        switch (this.kind) {
            case 101:
                playAnimation(402);
                this.attackCooldown = this.cooldownTicks;
                break;

            case 102:
                playAnimation(301);
                this.attackCooldown = this.cooldownTicks;
                break;

            case 103:
                // From the airborne state 408, kind 103 goes straight to 410; when 409 or 410
                // finish, update calls attack() again, so 103 can chain attacks without a
                // cooldown.
                if (animState == 408) {
                    playAnimation(410);
                    break;
                }
                if (RandomUtil.chance(50)) {
                    playAnimation(322);
                    this.attackCooldown = this.cooldownTicks;
                    break;
                }
                playAnimation(409);
                break;

            case 104:
                playAnimation(331);
                this.attackCooldown = this.cooldownTicks;
                break;

            case 105:
                playAnimation(332);
                this.attackCooldown = this.cooldownTicks;
                break;

            case 106:
                playAnimation(333);
                this.attackCooldown = this.cooldownTicks;
                break;

            case 107:
            case 108:
            case 109:
            case 110:
                playAnimation(402);
                this.attackCooldown = this.cooldownTicks;
                break;

            case 111:
                playAnimation(402);
                setColorEffect(0, 10, 0, 0, 0, getEffectColor(), 255);
                this.attackCooldown = this.cooldownTicks;
                break;

            case 151:
                // The boss opens one of three sequences: 10002, 10005 or 10011.
                switch (RandomUtil.randomInt(0, 3)) {
                    case 0:
                        playAnimation(10002);
                        break;

                    case 1:
                        playAnimation(10005);
                        break;

                    case 2:
                        playAnimation(10011);
                        break;

                    default:
                        break;
                }
                break;

            default:
                break;
        }

        // 攻击音效
        if (animState == 301) {
            GameStage.playSoundEffect(SoundIds.zombie_attack4, false);
        }

        // pvp 同步
        if (gameStage.isPvpMode() && gameStage.belongsToStage(this)) {
            gameStage.syncAnimation(this);
        }
    }

    /**
     * 被杀时
     */
    public void onKilled() {
        // Marks the enemy for removal without a death animation. The guard on dead and the null
        // checks make repeated or late calls harmless.
        if (this.dead)
            return;

        GameStage gameStage = (GameStage) this.stage;
        if (gameStage == null || position == null)
            return;

        // 生命值归0
        if (this.health > 0.0F) {
            // If still alive, health is forced to 0 and the HUD refreshed, and buff 1 removed so
            // getTimeScale returns to 1.
            this.health = 0.0F;

            gameStage.refreshHud();

            removeBuff(1);
        }

        switch (kind) {
            case 104:
                // Kind 104 leaves a flash effect where it was.
                gameStage.addSprite(new FlashEffect(14, position.x, position.y, position.z));
                break;

            default:
                break;
        }

        // 下一次更新时销毁
        this.deathTimer = -1;
    }

    /**
     * 销毁
     */
    @Override
    public void dispose() {
        // Releases the model and all attachments and drops the scratch arrays before the base
        // class disposes itself; if the camera was targeting this enemy, the target is cleared
        // first.
        if (this.stage != null && ((GameStage) this.stage).cameraTarget == this) {
            ((GameStage) this.stage).clearTarget();
        }

        if (model != null) {
            model.release();
            model = null;
        }

        if (headItem != null) {
            headItem.dispose();
            headItem = null;
        }
        if (backItem != null) {
            backItem.dispose();
            backItem = null;
        }
        if (handItem != null) {
            handItem.dispose();
            handItem = null;
        }

        // 缓存
        bonePosition = null;
        screenPos = null;
        fogColor = null;

        super.dispose();
    }

    // -----------------------------------------------------------------------------------------------------------------
    @Override
    public void update() {
        // Per-call update. Whole steps are measured from elapsed, and each step runs knockback,
        // health-bar easing, screen-state handling, AI, frame events, movement, boundary checks
        // and cooldowns, then super.update. AI and movement run only when at least one whole step
        // has passed. With buff 1 (scale 2.5) elapsed goes 2.5, 5.0, ..., so steps is 2 each call;
        // at scale 1 it is 1.
        float modelScale = 0.0F;
        GameStage gameStage = (GameStage) stage;

        // 时间流速
        elapsed = getTimeScale() + elapsed;

        int steps = (int) (elapsed - lastElapsed);
        int count;
        // lastElapsed moves only when a whole step is taken, so fractions add up across calls.
        // With no whole step, count 1 still runs one pass for knockback and physics.
        if (steps >= 1) {
            lastElapsed = elapsed;
            count = steps;
        } else {
            count = 1;
        }
        // frame restarts from elapsed each call and then gains 1 per whole step inside the loop.
        frame = (int) elapsed;

        // 需要多次时间刷新
        while (true) {
            int remaining = count - 1;
            // Normal exit after the last step. The loop is left by break only when deathTimer is
            // negative, and then dispose runs below.
            if (count <= 0) {
                postUpdate();
                return;
            }

            if (deathTimer < 0) {
                break;
            }

            // 击退
            if (knockbackX != 0.0F) {
                float f = knockbackX * 0.15F;
                knockbackX -= f;
                position.x += f;
            }

            if (knockbackY != 0.0F) {
                float f = knockbackY * 0.15F;
                knockbackY -= f;
                position.y += f;
            }

            if (knockbackZ != 0.0F) {
                float f = knockbackZ * 0.15F;
                knockbackZ -= f;
                position.z += f;
            }

            // 血条显示值向实际血量靠拢
            if (displayedHealth != health) {
                // The bar closes a third of the gap, then 1 more, without overshooting. Displayed
                // 100 with health 40 becomes 80, then 79; the next step gives 66, then 65.
                displayedHealth += (health - displayedHealth) / 3.0F;
                if (displayedHealth < health) {
                    displayedHealth += 1.0F;
                    if (displayedHealth > health) {
                        displayedHealth = health;
                    }
                } else if (displayedHealth > health) {
                    displayedHealth -= 1.0F;
                    if (displayedHealth < health) {
                        displayedHealth = health;
                    }
                }
            }

            // 画面状态
            int screenState = gameStage.getScreenState();
            // In screen state 12 the enemy skips AI, animation and super.update; only knockback
            // and the bar easing above still run.
            if (screenState == 12) {
                count = remaining;
                continue;
            }

            // In screen state 13 living enemies are forced into state 401 and only the model
            // animation advances; physics and movement are skipped.
            if (screenState == 13) {
                if (animState != 401 && health > 0.0F) {
                    playAnimation(401);
                }

                if (model != null) {
                    model.advance();
                }

                count = remaining;
                continue;
            }

            if (steps >= 1) {
                // Kind 103, walking, airborne and orbiting with no live enemy ahead starts state
                // 411, which leads into 408 (stride 50) when it finishes.
                if (kind == 103
                    && animState == 1
                    && !onGround
                    && moveMode == 3
                    && countFrontEnemies() == 0
                    && (!gameStage.isPvpMode() || gameStage.belongsToStage(this))
                ) {
                    playAnimation(411);

                    if (gameStage.isPvpMode())
                        gameStage.syncAnimation(this);
                }

                // 不在战斗时寻找玩家
                if (moveMode == 0 && position.z > -600.0F) {
                    followPlayer();
                }

                switch (kind) {
                    case 102:
                        // Kind 102 enters 416 only if its own stage controls it, the wave is at
                        // least 2 or the mode is 2, it is beyond z -200, it is walking, and no
                        // live enemy is ahead.
                        if (gameStage.isPvpMode() && !gameStage.belongsToStage(this)
                            || gameStage.getWave() < 2 && gameStage.getMode() != 2
                            || !(position.z < -200.0F)) {
                            break;
                        }
                        switch (animState) {
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                                if (countFrontEnemies() == 0) {
                                    playAnimation(416);

                                    if (gameStage.isPvpMode())
                                        gameStage.syncAnimation(this);
                                }
                                break;

                            default:
                                break;
                        }
                        break;

                    case 107:
                        // Kind 107 jumps into 413 at most three times, only while walking in state
                        // 1 beyond z -250 with nobody ahead; frame 31 of 413 spawns two kind-108
                        // enemies.
                        if (gameStage.isPvpMode() && !gameStage.belongsToStage(this)
                            || animState != 1
                            || !(position.z < -250.0F)
                            || jumpCount >= 3
                            || countFrontEnemies() != 0) {
                            break;
                        }
                        jumpCount++;
                        playAnimation(413);

                        if (gameStage.isPvpMode())
                            gameStage.syncAnimation(this);
                        break;

                    case 151:
                        // While chasing toward a target at smaller z than its own and beyond z
                        // -300, every 15th frame the boss adds a kind-101 minion at double level,
                        // placed randomly and starting in state 415. In other modes it picks a new
                        // random move target every 300 frames.
                        if (moveMode == 2) {
                            // 追击中召唤小怪
                            if (targetZ < position.z && position.z < -300.0F && frame % 15 == 0) {
                                Enemy minion = new Enemy(101, RandomUtil.randomInt(-150, 150), -300.0F, RandomUtil.randomInt(-150, -600), level * 2);
                                minion.playAnimation(415);
                                gameStage.addZombie(minion);

                                gameStage.refreshStatus();
                            }
                        } else if (frame % 300 == 0) {
                            moveTo(RandomUtil.randomInt(-100, 100), RandomUtil.randomInt(-1200, -600));
                        }

                        // 战斗流程
                        switch (animState) {
                            case 1:
                                // Each decision is rolled on frames ending in 9 (frame % 10 == 9)
                                // while moving in mode 1 off cooldown, and only when no kind-104
                                // sprite exists.
                                if (moveMode == 1 && attackCooldown == 0.0F && frame % 10 == 9 && gameStage.countSpritesOfType(104) == 0) {
                                    if (RandomUtil.chance(spawnCharge + 50)) {
                                        playAnimation(10008);
                                        spawnCharge -= 20;
                                    } else {
                                        if (RandomUtil.chance(50)) {
                                            playAnimation(1);
                                        } else {
                                            playAnimation(10001);
                                        }
                                        chasePlayer();

                                        spawnCharge += 20;
                                    }
                                }
                                break;

                            case 10001:
                                // With baseHealth 3000 the boss leaves 10001 after taking 200
                                // damage in that state (3000 / 15).
                                if (stateTime >= baseHealth / 15.0F) {
                                    playAnimation(108);
                                    break;
                                }
                                if (attackCooldown == 0.0F && moveMode == 1 && frame % 50 == 49) {
                                    chasePlayer();
                                }
                                break;

                            case 10002:
                            case 10003:
                            case 10004:
                            case 10005:
                            case 10006:
                            case 10007:
                            case 10010:
                                // These attack states break into the 108 flinch after damage of a
                                // tenth of baseHealth, for example 300 out of 3000.
                                if (stateTime >= baseHealth / 10.0F) {
                                    playAnimation(108);
                                }
                                break;

                            case 10009:
                                // Outside screen state 4, every 4th frame launches a kind-104
                                // enemy 200 ahead, flung left or right at random speed; half of
                                // them are highlighted.
                                if (gameStage.getScreenState() != 4) {
                                    if (frame % 4 == 0) {
                                        Enemy zombie = new Enemy(104, position.x, 0.0F, position.z - 200.0F, level);

                                        if (RandomUtil.chance(50)) {
                                            zombie.setVelocity(RandomUtil.randomFloat(90.0F, 140.0F), 0.0F, -10.0F);
                                        } else {
                                            zombie.setVelocity(RandomUtil.randomFloat(-90.0F, -140.0F), 0.0F, -10.0F);
                                        }

                                        if (RandomUtil.chance(50)) {
                                            zombie.setHighlighted(true);
                                        }

                                        gameStage.addZombie(zombie);

                                        gameStage.refreshStatus();
                                    }

                                    if (stateTime >= baseHealth / 10.0F) {
                                        playAnimation(108);
                                    }
                                }
                                break;

                            default:
                                break;
                        }
                        break;

                    default:
                        break;
                }

                // Per-frame actions for the current state. State 401 calls attack() every step, so
                // the enemy attacks each time the cooldown lets it.
                if (model != null) {
                    switch (animState) {
                        case 401:
                            attack();
                            break;

                        case 10003:
                        case 10006:
                        case 10009:
                        case 10012:
                            if (model.frame % 12 == 1) {
                                if (RandomUtil.chance(50)) {
                                    GameStage.playSoundEffect(SoundIds.zombie_in1, false);
                                } else {
                                    GameStage.playSoundEffect(SoundIds.zombie_in3, false);
                                }
                            }
                            break;

                        case 10008:
                            if (model.frame == 18) {
                                if (RandomUtil.chance(50)) {
                                    GameStage.playSoundEffect(SoundIds.zombie_in1, false);
                                } else {
                                    GameStage.playSoundEffect(SoundIds.zombie_in3, false);
                                }
                            }
                            break;

                        case 10010:
                            if (model.frame == 23) {
                                if (RandomUtil.chance(50)) {
                                    GameStage.playSoundEffect(SoundIds.zombie_in1, false);
                                } else {
                                    GameStage.playSoundEffect(SoundIds.zombie_in3, false);
                                }
                            }
                            break;

                        default:
                            break;
                    }

                    // 动画播放结束后的状态切换
                    if (model.finished) {
                        switch (animState) {
                            case 101:
                            case 102:
                                playAnimation(1);
                                break;

                            case 103:
                                playAnimation(2);
                                break;

                            case 104:
                                playAnimation(3);
                                break;

                            case 105:
                                playAnimation(4);
                                break;

                            case 106:
                                playAnimation(5);
                                break;

                            case 107:
                                playAnimation(6);
                                break;

                            case 108:
                                playAnimation(1);
                                if (kind == 151) {
                                    chaseTo(RandomUtil.randomInt(-100, 100), RandomUtil.randomInt(-1200, -800));
                                }
                                break;

                            case 201:
                            case 202:
                            case 203:
                            case 204:
                            case 205:
                            case 206:
                            case 207:
                            case 321:
                            case 406:
                            case 407:
                                if (--deathTimer <= 0) {
                                    dispose();
                                    return;
                                }
                                break;

                            case 301:
                            case 302:
                            case 303:
                            case 402:
                                playAnimation(401);
                                switch (kind) {
                                    case 111:
                                        setColorEffect(0, 10, 0, 0, 0, getEffectColor(), 32);
                                        break;

                                    default:
                                        break;
                                }
                                break;

                            case 322:
                                playAnimation(1);
                                break;

                            case 332:
                                playAnimation(1);
                                break;

                            case 333:
                                // A kind-106 enemy that finished its charge alive goes back into
                                // the current set's queue before it is removed.
                                if (health > 0.0F && gameStage.getCurrentSet() != null) {
                                    gameStage.getCurrentSet().requeue(kind, 1, level, false);
                                }
                                dispose();
                                return;

                            case 403:
                                if (RandomUtil.chance(50)) {
                                    playAnimation(404);
                                } else {
                                    playAnimation(405);
                                }
                                break;

                            case 409:
                            case 410:
                                attack();
                                break;

                            case 411:
                                playAnimation(408);
                                break;

                            case 412:
                                playAnimation(1);
                                break;

                            case 413:
                            case 414:
                            case 416:
                                playAnimation(1);
                                break;

                            case 415:
                                // 415 may report finished before frame 7; the enemy stays in it
                                // until the frame passes 6.
                                if (model.frame > 6) {
                                    playAnimation(1);
                                }
                                break;

                            case 10002:
                                if (RandomUtil.chance(50)) {
                                    playAnimation(10003);
                                } else {
                                    playAnimation(10004);
                                }
                                break;

                            case 10003:
                                playAnimation(10004);
                                break;

                            // These end the boss's 10002, 10005 and 10011 sequences: cooldown,
                            // back to state 1, and a chase to a random point between z -1200 and
                            // -800.
                            case 10004:
                            case 10007:
                            case 10013:
                                attackCooldown = this.cooldownTicks;
                                playAnimation(1);
                                chaseTo(RandomUtil.randomInt(-100, 100), RandomUtil.randomInt(-1200, -800));
                                break;

                            case 10005:
                                if (RandomUtil.chance(50)) {
                                    playAnimation(10006);
                                } else {
                                    playAnimation(10007);
                                }
                                break;

                            case 10006:
                                playAnimation(10007);
                                break;

                            case 10008:
                                playAnimation(10009);
                                break;

                            case 10009:
                                playAnimation(10010);
                                break;

                            case 10010:
                                attackCooldown = this.cooldownTicks;
                                playAnimation(10001);
                                break;

                            case 10011:
                                playAnimation(10012);
                                break;

                            case 10012:
                                playAnimation(10013);
                                break;

                            default:
                                break;
                        }
                    }

                    // 按动画帧决定移动步长和攻击判定
                    switch (animState) {
                        case 1:
                        case 2:
                        case 5:
                        case 6:
                        case 10001:
                            switch (kind) {
                                case 103:
                                    if (model.frame >= 0 && model.frame <= 4) modelScale = 1.1F; else
                                    if (model.frame >= 5 && model.frame <= 7) modelScale = 4.2F; else
                                    if (model.frame >= 8 && model.frame <= 16) modelScale = 11.6F; else
                                    if (model.frame >= 17 && model.frame <= 27) modelScale = 23.7F; else
                                    if (model.frame >= 28 && model.frame <= 32) modelScale = 5.8F; else
                                    if (model.frame >= 33 && model.frame <= 35) modelScale = 5.9F; else
                                    if (model.frame >= 36 && model.frame <= 46) modelScale = 10.6F; else
                                    if (model.frame >= 47 && model.frame <= 56) modelScale = 22.2F;
                                    break;

                                case 104:
                                case 105:
                                case 106:
                                    modelScale = 20.0F;
                                    break;

                                default:
                                    if (model.frame >= 0 && model.frame <= 13) modelScale = 21.0F; else
                                    if (model.frame >= 14 && model.frame <= 26) modelScale = 18.0F; else
                                    if (model.frame >= 27 && model.frame <= 39) modelScale = 27.0F; else
                                    if (model.frame >= 40 && model.frame <= 52) modelScale = 18.0F;
                                    break;
                            }
                            break;

                        case 3:
                            if (model.frame >= 0 && model.frame <= 12) modelScale = 6.0F; else
                            if (model.frame >= 13 && model.frame <= 20) modelScale = 20.0F; else
                            if (model.frame >= 21 && model.frame <= 40) modelScale = 5.0F;
                            break;

                        case 4:
                            if (model.frame >= 0 && model.frame <= 10) modelScale = 11.0F; else
                            if (model.frame >= 11 && model.frame <= 18) modelScale = 16.0F; else
                            if (model.frame >= 19 && model.frame <= 33) modelScale = 15.0F; else
                            if (model.frame >= 34 && model.frame <= 43) modelScale = 15.0F; else
                            if (model.frame >= 44 && model.frame <= 52) modelScale = 5.0F;
                            break;

                        case 301:
                            if (model.frame == 20) {
                                HitCollision hitCollision = new HitCollision(this,
                                    position.x, position.y, position.z + 50.0F,
                                    1.5F * size.x, size.y, size.z
                                );
                                hitCollision.setDamageType(2);
                                stage.addSprite(hitCollision);
                            }
                            break;

                        case 302:
                        case 303:
                            if (model.frame == 9) {
                                HitCollision hitCollision = new HitCollision(this,
                                    position.x, position.y, position.z + 50.0F,
                                    1.5F * size.x, size.y, size.z
                                );
                                hitCollision.setDamageType(2);
                                stage.addSprite(hitCollision);
                            }
                            break;

                        case 322:
                            // Frames 30 to 84 of 322 are skipped with a 5-frame blend, and the hit
                            // lands at frame 95.
                            if (model.frame == 30) {
                                model.setFrame(85);
                                model.setBlendFrames(5);
                            }
                            if (model.frame == 95) {
                                HitCollision hitCollision = new HitCollision(this,
                                    position.x, position.y, position.z + 50.0F,
                                    1.5F * size.x, size.y, size.z
                                );
                                hitCollision.setDamageType(2);
                                stage.addSprite(hitCollision);
                            }
                            break;

                        case 331:
                            if (model.frame == 1) {
                                HitCollision hitCollision = new HitCollision(this,
                                    position.x, position.y, position.z + 50.0F,
                                    1.5F * size.x, size.y, size.z
                                );
                                hitCollision.setDamageType(2);
                                stage.addSprite(hitCollision);
                            }
                            break;

                        case 332:
                            if (model.frame == 14) {
                                HitCollision hitCollision = new HitCollision(this,
                                    position.x, position.y, position.z + 50.0F,
                                    1.5F * size.x, size.y, size.z
                                );
                                hitCollision.setDamageType(2);
                                stage.addSprite(hitCollision);
                            }
                            break;

                        case 333:
                            // Kind 106 charges: at frame 14 it stops stride movement and launches
                            // along facingAngle at speed 20 and y -15; at frame 24 it spawns a hit
                            // box three times its depth, centred on itself instead of 50 ahead.
                            if (model.frame == 14) {
                                // 冲刺
                                stop();
                                setVelocity(
                                    MathUtil.scaledSin(facingAngle, 20.0F),
                                    -15.0F,
                                    MathUtil.scaledCos(facingAngle, 20.0F)
                                );
                            }
                            if (model.frame == 24) {
                                HitCollision hitCollision = new HitCollision(this,
                                    position.x, position.y, position.z,
                                    1.5F * size.x, size.y, 3.0F * size.z
                                );
                                hitCollision.setDamageType(2);
                                stage.addSprite(hitCollision);
                            }
                            break;

                        case 402:
                            if (model.frame == 17) {
                                HitCollision hitCollision = new HitCollision(this,
                                    position.x, position.y, position.z + 50.0F,
                                    1.5F * size.x, size.y, size.z
                                );
                                hitCollision.setDamageType(2);
                                stage.addSprite(hitCollision);
                            }
                            break;

                        case 404:
                            modelScale = 10.0F;
                            break;

                        case 405:
                            modelScale = 10.0F;
                            break;

                        case 408:
                            modelScale = 50.0F;
                            break;

                        case 409:
                            if (model.frame == 48) {
                                HitCollision hitCollision = new HitCollision(this,
                                    position.x, position.y, position.z + 50.0F,
                                    1.5F * size.x, size.y, size.z
                                );
                                hitCollision.setDamageType(2);
                                stage.addSprite(hitCollision);
                            }
                            break;

                        case 410:
                            if (model.frame == 32) {
                                HitCollision hitCollision = new HitCollision(this,
                                    position.x, position.y, position.z + 50.0F,
                                    1.5F * size.x, size.y, size.z
                                );
                                hitCollision.setDamageType(2);
                                stage.addSprite(hitCollision);
                            }
                            break;

                        case 411:
                            modelScale = 30.0F;
                            break;

                        case 413:
                            // Only the owning stage spawns the two kind-108 enemies, 50 to each
                            // side and 100 closer, and syncs them in PVP.
                            if (model.frame == 31 && (!gameStage.isPvpMode() || gameStage.belongsToStage(this))) {
                                Enemy lE = gameStage.spawnZombie(108,
                                    position.x - 50.0F, 0.0F, position.z + 100.0F,
                                    level
                                );
                                gameStage.refreshStatus();
                                if (gameStage.isPvpMode())
                                    gameStage.syncSpawn(lE);

                                Enemy rE = gameStage.spawnZombie(108,
                                    position.x + 50.0F, 0.0F, position.z + 100.0F,
                                    level
                                );
                                gameStage.refreshStatus();
                                if (gameStage.isPvpMode())
                                    gameStage.syncSpawn(rE);
                            }
                            break;

                        case 416:
                            if (model.frame == 20) {
                                Enemy zombie = new Enemy(104,
                                    position.x, 0.0F, position.z,
                                    level
                                );
                                gameStage.addZombie(zombie);

                                gameStage.refreshStatus();

                                // The spawned kind-104 enemy is placed at a height scaled by this
                                // model's y scale, replacing its random spawn height.
                                zombie.setPosition(
                                    position.x,
                                    -130.0F * model.scale.y,
                                    position.z
                                );

                                if (gameStage.isPvpMode())
                                    gameStage.syncSpawn(zombie);
                            }
                            break;

                        case 10004:
                            if (model.frame == 10) {
                                HitCollision hitCollision = new HitCollision(this,
                                    position.x, position.y, position.z + 50.0F,
                                    1.5F * size.x, size.y, size.z
                                );
                                hitCollision.setDamageType(2);
                                stage.addSprite(hitCollision);
                            }
                            break;

                        case 10007:
                            if (model.frame == 10) {
                                HitCollision hitCollision = new HitCollision(this,
                                    position.x, position.y, position.z + 50.0F,
                                    1.5F * size.x, size.y, size.z
                                );
                                hitCollision.setDamageType(2);
                                stage.addSprite(hitCollision);
                            }
                            break;

                        case 10011:
                            if (model.frame == 5) {
                                HitCollision hitCollision = new HitCollision(this,
                                    position.x, position.y, position.z + 50.0F,
                                    1.5F * size.x, size.y, size.z
                                );
                                hitCollision.setDamageType(2);
                                stage.addSprite(hitCollision);
                            }
                            break;

                        case 10013:
                            // At frame 10 of 10013 the player's action is cancelled, the player is
                            // set to state 4 and hit for 1000.
                            if (model.frame == 10) {
                                // 抓取玩家
                                PlayerCharacter p = gameStage.getPlayer();
                                p.cancelAction();
                                gameStage.getPlayer().setState(4);
                                gameStage.hitPlayer(this, 1000.0F, 101, 0.0F, 0.0F);
                            }
                            break;

                        default:
                            break;
                    }

                    // 落地前不移动
                    switch (kind) {
                        case 101:
                        case 102:
                            // Kinds 101 and 102 take no stride until they have landed once.
                            if (!grounded) {
                                modelScale = 0.0F;
                            }
                            break;

                        default:
                            break;
                    }

                    // 移动计算
                    if (modelScale != 0.0F) {
                        switch (moveMode) {
                            case 2:
                                modelScale *= 7.0F;
                                break;

                            case 4:
                                modelScale *= 0.25F;
                                break;

                            default:
                                break;
                        }

                        // 时间流速
                        modelScale *= getTimeScale();

                        // 方向
                        float moveAngle = MathUtil.angleBetween(position.x, position.z, targetX, targetZ);

                        float ds = 0.0F;
                        float dl = 0.0F;

                        // 变向
                        if (position.x < -130.0F) {
                            // Past x ±130, wallBounce points back toward the centre.
                            wallBounce = 2.0F;
                        } else if (position.x > 130.0F) {
                            wallBounce = 1.0F;
                        }

                        // Mode -1 means no stride movement at all. Mode 0 heads toward the stored
                        // target, (x, 0) after stopMoving, with no overshoot clamp and no arrival
                        // check.
                        if (moveMode != -1) {
                            if (moveMode == 0) {
                                switch (kind) {
                                    case 151:
                                        // Facing closes a third (boss) or a seventh of the angle
                                        // gap per step; a 35° gap shrinks by 5° at the slower
                                        // rate.
                                        facingAngle += MathUtil.angleDifference(facingAngle, moveAngle) / 3.0F;
                                        break;

                                    default:
                                        facingAngle += MathUtil.angleDifference(facingAngle, moveAngle) / 7.0F;
                                        break;
                                }

                                model.setRotation(facingAngle);

                                ds = MathUtil.scaledSin(moveAngle, moveSpeed * modelScale);
                                dl = MathUtil.scaledCos(moveAngle, moveSpeed * modelScale);

                            } else {
                                // In moving modes the boss, and enemies following the player, turn
                                // toward the player, while the step itself still heads to
                                // targetX/targetZ.
                                switch (kind) {
                                    case 151:
                                        facingAngle += MathUtil.angleDifference(facingAngle, MathUtil.angleBetween(position.x, position.z, gameStage.getPlayer().position.x, gameStage.getPlayer().position.z)) / 3.0F;
                                        break;

                                    default:
                                        if (followingPlayer) {
                                            facingAngle += MathUtil.angleDifference(facingAngle, MathUtil.angleBetween(position.x, position.z, gameStage.getPlayer().position.x, gameStage.getPlayer().position.z)) / 7.0F;
                                        } else {
                                            facingAngle += MathUtil.angleDifference(facingAngle, MathUtil.angleBetween(position.x, position.z, targetX, targetZ)) / 7.0F;
                                        }
                                        break;
                                }

                                model.setRotation(facingAngle);

                                ds = MathUtil.scaledSin(moveAngle, moveSpeed * modelScale);
                                dl = MathUtil.scaledCos(moveAngle, moveSpeed * modelScale);

                                // 不越过目标点
                                if (ds < 0.0F && position.x + ds < targetX && position.x > targetX) {
                                    ds = targetX - position.x;
                                } else if (ds > 0.0F && position.x + ds > targetX && position.x < targetX) {
                                    ds = targetX - position.x;
                                }
                                if (dl < 0.0F && position.z + dl < targetZ && position.z > targetZ) {
                                    dl = targetZ - position.z;
                                } else if (dl > 0.0F && position.z + dl > targetZ && position.z < targetZ) {
                                    dl = targetZ - position.z;
                                }

                                // A NaN step, which angleBetween can produce, is treated as no
                                // movement on that axis.
                                if (Float.isNaN(ds)) {
                                    ds = 0.0F;
                                }
                                if (Float.isNaN(dl)) {
                                    dl = 0.0F;
                                }

                                switch (kind) {
                                    case 151:
                                        // The boss plays its walk in reverse whenever it moves
                                        // toward smaller z.
                                        model.setReverse(dl < 0.0F);

                                        // 目标抵达后,寻找下一个目标
                                        if (MathUtil.absFloat(position.x - targetX) < 1.0F && MathUtil.absFloat(position.z - targetZ) < 1.0F) {
                                            moveTo(RandomUtil.randomInt(-100, 100), RandomUtil.randomInt(-1200, -800));
                                        }
                                        break;

                                    default:
                                        if (MathUtil.absFloat(position.x - targetX) < 1.0F && MathUtil.absFloat(position.z - targetZ) < 1.0F) {
                                            stopMoving();
                                        }
                                        break;
                                }
                            }
                        }

                        // 执行移动
                        if (ds != 0.0F || dl != 0.0F) {
                            move(ds, 0.0F, dl);
                        }
                    }

                    // 模型状态更新
                    model.setPosition(position.x, -position.y - size.y / 2.0F, position.z);
                    model.advance();
                }

                // 越过防线
                if (position.z > 0.0F) {
                    if (gameStage.getMode() == 4) {
                        gameStage.refreshHud();
                        dispose();
                        return;
                    }
                    switch (kind) {
                        case 106:
                            if (health > 0.0F && gameStage.getCurrentSet() != null) {
                                gameStage.getCurrentSet().requeue(kind, 1, level, false);
                            }
                            break;

                        default:
                            break;
                    }
                    dispose();
                    return;
                }

                // 接近玩家时显示目标指示线
                PlayerCharacter p = gameStage.getPlayer();
                // The indicator appears once the player is within 490 z of the enemy, or at once
                // when the player's kind is 106 or 104.
                if (!bossAlerted && (p.position.z - position.z < 490.0F || p.kind == 106 || p.kind == 104)) {
                    bossAlerted = true;
                    gameStage.addChild(new TargetLine(111, 640.0F, 400.0F, p, this));
                }

                this.frame++;

                // 冷却
                if (this.attackCooldown > 0.0F) {
                    this.attackCooldown -= 1.0F;
                    if (this.attackCooldown < 0.0F) {
                        this.attackCooldown = 0.0F;
                    }
                }

                switch (kind) {
                    case 902:
                        // Kind 902 is held in place. Once its deathTimer is 0 and it is above y
                        // -100, an 8-step countdown starts, ending in dispose.
                        setVelocity(0.0F, 0.0F, 0.0F);
                        if (deathTimer == 0 && position.y > -100.0F) {
                            deathTimer = 8;
                        }
                        if (deathTimer > 0 && --deathTimer <= 0) {
                            dispose();
                            return;
                        }
                        break;

                    default:
                        break;
                }

                // 粒子特效
                if (findBuff(1004) != null && frame % 6 == 0) {
                    float px = RandomUtil.randomFloat(-size.x, size.x) * 0.5F + position.x;
                    float py = position.y;
                    gameStage.spawnSmoke(
                        px,
                        RandomUtil.randomFloat(-size.y, 0.0F) * 0.65F + py,
                        1.0F + position.z,
                        RandomUtil.randomInt(15, 20),
                        0.12F,
                        0.6F,
                        RandomUtil.randomInt(2, 5),
                        false, false
                    );
                }
            }

            // 父对象刷新
            super.update();

            count = remaining;
        }

        dispose();
    }

    /**
     * 选择着色器，扫描线开启时替换为扫描线版本
     */
    private void renderLayer(Gl2dDraw batch, int layerKind) {
        // While the stage's scroll speed is above -20000, the two fog shaders are swapped for
        // their scan-line forms, which setShaderParams later feeds uScanLineZ; other shaders pass
        // through unchanged.
        if (((GameStage) this.stage).getScrollSpeedX() > -20000.0F) {
            if (layerKind == Shaders.enemyFog) {
                batch.useShader(Shaders.enemyFogScan, this);
            } else if (layerKind == Shaders.plainFog) {
                batch.useShader(Shaders.plainFogScan, this);
            } else {
                batch.useShader(layerKind, this);
            }
        } else {
            batch.useShader(layerKind, this);
        }
    }

    /**
     * 渲染
     *
     * @param batch
     */
    @Override
    public void render(Gl2dDraw batch) {
        // Draws one frame: enrage scaling, collision-part scaling, alpha for fade-in or death, the
        // shadow, the model with kind-specific shaders and tints, attachments, then the health
        // bar, status icons and optional debug label. Shaders are selected through renderLayer,
        // with this enemy as the uniform source.
        GameStage gameStage = (GameStage) this.stage;

        // 狂暴缩放动画
        if (enrageFrames <= 10) {
            float f = 1.0F;
            if (enraged) {
                f = 1.3F;
            }
            this.model.setScale((f - this.model.scale.x) * this.enrageFrames / 10.0F + f,
                                (f - this.model.scale.y) * this.enrageFrames / 10.0F + f,
                                f + (f - this.model.scale.z) * this.enrageFrames / 10.0F
            );
            this.enrageFrames++;
        }

        // 碰撞盒缩放
        switch (this.kind) {
            case 105:
                {
                    ModelPart p = this.model.getPart("collision_head", true);
                    if (p != null) {
                        float[] f = p.matrix;
                        if (f != null) {
                            f[0] = 5.0F;
                            f[5] = 5.0F;
                            f[10] = 5.0F;
                        }
                    }
                }
                break;

            case 106:
                {
                    ModelPart p = this.model.getPart("collision_head", true);
                    if (p != null) {
                        float[] f = p.matrix;
                        if (f != null) {
                            f[0] = 3.0F;
                            f[5] = 3.0F;
                            f[10] = 3.0F;
                        }
                    }
                }
                break;

            case 151:
                // The boss's arm and body hit parts grow only during the attack states that use
                // them.
                switch (animState) {
                    case 10002:
                    case 10003:
                    case 10004:
                        {
                            ModelPart p = this.model.getPart("collision_arm03_R_damage", true);
                            if (p != null) {
                                float[] f = p.matrix;
                                if (f != null) {
                                    f[0] = 2.0F;
                                    f[5] = 2.0F;
                                    f[10] = 2.0F;
                                }
                            }
                        }
                        break;

                    case 10008:
                    case 10009:
                    case 10010:
                        {
                            ModelPart p = this.model.getPart("collision_body02_damage", true);
                            if (p != null) {
                                float[] f = p.matrix;
                                if (f != null) {
                                    f[0] = 1.5F;
                                    f[5] = 1.5F;
                                    f[10] = 1.5F;
                                }
                            }
                        }
                        break;

                    default:
                        break;
                }
                break;

            case 901:
            case 902:
                break;

            default:
                if (this.position.z < 0.0F) {
                    // 距离越远头部碰撞盒越大
                    float fz = 1.0F - this.position.z * 0.0009F;
                    ModelPart p = this.model.getPart("collision_head", true);
                    if (p != null) {
                        float[] f = p.matrix;
                        if (f != null) {
                            if (this.animState == 103) {
                                f[0] = MathUtil.maxFloat(3.0F, fz);
                                f[5] = fz;
                                f[10] = MathUtil.maxFloat(3.0F, fz);
                            } else {
                                f[0] = MathUtil.maxFloat(2.0F, fz);
                                f[5] = fz;
                                f[10] = MathUtil.maxFloat(1.5F, fz);
                            }
                        }
                    }
                }
                break;
        }

        // 透明度
        int O = 0xFF;
        // Dying enemies fade over 8 steps (deathTimer 4 gives alpha 127), and new enemies fade in
        // over 30 frames (frame 15 gives 127). Kind 104 and screen state 11 skip the fade-in.
        if (this.deathTimer > 0) {
            O = this.deathTimer * 0xFF / 8;
        } else if (this.health > 0.0F) {
            switch (this.kind) {
                case 104:
                    break;

                default:
                    if (gameStage.getScreenState() == 11) {
                        break;
                    }
                    if (this.frame < 30) {
                        O = this.frame * 0xFF / 30;
                    }
                    break;
            }
        }

        // 影子
        if (this.health > 0.0F) {
            float ax = this.position.x;
            float az = this.position.z;
            // After frame 4 the shadow follows the pelvis bone's z, so it stays under the body as
            // the animation sways.
            if (this.frame >= 4 && this.model.getBonePosition("Bip01 Pelvis", this.bonePosition)) {
                az = this.bonePosition.z;
            }

            if (gameStage != null) {
                QuadBatch quadBatchL = gameStage.getSprite(1);
                if (quadBatchL != null) {
                    GameImage gi = quadBatchL.getTexture();
                    gi.setQuad(
                        ax - size.x / 3.0F, -1.0F, az - size.x / 3.0F,
                        size.x / 3.0F + ax, -1.0F, az - size.x / 3.0F,
                        ax - size.x / 3.0F, -1.0F, size.x / 3.0F + az,
                        ax + size.x / 3.0F, -1.0F, az + size.x / 3.0F
                    );
                    // The shadow is drawn at 30% of the enemy's current alpha.
                    quadBatchL.drawQuadWithColor(gi, 0, 0.3F * (O / 255.0F), 1);

                    gi.recycle();
                }
            }
        }

        // The combo count, at or below 1 versus above, chooses between the fogged and unfogged
        // versions of each shader here and in setShaderParams.
        int nCombo = gameStage.getComboCount();

        beginRender(batch);

        int alpha = batch.opacity * O / 255;

        switch (kind) {
            case 901:
            case 902:
                if (nCombo <= 1) {
                    renderLayer(batch, Shaders.basicFog);
                } else {
                    renderLayer(batch, Shaders.basic);
                }
                break;

            default:
                {
                    // 远处变暗
                    float modelScale = 0.5F + 0.5F * (1800.0F + this.position.z) / 1800.0F;
                    if (modelScale < 1.0F) {
                        batch.multiplyTint(modelScale, modelScale, modelScale);
                    }

                    if (this.health > 0.0F) {
                        if (nCombo <= 1) {
                            renderLayer(batch, Shaders.enemyFog);
                        } else {
                            renderLayer(batch, Shaders.enemy);
                        }

                        // Kind 103 swaps its second texture for a third one during its attack and
                        // air states, loading that texture on first use when its id is -1.
                        switch (kind) {
                            case 103:
                                if (animState != 322 && animState != 409 && animState != 410
                                    && animState != 408 && animState != 411 && animState != 412) {
                                    this.model.setTexture("zombie_tank", Assets.zombies[variant][0], null, Assets.zombies[variant][1], null);
                                    break;
                                }
                                if (Assets.zombies[variant][2].textureId == -1) {
                                    Assets.zombies[variant][2].load();
                                }
                                this.model.setTexture("zombie_tank", Assets.zombies[variant][0], null, Assets.zombies[variant][2], null);
                                break;

                            case 104:
                                if (nCombo <= 1) {
                                    renderLayer(batch, Shaders.plainFog);
                                } else {
                                    renderLayer(batch, Shaders.plain);
                                }
                                break;

                            default:
                                break;
                        }
                        break;
                    }

                    // Dead enemies, and kind 104, end up with the plain shader.
                    if (nCombo <= 1) {
                        renderLayer(batch, Shaders.plainFog);
                    } else {
                        renderLayer(batch, Shaders.plain);
                    }
                }
                break;
        }

        // 子弹时间
        if (gameStage.isBulletTimeActive() && this.health > 0.0F) {
            batch.multiplyTint(2.0F, 1.7F, 1.7F);
        }

        // 高亮显示
        if (this.highlighted) {
            batch.setHighlightColor(7991192);
        }

        // 受伤色
        if (findBuff(1004) != null) {
            batch.addColor(0.7F, 0.0F, 0.0F);
        }

        // The batch opacity becomes the existing opacity scaled by the fade alpha computed above.
        batch.setOpacity(alpha);

        // 主模型
        if (this.model != null) {
            this.model.draw(batch);
        }

        // Attachments are drawn with the basic shader, not the enemy fog shader.
        if (nCombo <= 1) {
            renderLayer(batch, Shaders.basicFog);
        } else {
            renderLayer(batch, Shaders.basic);
        }

        // 装备
        if (this.headItem != null && this.headItem.model != null) {
            this.headItem.render(batch);
        }
        if (this.backItem != null && this.backItem.model != null) {
            this.backItem.render(batch);
        }
        if (this.handItem != null && this.handItem.model != null) {
            this.handItem.render(batch);
        }

        batch.resetTint();

        endRender(batch);

        // The batch state is restored before the health bar, which is drawn without depth testing.
        batch.restoreState();

        // 绘制血条
        if (this.health > 0.0F && this.health < this.maxHealth) {
            this.model.getBonePosition("collision_head", this.bonePosition);

            batch.setDepthTest(false);

            if (gameStage != null) {
                QuadBatch hb = gameStage.getSprite(10);
                if (hb != null) {
                    int lC = batch.getTint();
                    float la = batch.fillAlpha;

                    // 血槽
                    Rect2 frameRect = hb.getRegion(2);
                    hb.drawRectTinted(
                        this.bonePosition.x + 15.0F,
                        this.bonePosition.y,
                        this.bonePosition.z,
                        frameRect.width / 2.0F, frameRect.height / 2.0F,
                        6,
                        frameRect.x, frameRect.y, frameRect.width, frameRect.height,
                        0.0F,
                        lC, la
                    );

                    // 血条
                    Rect2 barRect = hb.getRegion(1);
                    // Bar width is proportional to the eased health, and a value between 0 and 1
                    // is drawn as 1 so a sliver stays visible. Displayed 50 of 200 with an 80-wide
                    // region gives 20.
                    float dw = (this.displayedHealth > 0.0F && this.displayedHealth < 1.0F ? 1.0F : this.displayedHealth) * barRect.width / this.maxHealth;
                    hb.drawRectTinted(
                        this.bonePosition.x + 15.0F + 10.0F,
                        this.bonePosition.y - 15.0F,
                        this.bonePosition.z,
                        dw / 2.0F, barRect.height / 2.0F,
                        5,
                        barRect.x, barRect.y, barRect.width, barRect.height,
                        0.0F,
                        lC, la
                    );
                }
            }

            // 状态图标
            if (gameStage != null) {
                QuadBatch hb = gameStage.getSprite(12);
                if (hb != null) {
                    // Status icons for buffs 1005, 1006 and 1007 are laid out left to right, 14
                    // units apart, skipping the ones that are missing.
                    int off;

                    if (findBuff(1005) != null) {
                        Rect2 rr = hb.getRegion(4);
                        hb.drawRectTinted(
                            this.bonePosition.x + 15.0F + 10.0F + 0,
                            this.bonePosition.y - 15.0F + 10.0F,
                            this.bonePosition.z,
                            13.0F, 13.0F,
                            5,
                            rr.x, rr.y, rr.width, rr.height,
                            0.0F,
                            16777215, batch.fillAlpha
                        );
                        off = 1;
                    } else {
                        off = 0;
                    }

                    if (findBuff(1006) != null) {
                        Rect2 rr = hb.getRegion(9);
                        hb.drawRectTinted(
                            this.bonePosition.x + 15.0F + 10.0F + off * 14,
                            this.bonePosition.y - 15.0F + 10.0F,
                            this.bonePosition.z,
                            13.0F, 13.0F,
                            5,
                            rr.x, rr.y, rr.width, rr.height,
                            0.0F,
                            16777215, batch.fillAlpha
                        );
                        off++;
                    }

                    if (findBuff(1007) != null) {
                        Rect2 rr = hb.getRegion(13);
                        hb.drawRectTinted(
                            this.bonePosition.x + 15.0F + 10.0F + off * 14,
                            this.bonePosition.y - 15.0F + 10.0F,
                            this.bonePosition.z,
                            13.0F, 13.0F,
                            5,
                            rr.x, rr.y, rr.width, rr.height,
                            0.0F,
                            16777215, batch.fillAlpha
                        );
                    }
                }
            }

            batch.setDepthTest(true);
        }

        // 调试信息：显示等级
        if (GameStage.isLogEnabled()) {
            // In debug builds the head bone is projected to screen and "LV." with the level is
            // drawn above it.
            this.model.getBonePosition("collision_head", this.bonePosition);

            gameStage.worldToScreen(this.bonePosition.x, this.bonePosition.y, this.bonePosition.z, this.screenPos);

            batch.setOrthoProjection();
            batch.setTint(16711935);
            batch.setTextSize(40);
            batch.drawText("LV." + this.level, this.screenPos[0], this.screenPos[1] - 30.0F, 18);

            gameStage.drawDebug(true, batch);
        }

        super.render(batch);
    }

    // -----------------------------------------------------------------------------------------------------------------
    @Override
    public boolean onCollide(PhysicsBody body, boolean stand, float dx, float dy, float dz, boolean onMove) {
        // Called for each physics contact; returning false lets the bodies pass through. Contact
        // with the player's kind 1 triggers attacks. Ground kind 3 marks the enemy as landed.
        // Contact with other enemies nudges rear enemies back and sets wallBounce. Any body kind
        // listed above 100 and below 1000 is treated as an Enemy.
        GameStage gameStage = (GameStage) this.stage;

        // In mode 4 enemies never collide.
        if (gameStage.getMode() == 4)
            return false;

        // Boss 不与小怪碰撞
        if (this.kind == 151) {
            // The boss passes through body kind 22 and all ordinary zombie kinds.
            switch (body.kind) {
                case 22:
                case 101:
                case 102:
                case 103:
                case 104:
                case 105:
                case 106:
                case 107:
                case 108:
                case 109:
                case 110:
                case 111:
                    return false;

                default:
                    break;
            }
        }

        switch (body.kind) {
            case 19:
                return false;

            case 1:
                // The first moving contact while alive gives a random 1 to 4 step cooldown before
                // the first strike; kinds 103 and 106 are exempt.
                if (onMove && !this.reacted && this.health > 0.0F) {
                    this.reacted = true;
                    if (this.kind != 103 && this.kind != 106) {
                        this.attackCooldown = RandomUtil.randomInt(1, 4);
                    }
                }

                // Kind 106 attacks from state 1 on contact and passes through while moving, but
                // blocks on a static contact.
                if (this.kind == 106) {
                    if (onMove) {
                        switch (animState) {
                            case 1:
                                attack();
                                break;

                            default:
                                break;
                        }
                        return false;
                    }
                    return true;
                }

                if (onMove) {
                    switch (animState) {
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 401:
                        case 404:
                        case 405:
                        case 408:
                        case 10001:
                            attack();
                            break;

                        default:
                            break;
                    }
                }

                // Vertical contacts with the player's kind 1 never block.
                if (dy != 0.0F) {
                    return false;
                }
                break;

            case 3:
                // 落地
                if (onMove) {
                    // A kind-101 minion spawned in 415 releases its held frame when it first
                    // touches ground.
                    if (!grounded && animState == 415) {
                        model.setHoldFrame(-1);
                    }
                    grounded = true;
                }
                break;

            case 23:
            case 24:
            case 25:
            case 26:
                break;

            default:
                // Kind 103 in its air state and kind 105 dying pass through everything except the
                // kinds handled above.
                if (this.kind == 103 && animState == 408) {
                    return false;
                }
                if (this.kind == 105 && animState == 207) {
                    return false;
                }

                if (stand) {
                    // Before landing, a stand contact with vertical motion is ignored.
                    if (!grounded && dy != 0.0F) {
                        return false;
                    }

                    switch (animState) {
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 404:
                        case 405:
                        case 408:
                        case 10001:
                            // Dead enemies never block. A living enemy behind another, at smaller
                            // z, steps back on sideways contact.
                            if (body.kind > 100 && body.kind < 1000) {
                                if (((Enemy) body).health <= 0.0F) {
                                    return false;
                                }

                                // 在后面则后退一步
                                if (onMove && dx != 0.0F && this.position.z < body.position.z) {
                                    pushBack();
                                }
                            }

                            if (onMove) {
                                // Kind 103 hitting something head-on during 408 lands into 412,
                                // decided and synced by the owning stage in PVP.
                                if (dz != 0.0F && animState == 408 && (!gameStage.isPvpMode() || gameStage.belongsToStage(this))) {
                                    playAnimation(412);

                                    if (gameStage.isPvpMode())
                                        gameStage.syncAnimation(this);
                                }

                                if (dx < 0.0F) {
                                    wallBounce = 2.0F;
                                } else if (dx > 0.0F) {
                                    wallBounce = 1.0F;
                                }
                                if (dz != 0.0F && wallBounce == 0.0F) {
                                    if (RandomUtil.chance(50)) {
                                        wallBounce = 1.0F;
                                    } else {
                                        wallBounce = 2.0F;
                                    }
                                }
                            }
                            break;

                        // While charging in 333, kind 106 passes through other enemies.
                        case 333:
                            if (body.kind > 100 && body.kind < 1000) {
                                return false;
                            }
                            break;

                        default:
                            break;
                    }
                    break;
                }

                switch (animState) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 404:
                    case 405:
                    case 408:
                    case 10001:
                        if (body.kind > 100 && body.kind < 1000) {
                            if (((Enemy) body).health <= 0.0F) {
                                return false;
                            }

                            if (onMove && dx != 0.0F && this.position.z < body.position.z) {
                                pushBack();
                            }
                        }
                        break;

                    default:
                        break;
                }
                break;
        }

        return true;
    }

    // -----------------------------------------------------------------------------------------------------------------
    /**
     * 追击玩家
     */
    public void followPlayer() {
        // Sets a move target near the player. When the enemy is more than 76 to one side
        // (half-offset beyond 38), the target x is 19 to 38 from the player on that side;
        // otherwise it is the player's x plus half the offset. The target z is 220 short of the
        // player, or exactly on the player for 104 and 105. Enemy x 100 with player x 0 gives a
        // target x between 19 and 38; enemy x 40 gives 20.
        GameStage gameStage = (GameStage) this.stage;
        float ax = gameStage.getPlayer().position.x;
        float dx = 0.5F * (this.position.x - ax);

        float az;
        switch (this.kind) {
            case 104:
            case 105:
                az = gameStage.getPlayer().position.z;
                break;

            default:
                az = gameStage.getPlayer().position.z - 220.0F;
                break;
        }

        if (dx < -38.0F) {
            dx = RandomUtil.randomInt(0, -19) - 19 + ax;
        } else if (dx > 38.0F) {
            dx = RandomUtil.randomInt(0, 19) + 19 + ax;
        } else {
            dx = ax + dx;
        }

        // moveTo clears followingPlayer, so it must run before the flag is set again.
        moveTo(dx, az);

        this.followingPlayer = true;
    }

    /**
     * Mode 0 with the target at the current x and z 0, so update walks the enemy straight toward z
     * 0.
     */
    public void stopMoving() {
        this.followingPlayer = false;
        this.moveMode = 0;
        this.targetX = position.x;
        this.targetZ = 0.0F;
    }

    /**
     * A target beyond z -500 resets reacted, so the next approach to the player gets a fresh
     * reaction cooldown.
     */
    public void moveTo(float x, float z) {
        this.followingPlayer = false;
        this.moveMode = 1;
        this.targetX = x;
        this.targetZ = z;

        if (this.targetZ < -500.0F) {
            this.reacted = false;
        }
    }

    public void chaseTo(float x, float z) {
        this.followingPlayer = false;
        this.moveMode = 2;
        this.targetX = x;
        this.targetZ = z;

        if (this.targetZ < -500.0F) {
            this.reacted = false;
        }
    }

    /**
     * Reuses followPlayer's target and flag, then overrides the mode with 2 for the 7× stride.
     */
    public void chasePlayer() {
        this.followingPlayer = false;
        followPlayer();
        this.moveMode = 2;
    }

    /**
     * Same target as followPlayer with mode 3, which update's kind-103 jump check looks for.
     */
    public void orbitPlayer() {
        this.followingPlayer = false;
        followPlayer();
        this.moveMode = 3;
    }

    /**
     * Mode 4 at a quarter stride along x only, toward a random x between 70 and 220 from centre on
     * the side the enemy is already on.
     */
    public void strafe() {
        this.followingPlayer = false;
        this.moveMode = 4;
        this.targetZ = position.z;
        if (position.x < 0.0F) {
            this.targetX = RandomUtil.randomFloat(-220.0F, -70.0F);
        } else {
            this.targetX = RandomUtil.randomFloat(220.0F, 70.0F);
        }

        this.reacted = false;
    }

    /**
     * Mode -1; update then makes no stride moves but still advances the animation.
     */
    public void stop() {
        this.followingPlayer = false;
        this.moveMode = -1;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    // -----------------------------------------------------------------------------------------------------------------
    /**
     * 缩放
     * @param factor
     */
    public void scaleStats(float factor) {
        // Scales all four health values together so the bar ratio and the boss thresholds, which
        // use baseHealth, stay consistent; factor 2 on 100 gives 200.
        this.health *= factor;
        this.displayedHealth *= factor;
        this.maxHealth *= factor;
        this.baseHealth *= factor;
    }

    /**
     * 狂暴
     */
    public void enrage() {
        // Applies once only: speed ×0.6 and attack ×1.5, and enrageFrames reset to 0 starts
        // render's scale pass toward 1.3.
        if (!this.enraged) {
            this.moveSpeed *= 0.6F;
            this.attackPower *= 1.5F;

            this.enraged = true;
            this.enrageFrames = 0;
        }
    }

    /**
     * 刷新部件材质
     */
    public void refreshParts() {
        // Re-binds the variant textures to the mesh names each kind uses; changeState calls this
        // on entering 401.
        this.dirty = false;

        switch (this.kind) {
            case 101:
            case 102:
            case 107:
            case 109:
            case 110:
            case 111:
                model.setTexture("zombie_male03_low", Assets.zombies[variant][0], null, Assets.zombies[variant][1], null);
                model.setTexture("zombie_sairen", Assets.zombies[variant][0], null, Assets.zombies[variant][1], null);
                model.setTexture("zombie_summoner_low", Assets.zombies[variant][0], null, Assets.zombies[variant][1], null);
                model.setTexture("zombie_female01", Assets.zombies[variant][0], null, Assets.zombies[variant][1], null);
                model.setTexture("zombie_male01", Assets.zombies[variant][0], null, Assets.zombies[variant][1], null);
                model.setTexture("zombie_male02", Assets.zombies[variant][0], null, Assets.zombies[variant][1], null);
                break;

            case 108:
                model.setTexture("zombie_summon", Assets.zombies[variant][0], null, Assets.zombies[variant][1], null);
                break;

            default:
                break;
        }
    }

    public boolean isDirty() {
        return this.dirty;
    }

    /**
     * Called after every state change. It dereferences each attachment's model, so an attachment
     * kept here needs a model.
     */
    public void updateAttachments() {
        if (this.headItem != null) {
            headItem.model.restart();
        }
        if (this.backItem != null) {
            backItem.model.restart();
        }
        if (this.handItem != null) {
            handItem.model.restart();
        }
    }

    /**
     * 装备
     * @param headItem        装备模型
     */
    public void attachHead(Attachment headItem) {
        // Any previous head item is disposed first. The new one is attached only for the listed
        // kinds whose model has a "Bip01 Head" part, then shifted by a per-kind offset relative to
        // that bone.
        if (this.headItem != null) {
            this.headItem.dispose();
        }

        if (this.model != null) {
            switch (this.kind) {
                case 101:
                case 102:
                case 103:
                case 107:
                case 108:
                case 109:
                case 110:
                case 111:
                    if (model.getPart("Bip01 Head", false) != null) {
                        this.headItem = headItem;
                        this.headItem.model.attachTo(model, "Bip01 Head");

                        // 修正位置
                        switch (this.kind) {
                            case 102:
                                this.headItem.setPosition(0.0F, -2.2F, 2.2F);
                                break;

                            case 103:
                                this.headItem.setPosition(0.0F, -36.3F, 4.5F);
                                break;

                            case 107:
                                this.headItem.setPosition(0.0F, 29.8F, -10.5F);
                                break;

                            case 108:
                                this.headItem.setPosition(0.0F, 24.5F, -16.5F);
                                break;

                            case 109:
                                this.headItem.setPosition(0.0F, 1.3F, 1.5F);
                                break;

                            case 110:
                                this.headItem.setPosition(0.0F, -11.7F, 5.8F);
                                break;

                            case 111:
                                this.headItem.setPosition(0.0F, 1.5F, 5.2F);
                                break;

                            default:
                                break;
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * 装备
     * @param handItem        装备模型
     */
    public void attachHand(Attachment handItem) {
        // The previous hand item is disposed first, and the new one attached only when the model
        // has a "Bip01 L Hand" part.
        if (this.handItem != null) {
            this.handItem.dispose();
        }

        if (this.model != null && model.getPart("Bip01 L Hand", false) != null) {
            this.handItem = handItem;
            this.handItem.model.attachTo(model, "Bip01 L Hand");
        }
    }

    public void updateHeadItem() {
        // Once the head item reports that it should detach, it is thrown off as a separate sprite.
        if (this.headItem != null && headItem.shouldDetach()) {
            throwHeadItem();
        }
    }

    /**
     * 抛出头部装备
     */
    private void throwHeadItem() {
        // The item is detached from the bone and becomes its own physics sprite, with gravity and
        // a small random sideways push, placed near the head. Setting the field to null afterwards
        // means this enemy's dispose no longer owns it.
        if (this.headItem != null) {
            // 分离
            this.headItem.model.attachTo((Quad) null, (String) null);

            this.headItem.setGravityScale(1.2F);

            // 初速度
            this.headItem.setVelocity(RandomUtil.randomFloat(-5.0F, 5.0F), -5.0F, -5.0F);

            // 位置
            this.headItem.setPosition(
                position.x - 0.0005F,
                position.y + size.y / 2.0F - 167.7141F,
                position.z + 12.5929F
            );
            this.headItem.model.setRotation(this.facingAngle);

            // 添加到游戏
            stage.addSprite(this.headItem);

            this.headItem = null;
        }
    }

    public ModelPart findPart(LineSegment ray, float[] result) {
        // Ray pick against the model's parts; null once the model is released.
        return this.model != null ? this.model.pick(ray, result) : null;
    }

    public float getTimeScale() {
        // Buff 1 speeds the enemy up 2.5×, affecting steps per update, stride and cooldown drain.
        return findBuff(1) != null ? 1.0F * 2.5F : 1.0F;
    }

    /**
     * 统计前方仍存活的敌人数量
     */
    public int countFrontEnemies() {
        // Walks the stage's bodies by index until the first null and counts living enemies with
        // greater z than this one. It is a linear scan, called from several per-step AI checks.
        GameStage gameStage = (GameStage) this.stage;

        int count = 0;

        for (int i = 0; true; ) {
            PhysicsBody body = gameStage.getBody(i++);
            if (body == null)
                break;

            if (body.kind > 100 && body.kind < 1000) {
                Enemy other = (Enemy) body;
                if (other.health > 0.0F && other.position.z > this.position.z) {
                    count++;
                }
            }
        }

        return count;
    }

    public int getCategory() {
        return categoryOf(this.kind);
    }

    /**
     * Groups kinds into categories 0 to 3; any unlisted kind, including 104, 901 and 902, falls
     * into 4.
     */
    public static int categoryOf(int kind) {
        switch (kind) {
            case 101:
            case 103:
            case 107:
            case 108:
            case 110:
            case 111:
                return 0;

            case 102:
            case 109:
                return 1;

            case 105:
            case 106:
                return 2;

            case 151:
                return 3;

            default:
                return 4;
        }
    }

    @Override
    public void setShaderParams(int i) {
        // Uploads fog uniforms for the shader program being bound. The fog color is a fixed gray
        // whose alpha falls as the bullet-time ratio rises. A combo count at or below 1 uses fog
        // distances -2000 to 3500 with height 50; above 1 it uses the fixed values shown instead.
        // Uniforms a program lacks get location -1, which GLES20 ignores on upload.
        GameStage gameStage = (GameStage) this.stage;

        fogColor[0] = 0.4F;
        fogColor[1] = 0.4F;
        fogColor[2] = 0.4F;
        fogColor[3] = 1.0F - gameStage.getBulletTimeRatio();

        int lB = GLES20.glGetUniformLocation(i, "uFogColor");
        int lS = GLES20.glGetUniformLocation(i, "uFogNear");
        int lE = GLES20.glGetUniformLocation(i, "uFogFar");
        int hM = GLES20.glGetUniformLocation(i, "uFogHeight");

        // 雾效
        if (gameStage.getComboCount() <= 1) {
            GLES20.glUniform4fv(lB, 1, this.fogColor, 0);
            GLES20.glUniform1f(lS, -2000.0F);
            GLES20.glUniform1f(lE, 3500.0F);
            GLES20.glUniform1f(hM, 50.0F);
        } else {
            GLES20.glUniform4fv(lB, 1, this.fogColor, 0);
            GLES20.glUniform1f(lS, -1.0F);
            GLES20.glUniform1f(lE, -2.0F);
            GLES20.glUniform1f(hM, 0.0F);
        }

        // 扫描线
        if (i == Shaders.enemyFogScan || i == Shaders.plainFogScan) {
            int lZ = GLES20.glGetUniformLocation(i, "uScanLineZ");
            GLES20.glUniform1f(lZ, gameStage.getScrollSpeedX());
        }
    }

}
