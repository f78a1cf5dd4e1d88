/*
 * Models one box-shaped body with position, size, velocity, a one-shot force, a slide vector and
 * per-axis drag, and moves it in substeps so collisions can be checked between them. move or
 * applyForces splits a displacement into stepCount pieces. advance then places the body at each
 * piece in turn, keeping lastPos as the spot before that piece. collideWith only reports box
 * overlap through onTouch. resolveCollision steps back, picks the contact axes, re-plans the rest
 * of the move by resolveMode, and lets onCollide on both bodies keep or undo it through a snapshot
 * held in child.
 */
package com.game.engine;

import com.game.graphics.Gl2dDraw;
import com.engine.util.MathUtil;

/**
 * 3D Сущность: все свойства и сервисы
 */

public class PhysicsBody {
    /**
     * Shared counter behind instanceId, starting at 1. Every constructor path calls allocate,
     * which takes the next value. A body built with the full constructor therefore uses two ids:
     * its own, then its snapshot child's, for example 1 and 2.
     */
    private static int nextId = 1;

    public int instanceId;
    public SpriteWorld owner;

    public int layer;                           // Слой
    public int kind;                            // Тип

    public Vec3 position;                       // Абсолютное положение

    public Vec3 size;                           // Размеры BBox
    public Vec3 baseSize;                       // Базовые размеры BBox

    /**
     * Whole displacement of the current move. advance applies it in stepCount equal parts, and
     * resolveCollision reads it to pick the contact axes and the remaining distance.
     */
    public Vec3 moveDelta;
    public int pendingCount;
    /**
     * elapsed counts up by one per update until it reaches timerLimit, and is clamped there.
     */
    public float elapsed;
    public float timerLimit;

    /**
     * stepIndex is how many substeps advance has applied. It runs from 0 to stepCount, and move
     * resets it to 0.
     */
    public int stepIndex;
    public int stepCount;
    /**
     * startPos is where the current move began, and every substep is measured from it. lastPos is
     * the position before the latest substep, and resolveCollision steps the body back to it.
     */
    public Vec3 startPos;
    public Vec3 lastPos;

    public Vec3 velocity;                       // Скорость
    /**
     * Added to velocity for one applyForces call only, then cleared there.
     */
    public Vec3 force;
    /**
     * slide.x feeds velocity.x and slide.y feeds velocity.z, a part at a time, through
     * applyFriction.
     */
    public Vec2 slide;                          // Вектор скольжения

    public float gravity;                       // Гравитация
    public float dragX;                         // Трение
    public float dragY;
    public float dragZ;
    public float speedLimit;                    // Ограничение скорости
    public float damping;                       // Смягчение
    /**
     * resolveCollision treats 99 as handlers only, with no movement change. When both bodies use
     * 1, they are circles in the XZ plane. Any other value uses box resolution.
     */
    public int collisionMode;
    public boolean dead;
    public boolean collidable;
    /**
     * lockSleep sets -1 and unlockSleep sets 0.
     */
    public int sleepTimer;
    public boolean mirrorX;
    public boolean mirrorY;
    public float[] boundsMin;
    public float[] boundsMax;
    public float[] boundsCenter;
    public float mass;
    public boolean hitX;
    public boolean hitY;
    public boolean hitZ;
    /**
     * Snapshot body that resolveCollision fills with copyFrom before changing position, and copies
     * back to undo. It is created only by allocate(true), that is, on the full-constructor path.
     */
    protected PhysicsBody child;
    /**
     * tick adds tickRate to accumulator and reports the truncated difference from baseTime.
     * resetFields sets the rate to 1 and the other values to 0.
     */
    public float tickRate;
    public float accumulator;
    public float baseTime;
    public float timer;
    /**
     * Values 0 and 2 make every move a single step and skip resolveCollision. Value 3 on the other
     * body also skips it. Any other value splits moves by scale.
     */
    public int shape;
    /**
     * Substeps per unit of the largest move component in move. It is kept between 0 and 1 by
     * setScale.
     */
    public float scale;
    /**
     * Chooses the resolveCollision response: 0 cascade slide, 1 stop, 2 arc or bounce, 3 plain
     * slide.
     */
    public int resolveMode;
    /**
     * Counts down once per update. The body destroys itself on the update that brings it to 0, and
     * values of 0 or below never count.
     */
    public int lifetime;
    /**
     * Per-axis permission for collision response. resolveCollision ignores an axis only when both
     * bodies have it off.
     */
    public boolean enabledX;
    public boolean enabledY;
    public boolean enabledZ;
    public Vec3 offset;
    /**
     * Optional slanted edges given as XZ offsets from position, with y holding the Z offset. An
     * all-zero edge is skipped by resolveCollision.
     */
    private Edge edgesA;
    private Edge edgesB;

    public PhysicsBody prevBody;
    public PhysicsBody nextBody;

    /**
     * Full constructor. It gives the body a snapshot child, the given kind, position and size, and
     * a baseSize equal to the size.
     */
    public PhysicsBody(int type, float x, float y, float z, float sx, float sy, float sz) {
        // Vectors must exist before reset, because reset only writes fields that are non-null.
        initialize();
        reset();
        this.layer = -1;
        this.kind = type;

        // Установка позиции
        this.position.x = x;
        this.position.y = y;
        this.position.z = z;

        // Установка размера
        this.size.x = sx;
        this.size.y = sy;
        this.size.z = sz;
        this.baseSize.x = this.size.x;
        this.baseSize.y = this.size.y;
        this.baseSize.z = this.size.z;

        // resetFields runs after reset because reset sets collidable to false and this path needs
        // it true.
        collisionMode = 0;
        resetFields();
    }

    /**
     * Builds a body without a child. allocate(true) constructs bodies through this constructor, so
     * passing false here keeps a snapshot body from building its own snapshot without end.
     */
    public PhysicsBody() {
        allocate(false);
        reset();
        resetFields();
    }

    /**
     * Hook called by resolveCollision on both bodies after the response is applied. initiator is
     * true for the moving body. A true return from the initiator keeps the new motion, and false
     * makes it be undone. This default always accepts.
     */
    public boolean onCollide(PhysicsBody other, boolean initiator, float stepX, float stepY, float stepZ, boolean enableX) {
        return true;
    }

    /**
     * Hook called on both bodies by collideWith when their boxes overlap. The default does
     * nothing.
     */
    public void onTouch(PhysicsBody other) {

    }

    // Сбросить
    private void resetFields() {
        // Restores what reset does not cover, or sets differently: alive, collidable, every axis
        // enabled, no mirroring, and tick timing at rate 1 from 0.
        dead = false;
        collidable = true;
        sleepTimer = 0;
        mirrorX = false;
        mirrorY = false;
        enabledX = true;
        enabledY = true;
        enabledZ = true;
        accumulator = 0.0f;
        baseTime = 0.0f;
        tickRate = 1.0f;
        timer = 0.0f;
    }

    // Инициализация
    public void initialize() {
        // Allocation that also creates the snapshot child.
        allocate(true);
    }

    // Выделить память
    private void allocate(boolean initializeValues) {
        // Every vector, bounds array and edge is replaced with a new zeroed object, and the body
        // takes a fresh id.
        this.instanceId = nextId++;

        // Векторы
        this.position = new Vec3(0f, 0f, 0f);
        this.size = new Vec3(0f, 0f, 0f);
        this.baseSize = new Vec3(0f, 0f, 0f);
        this.moveDelta = new Vec3(0f, 0f, 0f);
        this.startPos = new Vec3(0f, 0f, 0f);
        this.lastPos = new Vec3(0f, 0f, 0f);
        this.velocity = new Vec3(0f, 0f, 0f);
        this.force = new Vec3(0f, 0f, 0f);
        this.slide = new Vec2(0f, 0f);
        offset = new Vec3(0f, 0f, 0f);
        boundsMin = new float[3];
        boundsMax = new float[3];
        boundsCenter = new float[3];
        this.edgesA = new Edge(0,0,0,0);
        this.edgesB = new Edge(0,0,0,0);

        if (initializeValues) {
            // The snapshot is built with the no-argument constructor, so it gets no child of its
            // own.
            child = new PhysicsBody(); // временный объект для сохранения состояния
        }
    }

    /**
     * Copies the simulation state in place into this body's existing vectors. It leaves
     * instanceId, prevBody, nextBody, child, shape and the tick fields untouched, so restoring
     * from the snapshot keeps identity and links.
     */
    public void copyFrom(PhysicsBody other) {
        owner = other.owner;
        layer = other.layer;

        kind = other.kind;

        // The null checks skip vectors released by destroy, so copying into a destroyed body
        // leaves those fields alone.
        if (position != null) position.set(other.position);
        if (size != null) size.set(other.size);
        if (baseSize != null) baseSize.set(other.baseSize);
        if (moveDelta != null) moveDelta.set(other.moveDelta);

        stepIndex = other.stepIndex;
        stepCount = other.stepCount;

        if (startPos != null) startPos.set(other.startPos);
        if (lastPos != null) lastPos.set(other.lastPos);
        if (velocity != null) velocity.set(other.velocity);
        if (force != null) force.set(other.force);
        if (slide != null) slide.set(other.slide);
        if (offset != null) offset.set(other.offset);

        elapsed = other.elapsed;
        timerLimit = other.timerLimit;
        gravity = other.gravity;
        dragX = other.dragX;
        dragY = other.dragY;
        dragZ = other.dragZ;
        damping = other.damping;
        scale = other.scale;
        resolveMode = other.resolveMode;
        pendingCount = other.pendingCount;
        speedLimit = other.speedLimit;
        lifetime = other.lifetime;
        dead = other.dead;
        collidable = other.collidable;
        sleepTimer = other.sleepTimer;
        mirrorX = other.mirrorX;
        mirrorY = other.mirrorY;

        // Copies element by element over this body's own array length, and reads the other body's
        // arrays at the same indices.
        if (boundsMin != null) for (int i = 0; i < boundsMin.length; i++) boundsMin[i] = other.boundsMin[i];
        if (boundsMax != null) for (int i = 0; i < boundsMax.length; i++) boundsMax[i] = other.boundsMax[i];
        if (boundsCenter != null) for (int i = 0; i < boundsCenter.length; i++) boundsCenter[i] = other.boundsCenter[i];

        mass = other.mass;
        collisionMode = other.collisionMode;
        hitX = other.hitX;
        hitY = other.hitY;
        hitZ = other.hitZ;
        enabledX = other.enabledX;
        enabledY = other.enabledY;
        enabledZ = other.enabledZ;

        // Copies edge values into the existing Edge objects.
        if (edgesA != null) edgesA.set(other.edgesA);
        if (edgesB != null) edgesB.set(other.edgesB);
    }

    // Сбросить
    public void reset() {
        // Zeroes motion, size, timers and tuning. It sets layer and kind to -1, scale to 0.1 and
        // collidable to false. It leaves position-independent data such as mass, bounds,
        // collisionMode, hit flags and axis enables as they were.
        layer = -1;
        kind = -1;
        if (position != null) { position.x = 0.0f; position.y = 0.0f; position.z = 0.0f; }
        if (size != null) { size.x = 0f; size.y = 0f; size.z = 0f; }
        if (baseSize != null) { baseSize.x = 0f; baseSize.y = 0f; baseSize.z = 0f; }
        if (moveDelta != null) { moveDelta.x = 0f; moveDelta.y = 0f; moveDelta.z = 0f; }
        elapsed = 0.0f;
        timerLimit = 0.0f;
        stepIndex = 0;
        stepCount = 0;
        if (velocity != null) { velocity.x = 0.0f; velocity.y = 0.0f; velocity.z = 0.0f; }
        if (force != null) { force.x = 0.0f; force.y = 0.0f; force.z = 0.0f; }
        if (slide != null) { slide.x = 0.0f; slide.y = 0.0f; }
        if (offset != null) { offset.x = 0.0f; offset.y = 0.0f; offset.z = 0.0f; }

        gravity = 0.0f;
        dragX = 0.0f;
        dragY = 0.0f;
        dragZ = 0.0f;
        damping = 0.0f;
        shape = 0;
        scale = 0.1f;              // чем меньше тем больше размер смещения за шаг (0.0f 0.1f 0.5f)
        resolveMode = 0;
        pendingCount = 0;
        speedLimit = 0.0f;
        lifetime = 0;
        // The constructors follow reset with resetFields, which turns this back on.
        collidable = false;
        sleepTimer = 0;
        mirrorX = false;
        mirrorY = false;

        if (edgesA != null) {edgesA.set(0,0,0,0);}
        if (edgesB != null) {edgesB.set(0,0,0,0);}
    }

    // Уничтожить
    public void destroy() {
        // Marks the body dead and drops its vectors, its owner, its snapshot child and its edges.
        // Only the scalar fields and the links stay.
        reset();
        position = null;
        size = null;
        baseSize = null;
        moveDelta = null;
        startPos = null;
        lastPos = null;
        velocity = null;
        force = null;
        slide = null;
        offset = null;
        boundsMin = null;
        boundsMax = null;
        boundsCenter = null;
        owner = null;
        dead = true;

        // Чистим вложенный объект
        if (child != null) {
            // The child has no child of its own, so this recursion stops after one level.
            child.destroy();
            child = null;
        }

        // Edges are released back through Edge.release before the references are dropped.
        if (edgesA != null) {edgesA.release(); edgesA = null;}
        if (edgesB != null) {edgesB.release(); edgesB = null;}
    }

    // Обновить логику
    public void update() {
        // Применить слайд
        if (slide.x != 0 || slide.y != 0) {
            // Moves a tenth of the slide into velocity per update. For example, slide.x 5 adds 0.5
            // to velocity.x and leaves 4.5.
            applyFriction(0.1f);
        }

        // Применить демпфирование
        if (damping != 0) {
            // Damping scales every velocity component. For example, damping 0.1 turns velocity.x
            // 10 into 9.
            setVelocity(velocity.x * (1.0f - damping), velocity.y * (1.0f - damping), velocity.z * (1.0f - damping));
        }

        // Components under 0.001 in size are snapped to zero, which ends the slide transfer once
        // it is tiny. Gravity is added after this snap, so velocity.y still gets it.
        if (velocity.x < 0.001f && velocity.x > -0.001f) velocity.x = 0;
        if (velocity.y < 0.001f && velocity.y > -0.001f) velocity.y = 0;
        if (velocity.z < 0.001f && velocity.z > -0.001f) velocity.z = 0;
        if (slide.x < 0.001f && slide.x > -0.001f) slide.x = 0;
        if (slide.y < 0.001f && slide.y > -0.001f) slide.y = 0;

        // Применить гравитацию
        addVelocity(0, gravity, 0);

        // With timerLimit 2.5 the counter goes 0, 1, 2, then 3, which is clamped to 2.5.
        if (elapsed < timerLimit) {
            elapsed++;
            if (elapsed > timerLimit) elapsed = timerLimit;
        }

        // destroy is the last step, so nothing below touches the vectors it sets to null.
        if (lifetime > 0) {
            lifetime--;
            if (lifetime == 0) destroy();
        }
    }

    /**
     * Returns the truncated running time. At rate 1 from 0 it gives 1, 2, 3, and at rate 0.5 it
     * gives 0, 1, 1, 2.
     */
    public int tick() {
        accumulator = accumulator + tickRate;
        timer = accumulator - baseTime;
        return (int)timer;
    }

    // Задать слой
    public void setLayer(int layer) {
        this.layer = layer;
    }

    /**
     * Cancels the current move by making it zero steps long, then clears velocity, force and
     * slide.
     */
    public void stop() {
        move(0f, 0f, 0f);
        setVelocity(0f, 0f, 0f);
        setForce(0f, 0f, 0f);
        setSlide(0f, 0f);
    }

    // Задать позицию
    public void setPosition(float x, float y, float z) {
        //  Конечная точка
        position.x = x;
        position.y = y;
        position.z = z;

        // Стартовая точка текущего цикла (конечная)
        lastPos.x = x;
        // lastPos is moved too, so a later step-back in resolveCollision lands at the new spot and
        // not the old one.
        lastPos.y = y;
        lastPos.z = z;
    }

    // Задать размер
    public void setSize(float sx, float sy, float sz) {
        // Also sets baseSize, so both box variants in resolveCollision start equal.
        size.x = sx;
        size.y = sy;
        size.z = sz;

        setBaseSize(sx, sy, sz);
    }

    /**
     * Changes only the box that resolveCollision uses when its second argument is false.
     */
    public void setBaseSize(float bx, float by, float bz) {
        baseSize.x = bx;
        baseSize.y = by;
        baseSize.z = bz;
    }

    // Задать скорость
    public void setVelocity(float velX, float velY, float velZ) {
        velocity.x = velX;
        velocity.y = velY;
        velocity.z = velZ;
    }

    // Добавить скорость
    public void addVelocity(float velX, float velY, float velZ) {
        velocity.x += velX;
        velocity.y += velY;
        velocity.z += velZ;
    }

    // Задать усилие
    public void setForce(float forceX, float forceY, float movZ) {
        force.x = forceX;
        force.y = forceY;
        force.z = movZ;
    }

    // Добавить усилие
    public void addForce(float forceX, float forceY, float forceZ) {
        force.x += forceX;
        force.y += forceY;
        force.z += forceZ;
    }

    // Задать скольжение
    public void setSlide(float slideX, float slideY) {
        slide.x = slideX;
        slide.y = slideY;
    }

    // Применить скорость и усилие
    public void applyForces() {
        // Plans this update's motion as velocity plus force. velocity carries over between calls,
        // and force is spent here.
        float moveX = velocity.x + force.x;
        float moveY = velocity.y + force.y;
        float moveZ = velocity.z + force.z;

        move(moveX, moveY, moveZ); // Смещение

        // Clearing force after the move is planned makes each addForce act for one application
        // only.
        setForce(0, 0,0);
    }

    // Задать смещение
    public void move(float stepX, float stepY, float stepZ) {
        // Starts a new move from the current position. It does not move the body; advance does.
        moveDelta.x = stepX;
        moveDelta.y = stepY;
        moveDelta.z = stepZ;

        //  Находим наибольшее смещение
        float distance = stepX > 0 ? stepX : -stepX;
        // The step count depends on the largest absolute component. For example, (25, -4, 0) gives
        // 25.
        float spanY = stepY > 0 ? stepY : -stepY;
        float spanZ = stepZ > 0 ? stepZ : -stepZ;
        if (spanY > distance) distance = spanY;
        if (spanZ > distance) distance = spanZ;

        // Текущий шаг цикла
        stepIndex = 0;
        // Всего шагов в цикле
        if (distance > 0) {
            // With scale 0.1, a distance of 25 gives (int)(2.5 + 1) = 3 steps. Scale 0 always
            // gives 1 step, and scale 1 gives 26.
            switch (shape) {
                case 0:
                case 2:
                    stepCount = 1;
                    break;

                case 1:
                case 3:
                default:
                    stepCount = (int)((distance * scale) + 1.0f);
            }
        } else {
            // A zero move has no steps, so advance does nothing and returns 0.
            stepCount = 0;
        }

        // Стартовая точка цикла
        startPos.x = position.x;
        // Every substep is interpolated from here. Because resolveCollision calls move again from
        // the stepped-back position, the remaining move restarts from there.
        startPos.y = position.y;
        startPos.z = position.z;

        // Стартовая точка текущего цикла
        lastPos.x = position.x;
        // Before the first substep, stepping back lands on the start of the move.
        lastPos.y = position.y;
        lastPos.z = position.z;
    }

    // Задать форму
    public void setShape(int shape) {
        // Takes effect on the next move and on resolveCollision gating.
        this.shape = shape;
    }

    public void setScale(float scale) {
        // Clamped to between 0 and 1.
        this.scale = scale;
        if (this.scale < 0.0f) this.scale = 0.0f;
        if (this.scale > 1.0f) this.scale = 1.0f;
    }

    public void setResolveMode(int mode) {
        resolveMode = mode;
    }

    // Задать гравитацию
    public void setGravity(float gravity) {
        this.gravity = gravity;
    }

    // Задать трение
    public void setUniformDrag(float drag) {
        // Same drag on all three axes. resolveCollision averages each body's drag with the other
        // body's.
        setDrag(drag, drag, drag);
    }

    public void setDrag(float dragX, float dragY, float dragZ) {
        this.dragX = dragX;
        this.dragY = dragY;
        this.dragZ = dragZ;
    }

    // Задать демпфирование
    public void setDamping(float damping) {
        this.damping = damping;
    }

    // Задать предел скорости
    public void setSpeedLimit(float max) {
        // Clamped to between -10000 and 10000.
        speedLimit = max;
        if (speedLimit > 10000.0f) speedLimit = 10000.0f;
        if (speedLimit < -10000.0f) speedLimit = -10000.0f;
    }

    // Возвращает оставшееся число шагов перемещения
    public int advance() {
        // Applies one substep and returns the number left. For moveDelta.x 9 in 3 steps from x 0,
        // it sets 3, 6, then 9 and returns 2, 1, 0. It keeps returning 0 afterwards.
        if (stepIndex < stepCount) {
            stepIndex++;

            lastPos.x = position.x;
            lastPos.y = position.y;
            lastPos.z = position.z;

            // Measuring from startPos rather than adding to the last position keeps rounding error
            // from building up, and the last step lands exactly on start plus delta.
            position.x = startPos.x + moveDelta.x * stepIndex / stepCount;
            position.y = startPos.y + moveDelta.y * stepIndex / stepCount;
            position.z = startPos.z + moveDelta.z * stepIndex / stepCount;
        }
        return stepCount - stepIndex;
    }

    // Простое столкновение
    public boolean collideWith(PhysicsBody other) {
        // Вычисление границ обеих сущностей
        float head1 = position.x - (size.x / 2.0f);                         // Лево
        // Bounds are inclusive: the left edge is the centre minus half the size, and the right
        // edge is the left plus size minus 1. For example, x 10 with size 4 spans 8 to 11. A box
        // at 14 with size 4 spans 12 to 15 and does not overlap it.
        float foot1 = head1 + size.x - 1.0f;                                // Право
        float head3 = other.position.x - (other.size.x / 2.0f);             // Лево
        float foot3 = head3 + other.size.x - 1.0f;                          // Право
        float head2 = position.y - (size.y / 2.0f);                       // Верх
        float foot2 = head2 + size.y - 1.0f;                              // Низ
        float head4 = other.position.y - (other.size.y / 2.0f);           // Верх
        float foot4 = head4 + other.size.y - 1.0f;                        // Низ
        float head5 = position.z - (size.z / 2.0f);                       // Глубина
        float foot5 = head5 + size.z - 1.0f;                              // Глубина
        float head6 = other.position.z - (other.size.z / 2.0f);           // Глубина
        float foot6 = head6 + other.size.z - 1.0f;                        // Глубина

        boolean hit = false;

        // AABB
        if (head1 <= foot3 && head3 <= foot1 &&
            head2 <= foot4 && head4 <= foot2 &&
            head5 <= foot6 && head6 <= foot5) {

            // This body's onTouch runs before the other body's. Neither call changes position.
            onTouch(other);     // Реакция на столкновение самого себя
            other.onTouch(this);    // Реакция на столкновение цели
            hit = true;
        }

        return hit;
    }

    // Расширенное столкновение; второй аргумент: true - границы по size, false - по baseSize
    public boolean resolveCollision(PhysicsBody other, boolean enableX) {
        // Для этих форм расширенное столкновение не выполняется
        if (this.shape == 0 || this.shape == 2 || other.shape == 0 || other.shape == 2 || other.shape == 3) {
            // The moving body must have a shape other than 0 or 2, and the other body a shape
            // other than 0, 2 or 3, otherwise nothing is resolved.
            return false;
        }

        // Подвижность по координатам (true - разрешено; false - запрещено)
        boolean mx = true;
        boolean my = true;
        boolean mz = true;
        // Установка подвижности по координатам
        if (!this.enabledX && !other.enabledX) mx = false;
        // An axis is locked only when both bodies disable it. If either body allows it, the axis
        // can be resolved.
        if (!this.enabledY && !other.enabledY) my = false;
        if (!this.enabledZ && !other.enabledZ) mz = false;

        // Проверка столкновения
        if ((this.moveDelta.x == 0 || !mx) &&
            (this.moveDelta.y == 0 || !my) &&
            (this.moveDelta.z == 0 || !mz)
        ) { // Нет перемещения
            // With no movement on any unlocked axis there is nothing to resolve.
            return false;
        }

        // Переменные координат AABB
        int thisHeadX, thisHeadZ, thisHeadY;
        int thisFootX, thisFootZ, thisFootY;
        int otherHeadX, otherHeadZ, otherHeadY;
        int otherFootX, otherFootZ, otherFootY;

        // Заполняем координаты AABB
        if (enableX) { // BBox по текущим размерам
            // Box edges are truncated to ints. For example, x 10.7 with size 4 gives 8 and (int)12
            // - 1 = 11. The int cast truncates toward zero, so negative edges round up.
            thisHeadX = (int)(this.position.x - (this.size.x / 2.0f));
            thisFootX = (int)(thisHeadX + this.size.x) - 1;
            otherHeadX = (int)(other.position.x - (other.size.x / 2.0f));
            otherFootX = (int)(otherHeadX + other.size.x) - 1;

            thisHeadY = (int)(this.position.y - (this.size.y / 2.0f));
            thisFootY = (int)(thisHeadY + this.size.y) - 1;
            otherHeadY = (int)(other.position.y - (other.size.y / 2.0f));
            otherFootY = (int)(otherHeadY + other.size.y) - 1;

            thisHeadZ = (int)(this.position.z - (this.size.z / 2.0f));
            thisFootZ = (int)(thisHeadZ + this.size.z) - 1;
            otherHeadZ = (int)(other.position.z - (other.size.z / 2.0f));
            otherFootZ = (int)(otherHeadZ + other.size.z) - 1;

        } else { // Базовые BBox
            // Same layout as above, but built from baseSize, which setSize keeps equal to size
            // unless setBaseSize changes it.
            thisHeadX = (int)(this.position.x - (this.baseSize.x / 2.0f));
            thisFootX = (int)(thisHeadX + this.baseSize.x) - 1;
            otherHeadX = (int)(other.position.x - (other.baseSize.x / 2.0f));
            otherFootX = (int)(otherHeadX + other.baseSize.x) - 1;

            thisHeadY = (int)(this.position.y - (this.baseSize.y / 2.0f));
            thisFootY = (int)(thisHeadY + this.baseSize.y) - 1;
            otherHeadY = (int)(other.position.y - (other.baseSize.y / 2.0f));
            otherFootY = (int)(otherHeadY + other.baseSize.y) - 1;

            thisHeadZ = (int)(this.position.z - (this.baseSize.z / 2.0f));
            thisFootZ = (int)(thisHeadZ + this.baseSize.z) - 1;
            otherHeadZ = (int)(other.position.z - (other.baseSize.z / 2.0f));
            otherFootZ = (int)(otherHeadZ + other.baseSize.z) - 1;
        }

        // AABB нет в контакте, выход
        if (thisHeadX > otherFootX || otherHeadX > thisFootX ||
            thisHeadY > otherFootY || otherHeadY > thisFootY ||
            thisHeadZ > otherFootZ || otherHeadZ > thisFootZ
        ) {
            // Inclusive edges mean boxes that share even one unit column still count as in contact
            // here.
            return false;
        }

        // AABB в контакте, обработка коллизии

        // Событие контакта с другим объектом
        boolean hit;

        // Вектор перемещения
        float mx2 = this.moveDelta.x;
        // Working copies of the move. They end up nonzero only on the axes chosen as contact axes.
        float my2 = this.moveDelta.y;
        float mz2 = this.moveDelta.z;

        // Обработка только через обработчики столкновения
        if (this.collisionMode == 99) {
            // Mode 99 gives the whole decision to the handlers with the full move vector and
            // changes no position itself. The result is the initiator's answer.
            hit = onCollide(other, true, mx2, my2, mz2, enableX);
            // A handler may destroy this body. In that case the method returns false at once and
            // does not read its state again.
            if (this.dead) return false;
            if (!other.dead) {
                other.onCollide(this, false, mx2, my2, mz2, enableX);
                if (this.dead) return false;
            }
            if (hit) {
                return true;
            }
            return false;
        }

        // Столкновение двух круглых (в плоскости XZ) объектов
        if (this.collisionMode == 1 && other.collisionMode == 1) {
            // Each circle's radius is half of the smaller of its X and Z sizes. Y is still handled
            // by box faces.
            float l1 = this.size.x < this.size.z ? this.size.x : this.size.z;
            float l2 = other.size.x < other.size.z ? other.size.x : other.size.z;
            float overlapA = l1 / 2f;
            float overlapB = l2 / 2f;
            float dx = position.x - other.position.x;
            float dz = position.z - other.position.z;
            if (dx < 0) dx = -dx;
            if (dz < 0) dz = -dz;

            float pen = overlapA + overlapB;
            // For example, radii 2 and 3 give pen 5, and centres 3 apart in X and 4 apart in Z
            // give d 5, an exact touch.
            float d = (float) Math.sqrt((dx*dx) + (dz*dz));

            // Если сумма радиусов не меньше расстояния между центрами
            if (pen >= d) {
                // Проверяем наше смещение (движение) по осям
                if (pen == d && this.moveDelta.x != 0) mx2 = this.moveDelta.x;
                else mx2 = 0;
                // X and Z count as contact axes only on an exact touch, pen equal to d, while
                // moving on them. Y counts when the boxes share a top or bottom row and the body
                // is moving into it.
                if (thisHeadY == otherFootY && this.moveDelta.y < 0 ||
                    thisFootY == otherHeadY && this.moveDelta.y > 0) my2 = this.moveDelta.y;
                else my2 = 0;
                if (pen == d && this.moveDelta.z != 0) mz2 = this.moveDelta.z;
                else mz2 = 0;

                // Если ни одно направление не найдено, берём оси движения навстречу другому объекту
                if (mx2 == 0 && my2 == 0 && mz2 == 0) {
                    // Fallback: take every axis on which the body is moving toward the other's
                    // centre. If there is none, the body is moving away and keeps its move.
                    if ((position.x > other.position.x && this.moveDelta.x < 0) || (position.x < other.position.x && this.moveDelta.x > 0)) mx2 = this.moveDelta.x;
                    else mx2 = 0;
                    if ((position.y > other.position.y && this.moveDelta.y < 0) || (position.y < other.position.y && this.moveDelta.y > 0)) my2 = this.moveDelta.y;
                    else my2 = 0;
                    if ((position.z > other.position.z && this.moveDelta.z < 0) || (position.z < other.position.z && this.moveDelta.z > 0)) mz2 = this.moveDelta.z;
                    else mz2 = 0;

                    if (mx2 == 0 && my2 == 0 && mz2 == 0) return false; // Просто двигаться как обычно
                }

                // Locked axes are dropped after the choice, which can leave nothing to resolve.
                if (!mx) mx2 = 0;
                if (!my) my2 = 0;
                if (!mz) mz2 = 0;

                if (mx2 == 0 && my2 == 0 && mz2 == 0) {
                    return false; // Просто двигаться как обычно
                }

                // Сохраняем позицию до перемещения
                child.copyFrom(this);
                // The snapshot is taken on the line above. Each unlocked axis then steps back to
                // lastPos, the spot before this substep.
                setPosition(mx ? this.lastPos.x : this.position.x, my ? this.lastPos.y : this.position.y, mz ? this.lastPos.z : this.position.z);

                // Each response issues a new move from the stepped-back position, so the substep
                // count starts over.
                switch (resolveMode) {
                    case 0: // Каскадное скольжение

                        // Keeps the remaining move on the free axes and drops the contact axes.
                        // For moveDelta.x 9 in 3 steps at stepIndex 2, it is 9 - 9*1/3 = 6 from x
                        // 3, so the move still ends at 9.
                        move(mx2 == 0 ? this.moveDelta.x - (this.moveDelta.x * (stepIndex - 1) / stepCount) : 0,
                            my2 == 0 ? this.moveDelta.y - (this.moveDelta.y * (stepIndex - 1) / stepCount) : 0,
                            mz2 == 0 ? this.moveDelta.z - (this.moveDelta.z * (stepIndex - 1) / stepCount) : 0);

                        // Contact-axis velocity is zeroed, and the others are scaled by one minus
                        // the average drag. For example, 10 with drags 0.2 and 0.4 becomes 7.
                        setVelocity(mx2 == 0 ? velocity.x * (1.0f - (this.dragX + other.dragX) / 2) : 0,
                            my2 == 0 ? velocity.y * (1.0f - (this.dragY + other.dragY) / 2) : 0,
                            mz2 == 0 ? velocity.z * (1.0f - (this.dragZ + other.dragZ) / 2) : 0);

                        // Half the slide goes into velocity at contact.
                        applyFriction(0.5f);
                        break;
                    case 1: // Остановка
                        // Stops all motion but still lets the handlers decide below.
                        stop();
                        break;
                    case 2: // Дуга
                        // Arc mode turns the XZ motion by an angle ge. ge is worked out from the
                        // move direction and the centre-to-centre angle plus 90, wrapped once
                        // above 360.
                        float ga = MathUtil.angleBetween(0, 0, this.moveDelta.x, this.moveDelta.z);
                        float gb = MathUtil.angleBetween(position.x, position.z, other.position.x, other.position.z)+90; // угол между центрами
                        if (gb > 360) gb -= 360;
                        float ge = MathUtil.angleDifference(ga, gb); // угол направления дуги

                        // Вычисляем смещение
                        float gc = this.moveDelta.x - (this.moveDelta.x * (stepIndex - 1) / stepCount);
                        // The remaining move on each axis is scaled by one minus the average drag
                        // of the two bodies.
                        float ge2 = this.moveDelta.y - (this.moveDelta.y * (stepIndex - 1) / stepCount);
                        float gd = this.moveDelta.z - (this.moveDelta.z * (stepIndex - 1) / stepCount);

                        // Применяем трение
                        gc = gc * (1.0f - (this.dragX + other.dragX) / 2);
                        ge2 = ge2 * (1.0f - (this.dragY + other.dragY) / 2);
                        gd = gd * (1.0f - (this.dragZ + other.dragZ) / 2);

                        // Рассчитываем дистанцию
                        float gdis = MathUtil.distance(0,0, gc, gd);

                        // Создаём дугу
                        gc = MathUtil.scaledSin(ge, gdis);
                        // The drag-scaled XZ length is laid along ge. Y keeps its scaled
                        // remainder, and contact axes are zeroed in the move below.
                        gd = MathUtil.scaledCos(ge, gdis);

                        // Задаём дугу как движение
                        move(mx2 != 0 ? 0 : gc, my2 != 0 ? 0 : ge2, mz2 != 0 ? 0 : gd);

                        // Высчитываем вектор скорости
                        // По осям столкновения инвертируем и умножаем скорость на 0.8
                        float vx = mx2 != 0 ? -velocity.x * (1.0f - (this.dragX + other.dragX) / 2) * 0.8f : velocity.x * (1.0f - (this.dragX + other.dragX) / 2);
                        // Contact-axis velocity is reversed and kept at 80% after drag. For
                        // example, vz -5 with no drag becomes 4. The XZ result is then laid along
                        // ge with the same length.
                        float vy = my2 != 0 ? -velocity.y * (1.0f - (this.dragY + other.dragY) / 2) * 0.8f : velocity.y * (1.0f - (this.dragY + other.dragY) / 2);
                        float vz = mz2 != 0 ? -velocity.z * (1.0f - (this.dragZ + other.dragZ) / 2) * 0.8f : velocity.z * (1.0f - (this.dragZ + other.dragZ) / 2);
                        // Длина полученного вектора в плоскости XZ
                        float vdis = MathUtil.distance(0,0, vx, vz);
                        // Задаём скорость вдоль направления дуги
                        setVelocity(MathUtil.scaledSin(ge, vdis), vy, MathUtil.scaledCos(ge, vdis));

                        applyFriction(0.5f);
                        break;
                    case 3: // Простое скольжение
                        // Same remaining move as mode 0, but velocity and slide are left
                        // unchanged.
                        move(mx2 == 0 ? this.moveDelta.x - (this.moveDelta.x * (stepIndex - 1) / stepCount) : 0,
                            my2 == 0 ? this.moveDelta.y - (this.moveDelta.y * (stepIndex - 1) / stepCount) : 0,
                            mz2 == 0 ? this.moveDelta.z - (this.moveDelta.z * (stepIndex - 1) / stepCount) : 0);
                        break;
                }
                // Handlers receive only the chosen contact axes. This body's answer decides
                // whether the response is kept.
                hit = onCollide(other, true, mx2, my2, mz2, enableX);
                if (this.dead) return false;
                if (!other.dead) {
                    other.onCollide(this, false, mx2, my2, mz2, enableX);
                    if (this.dead) return false;
                }
                if (hit) {
                    // Hit flags mark the contact axes. On the baseSize pass the whole snapshot is
                    // restored, so that pass reports a hit without moving the body.
                    if (mx2 != 0) hitX = true; if (my2 != 0) hitY = true; if (mz2 != 0) hitZ = true;
                    // При проверке по базовым размерам восстанавливаем состояние
                    if (!enableX) copyFrom(child);
                    return true;
                } else { // Восстанавливаем координаты
                    // A rejected response is undone by copying back the state from before the
                    // step-back.
                    copyFrom(child);
                }
            }
            return false;
        }

        // Касание наклонных рёбер другого объекта
        boolean touchEdgeA = false;
        // Edge A is tested against this box's right side, at its near and far Z.
        if (other.edgesA.start.x != 0 || other.edgesA.start.y != 0 || other.edgesA.end.x != 0 || other.edgesA.end.y != 0) {
            float edA1x = other.position.x + other.edgesA.start.x;
            float edA1z = other.position.z + other.edgesA.start.y;
            float edA2x = other.position.x + other.edgesA.end.x;
            float edA2z = other.position.z + other.edgesA.end.y;

            // The int cast truncates, so any offset strictly between -1 and 1 becomes 0 and counts
            // as touching the edge.
            int p1dir = (int) MathUtil.computeGroundOffset(edA1x, edA1z, edA2x, edA2z, thisFootX, thisHeadZ);
            int p2dir = (int) MathUtil.computeGroundOffset(edA1x, edA1z, edA2x, edA2z, thisFootX, thisFootZ);
            // Both corners with a positive offset mean this box is outside the zone edge A allows,
            // so there is no collision.
            if (p1dir > 0 && p2dir > 0) return false; // Вне разрешённой зоны

            if (p1dir == 0 || p2dir == 0) {
                // Touching edge A can make X, when moving +X, and Z contact axes below.
                touchEdgeA = true;
            }
        }

        boolean touchEdgeB;
        // Edge B mirrors edge A on this box's left side. Both corners negative means outside.
        if (other.edgesB.start.x != 0 || other.edgesB.start.y != 0 || other.edgesB.end.x != 0 || other.edgesB.end.y != 0) {
            float edA1x = other.position.x + other.edgesB.start.x;
            float edA1z = other.position.z + other.edgesB.start.y;
            float edA2x = other.position.x + other.edgesB.end.x;
            float edA2z = other.position.z + other.edgesB.end.y;

            int p1dir = (int) MathUtil.computeGroundOffset(edA1x, edA1z, edA2x, edA2z, thisHeadX, thisHeadZ);
            int p2dir = (int) MathUtil.computeGroundOffset(edA1x, edA1z, edA2x, edA2z, thisHeadX, thisFootZ);
            if (p1dir < 0 && p2dir < 0) return false; // Вне разрешённой зоны

            // Touching edge B can make X, when moving -X, and Z contact axes.
            touchEdgeB = p1dir == 0 || p2dir == 0;
        } else {
            touchEdgeB = false;
        }

        // A face counts only when the boxes share exactly one column and the body moves into it.
        // For example, this box at 9..12 and the other at 12..15, moving +X.
        if ((thisHeadX == otherFootX || touchEdgeB) && this.moveDelta.x < 0 || (thisFootX == otherHeadX || touchEdgeA) && this.moveDelta.x > 0)
            mx2 = this.moveDelta.x;
        else
            mx2 = 0;

        // Top and bottom contact follow the same one-row rule as X.
        if (thisHeadY == otherFootY && this.moveDelta.y < 0 || thisFootY == otherHeadY && this.moveDelta.y > 0) my2 = this.moveDelta.y;
        else my2 = 0;

        // Touching either edge lets Z count in both directions, before the angle filters below.
        if ((thisHeadZ == otherFootZ || touchEdgeA || touchEdgeB) && this.moveDelta.z < 0 || (thisFootZ == otherHeadZ || touchEdgeA || touchEdgeB) && this.moveDelta.z > 0) mz2 = this.moveDelta.z;
        else mz2 = 0;

        // Угол наклона ребра ограничивает направление по Z
        if (touchEdgeA) {
            // An edge-A angle under 180 stops negative-Z contact, and one over 180 stops
            // positive-Z contact. Exactly 180 leaves Z alone.
            float ang = MathUtil.angleBetween(other.edgesA.start.x, other.edgesA.start.y, other.edgesA.end.x, other.edgesA.end.y);
            if (ang < 180) {
                if (mz2 < 0) mz2 = 0;
            } else
            if (ang > 180) {
                if (mz2 > 0) mz2 = 0;
            }
        }

        if (touchEdgeB) {
            // Edge B uses the opposite sign rule from edge A.
            float ang = MathUtil.angleBetween(other.edgesB.start.x, other.edgesB.start.y, other.edgesB.end.x, other.edgesB.end.y);
            if (ang > 180) {
                if (mz2 < 0) mz2 = 0;
            } else
            if (ang < 180) {
                if (mz2 > 0) mz2 = 0;
            }
        }

        // При нескольких осях касания отбрасываем ось с большим смещением за шаг
        float disEx = position.x - lastPos.x;
        // These are the sizes of this substep's displacement on each axis, from lastPos.
        float disEy = position.y - lastPos.y;
        float disEz = position.z - lastPos.z;
        if (disEx < 0) disEx = -disEx; if (disEy < 0) disEy = -disEy; if (disEz < 0) disEz = -disEz;
        // When several axes are chosen, the one that moved further this substep is dropped. For
        // example, disEx 3 and disEy 1 drop X and keep Y. The checks run in order X, Y, Z and see
        // earlier drops.
        if (mx2 != 0) { if (my2 != 0 && disEx > disEy) mx2 = 0; else if (mz2 != 0 && disEx > disEz) mx2 = 0; }
        if (my2 != 0) { if (mx2 != 0 && disEy > disEx) my2 = 0; else if (mz2 != 0 && disEy > disEz) my2 = 0; }
        if (mz2 != 0) { if (mx2 != 0 && disEz > disEx) mz2 = 0; else if (my2 != 0 && disEz > disEy) mz2 = 0; }

        // Fallback when no face or edge matched: take every axis moving toward the other's centre.
        // If there is none, return false.
        if (mx2 == 0 && my2 == 0 && mz2 == 0) {
            // Проверяем наше смещение (движение) по осям
            if ((position.x > other.position.x && this.moveDelta.x < 0) || (position.x < other.position.x && this.moveDelta.x > 0)) mx2 = this.moveDelta.x;
            else mx2 = 0;
            if ((position.y > other.position.y && this.moveDelta.y < 0) || (position.y < other.position.y && this.moveDelta.y > 0)) my2 = this.moveDelta.y;
            else my2 = 0;
            if ((position.z > other.position.z && this.moveDelta.z < 0) || (position.z < other.position.z && this.moveDelta.z > 0)) mz2 = this.moveDelta.z;
            else mz2 = 0;

            if (mx2 == 0 && my2 == 0 && mz2 == 0) {
                return false; // Просто двигаться как обычно
            }
        }

        // Locked axes are dropped after the fallback, so the result can still end up empty.
        if (!mx) mx2 = 0;
        if (!my) my2 = 0;
        if (!mz) mz2 = 0;

        if (mx2 == 0 && my2 == 0 && mz2 == 0) {
            return false; // Просто двигаться как обычно
        }

        // ----------------------------------------------------------------

        // Сохраняем позицию до перемещения
        child.copyFrom(this);
        // Snapshot first, then step each unlocked axis back to the spot before this substep.
        setPosition(mx ? this.lastPos.x : this.position.x, my ? this.lastPos.y : this.position.y, mz ? this.lastPos.z : this.position.z);

        // Same responses as the circle branch, except that mode 2 bounces along the axes without
        // turning the motion.
        switch (resolveMode) {
            case 0: // Каскадное скольжение

                // The remaining move keeps the free axes and drops the contact axes. See the
                // worked example in the circle branch.
                move(mx2 == 0 ? this.moveDelta.x - (this.moveDelta.x * (stepIndex - 1) / stepCount) : 0,
                    my2 == 0 ? this.moveDelta.y - (this.moveDelta.y * (stepIndex - 1) / stepCount) : 0,
                    mz2 == 0 ? this.moveDelta.z - (this.moveDelta.z * (stepIndex - 1) / stepCount) : 0);

                // Contact-axis velocity is zeroed, and the others are scaled by one minus the
                // average drag.
                setVelocity(mx2 == 0 ? velocity.x * (1.0f - (this.dragX + other.dragX) / 2) : 0,
                    my2 == 0 ? velocity.y * (1.0f - (this.dragY + other.dragY) / 2) : 0,
                    mz2 == 0 ? velocity.z * (1.0f - (this.dragZ + other.dragZ) / 2) : 0);

                applyFriction(0.5f);
                break;
            case 1: // Остановка
                stop();
                break;
            case 2: // Отскок по осям столкновения
                // The remaining move is scaled by drag. Below, contact axes are zeroed in the move
                // and reversed at 80% in velocity.
                float gc = (this.moveDelta.x - (this.moveDelta.x * (stepIndex - 1) / stepCount)) * (1.0f - (this.dragX + other.dragX) / 2);
                float ge = (this.moveDelta.y - (this.moveDelta.y * (stepIndex - 1) / stepCount)) * (1.0f - (this.dragY + other.dragY) / 2);
                float gd = (this.moveDelta.z - (this.moveDelta.z * (stepIndex - 1) / stepCount)) * (1.0f - (this.dragZ + other.dragZ) / 2);

                move(mx2 != 0 ? 0 : gc, my2 != 0 ? 0 : ge, mz2 != 0 ? 0 : gd);

                float vx = mx2 != 0 ? -velocity.x * (1.0f - (this.dragX + other.dragX) / 2) * 0.8f : velocity.x * (1.0f - (this.dragX + other.dragX) / 2);
                float vy = my2 != 0 ? -velocity.y * (1.0f - (this.dragY + other.dragY) / 2) * 0.8f : velocity.y * (1.0f - (this.dragY + other.dragY) / 2);
                float vz = mz2 != 0 ? -velocity.z * (1.0f - (this.dragZ + other.dragZ) / 2) * 0.8f : velocity.z * (1.0f - (this.dragZ + other.dragZ) / 2);
                setVelocity(vx, vy, vz);

                // Half the slide goes into velocity.
                applyFriction(0.5f);
                break;
            case 3: // Простое скольжение
                // Plain slide: remaining move only, with velocity and slide unchanged.
                move(mx2 == 0 ? this.moveDelta.x - (this.moveDelta.x * (stepIndex - 1) / stepCount) : 0,
                    my2 == 0 ? this.moveDelta.y - (this.moveDelta.y * (stepIndex - 1) / stepCount) : 0,
                    mz2 == 0 ? this.moveDelta.z - (this.moveDelta.z * (stepIndex - 1) / stepCount) : 0);
                break;
        }
        // Handlers receive the chosen axes. A dead initiator always yields false.
        hit = onCollide(other, true, mx2, my2, mz2, enableX);
        if (this.dead) return false;
        if (!other.dead) {
            other.onCollide(this, false, mx2, my2, mz2, enableX);
            if (this.dead) return false;
        }
        if (hit) {
            // The baseSize pass restores the snapshot even on a hit, so it only reports contact.
            if (mx2 != 0) hitX = true; if (my2 != 0) hitY = true; if (mz2 != 0) hitZ = true;
            // При проверке по базовым размерам восстанавливаем состояние
            if (!enableX) copyFrom(child);
            return true;
        } else { // Восстанавливаем координаты
            // A rejected response is undone here, including the step-back.
            copyFrom(child);
        }

        return false;
    }

    // Применить трение
    public void applyFriction(float force) {
        // Moves the given share of the slide into X and Z velocity. Force 0.5 with slide (4, -2)
        // adds (2, 0, -1) to velocity and leaves slide at (2, -1).
        float moveX = slide.x * force;
        slide.x -= moveX;
        float moveZ = slide.y * force;
        slide.y -= moveZ;
        addVelocity(moveX, 0, moveZ);
    }

    public void setLifetime(int lifetime) {
        this.lifetime = lifetime;
    }

    // Set Owner
    public void setOwner(SpriteWorld owner) {
        // The owner is stored before onAttach runs, so the hook can already use getOwner.
        this.owner = owner;
        onAttach(owner);
    }

    // Get Owner
    public SpriteWorld getOwner() {
        return owner;
    }

    // Set collidable
    public void setCollidable(boolean collidable) {
        this.collidable = collidable;
    }

    public void lockSleep() {
        // -1 is kept apart from the 0 that unlockSleep sets.
        sleepTimer = -1;
    }

    public void unlockSleep() {
        sleepTimer = 0;
    }

    public void setBounds(boolean elastic, boolean slidable, float xMin, float yMin, float zMin, float xMax, float yMax, float zMax, float xMid, float yMdd, float zMid, float slope) {
        // Stores elastic in mirrorX, slidable in mirrorY, the three triples in the bounds arrays
        // and slope in mass. Nothing is validated or clamped.
        this.mirrorX = elastic;
        this.mirrorY = slidable;

        boundsMin[0] = xMin;
        boundsMin[1] = yMin;
        boundsMin[2] = zMin;
        boundsMax[0] = xMax;
        boundsMax[1] = yMax;
        boundsMax[2] = zMax;
        boundsCenter[0] = xMid;
        boundsCenter[1] = yMdd;
        boundsCenter[2] = zMid;
        mass = slope;
    }

    // Активировать/деактивировать осевое взаимодействие (true - разрешено; false - запрещено)
    public void setAxisEnabled(boolean x, boolean y, boolean z) {
        // Read by resolveCollision together with the other body's flags.
        this.enabledX = x;
        this.enabledY = y;
        this.enabledZ = z;
    }

    /**
     * Hook called by setOwner after the owner is set. The default does nothing.
     */
    public void onAttach(SpriteWorld worldParam) {}

    /**
     * Drawing hook. The default draws nothing.
     */
    public void render(Gl2dDraw gl) {};
}
