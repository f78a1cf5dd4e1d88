/*
 * Scrollable actor that shifts its content by a float offset. The offset is applied as a negative
 * top margin when orientation is 1 and as a negative left margin otherwise. While a touch is held,
 * dispatchTouch turns each drag delta into a velocity and scrolls by it directly. After release,
 * update keeps scrolling by that velocity each frame, decays it, and springs an offset outside
 * 0..maxOffset back toward the bound. checkEdge reports a crossing of either bound once per
 * excursion, and a nonzero scrollType makes draw add a bar that follows offset and maxOffset.
 */
package com.widget.scroll;

import com.app.ui.DrawOptions;
import com.app.ui.Logger;
import com.game.graphics.GameImage;
import com.game.graphics.Gl2dDraw;
import com.engine.util.MathUtil;
import com.game.engine.Actor;
import com.game.engine.Area;
import com.game.engine.InputEvent;

public class ScrollBoard extends Actor {
	/**
	 * Frames since the last drag move; they drive the fade of a type 1 bar, and the count is held
	 * at 20 once the bar has faded out.
	 */
	private int idleFrames;
	private DrawOptions painter;
	private int orientation;
	/**
	 * Scroll position in pixels; scroll can carry it below 0 or above maxOffset, and update then
	 * pulls it back.
	 */
	private float offset;
	private float maxOffset;
	/**
	 * Pixels added to offset on each frame while not interacting; it is set from the last drag
	 * delta.
	 */
	private float velocity;
	private boolean dragging;
	/**
	 * True from a press that hits the board until release or resumeChildren; while it is set,
	 * update does not apply velocity.
	 */
	private boolean interacting;
	/**
	 * Set once the first drag move exceeds 5 pixels, so small jitter after a press does not
	 * scroll.
	 */
	private boolean scrollStarted;
	private EdgeListener edgeListener;
	/**
	 * Latches after an edge callback, so each callback fires once until offset returns within
	 * range.
	 */
	private boolean atEdge;
	private GameImage trackEnd;
	private GameImage trackBody;
	private GameImage thumbEnd;
	private GameImage thumbBody;
	/**
	 * Bar area relative to the world rect; breadth holds the configured width and length the
	 * height.
	 */
	private int originX;
	private int originY;
	private int breadth;
	private int length;
	private boolean bounded = true;
	/**
	 * 0 draws no bar, 1 draws a bar that fades while not dragging, and other values draw the bar
	 * at a fixed alpha.
	 */
	private int scrollType;

	public void setOrientation(int type) {
		orientation = type;
	}

	/**
	 * Clamps to 0..maxOffset, so maxOffset must be set first; unlike scroll, this does not call
	 * checkEdge.
	 */
	public void setOffset(float val) {
		offset = val;
		offset = MathUtil.maxFloat(offset, 0);
		offset = MathUtil.minFloat(offset, maxOffset);
		if (!bounded && offset < 0) {
			offset = 0;
		}
		if (!bounded && offset > maxOffset) {
			offset = maxOffset;
		}
		if (orientation == 1) {
			setMarginTop((int) (-offset));
		} else {
			setMarginLeft((int) (-offset));
		}
	}

	/**
	 * Adds the delta and moves the margin with it; an overshoot past 0 or maxOffset is kept and
	 * passed to checkEdge, leaving the spring in update to pull it back.
	 */
	public void scroll(float sc) {
		offset += sc;
		if (!bounded && offset < 0) {
			offset = 0;
		}
		if (!bounded && offset > maxOffset) {
			offset = maxOffset;
		}
		if (orientation == 1) {
			setMarginTop((int) (-offset));
		} else {
			setMarginLeft((int) (-offset));
		}
		checkEdge();
	}

	public int getOrientation() {
		return orientation;
	}

	public float getOffset() {
		return offset;
	}

	/**
	 * A negative range becomes 0, so content that fits gives no scroll at all.
	 */
	public void setMaxOffset(float val) {
		maxOffset = val;
		if (maxOffset < 0) {
			maxOffset = 0;
		}
	}

	/**
	 * Images are taken from imageOffset onward in the order track end, track body, thumb end,
	 * thumb body, and count limits how many are read. The track needs both track images and the
	 * thumb needs both thumb images to be drawn.
	 */
	public void configure(int type, int originX, int originY, int width,
			int height, GameImage[] images, int imageOffset, int count) {
		scrollType = type;
		this.originX = originX;
		this.originY = originY;
		breadth = width;
		length = height;
		if (count >= 1) {
			trackEnd = images[imageOffset + 0];
		}
		if (count >= 2) {
			trackBody = images[imageOffset + 1];
		}
		if (count >= 3) {
			thumbEnd = images[imageOffset + 2];
		}
		if (count >= 4) {
			thumbBody = images[imageOffset + 3];
		}
	}

	public void setPainter(DrawOptions value) {
		painter = value;
	}

	public void checkEdge() {
		if (edgeListener != null) {
			if (offset < 0) {
				if (!atEdge) {
					atEdge = true;
					edgeListener.onReachStart();
				}
			} else if (offset > maxOffset) {
				if (!atEdge) {
					atEdge = true;
					edgeListener.onReachEnd();
				}
			} else {
				// Coming back inside the range clears the latch, so the next overshoot is reported
				// again.
				atEdge = false;
			}
		}
	}

	@Override
	public void dispose() {
		offset = 0;
		maxOffset = 0;
		velocity = 0;
		dragging = false;
		interacting = false;
		super.dispose();
	}

	@Override
	public int update() {
		// Coasting runs only after release; while a touch is held, dispatchTouch scrolls directly.
		if (!interacting) {
			scroll(velocity);
			if (velocity != 0) {
				// Each frame removes a quarter of the velocity and then 0.2 more toward zero,
				// stopping at zero: 10 becomes 7.5 - 0.2 = 7.3.
				velocity = velocity - velocity / 4f;
				if (velocity > 0) {
					velocity = velocity - 0.2f;
					if (velocity < 0) {
						velocity = 0;
					}
				}
				if (velocity < 0) {
					velocity = velocity + 0.2f;
					if (velocity > 0) {
						velocity = 0;
					}
				}
			}
			// An overshoot replaces velocity with a quarter of the gap to the bound, so offset -8
			// gives 2. The new velocity is applied on the next frame, and the return eases in.
			if (offset < 0) {
				velocity = (-offset) / 4f;
			} else if (offset > maxOffset) {
				velocity = (maxOffset - offset) / 4f;
			}
		}
		return super.update();
	}

	@Override
	public int dispatchTouch(InputEvent event) {
		// Children get the event first; the board acts only when they return -1, and it then
		// returns -1 on every path.
		int response = super.dispatchTouch(event);
		if (response == -1) {
			if (event.action == 0) {
				// A press starts interaction only when it lands on the board; scrollStarted is
				// reset, so the new drag must pass the 5 pixel threshold again.
				if (hitTest(event)) {
					interacting = true;
					scrollStarted = false;
					return -1;
				}
			} else if (event.action == 1) {
				// Release stops direct scrolling and leaves the last velocity for update to coast
				// with.
				interacting = false;
				dragging = false;
			} else if (event.action == 2) {
				if (interacting) {
					dragging = true;
					idleFrames = 0;
					int moveDist;
					// The delta is taken on the axis of orientation: y for 1, x otherwise.
					if (orientation == 1) {
						moveDist = event.y - event.lastY;
					} else {
						moveDist = event.x - event.lastX;
					}
					if (!scrollStarted) {
						if (MathUtil.absInt(moveDist) > 5) {
							velocity = moveDist;
							scrollStarted = true;
						}
					} else {
						velocity = moveDist;
					}
					Logger.debug("ScrollBoard", "Scroll : mScrollSpeed = "
							+ velocity);	
					scroll(velocity);
					return -1;
				}
			}
			response = -1;
		}
		return response;
	}

	@Override
	public void resumeChildren() {
		interacting = false;
		dragging = false;
		super.resumeChildren();
	}

	@Override
	public void draw(Gl2dDraw canvas) {
		if (!isVisible()) {
			return;
		}
		super.draw(canvas);
		// The bar is drawn over the children, after super.draw.
		if (scrollType != 0) {
			drawScrollBar(canvas);
		}
	}

	void drawScrollBar(Gl2dDraw canvas) {
		// A range of 1 or less draws no bar, which also keeps the maxOffset - 1 divisor positive.
		if ((maxOffset <= 1)) {
			return;
		}
		if (maxOffset <= 0) {
			return;
		}
		int scrollX;
		int scrollY;
		int scrollWidth;
		int scrollHeight;
		if (painter != null) {
			painter.begin(canvas);
		}
		// The full bar alpha is 205. For type 1, each idle frame subtracts 10, so after 20 frames
		// the alpha is 5 and on the 21st the bar is skipped. Only the plain fill uses this alpha.
		int alphaValue = 205;
		// Type 1 fades the bar out while the board is not being dragged
		if (scrollType != 1 || dragging) {
		} else {
			if (++idleFrames > 20) {
				idleFrames = 20;
				if (painter != null) {
					painter.end(canvas);
				}
				return;
			}
			alphaValue = 205 - idleFrames * 10;
		}
		Area worldRect = getWorldRect();
		if (orientation == 1) {
			scrollWidth = breadth;
			// Thumb length is the visible share of the total: length 200 and maxOffset 200 give
			// 200*200/400 = 100.
			scrollHeight = (int) ((length * length) / (length + maxOffset));
			scrollX = worldRect.x + originX;
			// The thumb travels over length - 2 - thumb pixels as offset goes from 0 to maxOffset
			// - 1. With those numbers and offset 100, (98*100)/199 = 49, so the thumb starts 50
			// pixels below originY.
			scrollY = worldRect.y + originY + 1
					+ (int) (((length - 2 - scrollHeight) * offset) / (maxOffset - 1));
			// During an overshoot, the thumb is shortened at the end it would leave instead of
			// moving out of the track.
			if (scrollY < worldRect.y + originY) {
				scrollHeight -= worldRect.y + originY - scrollY;
				scrollY = worldRect.y + originY;
			}
			if (scrollY + scrollHeight > worldRect.y + originY + length) {
				scrollHeight -= scrollY + scrollHeight
						- (worldRect.y + originY + length);
			}
			if (scrollHeight < 0) {
				scrollHeight = 0;
			}
		} else {
			scrollHeight = length;
			// The horizontal case mirrors the vertical one, with breadth in place of length.
			scrollWidth = (int) ((breadth * breadth) / (breadth + maxOffset));
			scrollY = worldRect.y + originY;
			scrollX = worldRect.x + originX
					+ 1
					+ (int) (((breadth - 2 - scrollWidth) * offset) / (maxOffset - 1));
			if (scrollX < worldRect.x + originX) {
				scrollWidth -= worldRect.x + originX - scrollX;
				scrollX = worldRect.x + originX;
			}
			if (scrollX + scrollWidth > worldRect.x + originX + breadth) {
				scrollWidth -= scrollX + scrollWidth
						- (worldRect.x + originX + breadth);
			}
			if (scrollWidth < 0) {
				scrollWidth = 0;
			}
		}
		// Any configured image selects the image bar; only with none is a plain filled rectangle
		// drawn.
		if ((trackEnd != null || trackBody != null || thumbEnd != null || thumbBody != null)) {
			if (orientation == 1) {
				if (trackEnd != null && trackBody != null) {
					// Track caps are 10 pixels and extend 2 pixels outside the bar area on each
					// side; the far cap is the same image flipped.
					canvas.drawImageSized(trackEnd,
							worldRect.x + originX - 2,
							worldRect.y + originY - 2, breadth + 4, 10, 0, 0, 0,
							9999, 9999);
					canvas.drawImageSized(trackBody, worldRect.x + originX - 2,
							worldRect.y + originY - 2 + 10, breadth + 4,
							length - 10 - 10 + 4, 0, 0, 0, 9999, 9999);
					canvas.enableFlipY();
					canvas.drawImageSized(trackEnd,
							worldRect.x + originX - 2,
							worldRect.y + originY + length - 10 + 2, breadth + 4,
							10, 0, 0, 0, 9999, 9999);
					canvas.disableFlipY();
				}
				if (scrollHeight > 0 && thumbEnd != null && thumbBody != null) {
					// Thumb caps are also 10 pixels, and the body fills the thumb length minus
					// both caps.
					canvas.drawImageSized(thumbEnd, scrollX, scrollY, scrollWidth,
							10, 0, 0, 0, 9999, 9999);
					canvas.drawImageSized(thumbBody, scrollX, scrollY + 10,
							scrollWidth, scrollHeight - 10 - 10, 0, 0, 0, 9999,
							9999);
					canvas.enableFlipY();
					canvas.drawImageSized(thumbEnd, scrollX, scrollY
							+ scrollHeight - 10 - 1, scrollWidth, 10, 0, 0, 0,
							9999, 9999);
					canvas.disableFlipY();
				}
			} else {
				if (trackEnd != null && trackBody != null) {
					canvas.drawImageSized(trackEnd,
							worldRect.x + originX - 2,
							worldRect.y + originY - 2, 10f, length + 4, 0, 0, 0,
							9999, 9999);
					canvas.drawImageSized(trackBody, worldRect.x + originX - 2 + 10,
							worldRect.y + originY - 2, breadth - 10 - 10 + 4,
							length + 4, 0, 0, 0, 9999, 9999);
					canvas.enableFlipX();
					canvas.drawImageSized(trackEnd,
							worldRect.x + originX + breadth - 10 + 2,
							worldRect.y + originY - 2, 10f, length + 4, 0, 0, 0,
							9999, 9999);
					canvas.disableFlipX();
				}
				if (scrollWidth > 0 && thumbEnd != null && thumbBody != null) {
					canvas.drawImageSized(thumbEnd, scrollX, scrollY, 10,
							scrollHeight, 0, 0, 0, 9999, 9999);
					canvas.drawImageSized(thumbBody, scrollX + 10, scrollY,
							scrollWidth - 10 - 10, scrollHeight, 0, 0, 0, 9999,
							9999);
					canvas.enableFlipX();
					canvas.drawImageSized(thumbEnd, scrollX + scrollWidth - 10 - 1,
							scrollY, 10, scrollHeight, 0, 0, 0,
							9999, 9999);
					canvas.disableFlipX();
				}
			}
		} else {
			// Fill color and opacity are restored after the rectangle so that later drawing is
			// unaffected.
			canvas.setFillColor(16766151);
			canvas.setOpacity(alphaValue);
			canvas.fillRect(scrollX, scrollY, scrollWidth, scrollHeight);
			canvas.setFillColor(0xFFFFFF);
			canvas.resetOpacity();
		}
		if (painter != null) {
			painter.end(canvas);
		}
	}
}
