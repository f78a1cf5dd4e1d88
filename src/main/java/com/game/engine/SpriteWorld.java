/*
 * An Actor that keeps PhysicsBody sprites in a SpriteList and drives them. update() runs step(),
 * which drops dead bodies, rebuilds the collision array and runs each body's pending ticks. draw()
 * aims the camera from the first layer-1 body, adds up to four mirrorX bodies with gl.addVertex,
 * then renders each collidable body once in sorted order. Bodies whose kind and layer are both -1
 * are left out of stepping, drawing and sleep locking.
 */
package com.game.engine;

import com.game.graphics.Gl2dDraw;
import com.engine.util.MathUtil;

public class SpriteWorld extends Actor {
	private static float[] scratchMatrix = new float[16];
	private static float[] scratchVector = new float[4];
	private static float[] scratchVector2 = new float[4];

	/** Current list of sprites. */
	protected SpriteList spriteList;
	/**
	 * Bodies tested in the first pass of resolveCollisions. step() refills it, and only the first
	 * activeSpriteCount entries are current.
	 */
	private PhysicsBody[] activeSprites;
	private PhysicsBody[] sortedSprites;
	private int[] sortedIndices;
	private float[] sortedKeys;
	private int activeSpriteCount;
	/**
	 * Holds up to 20 bodies hit in a first pass; hits beyond that are not stored and so are not
	 * retested.
	 */
	private PhysicsBody[] neighborBuffer;
	private PhysicsBody tempSprite;
	/**
	 * 0 orders drawing by ascending speedLimit, then ascending z. Any other value orders by
	 * ascending speedLimit, then by distance from the camera, farthest first.
	 */
	private int sortMode;

	public SpriteWorld(float left, float top, float width, float height) {
		super(left, top, width, height);

		spriteList = new SpriteList();
		neighborBuffer = new PhysicsBody[20];
		tempSprite = new PhysicsBody();
		sortMode = 0;
	}

	@Override
	public void dispose() {
		if (spriteList != null) {
			// Destroys every body. Afterwards spriteList is null and the methods that check it do
			// nothing; draw() is covered because getCamera() then returns null.
			spriteList.clear();
			spriteList = null;
		}

		neighborBuffer = null;
		sortedSprites = null;
		sortedIndices = null;
		sortedKeys = null;

		if (activeSprites != null) {
			for (int i = 0; i < activeSprites.length; i++) {
				activeSprites[i] = null;
			}
			activeSprites = null;
		}

		if (tempSprite != null) {
			tempSprite.destroy();
			tempSprite = null;
		}

		super.dispose();
	}

	@Override
	public int update() {
		step();
		return super.update();
	}

	@Override
	public void draw(Gl2dDraw gl) {
		if (getCamera() != null) {
			applyCamera(false, gl);

			gl.clearVertices();
			int i = 0;
			// The first body from head with both mirror flags is added first. If no body has both,
			// sprite ends null, i stays 0, and the loop below skips no body.
			PhysicsBody sprite = spriteList.getHead();
			while (sprite != null) {
				if (sprite.mirrorX && sprite.mirrorY) {
					gl.addVertex(sprite.position.x, -sprite.position.y, sprite.position.z, sprite.boundsMin, sprite.boundsMax,
							sprite.boundsCenter, sprite.mass);
					i = 1;
					break;
				}
				sprite = sprite.prevBody;
			}
			// at most four in total, counting the one drawn above
			for (PhysicsBody sprite1 = spriteList.getHead(); sprite1 != null; sprite1 = sprite1.prevBody) {
				if (sprite1.mirrorX && sprite1 != sprite) {
					if (i >= 4)
						break;
					gl.addVertex(sprite1.position.x, -sprite1.position.y, sprite1.position.z, sprite1.boundsMin,
							sprite1.boundsMax, sprite1.boundsCenter, sprite1.mass);
					i++;
				}
			}

		}

		// This runs even without a camera. Sort mode 0 still renders bodies, but the other modes
		// choose none because their branch needs a camera.
		addRetainedChild(gl);
		gl.clearVertices();

		super.draw(gl);
	}

	public void setSortMode(int sortMode) {
		this.sortMode = sortMode;
	}

	public void applyCamera(boolean isPerspective, Gl2dDraw gl) {
		drawScenePerspective(isPerspective, 10f, 100000f, 25f, gl);
	}

	public void drawScenePerspective(boolean isPerspective, float near, float far, float angle, Gl2dDraw gl) {
		Sprite3D sprite = getCamera();

		if (sprite != null) {
			gl.setPerspective(isPerspective, near, far, angle);
			
			// Y is negated for the eye and the look-at point. offsetY is subtracted after that
			// flip, so it shifts the point the same way as adding it to currentY would.
			gl.setLookAt(sprite.position.x, -sprite.position.y, sprite.position.z,
					sprite.currentX + sprite.offsetX, -sprite.currentY - sprite.offsetY, sprite.currentZ,
					sprite.currentPitch, -sprite.currentYaw, sprite.currentRoll);
		}
	}

	public int getSpriteCount() {
		return spriteList == null ? 0 : spriteList.size();
	}

	public int countSpritesOfType(int type) {
		int ret = 0;
		if (spriteList != null) {
			PhysicsBody sprite = spriteList.getHead();
			while (sprite != null) {
				if (sprite.kind == type) {
					ret++;
				}
				sprite = sprite.prevBody;
			}
		}
		return ret;
	}

	/**
	 * Runs one body through its sub-steps with advance(). A first pass tests every active body. On
	 * any hit it stores the hit bodies, restores the snapshot at scale 1 and moves by moveDelta.
	 * Later advances retest only the stored bodies. A new hit keeps the post-collision state,
	 * moves, takes a fresh snapshot and begins again with a first pass.
	 */
	public void resolveCollisions(PhysicsBody sprite) {
		sprite.applyForces();

		sprite.hitX = false;
		sprite.hitY = false;
		sprite.hitZ = false;

		tempSprite.copyFrom(sprite);

		int neighborCount = 0;
		
		steps:
		while (sprite.stepIndex < sprite.stepCount) {
			int result;
			// keeps advancing without rechecking the step count while advance() returns non-zero
			do {
				result = sprite.advance();
				
				if (sprite.shape == 0) {
					// A continue inside a do-while jumps to the result != 0 test. Shape 0 and
					// shape 2 bodies therefore keep calling advance() with no collision tests
					// until it returns 0.
					continue;
				}
				
				if (sprite.shape == 2) {
					continue;
				}

				if (neighborCount == 0) {
					// first pass: collect the bodies this sprite collides with

					for (int i = 0; i < activeSpriteCount; i++) {
						// A collision response can kill this body. The method then returns at once
						// and skips the closing setScale.
						if (sprite.dead) {
							return;
						}
						PhysicsBody sprite2 = activeSprites[i];
						if (!sprite2.dead) {
							if (sprite2 != sprite) {
								if (sprite.resolveCollision(sprite2, false)) {
									if (sprite.dead) {
										return;
									}
									if (neighborCount < neighborBuffer.length) {
										neighborBuffer[neighborCount] = sprite2;
										neighborCount++;
									}
								}
							}
						}
					}

					if (neighborCount > 0) {
						// restore the saved state and move by the step delta

						sprite.copyFrom(tempSprite);
						// Scale is forced to 1 here, while the second-pass retry and the normal
						// exit restore tempSprite.scale.
						sprite.setScale(1.0f);
						sprite.move(sprite.moveDelta.x, sprite.moveDelta.y, sprite.moveDelta.z);
		
						// If steps remain, the next advance() runs the second pass, because
						// neighborCount is now nonzero.
						break;
					}
					continue;
				}

				// second pass: retest only the collected bodies
				int performAnotherTest = 0;
				for (int i = 0; i < neighborCount; i++) {
					if (sprite.dead) {
						return;
					}
					PhysicsBody sprite2 = neighborBuffer[i];
					if (sprite2 == sprite || sprite2.dead) {
						continue;
					}

					// These are the same exclusions as the active list built in step().
					if (sprite2.kind == -1 && sprite2.layer == -1) {
						continue;
					}

					if (sprite2.shape == 0) {
						continue;
					}
					if (sprite2.shape == 2) {
						continue;
					}
					if (sprite2.shape == 3) {
						continue;
					}
					if (sprite.resolveCollision(sprite2, true)) {
						if (sprite.dead) {
							return;
						}
						performAnotherTest = 1;
						break;
					}
				}

				// The post-collision state is kept, not restored. The new snapshot and the zeroed
				// count make the next step start over with a first pass.
				if (performAnotherTest > 0) {
					sprite.setScale(tempSprite.scale);

					sprite.move(sprite.moveDelta.x, sprite.moveDelta.y, sprite.moveDelta.z);

				
					tempSprite.copyFrom(sprite);
					neighborCount = 0;
					continue steps;
				}
			} while (result != 0);
		}
		
		sprite.setScale(tempSprite.scale);
	}

	/**
	 * Removes dead sprites and steps every sprite by its pending ticks.
	 */
	public void step() {

		if (spriteList != null) {
			// The array is built after dead bodies are removed. Bodies that die later in this step
			// stay in it and are skipped by the dead checks in resolveCollisions.
			spriteList.removeDead();

			// collect the sprites that take part in collisions
			{
				if (activeSprites == null) {
					activeSprites = new PhysicsBody[getSpriteCount()];
				}

				// The array only grows. Only the first activeSpriteCount entries are current; later
				// slots may hold bodies from earlier calls.
				if (activeSprites.length < getSpriteCount()) {
					activeSprites = new PhysicsBody[getSpriteCount()];
				}

				PhysicsBody sprite = spriteList.getHead();
				activeSpriteCount = 0;

				while (sprite != null) {

					// Bodies excluded here: those with layer and kind both -1, and those with
					// shape 0, 2 or 3.
					if (sprite.layer != -1 || sprite.kind != -1) {

						if (sprite.shape != 0) {
							if (sprite.shape != 2) {
								if (sprite.shape != 3) {

									activeSprites[activeSpriteCount] = sprite;
									activeSpriteCount++;
								}
							}
						}
					}
					sprite = sprite.prevBody;
				}
			}

			// step every sprite once per pending tick

			PhysicsBody sprite = spriteList.getHead();
			while (sprite != null) {
				// tick() gives the number of rounds to run. For example, 3 runs the rounds below
				// three times, and each round sets baseTime to accumulator first.
				int updates = sprite.tick();
				while (updates-- > 0) {
					sprite.baseTime = sprite.accumulator;
					if (sprite.kind != -1 || sprite.layer != -1) {
						// A body whose sleepTimer is nonzero does no collision work or update() in
						// that round, but its timer still drops by one per round until it reaches
						// 0.
						if (sprite.sleepTimer == 0) {
							// Shape-2 bodies are not in activeSprites. Instead they call
							// collideWith on each other body that is not in the -1 pair and not
							// shape 0, and stop once they die.
							if (sprite.shape == 2) {
								PhysicsBody s = spriteList.getHead();
								while (s != null && !sprite.dead) {
									if (sprite != s) {
										if (s.kind != -1 || s.layer != -1) {
											if (s.shape != 0) {
												if (!sprite.dead) {

													sprite.collideWith(s);
												}
											}
										}
									}
									s = s.prevBody;
								}
							}

							if (!sprite.dead) {
								resolveCollisions(sprite);
							}

							if (!sprite.dead) {

								sprite.update();
							}
						}
					}

					if (!sprite.dead) {
						if (sprite.sleepTimer > 0) {
							sprite.sleepTimer--;
						}
					}
				}
				sprite = sprite.prevBody;
			}
		}
	}

	/**
	 * Draws by repeated selection. Each pass scans the whole list for the best undrawn body, sets
	 * its pendingCount to 1 and renders it, until a pass finds none. The work grows with the
	 * square of the body count.
	 */
	public void addRetainedChild(Gl2dDraw gl) {
		Sprite3D sprite3D;
		PhysicsBody child;
		PhysicsBody nearestChild;
		float layer;
		float distance2;
		float layer2;
		float distance;
		float maxDistance;

		sprite3D = getCamera();

		if (spriteList != null) {
			do {
				// pick the next undrawn sprite in draw order and render it, until none are left
				layer = 10000;
				maxDistance = 0;
				distance = 100000000.0f;
				nearestChild = null;
				child = spriteList.getHead();
				while (child != null) {
					if (child.kind != -1 || child.layer != -1) {
						if (child.pendingCount == 0) {
							if (child.collidable) {

								if (sortMode == 0) {

									layer2 = child.speedLimit;

									// Strict comparisons keep the body nearer head on an exact
									// tie. For example, speedLimit 1 at z 5 draws before
									// speedLimit 1 at z 9, and both draw before speedLimit 2.
									if (layer2 < layer || (layer2 == layer && child.position.z < distance)) {
										layer = layer2;
										distance = child.position.z;
										nearestChild = child;
									}

								} else {
									if (sprite3D != null) {

										distance2 = MathUtil.distance(child.position.x, child.position.z,
												sprite3D.position.x, sprite3D.position.z);
										layer2 = child.speedLimit;
										if (layer2 < layer || (layer2 == layer && distance2 > maxDistance)) {
											maxDistance = distance2;
											layer = layer2;
											nearestChild = child;
										}
									}
								}
							}
						}
					}

					child = child.prevBody;
				}
				if (nearestChild != null) {
					nearestChild.pendingCount = 1;

					nearestChild.render(gl);
				}
			} while (nearestChild != null);

			child = spriteList.getHead();
			while (child != null) {
				child.pendingCount = 0;

				child = child.prevBody;
			}
		}
	}

	public Sprite3D addSprite3D(float x, float y, float z, float rx, float ry, float rz,  float targetX, float targetY, float targetZ) {
		return addSprite3D(x,y,z, rx, ry, rz, targetX, targetY, targetZ,1.0f);
	}
	
	public Sprite3D addSprite3D(float x, float y, float z, float rx, float ry, float rz,  float targetX, float targetY, float targetZ, float speed) {
		// Only one camera is kept. An existing layer-1 body is reused and only its transform
		// changes; otherwise a new Sprite3D is added at head.
		Sprite3D sprite = getCamera();

		if (sprite == null) {
			sprite = new Sprite3D(x, y, z, rx, ry, rz, targetX, targetY, targetZ);
			// addSprite fails only after dispose() has nulled spriteList. The new body is then
			// destroyed and null is returned.
			if(addSprite(sprite) == false) {
				sprite.destroy();
				return null;
			}
		}
		
		sprite.setTransform(x, y, z, rx, ry, rz, targetX, targetY, targetZ, speed);

		return sprite;
	}
	
	public Sprite3D getCamera() {
		// The first layer-1 body is cast to Sprite3D, so any body on layer 1 must be a Sprite3D.
		return (Sprite3D) findSpriteByType(1, 0);
	}

	/**
	 * Matches on layer, unlike countSpritesOfType, which matches kind. occurrence counts from 0 at
	 * head, so 2 returns the third match.
	 */
	public PhysicsBody findSpriteByType(int type, int occurrence) {
		if (spriteList != null) {
			PhysicsBody result = null;
			PhysicsBody child = spriteList.getHead();

			while (child != null) {
				if (child.layer == type) {
					if (occurrence == 0) {
						result = child;
						break;
					}
					occurrence--;
				}
				child = child.prevBody;
			}
			return result;
		}
		return null;
	}

	public boolean addSprite(PhysicsBody sprite) {
        boolean ret = false;
        if (spriteList != null && sprite != null) {
            sprite.setOwner(this);
            spriteList.addFirst(sprite);
            ret = true;
        }
        return ret;		
	}

	public PhysicsBody getNthLinkedSprite(int n) {
		if (spriteList != null) {
			PhysicsBody sprite = spriteList.getHead();
			while (sprite != null) {
				if (sprite.kind != -1) {
					if (sprite.layer == -1) {
						if (n == 0) {
							return sprite;
						}
						n--;
					}
				}
				sprite = sprite.prevBody;
			}
			return null;
		}
		return null;
	}

	public PhysicsBody getChildByKindIndex(int index, int count) {
		if (spriteList != null) {
			PhysicsBody sprite = spriteList.getHead();
			while (sprite != null) {
				if (sprite.kind == index) {
					if (sprite.layer == -1) {
						if (count == 0) {
							return sprite;
						}
						count--;
					}
				}
				sprite = sprite.prevBody;
			}
			return null;
		}
		return null;
	}

	/**
	 * Each call builds new arrays and keys only bodies whose kind is not -1. It sorts the keys
	 * with their list positions, then fetches each body again with getAt, leaving the tail slots
	 * null. A mode outside 1 to 4 leaves every key 0.
	 */
	public PhysicsBody[] sortSprites(int mode) {
		// modes 1 and 2 use z as the key, modes 3 and 4 use y; modes 2 and 4 pass false to the sort
		boolean ascending = true;
		switch (mode) {
			case 2:
			case 4: {
				ascending = false;
				break;
			} 
		}

		if (spriteList == null) {
			return null;
		}

		sortedSprites = null;
		sortedIndices = null;
		sortedKeys = null;

		sortedSprites = new PhysicsBody[spriteList.size()];
		sortedIndices = new int[spriteList.size()];
		sortedKeys = new float[spriteList.size()];

		PhysicsBody sprite = spriteList.getHead();
		int count = 0;
		int numSprites = 0;
		while (sprite != null) {
			if (sprite.kind != -1) {
				// Positions count every body, keyed or not, as getAt does. For example, A with
				// kind -1 followed by B and C gives B index 1 and C index 2.
				sortedIndices[numSprites] = count;
				switch (mode) {
					case 1:
					case 2: {
						sortedKeys[numSprites] = sprite.position.z;
						break;
					} 
					case 3:
					case 4: {
						sortedKeys[numSprites] = sprite.position.y;
						break;
					} 
				}
				numSprites++;
			}
			count++;
			sprite = sprite.prevBody;
		}

		MathUtil.insertionSortRange(sortedKeys, sortedIndices, 0, numSprites - 1, ascending);

		for (int i = 0; i < sortedSprites.length; i++) {
			if (i < numSprites) {

				sortedSprites[i] = spriteList.getAt(sortedIndices[i]);

			} else {
				sortedSprites[i] = null;
			}
		}

		return sortedSprites;
	}

	public void beginFrame() {

		if (spriteList == null) {
			return;
		}

		PhysicsBody sprite = spriteList.getHead();

		while (sprite != null) {
			if (sprite.kind != -1 || sprite.layer != -1) {
				sprite.lockSleep();
			}
			sprite = sprite.prevBody;
		}
	}

	public void endFrame() {

		if (spriteList == null) {
			return;
		}

		PhysicsBody sprite = spriteList.getHead();

		while (sprite != null) {
			if (sprite.kind != -1 || sprite.layer != -1) {
				sprite.unlockSleep();
			}
			sprite = sprite.prevBody;
		}
	}

}
