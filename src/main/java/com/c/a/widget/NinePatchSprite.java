/*
 * Draws a box from nine pieces: corners at natural size, clipped when the box is smaller, with
 * edges and a center stretched between them. draw uses nine consecutive GameImage entries of tiles
 * from tileOffset on; when tiles is null but atlas is set, drawScaled takes nine atlas regions by
 * tileIds and can scale the box about its center. mode limits drawing to both rows (1), the bottom
 * row (2) or the top row (3), and sets where the sides and center start and how tall they are.
 */
package com.c.a.widget;

import com.app.ui.DrawOptions;
import com.game.engine.AnimatedComponent;
import com.game.engine.Rect2;
import com.game.graphics.GameImage;
import com.game.graphics.Gl2dDraw;
import com.game.graphics.QuadBatch;

public class NinePatchSprite extends BaseUnit {
	/**
	 * Order inside each set: 0 top-left, 1 bottom-left, 2 top-right, 3 bottom-right, 4 top middle,
	 * 5 left side, 6 bottom middle, 7 right side, 8 center.
	 */
	private GameImage[] tiles;
	/**
	 * Index of the first of the nine tiles used, so one array can hold several sets.
	 */
	private int tileOffset;
	
	private AnimatedComponent scaler;
	private DrawOptions overlay;
	private int alpha;
	/**
	 * flagStart turns on horizontal flip and flagEnd vertical flip for this draw.
	 */
	private boolean flagStart, flagEnd;
	private int shade;
	private float opacity;
	// 1: all rows, 2: bottom row only, 3: top row only
	private int mode;
	
	private QuadBatch atlas;
	/**
	 * Atlas region ids in row order: 0 to 2 top, 3 to 5 middle, 6 to 8 bottom.
	 */
	private int[] tileIds;
	
	/**
	 * With align 0x30, x 200, y 100, w 100 and h 40, the bounds start at 150, 80, centering the
	 * box on the given point; the last argument is stored in alpha.
	 */
	public NinePatchSprite(float x, float y, float w, float h, int align, int matchTileSet ) {
		// align bits: 0x10 center x, 0x20 center y, 0x08 right, 0x02 bottom
		if( (align & 0x10) == 0x10 ) x -= w/2;
		if( (align & 0x20) == 0x20 ) y -= h/2;
		if( (align & 0x08) == 0x08 ) x -= w;
		if( (align & 0x02) == 0x02 ) y -= h;
		setBounds(x, y, w, h);
		
		this.alpha = matchTileSet;
		tileOffset = 0;
		mode = 1;
	}
	@Override
	public void dispose() {
		if( overlay != null ) { overlay.release(); overlay = null; }
		if( tileIds != null ) tileIds = null;
		super.dispose();
	}
	public void setTiles( GameImage[] tiles, int offset ) {
		this.tiles = tiles;
		tileOffset = offset;
	}
	@Override
	public void setMirrored(boolean m) {
		flagStart = m;
	}
	@Override
	public void setAlpha(int i) {alpha = i;}
	
	@Override
	public synchronized void draw(Gl2dDraw g) {
		Rect2 dim = getWorldBounds();
		
		if(tiles != null) {
			// Opacity changes only below 255, while the reset at the end always runs.
			if(alpha<255) g.setOpacity(alpha);
			
			if(flagStart) g.enableFlipX();
			if(flagEnd) g.enableFlipY();
			
			if( overlay != null ) overlay.begin(g);
			
			// Any non-null tile whose textureId is -1 is loaded before drawing.
			for( int i=0; i<9; ++i) { if( tiles[tileOffset+i] != null &&  tiles[tileOffset+i].textureId == -1 ) tiles[tileOffset+i].load(); }
			
			float dw, dh;
			float ty;
			
			// top left
			{
				if( mode != 2 ) {
					// A 32-wide corner in a 20-wide box is drawn 20 wide.
					dw = dim.width >= tiles[tileOffset+0].width ? tiles[tileOffset+0].width : dim.width;
					dh = dim.height >= tiles[tileOffset+0].height ? tiles[tileOffset+0].height : dim.height;
					
					g.drawImageSized(tiles[tileOffset+0], dim.x, dim.y, dw, dh, 0, 0f, 0f, 9999f, 9999f);
				}
			}
			// bottom left
			{
				if( mode != 3 ) {
					dw = dim.width >= tiles[tileOffset+1].width ? tiles[tileOffset+1].width : dim.width;
					// In mode 1 the bottom-left corner gets full height only if both left corners
					// fit; 16-high corners in a 24-high box give dh 8, set against the bottom
					// edge, and the tile height minus dh is passed where top pieces pass 0.
					if(mode == 2) dh = dim.height >= tiles[tileOffset+1].height ? tiles[tileOffset+1].height : (dim.height-tiles[tileOffset+1].height);
					else dh = (dim.height >= tiles[tileOffset+0].height + tiles[tileOffset+1].height) ? tiles[tileOffset+1].height : (dim.height-tiles[tileOffset+0].height);
					
					g.drawImageSized(tiles[tileOffset+1], dim.x, 
							dim.y+dim.height-dh, dw, dh, 
							0, 
							0f, tiles[tileOffset+1].height-dh, 9999f, dh);
				}
			}
			
			// The left side fills the height the corners leave, starting at ty: 0 in mode 2, below
			// the top-left corner in mode 1, and at the bottom-left tile's height in mode 3.
			dw = dim.width >= tiles[tileOffset+5].width ? tiles[tileOffset+5].width : dim.width;
			dh = ty = 0f;
			
			if(mode == 2) {
				if (dim.height > tiles[tileOffset+1].height) {
					dh = dim.height - tiles[tileOffset+1].height;
				}
			} else if(mode == 3) {
				if (dim.height > tiles[tileOffset+0].height) {
					dh = dim.height - tiles[tileOffset+0].height;
				}
				ty = tiles[tileOffset+1].height;
			} else {
				if (dim.height > tiles[tileOffset+0].height + tiles[tileOffset+1].height) {
					dh = dim.height - (tiles[tileOffset+0].height + tiles[tileOffset+1].height);
				}
				ty = tiles[tileOffset+0].height;
			}			
			if( dh > 0 ) {
				// side left
				g.drawImageSized(tiles[tileOffset+5], dim.x, dim.y + ty, dw, dh, 0, 0f, 0f, 9999f, 9999f);
			}
			
			// The top-right corner needs width beyond the top-left one: both 16 wide in a 24-wide
			// box give dw 8, flush with the right edge.
			if( mode != 2 && dim.width > tiles[tileOffset+0].width ) {
				// top right
				dw = dim.width >= tiles[tileOffset+0].width + tiles[tileOffset+2].width ? tiles[tileOffset+2].width : dim.width-tiles[tileOffset+0].width;
				dh = dim.height >= tiles[tileOffset+2].height ? tiles[tileOffset+2].height : dim.height;
				
				g.drawImageSized(tiles[tileOffset+2], dim.x+dim.width-dw, dim.y, dw, dh, 0, 0f, 0f, 9999f, 9999f);
			}
			
			if( mode != 3 ) {
				// When the box is no wider than the bottom-left tile, dw is not recomputed and
				// keeps its earlier value.
				if( dim.width > tiles[tileOffset+1].width ) {
					// bottom right
					dw = dim.width >= tiles[tileOffset+1].width + tiles[tileOffset+3].width ? tiles[tileOffset+3].width : dim.width-tiles[tileOffset+1].width;
				}
				if( mode == 2 ) dh = dim.height >= tiles[tileOffset+3].height ? tiles[tileOffset+3].height : dim.height-tiles[tileOffset+3].height;
				else dh = dim.height >= tiles[tileOffset+2].height + tiles[tileOffset+3].height ? tiles[tileOffset+3].height : dim.height-tiles[tileOffset+3].height;
				
				g.drawImageSized(tiles[tileOffset+3], dim.x+dim.width-dw, dim.y+dim.height-dh, dw, dh, 
						0, 
						0f, tiles[tileOffset+3].height-dh, 9999f, dh);
			}
			
			// Same height rules as the left side, measured with the right corners, tiles 2 and 3.
			if( dim.width > tiles[tileOffset+5].width ) {
				// side right
				dw = dim.width >= tiles[tileOffset+5].width + tiles[tileOffset+7].width ? tiles[tileOffset+7].width : dim.width-tiles[tileOffset+5].width;
				dh = ty = 0f;
				
				if(mode == 2) {
					if (dim.height > tiles[tileOffset+3].height) {
						dh = dim.height - tiles[tileOffset+3].height;
					}
				} else if(mode == 3) {
					if (dim.height > tiles[tileOffset+2].height) {
						dh = dim.height - tiles[tileOffset+2].height;
					}
					ty = tiles[tileOffset+2].height;
				} else {
					if (dim.height > tiles[tileOffset+2].height + tiles[tileOffset+3].height) {
						dh = dim.height - (tiles[tileOffset+2].height + tiles[tileOffset+3].height);
					}
					ty = tiles[tileOffset+2].height;
				}
				
				g.drawImageSized(tiles[tileOffset+7], dim.x+dim.width-dw, dim.y+ty, dw, dh, 0, 0f, 0f, 9999f, 9999f);
			}
			
			float height;
			float posY;
			
			// Spans the gap between the top corners: a 100-wide box with 16-wide corners gives dw
			// 68, starting at x + 16.
			if( mode != 2 && dim.width > tiles[tileOffset+0].width + tiles[tileOffset+2].width ) {
				// top middle
				dw = dim.width - ( tiles[tileOffset+0].width + tiles[tileOffset+2].width ) ;
				dh = dim.height >= tiles[tileOffset+4].height ? tiles[tileOffset+4].height : dim.height;
				
				g.drawImageSized(tiles[tileOffset+4], dim.x+tiles[tileOffset+0].width, dim.y, dw, dh, 
						0, 
						0f, 0f, 9999f, 9999f);				
			}
			
			// Measured between the bottom corners and set against the bottom edge like them.
			if(mode != 3 && dim.width > tiles[tileOffset+1].width + tiles[tileOffset+3].width) {
				// bottom middle
				dw = dim.width - (tiles[tileOffset+1].width + tiles[tileOffset+3].width);
				if(mode == 2) dh = dim.height >= tiles[tileOffset+6].height ? 
						tiles[tileOffset+6].height : dim.height - (tiles[tileOffset+6].height);
				else dh = dim.height >= tiles[tileOffset+4].height + tiles[tileOffset+6].height ? 
						tiles[tileOffset+6].height : dim.height - (tiles[tileOffset+4].height);
				
				g.drawImageSized(tiles[tileOffset+6], dim.x+tiles[tileOffset+1].width, dim.y + dim.height - dh, dw, dh, 
						0, 
						0f, tiles[tileOffset+6].height-dh, 9999f, dh);
			}
			
			// The center takes the side height rule and the top middle's width, and is drawn only
			// when both are positive.
			dw = height = posY = 0f;
			if(mode == 2) {
				height = dim.height > tiles[tileOffset+1].height ? dim.height - tiles[tileOffset+1].height : 0 ;
			} else if(mode == 3) {
				height = dim.height > tiles[tileOffset+0].height ? dim.height - tiles[tileOffset+0].height : 0 ;
				posY = tiles[tileOffset+0].height;
			} else {
				height = dim.height > tiles[tileOffset+0].height + tiles[tileOffset+1].height ? dim.height - (tiles[tileOffset+0].height + tiles[tileOffset+1].height) : 0 ;
				posY = tiles[tileOffset+0].height;
			}
			if(dim.width > tiles[tileOffset+0].width + tiles[tileOffset+2].width) {
				dw = dim.width - (tiles[tileOffset+0].width + tiles[tileOffset+2].width);
			}
			if(dw > 0 && height > 0) {
				g.drawImageSized(tiles[tileOffset+8], dim.x + tiles[tileOffset+0].width, dim.y+posY, 
						dw, height, 
						0, 
						0f, 0f, 9999f, 9999f);				
			}
			
			if( overlay != null ) overlay.end(g);
			
			// Flip and opacity on g are reset unconditionally so later draws on the same context
			// start clean.
			g.disableFlipX();
			g.disableFlipY();
			g.resetOpacity();
		} else if( atlas != null  ) drawScaled(g);
		
		// The base class draws after either path.
		super.draw(g);
	}
	
	/**
	 * Atlas version of draw, with the same layout rules, region order from tileIds, and tint,
	 * shade and opacity on every piece.
	 */
	public void drawScaled(Gl2dDraw gl) {
		Rect2 dim = getWorldBounds();
		float scale = 1.0f, scaleHeight = 1.0f;
		float x0 = 0.0f, y0 = 0.0f;
		
		// x0 and y0 keep the scaled box centered in the scaler: width 100 at scale 0.8 gives 40,
		// then (100 - 80) / 2 = 10.
		if( scaler != null ) {
			scale = scaler.getScaleX();
            scaleHeight = scaler.getScaleY();
			x0 = scale * scaler.getWidth() / 2.0f;
			x0 = (scaler.getWidth() - x0 * 2.0f) / 2.0f;
			y0 = scaleHeight * scaler.getHeight() / 2.0f;
			y0 = (scaler.getHeight() - y0 * 2.0f) / 2.0f;
		}
		
		float w = scale * dim.width;
		float h = scaleHeight * dim.height;
		float x = x0 + dim.x;
		float y = y0 + dim.y;
		float tw, th, ty;
		
		// The color is 0x00ffffff unless an overlay supplies one.
		int cl = 0xffffffff & 0x00ffffff;
		if( overlay != null ) cl = overlay.getColor();
		
		Rect2[] UV = new Rect2[9];
		for( int i=0; i<UV.length; ++i ) UV[i] = atlas.getRegion( tileIds[i] );
		
		if( mode != 2 ) {
			// top left
			tw = w >= UV[0].width ? UV[0].width : w;
			th = h >= UV[0].height ? UV[0].height : h;
			// Full region sizes go in as the source even when the drawn size is clipped.
			atlas.drawRectTinted(x, y, 0, tw, th, 0, UV[0].x, UV[0].y, UV[0].width, UV[0].height, 
					shade, cl, opacity);
		}
		
		if( mode != 3 ) {
			tw = w >= UV[6].width ? UV[6].width : w;
			if( mode == 2) th = (h >= UV[6].height ? UV[6].height : h-UV[6].height);
			else th = (h >= UV[0].height + UV[6].height ? UV[6].height : h-UV[0].height);
			atlas.drawRectTinted(x, y+h-th, 0, tw, th, 0, UV[6].x, UV[6].y, UV[6].width, UV[6].height, shade, cl, opacity);
		}
		
		// Left side, with draw's height rules and UV[0] and UV[6] as the corners.
		tw = w >= UV[3].width ? UV[3].width : w;
		th = ty = 0;
		if(mode == 2) {
			if (h > UV[6].height) {
				th = h - UV[6].height;
			}
		} else if(mode == 3) {
			if (h > UV[0].height) {
				th = h - UV[0].height;
			}
			ty = UV[6].height;
		} else {
			if (h > UV[0].height + UV[6].height) {
				th = h - (UV[0].height + UV[6].height);
			}
			ty = UV[0].height;
		}
		if(th>0) atlas.drawRectTinted(x, y+ty, 0, tw, th, 0, UV[3].x, UV[3].y, UV[3].width, UV[3].height, shade, cl, opacity);
				
		if( mode != 2 && w > UV[0].width) {
			tw = w >= UV[0].width + UV[2].width ? UV[2].width : w-UV[0].width;
			th = h >= UV[2].height ? UV[2].height : h;
			atlas.drawRectTinted(x+w-tw, y, 0, tw, th, 0, UV[2].x, UV[2].y, UV[2].width, UV[2].height, 
					shade, cl, opacity);
		}
		
		if( mode != 3 ) {
			if(w > UV[6].width) {
				// As in draw, tw keeps its earlier value when w is not wider than the bottom-left
				// region.
				tw = w >= UV[6].width + UV[8].width ? UV[8].width : w-UV[6].width;
			}
			if(mode == 2) th = h >= UV[8].height ? UV[8].height : (h-UV[8].height);
			else th = h >= UV[2].height + UV[8].height ? UV[8].height : h-UV[8].height;
			atlas.drawRectTinted(x+w-tw, y+h-th, 0, tw, th, 0, UV[8].x, UV[8].y, UV[8].width, UV[8].height, shade, cl, opacity);
		}
		
		if( w > UV[3].width) {
			tw = w >= UV[3].width + UV[5].width ? UV[5].width : w-UV[3].width;
			th = ty = 0;
			if(mode == 2) {
				if (h > UV[8].height) {
					th = h - UV[8].height;
				}
			} else if(mode == 3) {
				if (h > UV[2].height) {
					th = h - UV[2].height;
				}
				ty = UV[2].height;
			} else {
				if (h > UV[2].height + UV[8].height) {
					th = h - (UV[2].height + UV[8].height);
				}
				ty = UV[2].height;
			}
			atlas.drawRectTinted(x+w-tw, y+ty, 0, tw, th, 0, UV[5].x, UV[5].y, UV[5].width, UV[5].height, 
					shade, cl, opacity);
		}

		if( mode != 2 && w > UV[0].width + UV[2].width ) {
			tw = w - (UV[0].width + UV[2].width);
			th = h >= UV[1].height ? UV[1].height : h;
			atlas.drawRectTinted(x+UV[0].width, y, 0, tw, th, 0, UV[1].x, UV[1].y, UV[1].width, UV[1].height, 
					shade, cl, opacity);
		}
		
		if( mode != 3 && w > UV[6].width + UV[8].width ) {
			tw = w - (UV[6].width + UV[8].width);
			if(mode == 2) th = h >= UV[7].height ? UV[7].height : (h-UV[7].height);
			else th = h >= UV[1].height + UV[7].height ? UV[7].height : h-UV[1].height;
			atlas.drawRectTinted(x+UV[0].width, y+h-th, 0, tw, th, 0, UV[7].x, UV[7].y, UV[7].width, UV[7].height, 
					shade, cl, opacity);
		}
		
		// Center height follows the side rule and width the top corners; it is skipped unless both
		// are positive.
		tw = th = ty = 0f;
		if(mode == 2) {
			if (h > UV[6].height) {
				th = h - UV[6].height;
			}
		} else if(mode == 3) {
			if (h > UV[0].height) {
				th = h - UV[0].height;
			}
			ty = UV[0].height;
		} else {
			if (h > UV[0].height + UV[6].height) {
				th = h - (UV[0].height + UV[6].height);
			}
			ty = UV[0].height;
		}
		
		if(w > UV[0].width + UV[2].width) {
			tw = w - (UV[0].width + UV[2].width);
		}
		if(tw>0 && th>0) atlas.drawRectTinted(x+UV[0].width, y+ty, 0, tw, th, 0, UV[4].x, UV[4].y, UV[4].width, UV[4].height, 
				shade, cl, opacity);
	}
}
