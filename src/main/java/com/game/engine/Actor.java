package com.game.engine;

import com.game.graphics.Gl2dDraw;
import com.engine.util.MathUtil;

/**
 * Node in a tree of actors. Once dispose() sets released, nearly every method does nothing and
 * returns 0, null, false or -1, so callers must expect those values from a disposed actor.
 */
public class Actor {

	private int uid;
	
	private Rect2 bounds;
	private boolean visible;
	private boolean enabled;
	private boolean captured;
	private int activeCount;
	
	public boolean released;
	protected int kind;

	protected int childCount;
	protected Actor[] children;
	private Actor parent;
	private int tag;
	
	private int marginLeft;
	private int marginTop;
	
	private int offsetX;
	private int offsetY;

	private int lifeTime;
	private float depth;
	
	private boolean manualLayout;//auto or manual layout
	private boolean keepWidth;
	private boolean keepHeight;
	private boolean scaleWidth;
	private boolean scaleHeight;
	private int alignFlags;//bit flags: 0x10 horizontal center, 8 right, 0x20 vertical center, 2 bottom
	
	/**
	 * Whether children are only drawn within this actor's bounds.
	 * Initially false.
	 */
	private boolean clipToBounds;
	/**
	 * Inset value to use when clipToBounds is enabled.
	 */
	private float clipInset;
	/**
	 * Whether this actor and its children will be drawn ignoring the
	 * parent's clipping area.
	 */
	private boolean clipExempt;

	protected boolean transformed;
	protected float transformX;//transform actor bounds relative to actual game bounds
	protected float transformY;
	protected float transformScaleX;
	protected float transformScaleY;

	private int tickCount;
	
	public Actor() {
		init();
	}
	
	public Actor(float x, float y, float width, float height) {
		init();
		setBounds(x, y, width, height);
	}

	private void init() {
		
		if(released) return;
		
	    // Ids come from one static counter shared by every actor, starting at 1.
	    uid = nextId++;
	    bounds = new Rect2();
		// An offsetX of -1 means draw() skips the offset outline; setOffset replaces it.
		offsetX = -1;
		visible = true;
		enabled = true;
		depth = 0;
		kind = 0;
	}
	
	public void setBounds(float x, float y, float width, float height) {
		if(released) return;
		
		// The old size is read before the set, so each child's layout can compare old and new
		// sizes. For example, going from 400 to 800 doubles a scaled child.
		Rect2 old = getBounds();
		
		float oldW = old.width;
		float oldH = old.height;
		this.bounds.set(x, y, width, height);

		if (children != null) {

			for (int i=0; i<children.length; i++) {
				if (children[i] != null) {
					children[i].layout(width, height, oldW, oldH);
				}
			}
		}
	}
	
	/**
	 * A root actor ignores align and sits at (0,0). Flags add up. With a parent at world x 100 and
	 * width 200, right-aligning a 50-wide actor gives world x = 100 + 200 - 50 = 250.
	 */
	public void placeAligned(float width, float height, int align) {
		
		if(released) return;

		if (parent == null) {
			bounds.set(0, 0, width, height);
		} else {
			Rect2 parentBounds = parent.getWorldBounds();
			
			float xx = 0;
			float yy = 0;
			//horizontal center
			if ((align & 0x10) == 0x10) {
				xx += parentBounds.originX - width / 2;
			}
			//vertical center
			if ((align & 0x20) == 0x20) {
				yy += parentBounds.originY - height / 2;
			}
			//right
			if ((align & 8) == 8) {
				xx += parentBounds.width - width;
			}
			//bottom
			if ((align & 2) == 2) {
				yy += parentBounds.height - height;
			}
			
			setBounds(xx, yy, width, height);
		}
	}

	public void setMarginLeft(int marginLeft) {
		if(released) return;
		this.marginLeft = marginLeft;
	}
	
	protected int getMarginLeft() {
		return released ? 0 : marginLeft;
	}
	
	public void setMarginTop(int marginTop) {
		if(released) return;
		this.marginTop = marginTop;
	}
	
	protected int getMarginTop() {
		return released ? 0 : marginTop;
	}

	public Rect2 getBounds() {
		return released ? null : bounds;
	}
	
	public Rect2 getWorldBounds() {
		if(released) return null;
		Rect2 b = new Rect2();
		b.set(getWorldX(), getWorldY(),
				bounds.width, bounds.height);
		return b;
	}
	
	public Area getWorldRect() {
		if(released) return null;
		Area ib = new Area();
		ib.set(getWorldX(), getWorldY(),
				(int)bounds.width, (int)bounds.height);
		return ib;
	}

	/**
	 * Gets bounds origin x relative to game world origin.
	 * 
	 * @return
	 */
	public int getWorldX() {
		// When inheritPosition is set, the parent's world position is not added; when
		// inheritMargin is set, the parent's margin is not added. The sum is truncated, so 10.7 +
		// 20 gives 30.
		if(released) return 0;
		float xx = 0;
		if (parent != null) {
			if (!inheritPosition) {
				xx = parent.getWorldX();
			}
			if (!inheritMargin) {
				xx += parent.getMarginLeft();
			}
		}
		return bounds == null ? 0 : (int) (bounds.x + xx);
	}

	private boolean inheritMargin;
	private boolean inheritPosition;
	
	/**
	 * Gets bounds origin y relative to game world origin.
	 * 
	 * @return
	 */
	public int getWorldY() {
		if(released) return 0;
		float yy = 0;
		if (parent != null) {
			if (!inheritPosition) {
				yy = parent.getWorldY();
			}
			if (!inheritMargin) {
				yy += parent.getMarginTop();
			}
		}

		return bounds == null ? 0 : (int) (bounds.y + yy);
	}
	
	public int getWidth() {
		return released ? 0 : (int)bounds.width;
	}
	
	public int getHeight() {
		return released ? 0 : (int)bounds.height;
	}
	
	public int getOriginX() {
		return released ? 0 : (int)bounds.originX;
	}
	
	public int getOriginY() {
		return released ? 0 : (int)bounds.originY;
	}
	
	public int getTickCount() {
		return released ? 0 : tickCount;
	}

	public void setVisible(boolean flag) {
		if(released) return;
		visible = flag;
	}
	
	public boolean isVisible() {
		// Visibility is checked up the whole parent chain, so hiding one ancestor hides the
		// subtree.
		return released || parent != null && !parent.isVisible() ? false : visible;
	}
	
	public boolean isInteractive() {
		return released || !visible || parent != null && !parent.isVisible() ? false : enabled;
	}
	
	public void setCaptured(boolean captured) {
		if(released) return;
		this.captured = captured;
	}
	
	public boolean isCaptured() {
		return released ? false : captured;
	}

	/**
	 * Assigns an Actor whose children will be contained in this Actor.
	 * 
	 * @param parent
	 */
	public void setParent(Actor parent) {
		
		//detach from t-1
		if(this.parent != null && captured) {
			this.parent.decActive();
		}
		
		//attach to t
		this.parent = parent;
		
		if(released) return;
		
		//notify self
		onAttached(this.parent);
	}
	
	/**
	 * Returns this actor's direct parent
	 * 
	 * @return The parent or null as root or detached stage. 
	 */
	public Actor getParent() {
		return released ? null : parent;
	}
	
	/**
	 * Walks up the actor tree to get the root actor
	 * that does not own any parent. 
	 * 
	 * @return The root actor, or null if this actor has no parent.
	 */
	public Actor getRoot() {
		if(released) return null;
		
		Actor so = this;
		Actor os;
		do {
		os = so.getParent();
			if(os != null) {
		so = os;
			}
		} while (os != null);
		// Returns null, not this, for an actor that has no parent.
		return so == this ? null : so;
	}
	
	public void setTag(int tag) {
		if(released) return;
		this.tag = tag;
	}
	
	public int getTag() {
		return released ? 0 : tag;
	}
	
	public void setOffset(int xOffset, int yOffset) {
		if(released) return;
		offsetX = xOffset;
		offsetY = yOffset;
	}
	

	public void setDepth(float depth) {
		if(released) return;
		this.depth = depth;
	}
	
	public boolean hitTest(InputEvent event) {
		if(released) return false;
		Rect2 worldBounds = getWorldBounds();
		// The pointer is tested as a 1x1 box at its position.
		return MathUtil.boxesOverlapFloat(
				worldBounds.x,
				worldBounds.y,
				0,
				worldBounds.width,
				worldBounds.height,
				1,
				event.x, 
				event.y,
				0,
				1,
				1,
				1);
	}

	private int incActive() {
		if(released) return 0;
		activeCount++;
		return activeCount;
	}
	
	/**
	 * Lowers activeCount, not below zero, and returns it.
	 * 
	 * @return
	 */
	private int decActive() {
		if(released) return 0;
		activeCount--;
		// Clamped so extra removals never push the count below zero.
		if(activeCount < 0) activeCount = 0;
		return activeCount;
	}
	
	/**
	 * Adds child to self, marks it captured and raises this actor's activeCount.
	 * 
	 * @param child
	 */
	public void addRetainedChild(Actor child) {
		if(released) return;
		
		if(child != null) {
			//add reference to self as parent
			addChild(child);
	//capture (lock) the child. not automatically removed if detached.
			child.setCaptured(true);
			// Every retained child adds one to this actor's activeCount; removeChild takes it back
			// while the child is still captured.
			incActive();
		}
	}
	
	public void addChild(Actor child) {
		if(released) return;
		
	    if (child != null) {
	      // The array grows by one slot at a time. The same child is not checked for and can be
	      // stored twice.
	      int pos = childCount;
	      if (children == null) {
	        children = new Actor[1];
	      }
	      //need to grow 
	      else if (children.length == childCount) {

		      Actor[] moved = children;
		      children = new Actor[childCount+1];
	        for (int i=0; i< moved.length; i++) {
	          children[i] = moved[i];
	          moved[i] = null;
	        }
	      }
	      childCount++;
	      children[pos] = child;
	      // setParent runs after the child is stored, so onAttached already sees it in the array.
	      children[pos].setParent(this);
	    }
	}
	
	/**
	 * Removes child from self.
	 * @param child
	 */
	private void detachChild(Actor child) {
		if(released) return;
		
	    removeChild(child);
	}

	/**
	 * Removes child from self. A captured child is uncaptured first and
	 * this actor's activeCount is lowered.
	 * 
	 * @param child
	 */
	public void removeChild(Actor child) {
		if(released) return;
		
		if (child == null || children == null) {
			return;
		}
		for (int i=0; i< children.length; i++) {
			if (children[i] == child) {
				if(children[i].isCaptured()) {
					//unlock and release it
					children[i].setCaptured(false);
					decActive();
				}
				
				// Later entries shift left so occupied slots stay packed at the front. The array
				// never shrinks, so children.length can exceed childCount.
				child.parent = null;
				children[i] = null;
				childCount--;
				for (int j=i; j<childCount; j++) {
					children[j] = children[j+1];
				}
				children[childCount] = null;
				return;
			}
		}
	}
	
	public Actor getChildByTag(int tag) {
		if(released) return null;
		
		if (children != null) {
			for (int i=0; i< children.length; i++) {
				if (children[i] != null) {
				if (children[i].tag == tag) {
					return children[i];
				}
				}
			}
		}
		return null;
	}
	
	/**
	 * Gets the n-th child with tag.
	 * 
	 * @param tag
	 * @param index
	 * @return
	 */
	public Actor getChildByTagIndex(int tag, int index) {
		if(released) return null;
		
		if (children != null) {
			for (int i=0; i< children.length; i++) {
				if (children[i] != null) {
				if (children[i].tag == tag) {
					// index is zero-based and counts only children with a matching tag; a negative
					// index never matches.
					if(index == 0) return children[i];
					index--;
				}
				}
			}
		}
		return null;
	}
	
	/**
	 * Gets the n-th child of the given kind.
	 * @param kind
	 * @param index
	 * @return
	 */
	private Actor getChildByKindIndex(int kind, int index) {
		if(released) return null;
		
		if (children != null) {
			for (int i=0; i< children.length; i++) {
				if (children[i] != null) {
				if (children[i].kind == kind) {
					if(index == 0) return children[i];
					index--;
				}
				}
			}
		}
		return null;
	}


	/**
	 * Disposes child's list.
	 */
	public void disposeChildren() {
		  if(children != null) {
			  for(int j=0;j<children.length;j++) {
				  // Disposed children stay in the array with released set; dispose() drops the
				  // array afterwards.
				  if(children[j] != null) children[j].dispose();
				  
			  }
		  }
	}
	
	/** Takes the released children out of the array, as update() does after each pass. */
	public void prepareChildren() {
		if(children == null) return;
		for (int i=0; i< children.length; i++) {
			if (children[i] != null && children[i].released) {
				detachChild(children[i]);
				i--;
			}
			if(released || children == null) return;
		}
	}

	/** Lays the children out again for this actor's present size, manual ones included. */
	public void layoutChildren() {
		if(released) return;
		layoutTree(bounds.width, bounds.height, bounds.width, bounds.height);
	}

	/** Sets the present bounds again, which passes the present size to each child's layout. */
	public void updateBounds() {
		if(released) return;
		setBounds(bounds.x, bounds.y, bounds.width, bounds.height);
	}

	public int getChildCount() {
		if(released) return 0;
		
		int count = 0;
		if(children != null) 
			for (int i=0; i< children.length; i++) {
				// Counts only live children, so this can differ from childCount while released
				// children wait to be swept by update().
				if(children[i] == null || children[i].released) continue;
				count++;
			}
		return count;
	}
	
	/**
	 * Gets the total activeCount of all non-null, non-detached children and self.
	 * 
	 * @return
	 */
	public int getTotalActiveCount() {
		if(released) return 0;

		int total = activeCount;

		if(children != null) 
				for (int i=0; i< children.length; i++) {
					if(children[i] == null || children[i].released) continue;
					
					total += children[i].getTotalActiveCount();
		}
		return total;
	}

	/**
	 * Equivalent to setClip(flag, 0).
	 * 
	 * @param flag
	 */
	public void enableClip(boolean flag) {
		setClip(flag, 0);
	}

	/**
	 * Sets whether children are clipped to this actor's bounds, shrunk by
	 * inset on every side.
	 * 
	 * @param flag
	 */
	public void setClip(boolean flag, float inset) {
		if(released) return;
		this.clipToBounds = flag;
		this.clipInset = inset;
	}

	public void setLifeTime(int lifeTime) {
		this.lifeTime = lifeTime;
	}	
	public int getLifeTime() {
		return lifeTime;
	}	
	
	/** Disposes this actor (and its children). */
	public void release() {
		dispose();
	}

	public void dispose() {
		  if(released) return;
		  
		  // The parent is told before released is set. Setting released before setParent(null)
		  // keeps onAttached from firing. Neither step takes this actor out of the parent's array;
		  // the parent's update() does that.
		  if(parent != null)
		  parent.onDetached(this);
		  
		  //prevent multiple dispose-ing the same component 
		  released = true;
		  
		  //remove self from parent
		  setParent(null);
		  
		  visible = false;
		  enabled = true;
		  captured = false;
		    
	      tickCount = 0;
		  activeCount = 0;
		  
		  //dispose all children
		  disposeChildren();

		  tag = 0;
		  kind = 0;

	      bounds = null;
	      children = null;
	}
	
	public int update() {
		
		if(released) return 0;
		
		// lifeTime counts down once per update; 0 or less means unlimited. With lifeTime 3, the
		// actor is disposed on the third update.
		if(lifeTime > 0 && --lifeTime == 0) {
			
			dispose();

		} else {
			// Children update, and tickCount advances, only while this actor is visible.
			if(isVisible()) {
				if(children != null) {
					for (int i=0; i< children.length; i++) {
					
						if(children[i] == null || children[i].released) continue;
						
						if(!children[i].isVisible()) continue;
						
						children[i].update();
				
						// A child's update may dispose this actor or clear its children, so
						// iteration stops right away.
						if(released) return 0;
						if(children == null) return 0;
					}
				
					for (int i=0; i< children.length; i++) {
						//release child here
						if (children[i] != null && children[i].released) {
							detachChild(children[i]);
							//the list shifted, check this slot again
							i--;
						}
						if(released) return 0;
						if(children == null) return 0;
					}
				}
				
				this.tickCount++;
			}
		}
		
		return 0;
	}
	
	public void draw(Gl2dDraw draw) {
		if(released) return;
		if(!isVisible()) return;

		//******backup clipping area
		float clipX = draw.clipX;
		float clipY = draw.clipY;
		float clipWidth = draw.clipWidth;
		float clipHeight = draw.clipHeight;
		//******

		Area worldBounds4i = getWorldRect(); 

		if (offsetX != -1) {

			//******backup draw offset
			float originX = draw.offsetX, originY = draw.offsetY;
			//******

			draw.setOffset(offsetX, offsetY, draw.offsetZ);
			
			draw.drawRectOutline(worldBounds4i.x, worldBounds4i.y, worldBounds4i.width,
					worldBounds4i.height);
			
			//******restore draw offset
			draw.setOffset(originX, originY, draw.offsetZ);
			//******
		}

		// ******sort children by depth, nulls moved to the end
	    if(children != null) 
		for(int i = this.childCount; --i > 0;) {
		  for(int j = 0; j < i; j++) {
		    boolean process = false;
		    
		    if(children[j] == null) process = true;
		    
			if(!process && children[j] != null && children[j+1] != null &&
			    children[j].depth > children[j+1].depth) {
			  process = true;
			}
			
			if(process) {
			  Actor actor = children[j];
			  children[j] = children[j+1];
			  children[j+1] = actor;
			}
		  }//for
		}//for
		// ******sort children
		
		// ******draw children
		if(children != null) 
		for (int i=0; i< children.length; i++) {
			
			if(children[i] == null || children[i].released) continue;
			
			if(!children[i].isVisible()) continue;
			
			//skip children fully outside the clipping area
			if(clipToBounds && !children[i].clipExempt) {
				Area bounds = children[i].getWorldRect();
				// Children entirely outside the clip rectangle are skipped. With width 100 and
				// inset 5, the rectangle starts 5 in and is 90 wide.
				if(!MathUtil.boxesOverlapFloat(worldBounds4i.x+clipInset,
						worldBounds4i.y+clipInset, 0,
						worldBounds4i.width-clipInset*2,
						worldBounds4i.height-clipInset*2, 1,
						bounds.x, bounds.y, 0,
						bounds.width, bounds.height, 1)) {
continue;
				}
			}

			if(clipToBounds && !children[i].clipExempt)
				draw.setClipClamped(worldBounds4i.x+clipInset,
						worldBounds4i.y+clipInset,
						worldBounds4i.width-clipInset*2, 
						worldBounds4i.height-clipInset*2);

			children[i].draw(draw);
			
			// The saved clip is restored after each child, so one sibling's clip never narrows the
			// next.
			if(clipToBounds && !children[i].clipExempt)
				draw.setClip(clipX-0,
						clipY-0, 
						clipWidth, 
						clipHeight);

			// A child's draw may dispose this actor, which drops the array.
			if(children == null) break;
			
		}
		// ******draw children
	}
	
	public void sendTouch(int type, float x, float y) {
		
		InputEvent info = new InputEvent();
		info.action = type;
		info.index = 0;
		// Chained assignment: x and startX both get the truncated value, and likewise y and
		// startY.
		info.x =//x
		info.startX = (int) x;//startX
		info.y =//y
		info.startY = (int) y;//startY
		info.stopX = (int) x;//stopX
		info.stopY = (int) y;//stopY
		// exactX/exactY are surface pixels: the inverse of GameRenderer.onPointer's mapping.
		Gl2dDraw cam = GameRenderer.font;
		info.exactX = cam.cameraX + x * cam.cameraWidth / GameRenderer.screen.width;
		info.exactY = cam.cameraY + y * cam.cameraHeight / GameRenderer.screen.height;
		info.pressure = 0;//pressure
		info.size = 0;//size
		
		dispatchTouch(info);
	}
	
	public int dispatchTouch(InputEvent info) {

		// Returns -1 when released and -2 when hidden. A hidden actor passes nothing to its
		// children.
		if(released) return -1;

		if(!isVisible()) return -2;

		int r = deliverTouch(info);
		if(r == 0) return 0;

		if(!isInteractive()) return -2;
		
		if(r == 0) return 0;
		else return -1;
	}
	
	/**
	 * Sends the event down the tree, last child first, until a child
	 * consumes it. Captured children take the event first; while any
	 * actor in the tree is active only active children receive it.
	 * 
	 * @param info the Touch event data
	 * @return zero, if consumed, else -1.
	 */
	public int deliverTouch(InputEvent info) {
		if(released) return -1;

	      //******do not trespass
	      if(clipToBounds) {
	    	  // Events of type 1 are never dropped by this bounds check; all other types must hit
	    	  // this actor's bounds.
	    	  if(info.action != 1) {
		    	  if(!hitTest(info)) {
						return -1;
		    	  }
	    	  }
		  }
	      //******
	  
		  if(children == null) return -1;
	  
		  //******act on children first
		  int r = -1;
		  // Computed once before the loop, so a child gaining or losing active count during
		  // delivery does not change how the loop routes.
		  int total = getTotalActiveCount();
	
		  // Last child first, matching the draw order where later children sit on top after the
		  // depth sort.
		  for(int i=children.length-1; i>= 0; i--) {

		  	if(children[i] != null && !children[i].released) {
		  	
			  //******flip info's actor's coordinates to reflect trasformed actor's
			  int bX = info.x;
			  int bY = info.y;
			  if(children[i].transformed) {
				  //only floats transfer actual coords
				  info.x = (int) ((info.exactX-children[i].transformX) * GameRenderer.screen.width / children[i].transformScaleX);
				  info.y = (int) ((info.exactY-children[i].transformY) * GameRenderer.screen.height / children[i].transformScaleY);
			  }
			  //******

			if(children[i].isCaptured()) {
				if(children[i].isInteractive()) children[i].dispatchTouch(info);
				// A captured child ends delivery even when it is not interactive or does not
				// consume the event.
				return 0;
			} else if(total > 0) {
				// While anything in the tree is active, the first visible child with active count
				// takes the event and ends delivery, whatever the result.
				if(children[i].isVisible() && children[i].getTotalActiveCount() > 0) {
					children[i].deliverTouch(info);
					return 0;
				}
			} else if(children[i].isInteractive()) {
				if(children[i].dispatchTouch(info) == 0) return 0;
			}
			
			// Coordinates are restored only when the child did not take the event, so the next
			// sibling sees untransformed values.
			info.x = bX;
			info.y = bY;
		  	}
		  	
		  	if(children == null) return r;
		  }
		  //******

		  return r;
	}
	
	public int touchReady() {
		if(released) return -1;

		if(findTouchable() != -1) return 0;
		return -1;
	}
	
	public int findTouchable() {
		if(released) return -1;	
		if(children == null) return -1;		
		
		int r = -1;
		
		int total = getTotalActiveCount();
	
		// Mirrors the routing order of deliverTouch; returns 0 only if some descendant further
		// down could accept a touch.
		for(int i=children.length-1; i>= 0; i--) {
			if(children[i] != null && !children[i].released) {
			
			if(children[i].isCaptured() && children[i].isInteractive() && children[i].touchReady() == 0) {
				return 0;
			}
			
			if(total > 0 && children[i].isVisible() && children[i].getTotalActiveCount() > 0
					&& children[i].findTouchable() == 0) {
				return 0;
			}
			
			if(!children[i].isCaptured() && children[i].isInteractive() && children[i].touchReady() == 0) {
				return 0;
			}
			}
			
			if(children == null) return r;
		}
		
		return r;
	}
	
	/**
	 * Propagates a pause through the tree.
	 */
	public void pauseChildren() {
		if(released) return;
		
		if(children != null) 
		for (int i=0; i< children.length; i++) {
			if(children[i] == null) continue;
			children[i].pauseChildren();
		}
	}
	
	/**
	 * Propagates a resume through the tree.
	 */
	public void resumeChildren() {
		if(released) return;

		if(children != null) 
		for (int i=0; i< children.length; i++) {
			if(children[i] == null) continue;
			children[i].resumeChildren();
		}
	}
	
	private static int nextId = 1;

	/*****auto-layout*/
	public void setManualAutoLayout(boolean isManual) { 
		this.manualLayout = isManual;
	}

	public boolean getManualAutoLayout() { 
		return manualLayout;
	}
	
	
	public void setKeepHeight(boolean isKeep) { 
		this.keepHeight = isKeep;
	}

	public boolean getKeepHeight() { 
		return keepHeight;
	}
	

	public void setKeepWidth(boolean isKeep) { 
		keepWidth = isKeep;
	}
	
	public boolean getKeepWidth() { 
		return keepWidth;
	}

	public void setScaleHeight(boolean isScale) { 
		this.scaleHeight = isScale;
	}

	public boolean getScaleHeight() { 
		return scaleHeight;
	}
	

	public void setScaleWidth(boolean isScale) { 
		scaleWidth = isScale;
	}

	public boolean getScaleWidth() { 
		return scaleWidth;
	}

	public void setAlignFlags(int alignFlags) { 
		this.alignFlags = alignFlags;
	}

	public int getAlignFlags() { 
		return alignFlags;
	}
	
	/**
	 * Adjusts this actor's bounds to fresh keep flags. For auto-layout stage.
	 * 
	 * @param newWidth
	 * @param newHeight
	 * @param oldWidth
	 * @param oldHeight
	 */
	protected void applyAlignment(float newWidth, float newHeight, float oldWidth,
			float oldHeight, boolean keepWidth, boolean keepHeight, boolean scaleWidth,
			boolean scaleHeight, int alignFlags) {
		if(released) return;
				Rect2 bounds = getBounds();
				if (bounds != null) {
					
					float newBoundsW;
				    if(scaleWidth && oldWidth != 0) {
				      // scaleWidth keeps the width's share of the parent: 50 at 400 becomes 100 at
				      // 800. A parent that had no size yet leaves the width as it is.
				      newBoundsW = bounds.width * newWidth / oldWidth;
				    } else {
					  newBoundsW = bounds.width;
				    }

				    float newBoundsH;
				    if(scaleHeight && oldHeight != 0) {
				      newBoundsH = bounds.height * newHeight / oldHeight;
				    } else {
				      newBoundsH = bounds.height;
				    }
				    float scaleDifH = (bounds.height-newBoundsH)/2;
				    float newX = bounds.x;
				    float newY = bounds.y;
				    if(keepWidth) {
					    //same side
					    if((alignFlags & 0x10) == 0x10) {
					      //align to horizontal center
					      newX = newWidth/2; 
					      //+ this actor's right-side to center
					      newX += (bounds.x-(oldWidth/2));
					      //+ moved left of new
					      newX += (bounds.width-newBoundsW)/2;
					    } else if((alignFlags & 8) == 8) {
					      //align to right side
					      newX = bounds.x-oldWidth+newWidth;
					      //+ moved left of new
					      newX += (bounds.width-newBoundsW);
					    }
				    }
				    
					 if(keepHeight) {
						    //same side
						    if((alignFlags & 0x20) == 0x20) {
						      //align to vertical center
						      newY = newHeight/2; 
						      newY += (bounds.y-(oldHeight/2));
						      newY += scaleDifH;
						    } 
						    else if((alignFlags & 2) == 2) {
						      //align to bottom side
						      newY = bounds.y-oldHeight+newHeight;
						      //+ moved up of new
						      newY += (bounds.height-newBoundsH);
						    } 
					    }
					    
						// setBounds passes this actor's own old and new size down to its
						// children's layout.
						setBounds(newX, newY, newBoundsW, newBoundsH);
				}
	}

	public void layout(float newWidth, float newHeight, float oldWidth, float oldHeight) {
		if(released) return;
		// Manual actors are adjusted only through layoutTree.
		if(manualLayout) return;
			
		if ( !(keepWidth || keepHeight || scaleWidth || scaleHeight)) {
			return;
		}

		applyAlignment(newWidth, newHeight, oldWidth, oldHeight, keepWidth, keepHeight, scaleWidth, scaleHeight, alignFlags);	
	}
	

	/**
	 * The same sizes are passed to every level. Only manual actors are adjusted here, but the walk
	 * visits all children.
	 */
	public void layoutTree(float newWidth, float newHeight, float oldWidth, float oldHeight) {
		
	  //self-insert if flag set
	  if(manualLayout && (keepWidth || keepHeight || scaleWidth || scaleHeight)) {
	  	applyAlignment(newWidth, newHeight, oldWidth, oldHeight, keepWidth, keepHeight, scaleWidth, scaleHeight, alignFlags);
	  }
	  
	if(children != null) 
	for (int i=0; i< children.length; i++) {
	  if(children[i] == null) continue;
	  children[i].layoutTree(newWidth, newHeight, oldWidth, oldHeight);
	}
	}
	
	public void resetTree() {
		if(released) return;
		
	if(children != null) 
		for (int i=0; i< children.length; i++) {
		  if(children[i] == null) continue;
		  children[i].resetTree();
		}
	}
//******	
	
	public Effect addEffect(long timeTarget, int howAuto, EffectListener listener) {
		Effect e = new Effect(timeTarget, howAuto, listener);
		// kind 1 marks Effect children so findEffect can find them; every kind-1 child is cast to
		// Effect.
		e.kind = 1;
		addChild(e);
		return e;
	}

	/**
	 * Returns the first Effect child with a matching howAuto, or null.
	 */
	public Effect findEffect(int howAuto) {
		int i = 0;
		Effect effect;
		while(true) {
			effect = (Effect) getChildByKindIndex(1, i);
				if(effect == null) {
					effect = null;
					break;
				}
				if(effect.getHowAuto() == howAuto) break;
				i++;
		}
		return effect;
	}
	
	public void onAttached(Actor actor) {
		
	}
	public void onDetached(Actor actor) {
		
	}
}
