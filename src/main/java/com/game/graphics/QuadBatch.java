/*
 * Collects triangles into CPU-side float arrays and sends them to OpenGL in one draw call per
 * flush. The append methods (appendQuad with its drawQuad and drawRect wrappers, appendCircle and
 * appendNumber) write a block of vertices starting at vertexCount and then advance it. Each one
 * refuses the whole shape if the shape would go past capacity. flush copies the filled part of
 * each array into a direct FloatBuffer and draws with GLES20 shader programs when gl2d.renderMode
 * is 2, or with GL10 client arrays otherwise, picking a textured or colour-only path by whether
 * texture is null. It then calls rewind to empty the batch. The static scratch arrays tmpColor and
 * tmpMatrix are shared by every instance, so calls on different batches must not run at the same
 * time on different threads.
 */
package com.game.graphics;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.game.engine.Rect2;
import com.engine.util.MathUtil;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Holds one texture, an optional table of pixel regions in that texture, and up to capacity
 * vertices. Between flushes it is appended to from one render pass.
 */
public class QuadBatch
{
	/**
	 * Counted in vertices, not quads: a quad uses 6, so a capacity of 600 holds 100 quads.
	 */
	private int		capacity;
	
	/** Positions */
	private FloatBuffer positionBuffer;
	/**
	 * Vertex n occupies indices n*3 to n*3+2. flush uploads only the first vertexCount*3 entries,
	 * so stale data past that point is never drawn.
	 */
	private float[]	positions;
	/** Position offsets, fed to the outline shader as normals */
	private FloatBuffer offsetBuffer;
	/**
	 * appendQuad writes every slot here, using zeros when no offset is given. The outline pass
	 * binds the matching buffer as aNormal.
	 */
	private float[]	offsets;
	/** Texture coordinates */
	private FloatBuffer texCoordBuffer;
	/**
	 * Four floats per vertex. The GLES20 path reads only the first two (s, t), while the GL10 path
	 * reads all four.
	 */
	private float[]	texCoords;
	/** Color values */
	private FloatBuffer colorBuffer;
	private float[]	colors;
	/** Edge offsets */
	private FloatBuffer edgeBuffer;
	/**
	 * Filled only by appendQuad, then uploaded together with the other arrays in flush.
	 */
	private float[]	edgeOffsets;
	
	/**
	 * When set, flush adds extra outline draws after the main one, using outlineColor, borderWidth
	 * and outlineLayers.
	 */
	private boolean	outlined;
	private float[]	outlineColor;
	private float	borderWidth;
	/**
	 * Number of additive outline passes in the textured GLES20 path. Zero gives no passes.
	 */
	private int		outlineLayers;
	
	/**
	 * Number of vertices appended since the last rewind. It is also the write cursor for every
	 * append method.
	 */
	private int		vertexCount;
	
	/**
	 * Pixel rectangles in texture space, indexed by the region argument of appendQuad and by digit
	 * plus offset in appendNumber.
	 */
	private Rect2[]	regions;
	
	/**
	 * A null texture sends flush down the colour-only path, which reads only positions and
	 * colours.
	 */
	private GameImage	texture;
	/**
	 * A one-entry table that drawRectWithColor swaps in for regions, so its source rectangle can
	 * be addressed as region 0.
	 */
	private Rect2[] defaultRegions;
	
	/**
	 * Static, so one scratch matrix is shared by all batches. It is overwritten by appendCircle
	 * and by flush.
	 */
	private static float[] tmpMatrix = new float[16];
	/**
	 * Static scratch colour. appendQuad also uses it to hold offset arithmetic, so a colour passed
	 * in by reference must not be this array when an offset is supplied.
	 */
	private static float[] tmpColor = new float[4];
	
	/**
	 * Allocates CPU arrays and direct buffers of matching size for capacity vertices. Each buffer
	 * is capacity × floats-per-vertex × 4 bytes, so a capacity of 600 gives 7200 bytes for
	 * positions.
	 */
	public QuadBatch(int capacity, GameImage texture, Rect2[] regions)
	{
		this.capacity = capacity;
		this.vertexCount = 0;
		// vertex positions, 3 floats per vertex
		this.positions = new float[this.capacity * 3];
		// vertex offsets, same layout as positions
		this.offsets = new float[this.capacity * 3];
		// texture coordinates, 4 floats per vertex
		this.texCoords = new float[this.capacity * 4];
		// colors, 4 floats per vertex
		this.colors = new float[this.capacity * 4];
		// edge offsets, 3 floats per vertex
		this.edgeOffsets = new float[this.capacity * 3];
		
		// allocate positions as byte buffer
		ByteBuffer tempBuffer = ByteBuffer.allocateDirect(this.capacity * 3 * 4);
		// GL reads these buffers as raw memory, so the byte order must match the device's native
		// order.
		tempBuffer.order(ByteOrder.nativeOrder());
		this.positionBuffer = tempBuffer.asFloatBuffer();

		tempBuffer = ByteBuffer.allocateDirect(this.capacity * 3 * 4);
		tempBuffer.order(ByteOrder.nativeOrder());
		this.offsetBuffer = tempBuffer.asFloatBuffer();
		
		// allocate texture coordinates as byte buffer
		tempBuffer = ByteBuffer.allocateDirect(this.capacity * 4 * 4);
		tempBuffer.order(ByteOrder.nativeOrder());
		this.texCoordBuffer = tempBuffer.asFloatBuffer();
		
		// allocate colors as byte buffer
		tempBuffer = ByteBuffer.allocateDirect(this.capacity * 4 * 4);
		tempBuffer.order(ByteOrder.nativeOrder());
		this.colorBuffer = tempBuffer.asFloatBuffer();
		
		// allocate edge offsets
		tempBuffer = ByteBuffer.allocateDirect(this.capacity * 3 * 4);
		tempBuffer.order(ByteOrder.nativeOrder());
		this.edgeBuffer = tempBuffer.asFloatBuffer();

		this.texture = texture;
		// defaultRegions and outlineColor are created after this call, so setRegions must not
		// depend on them.
		setRegions(regions);
		defaultRegions = new Rect2[1];
		defaultRegions[0] = new Rect2();
		outlineColor = new float[4];
	}
	
	/**
	 * Returns every buffer to position 0 and empties the batch. flush depends on this, because put
	 * writes at the buffer's current position.
	 */
	public void rewind()
	{
		// The null checks let rewind run after release without throwing.
		if (this.positionBuffer != null)
		{
			((Buffer) this.positionBuffer).position(0);
		}
		
		if (this.offsetBuffer != null)
		{
			((Buffer) this.offsetBuffer).position(0);
		}
		
		if (this.texCoordBuffer != null)
		{
			((Buffer) this.texCoordBuffer).position(0);
		}
		
		if (this.colorBuffer != null)
		{
			((Buffer) this.colorBuffer).position(0);
		}
		
		if (this.edgeBuffer != null)
		{
			((Buffer) this.edgeBuffer).position(0);
		}
		
		this.vertexCount = 0;
	}
	
	/**
	 * Drops all references so the direct buffers can be reclaimed. After this, the append methods
	 * would dereference null arrays, so the batch must not be reused.
	 */
	public void release()
	{
		this.positionBuffer	= null;
		this.offsetBuffer = null;
		this.texCoordBuffer	= null;
		this.colorBuffer = null;
		this.edgeBuffer = null;
		this.positions = null;
		this.offsets = null;
		this.texCoords = null;
		this.colors	= null;
		this.edgeOffsets = null;
		this.texture = null;
		this.regions = null;
		this.defaultRegions = null;
	}
	
	/**
	 * The array is stored as given. Later edits to the caller's array are seen by appendQuad,
	 * appendNumber and getRegion.
	 */
	public void setRegions(Rect2[] regions)
	{
		this.regions = null;
		this.regions = regions;
	}
	
	/**
	 * Splits a packed colour into red, green and blue fractions through MathUtil, and uses alpha
	 * as the fourth channel.
	 */
	public boolean drawRectTinted(float dx1, float dy1, float dstZ, float drawWidth, float drawHeight, int drawMode, float kx1, float ky1,
		float kx2, float ky2, float rotation, int color, float alpha)
	{		
		tmpColor[0] = MathUtil.redFraction(color);
		tmpColor[1] = MathUtil.greenFraction(color);
		tmpColor[2] = MathUtil.blueFraction(color);
		tmpColor[3] = alpha;
		
		return drawRectWithColor(dx1, dy1, dstZ, drawWidth, drawHeight, drawMode, kx1, ky1, kx2, ky2, rotation, tmpColor);
	}
	
	/**
	 * Draws an axis-aligned rectangle, optionally rotated, using the batch's own texture as a
	 * temporary quad. The source rectangle (kx1, ky1, kx2, ky2) is passed to Rect2.set. Returns
	 * what drawQuad returns.
	 */
	public boolean drawRectWithColor(float dx1, float dy1, float dstZ, float drawWidth, float drawHeight, int drawMode, float kx1, float ky1,
		float kx2, float ky2, float rotation, float[] color)
	{
		// The batch texture is used directly, so a batch with a null texture throws at setQuad
		// here before drawQuad's null check is reached.
		GameImage image = getTexture();
		
		// drawMode is a set of anchor bits that shift the top-left corner and add together. Bit 16
		// subtracts half the width, 32 half the height, 8 the full width and 2 the full height.
		// For example, dx1 = 100, width 40 and mode 16 give dx1 = 80 and dx2 = 120.
		if ((16 & drawMode) == 16)
		{
			dx1 = dx1 - drawWidth / 2;
		}
		if ((32 & drawMode) == 32)
		{
			dy1 = dy1 - drawHeight / 2;
		}
		if ((8 & drawMode) == 8)
		{
			dx1 = dx1 - drawWidth;
		}
		if ((2 & drawMode) == 2)
		{
			dy1 = dy1 - drawHeight;
		}
		
		float dx2 = dx1 + drawWidth;
		float dy2 = dy1 + drawHeight;
		
		// Corners are passed as top-left, top-right, bottom-left and bottom-right. This is the 0
		// to 3 order that appendQuad splits into two triangles.
		image.setQuad(dx1, dy1, dstZ, dx2, dy1, dstZ, dx1, dy2, dstZ, dx2, dy2, dstZ);
		
		// An exact zero skips the rotate call entirely.
		if (rotation != 0)
		{
			image.rotate(0, 0, rotation);
		}
		// Swapping regions lets drawQuad use index 0 for this rectangle. The previous table is
		// restored right after, even when drawQuad returns false.
		defaultRegions[0].set(kx1, ky1, kx2, ky2);
		Rect2[] prevRegions = this.regions;
		this.regions = defaultRegions;
		boolean result = drawQuad(image, color, 0);
		this.regions = prevRegions;
		// Clears the quad set above and resets the image, so the shared texture object does not
		// carry this rectangle into later draws.
		image.setQuad(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
		image.reset();
		return result;
	}
	
	/**
	 * Same colour split as drawRectTinted, then the image's own quad is appended, using the given
	 * region index or -1 for none.
	 */
	public boolean drawQuadWithColor(GameImage image, int color, float alpha, int region)
	{
		tmpColor[0] = MathUtil.redFraction(color);
		tmpColor[1] = MathUtil.greenFraction(color);
		tmpColor[2] = MathUtil.blueFraction(color);
		tmpColor[3] = alpha;
		return drawQuad(image, tmpColor, region);
	}
	
	/**
	 * Adds the given image to this quad batch's vertex data buffers.
	 * @param image The GameImage that holds this quad's vertex data.
	 * @param color An array of size 4 that holds this quad's corresponding color data
	 * @param region An integer index value indicating which region to draw.  If -1, no region is used.
	 * @return Whether the image was successfully added to the vertex buffers or not.
	 */
	public boolean drawQuad(GameImage image, float[] color, int region)
	{
		return appendQuad(image, color, region, null);
	}
	
	/**
	 * Adds the given image to this quad batch's vertex data buffers and applies optional
	 * offset vertex data.
	 * @param image The GameImage that holds this quad's vertex data.
	 * @param color An array of size 4 that holds this quad's corresponding color data
	 * @param region An integer index value indicating which region to draw.  If -1, no region is used.
	 * @param offset An array of size 3 that stores offset data, or null for none.
	 * @return Whether the image was successfully added to the vertex buffers or not.
	 */
	public boolean appendQuad(GameImage image, float[] color, int region, float[] offset)
	{
		// A null image adds nothing and counts as a failed append. A full batch gives the same
		// false result, with nothing written in either case.
		if (image == null)
		{
			return false;
		}
		
		// Check if we have enough space to add the quad data to the vertex buffers.  If so, add away!
		if (this.vertexCount + 6 <= this.capacity)
		{
			// Copy position and texture coordinate data from image to our stored arrays.
			// Specify any given texture regions.
			
			float[] imagePositions	= image.getVertices();
			// Expected layout: 4 corners × 3 floats of position, and 4 corners × 4 floats of
			// texture coordinates. Corner k's s and t sit at k*4 and k*4+1.
			float[] imageTexCoords	= image.getTexCoords();
			// Replaces the corners' s and t with the region in normalized units. For a region with
			// x = 32 and width = 16 on a 128-wide image, s runs from 0.25 to 0.375. A non -1 index
			// needs regions to be set and the index to be in range.
			if (region != -1)
			{
				imageTexCoords[0]	= regions[region].x / image.width;
				imageTexCoords[1]	= regions[region].y / image.height;
				imageTexCoords[4]	= (regions[region].x + regions[region].width) / image.width;
				imageTexCoords[5]	= regions[region].y / image.height;
				imageTexCoords[8]	= regions[region].x / image.width;
				imageTexCoords[9]	= (regions[region].y + regions[region].height) / image.height;
				imageTexCoords[12]	= (regions[region].x + regions[region].width) / image.width;
				imageTexCoords[13]	= (regions[region].y + regions[region].height) / image.height;
			}
			
			int position	= 0;
			int texPosition	= 0;
			int texture		= 0;
			// First triangle
			for (int i = 0; i < 3; i++)
			{
				// The destination slot is vertexCount plus i. The source corner is i, so the first
				// triangle uses corners 0, 1 and 2.
				position	= vertexCount * 3 + i * 3;
				texPosition	= vertexCount * 4 + i * 4;
				texture		= i * 4;
				this.positions[position + 0]	= imagePositions[i * 3 + 0];
				this.positions[position + 1]	= imagePositions[i * 3 + 1];
				this.positions[position + 2]	= imagePositions[i * 3 + 2];
				
				// With an offset, the stored position is shifted by (-x, +y, -z) of the offset,
				// and the edge value holds (x, -y, z). Both use tmpColor as scratch space.
				if (offset != null)
				{
					tmpColor[0] = imagePositions[i * 3 + 0] - offset[0];
					tmpColor[1] = imagePositions[i * 3 + 1] + offset[1];
					tmpColor[2] = imagePositions[i * 3 + 2] - offset[2];
					
					offsets[position + 0] = tmpColor[0] / 1.0f;
					offsets[position + 1] = tmpColor[1] / 1.0f;
					offsets[position + 2] = tmpColor[2] / 1.0f;
					
					edgeOffsets[position + 0]	= offset[0];
					edgeOffsets[position + 1]	= -offset[1];
					edgeOffsets[position + 2]	= offset[2];
				} else
				{
					// The zeros must be written because the arrays are reused between flushes.
					// Skipping this would leave an earlier quad's offsets in these slots.
					offsets[position + 0] = 0;
					offsets[position + 1] = 0;
					offsets[position + 2] = 0;
					edgeOffsets[position + 0] = 0;
					edgeOffsets[position + 1] = 0;
					edgeOffsets[position + 2] = 0;
				}
				
				texCoords[texPosition + 0]	= imageTexCoords[texture + 0];
				texCoords[texPosition + 1]	= imageTexCoords[texture + 1];
				texCoords[texPosition + 2]	= imageTexCoords[texture + 2];
				texCoords[texPosition + 3]	= imageTexCoords[texture + 3];
			}
			// Second triangle
			for (int i = 3; i < 6; i++)
			{
				position	= vertexCount * 3 + i * 3;
				texPosition	= vertexCount * 4 + i * 4;
				// The second triangle reads corners 6 - i, which is 3, 2 and 1 in that order. With
				// the corner order above, this gives (TL, TR, BL) followed by (BR, BL, TR).
				texture		= (6 - i) * 4;
				this.positions[position + 0]	= imagePositions[(6 - i) * 3 + 0];
				this.positions[position + 1]	= imagePositions[(6 - i) * 3 + 1];
				this.positions[position + 2]	= imagePositions[(6 - i) * 3 + 2];
				
				if (offset != null)
				{
					tmpColor[0] = imagePositions[(6 - i) * 3 + 0] - offset[0];
					tmpColor[1] = imagePositions[(6 - i) * 3 + 1] + offset[1];
					tmpColor[2] = imagePositions[(6 - i) * 3 + 2] - offset[2];
					
					offsets[position + 0] = tmpColor[0] / 1.0f;
					offsets[position + 1] = tmpColor[1] / 1.0f;
					offsets[position + 2] = tmpColor[2] / 1.0f;
					
					edgeOffsets[position + 0]	= offset[0];
					edgeOffsets[position + 1]	= -offset[1];
					edgeOffsets[position + 2]	= offset[2];
				} else
				{
					offsets[position + 0] = 0;
					offsets[position + 1] = 0;
					offsets[position + 2] = 0;
					edgeOffsets[position + 0] = 0;
					edgeOffsets[position + 1] = 0;
					edgeOffsets[position + 2] = 0;
				}
				
				texCoords[texPosition + 0]	= imageTexCoords[texture + 0];
				texCoords[texPosition + 1]	= imageTexCoords[texture + 1];
				texCoords[texPosition + 2]	= imageTexCoords[texture + 2];
				texCoords[texPosition + 3]	= imageTexCoords[texture + 3];
			}
			
			// Premultiply the color by its alpha
			float r = color[0];
			r *= color[3];
			float g = color[1];
			g *= color[3];
			float b = color[2];
			b *= color[3];
			float a = color[3];
			
			for (int i = 0; i < 6; i++)
			{
				position = vertexCount * 4 + i * 4;
				this.colors[position + 0]	= r;
				this.colors[position + 1]	= g;
				this.colors[position + 2]	= b;
				this.colors[position + 3]	= a;
			}
			
			// This image has 6 vertices.
			this.vertexCount += 6;
			
			return true;
		} else
		{
			return false;
		}
	}
	
	/**
	 * Builds a ring of slices quads, 6 vertices each, between an inner and an outer circle. Each
	 * point is placed by translating transform by a sin/cos offset and then adding its own centre,
	 * with y negated. Only positions and colours are written, which is what the colour-only flush
	 * path reads. Returns false and writes nothing when slices is not positive or the batch lacks
	 * room.
	 */
	public boolean appendCircle(float cx, float cy, float cz, float innerRadius,
		float[] innerColor, float cx2, float cy2, float cz2, float outerRadius, float[] outerColor, float[] transform,
		int slices)
	{
		/* Each slice gets a block of six vertices. The inner and outer vertex of the slice
		 * go into the first two slots; the remaining four slots of the previous block are
		 * filled once the next slice is known, forming two triangles that join the slices.
		 * The last pass closes the ring using the first block's vertices.
		 */
		innerRadius /= 2;
		// Both radii are halved before use, so the values passed in act as diameters.
		outerRadius /= 2;
		
		int prevOuterPos = 0;
		int prevOuterCol = 0;
		int pos = 0;
		int col = 0;
		// Total number of vertices this ring needs, used in the capacity check.
		int numSlices = slices * 6;
		
		if (numSlices <= 0)
		{
			return false;
		}
		
		if (this.vertexCount + numSlices > this.capacity)
		{
			return false;
		}
		
		// Runs slices + 1 passes. The extra final pass adds no vertices. It only completes the
		// last block, using the first block's inner and outer points.
		for (int i = 0; i <= slices; i++)
		{
			// Float division keeps the fraction of the angle. With 7 slices, step 1 gives 51.43,
			// so the slices are all equal.
			float angle = i * (360f) / slices;
			int outerPos;
			int outerCol;
			
			if (i < slices)
			{
				// translateM with a separate result array writes transform × translation into
				// tmpMatrix. Elements 12 to 14 are then the transformed position of the offset
				// point.
				Matrix.translateM(tmpMatrix, 0, transform, 0, MathUtil.scaledSin(angle, innerRadius), -MathUtil.scaledCos(angle, innerRadius), 0);
				pos = vertexCount * 3;
				col = vertexCount * 4;
				this.positions[pos + 0] = tmpMatrix[12] + cx;
				this.positions[pos + 1] = tmpMatrix[13] + -cy;
				this.positions[pos + 2] = tmpMatrix[14] + cz;
				this.colors[col + 0] = innerColor[0] * innerColor[3];
				this.colors[col + 1] = innerColor[1] * innerColor[3];
				this.colors[col + 2] = innerColor[2] * innerColor[3];
				this.colors[col + 3] = innerColor[3];
				Matrix.translateM(tmpMatrix, 0, transform, 0, MathUtil.scaledSin(angle, outerRadius), -MathUtil.scaledCos(angle, outerRadius), 0);
				outerPos = pos + 3;
				outerCol = col + 4;
				this.positions[outerPos + 0] = tmpMatrix[12] + cx2;
				this.positions[outerPos + 1] = tmpMatrix[13] + -cy2;
				this.positions[outerPos + 2] = tmpMatrix[14] + cz2;
				this.colors[outerCol + 0] = outerColor[0] * outerColor[3];
				this.colors[outerCol + 1] = outerColor[1] * outerColor[3];
				this.colors[outerCol + 2] = outerColor[2] * outerColor[3];
				this.colors[outerCol + 3] = outerColor[3];
				// The cursor jumps a full block even though only slots 0 and 1 are filled. The
				// next pass fills the other four slots.
				this.vertexCount += 6;
			} else
			{
				// The final pass points back at the first block, which starts numSlices vertices
				// before the cursor.
				pos = (vertexCount - numSlices) * 3;
				col = (vertexCount - numSlices) * 4;
				outerCol = col + 4;
				outerPos = pos + 3;
			}
			
			if (i > 0)
			{
				// In a normal pass the cursor has already advanced, so the previous block starts
				// at vertexCount - 12 and its slot 2 is vertexCount - 10. In the final pass it has
				// not advanced, so slot 2 of the last block is vertexCount - 4. With slices = 2
				// starting from 0, the fills land on vertices 2 to 5 and then 8 to 11.
				int startPos = (i < slices ? (vertexCount - 10) * 3 : (vertexCount - 4) * 3);
				int startCol = (i < slices ? (vertexCount - 10) * 4 : (vertexCount - 4) * 4);
				
				// The previous block becomes previous inner, previous outer, current inner,
				// current inner, previous outer, current outer. These are the two triangles
				// joining the slices.
				this.positions[startPos + 0] = this.positions[pos + 0];
				this.positions[startPos + 1] = this.positions[pos + 1];
				this.positions[startPos + 2] = this.positions[pos + 2];
				this.colors[startCol + 0] = this.colors[col + 0];
				this.colors[startCol + 1] = this.colors[col + 1];
				this.colors[startCol + 2] = this.colors[col + 2];
				this.colors[startCol + 3] = this.colors[col + 3];
				
				startPos += 3;
				startCol += 4;
				
				this.positions[startPos + 0] = this.positions[pos + 0];
				this.positions[startPos + 1] = this.positions[pos + 1];
				this.positions[startPos + 2] = this.positions[pos + 2];
				this.colors[startCol + 0] = this.colors[col + 0];
				this.colors[startCol + 1] = this.colors[col + 1];
				this.colors[startCol + 2] = this.colors[col + 2];
				this.colors[startCol + 3] = this.colors[col + 3];
				
				startPos += 3;
				startCol += 4;
				
				this.positions[startPos + 0] = this.positions[prevOuterPos + 0];
				this.positions[startPos + 1] = this.positions[prevOuterPos + 1];
				this.positions[startPos + 2] = this.positions[prevOuterPos + 2];
				this.colors[startCol + 0] = this.colors[prevOuterCol + 0];
				this.colors[startCol + 1] = this.colors[prevOuterCol + 1];
				this.colors[startCol + 2] = this.colors[prevOuterCol + 2];
				this.colors[startCol + 3] = this.colors[prevOuterCol + 3];
				
				startPos += 3;
				startCol += 4;
				
				this.positions[startPos + 0] = this.positions[outerPos + 0];
				this.positions[startPos + 1] = this.positions[outerPos + 1];
				this.positions[startPos + 2] = this.positions[outerPos + 2];
				this.colors[startCol + 0] = this.colors[outerCol + 0];
				this.colors[startCol + 1] = this.colors[outerCol + 1];
				this.colors[startCol + 2] = this.colors[outerCol + 2];
				this.colors[startCol + 3] = this.colors[outerCol + 3];
			}
			
			// Remembered so the next pass can use this slice's outer point as its previous outer
			// point.
			prevOuterCol = outerCol;
			prevOuterPos = outerPos;
		}
		
		return true;
	}
	
	/**
	 * Draws the decimal digits of |number| right to left, six vertices per digit. Each digit's
	 * region is regions[digit + offset], scaled by scaleX and scaleY and separated by padding.
	 * Returns the total width truncated to int, or 0 when nothing was drawn.
	 */
	public int appendNumber(long number, float renderX, float renderY, float z, int anchor, float scaleX, float scaleY,
		int color, float alpha, int padding, int offset)
	{
		GameImage texture = this.texture;
		Rect2[] regions = this.regions;
		// An unloaded texture or missing region table draws nothing. A null texture, however,
		// throws at this line.
		if (texture.textureId == -1)
		{
			return 0;
		}
		if (this.regions == null)
		{
			return 0;
		}
		float width = 0;
		float height = 0;
		// The first pass only measures: the width is the sum of the scaled digit widths and the
		// height is the tallest digit. A number of 0 still counts as one digit.
		long homeNumber = Math.abs(number);
		int count = 0;
		do
		{
			// offset picks where the ten digit entries begin in the region table, so digits 0 to 9
			// map to regions[offset] to regions[offset + 9].
			int keyNumber = (int)(homeNumber % 10) + offset;
			
			width += regions[keyNumber].width * scaleX;
			if (height < regions[keyNumber].height * scaleY)
			{
				height = regions[keyNumber].height * scaleY;
			}
			homeNumber /= 10;
			count++;
		} while (homeNumber > 0);
		
		// Padding goes between digits only, so there are count - 1 gaps.
		width += (count - 1) * padding;
		
		// Check if our buffers can hold this many numbers to render
		if ((count * 6) + this.vertexCount > this.capacity)
		{
			// The room check happens after measuring and before any vertex is written, so a number
			// that does not fit leaves the batch unchanged.
			return 0;
		}
		
		// Digits are laid out leftward from renderX, so renderX is first moved to the right edge.
		// For example, 42 with 10-wide digits and padding 2 is 22 wide, and anchor 0 at x = 100
		// moves renderX to 122. Bit 16 treats renderX as the centre, and bit 8 leaves it as the
		// right edge.
		if ((16 & anchor) == 16)
		{
			renderX += width / 2;
		}
		
		if ((32 & anchor) == 32)
		{
			renderY -= height / 2;
		}
		if ((4 & anchor) == 4 || anchor == 0)
		{
			renderX += width;
		}
		if ((2 & anchor) == 2)
		{
			renderY -= height;
		}

		// Channels are scaled from 0–255 to 0–1 and premultiplied by alpha, as appendQuad does.
		float r = MathUtil.redOf(color) / 255.0f;
		r *= alpha;
		float g = MathUtil.greenOf(color) / 255.0f;
		g *= alpha;
		float b = MathUtil.blueOf(color) / 255.0f;
		b *= alpha;
		float a = alpha;
		homeNumber = Math.abs(number);
		width = 0;
		// Digits are emitted right to left, six vertices each
		do
		{
			int keyNumber = (int)(homeNumber % 10) + offset;
			float entryWidth = regions[keyNumber].width * scaleX;
			float entryHeight = regions[keyNumber].height * scaleY;
			
			// The vertices go top-left, top-right, bottom-left, then bottom-left, top-right,
			// bottom-right. The texture coordinates follow the same corners, and the third and
			// fourth components are fixed at 0 and 1.
			int pos = this.vertexCount * 3;
			this.positions[pos + 0]	= renderX - entryWidth;
			// Screen y is stored negated, matching the -cy handling in appendCircle.
			this.positions[pos + 1]	= -renderY;
			this.positions[pos + 2]	= z;
			pos = this.vertexCount * 4;
			this.texCoords[pos + 0]		= (regions[keyNumber].x / texture.width);
			this.texCoords[pos + 1]		= (regions[keyNumber].y / texture.height);
			this.texCoords[pos + 2]		= 0;
			this.texCoords[pos + 3]		= 1.0f;
			this.colors[pos + 0] = r;
			this.colors[pos + 1] = g;
			this.colors[pos + 2] = b;
			this.colors[pos + 3] = a;
			this.vertexCount++;
			
			pos = this.vertexCount * 3;
			this.positions[pos + 0]	= renderX;
			this.positions[pos + 1]	= -renderY;
			this.positions[pos + 2]	= z;
			pos = this.vertexCount * 4;
			this.texCoords[pos + 0]		= ((regions[keyNumber].x + regions[keyNumber].width) / texture.width);
			this.texCoords[pos + 1]		= (regions[keyNumber].y / texture.height);
			this.texCoords[pos + 2]		= 0;
			this.texCoords[pos + 3]		= 1.0f;
			this.colors[pos + 0] = r;
			this.colors[pos + 1] = g;
			this.colors[pos + 2] = b;
			this.colors[pos + 3] = a;
			this.vertexCount++;
			
			pos = this.vertexCount * 3;
			this.positions[pos + 0]	= renderX - entryWidth;
			this.positions[pos + 1]	= -(renderY + entryHeight);
			this.positions[pos + 2]	= z;
			pos = this.vertexCount * 4;
			this.texCoords[pos + 0]		= (regions[keyNumber].x / texture.width);
			this.texCoords[pos + 1]		= ((regions[keyNumber].y + regions[keyNumber].height) / texture.height);
			this.texCoords[pos + 2]		= 0;
			this.texCoords[pos + 3]		= 1.0f;
			this.colors[pos + 0] = r;
			this.colors[pos + 1] = g;
			this.colors[pos + 2] = b;
			this.colors[pos + 3] = a;
			this.vertexCount++;
			
			pos = this.vertexCount * 3;
			this.positions[pos + 0]	= renderX - entryWidth;
			this.positions[pos + 1]	= -(renderY + entryHeight);
			this.positions[pos + 2]	= z;
			pos = this.vertexCount * 4;
			this.texCoords[pos + 0]		= (regions[keyNumber].x / texture.width);
			this.texCoords[pos + 1]		= ((regions[keyNumber].y + regions[keyNumber].height) / texture.height);
			this.texCoords[pos + 2]		= 0;
			this.texCoords[pos + 3]		= 1.0f;
			this.colors[pos + 0] = r;
			this.colors[pos + 1] = g;
			this.colors[pos + 2] = b;
			this.colors[pos + 3] = a;
			this.vertexCount++;
			
			pos = this.vertexCount * 3;
			this.positions[pos + 0]	= renderX;
			this.positions[pos + 1]	= -renderY;
			this.positions[pos + 2]	= z;
			pos = this.vertexCount * 4;
			this.texCoords[pos + 0]		= ((regions[keyNumber].x + regions[keyNumber].width) / texture.width);
			this.texCoords[pos + 1]		= (regions[keyNumber].y / texture.height);
			this.texCoords[pos + 2]		= 0;
			this.texCoords[pos + 3]		= 1.0f;
			this.colors[pos + 0] = r;
			this.colors[pos + 1] = g;
			this.colors[pos + 2] = b;
			this.colors[pos + 3] = a;
			this.vertexCount++;
			
			pos = this.vertexCount * 3;
			this.positions[pos + 0]	= renderX;
			this.positions[pos + 1]	= -(renderY + entryHeight);
			this.positions[pos + 2]	= z;
			pos = this.vertexCount * 4;
			this.texCoords[pos + 0]		= ((regions[keyNumber].x + regions[keyNumber].width) / texture.width);
			this.texCoords[pos + 1]		= ((regions[keyNumber].y + regions[keyNumber].height) / texture.height);
			this.texCoords[pos + 2]		= 0;
			this.texCoords[pos + 3]		= 1.0f;
			this.colors[pos + 0] = r;
			this.colors[pos + 1] = g;
			this.colors[pos + 2] = b;
			this.colors[pos + 3] = a;
			this.vertexCount++;
			
			// Moves left past this digit and its gap. In the 42 example, '2' spans 112 to 122 and
			// '4' spans 100 to 110.
			renderX -= entryWidth + padding;
			homeNumber /= 10;
			width += entryWidth;
			if (homeNumber > 0)
			{
				width += padding;
			}
		} while (homeNumber > 0);
		// Recomputed while drawing; this equals the first-pass width of 22 in the example.
		return (int)width;
	}
	
	/**
	 * Uploads the pending vertices, draws them in one call (plus outline passes if enabled), and
	 * then rewinds so the next frame starts empty. An empty batch returns without touching GL
	 * state.
	 */
	public void flush(Gl2dDraw gl2d)
	{
		// Don't bother flushing unless we have vertices.
		if (this.vertexCount == 0)
		{
			return;
		}
		
		if (this.positionBuffer != null)
		{
			// put writes from the buffer's current position and advances it. Resetting the
			// position to 0 afterwards is what lets GL read from the start.
			this.positionBuffer.put(positions, 0, this.vertexCount * 3);
			((Buffer) this.positionBuffer).position(0);
		}
		
		if (this.offsetBuffer != null)
		{
			this.offsetBuffer.put(offsets, 0, this.vertexCount * 3);
			((Buffer) this.offsetBuffer).position(0);
		}
		
		if (this.texCoordBuffer != null)
		{
			this.texCoordBuffer.put(texCoords, 0, this.vertexCount * 4);
			((Buffer) this.texCoordBuffer).position(0);
		}
		
		if (this.colorBuffer != null)
		{
			this.colorBuffer.put(colors, 0, this.vertexCount * 4);
			((Buffer) this.colorBuffer).position(0);
		}
		
		if (this.edgeBuffer != null)
		{
			this.edgeBuffer.put(edgeOffsets, 0, this.vertexCount * 3);
			((Buffer) this.edgeBuffer).position(0);
		}
		
		// gl2d.prepare is called before any program, texture or pointer setup on both paths.
		gl2d.prepare();
		
		// Do texturing rendering?
		if (texture != null)
		{
			// Render mode 2 uses GLES20 shaders. Any other value uses the GL10 fixed-function
			// calls.
			if (gl2d.renderMode == 2)
			{
				int program = ShaderPrograms.texturedProgram;
				GLES20.glUseProgram(program);
				
				// A textureId of -1 marks a texture that has not been uploaded yet, so it is
				// loaded on first use.
				if (texture.textureId == -1)
				{
					texture.loadTexture();
				}
				GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
				GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture.textureId);
				
				// Locations are looked up by name on every flush, so these strings must match the
				// shader source.
				int u_MVPMatrix		= GLES20.glGetUniformLocation(program, "uMVPMatrix");
				int a_Position		= GLES20.glGetAttribLocation(program, "aPosition");
				int a_TexCoord		= GLES20.glGetAttribLocation(program, "aTexCoord");
				int a_Color			= GLES20.glGetAttribLocation(program, "aColor");
				int u_Texture		= GLES20.glGetUniformLocation(program, "uTexture");
				
				// Projection mode 1 shifts the model matrix down by the surface height before
				// upload. tmpMatrix holds the result, so gl2d.modelMatrix itself is left
				// unchanged.
				if (gl2d.projectionMode == 1)
				{
					Matrix.translateM(tmpMatrix, 0, gl2d.modelMatrix, 0, 0, gl2d.height, 0);
					GLES20.glUniformMatrix4fv(u_MVPMatrix, 1, false, tmpMatrix, 0);
				} else
				{
					GLES20.glUniformMatrix4fv(u_MVPMatrix, 1, false, gl2d.modelMatrix, 0);
				}
				
				// Sample from texture unit 0
				GLES20.glUniform1i(u_Texture, 0);
				
				// Pass in our vertex data
				FloatBuffer positionBuffer = getPositionBuffer();
				FloatBuffer texCoordBuffer = getTexCoordBuffer();
				FloatBuffer colorBuffer	= getColorBuffer();
				
				GLES20.glVertexAttribPointer(a_Position, 3, GLES20.GL_FLOAT, false, 0, positionBuffer);
				GLES20.glEnableVertexAttribArray(a_Position);
				// A stride of 16 bytes steps over all four floats per vertex, while only s and t
				// are read.
				GLES20.glVertexAttribPointer(a_TexCoord, 2, GLES20.GL_FLOAT, false, 16, texCoordBuffer);
				GLES20.glEnableVertexAttribArray(a_TexCoord);
				GLES20.glVertexAttribPointer(a_Color, 4, GLES20.GL_FLOAT, false, 0, colorBuffer);
				GLES20.glEnableVertexAttribArray(a_Color);
				
				// Front faces are culled for the main draw, which ties the visible side to the
				// triangle winding set up by the append methods.
				GLES20.glEnable(GLES20.GL_CULL_FACE);
				GLES20.glCullFace(GLES20.GL_FRONT);
				
				// Draw
				GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, getVertexCount());
				
				// The outline passes reuse the same positions and colours with the offset buffer
				// as normals. They draw under an identity model matrix with gl2d's view and
				// projection matrices.
				if (outlined)
				{
					program = ShaderPrograms.outlineProgram;
					GLES20.glUseProgram(program);
					
					int u_ViewMatrix		= GLES20.glGetUniformLocation(program, "uViewMatrix");
					int u_ProjMatrix		= GLES20.glGetUniformLocation(program, "uProjectionMatrix");
					int u_ModelMatrix		= GLES20.glGetUniformLocation(program, "uModelMatrix");
					int u_Color				= GLES20.glGetUniformLocation(program, "uColor");
					int u_Border			= GLES20.glGetUniformLocation(program, "uBorder");
					int a_Position2			= GLES20.glGetAttribLocation(program, "aPosition");
					int a_Color2			= GLES20.glGetAttribLocation(program, "aColor");
					int a_Normal			= GLES20.glGetAttribLocation(program, "aNormal");
					
					GLES20.glUniformMatrix4fv(u_ViewMatrix, 1, false, gl2d.viewMatrix, 0);
					GLES20.glUniformMatrix4fv(u_ProjMatrix, 1, false, gl2d.projectionMatrix, 0);
					Matrix.setIdentityM(tmpMatrix, 0);
					GLES20.glUniformMatrix4fv(u_ModelMatrix, 1, false, tmpMatrix, 0);
					
					FloatBuffer positionBuffer2	= getPositionBuffer();
					FloatBuffer colorBuffer2	= getColorBuffer();
					FloatBuffer normalBuffer	= getOffsetBuffer();
					
					GLES20.glVertexAttribPointer(a_Position2, 3, GLES20.GL_FLOAT, false, 0, positionBuffer2);
					GLES20.glEnableVertexAttribArray(a_Position2);
					GLES20.glVertexAttribPointer(a_Color2, 4, GLES20.GL_FLOAT, false, 0, colorBuffer2);
					GLES20.glEnableVertexAttribArray(a_Color2);
					GLES20.glVertexAttribPointer(a_Normal, 3, GLES20.GL_FLOAT, false, 0, normalBuffer);
					GLES20.glEnableVertexAttribArray(a_Normal);
					
					// Render our outline
					GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE);
					GLES20.glDepthMask(false);
					GLES20.glEnable(GLES20.GL_CULL_FACE);
					GLES20.glCullFace(GLES20.GL_BACK);
					// Each pass widens the border by borderWidth, so with 3 layers the borders are
					// 1×, 2× and 3× borderWidth.
					for (int i = 0; i < outlineLayers; i++)
					{
						int layers = outlineLayers;
						if (i > outlineLayers * 2)
						{
							layers += (i - outlineLayers * 2);
						}
						// Each pass gets outlineColor divided by the layer count. With additive
						// blending (GL_ONE, GL_ONE), 4 layers of alpha 1 add 0.25 each where they
						// overlap.
						tmpColor[0] = outlineColor[0] / layers;
						tmpColor[1] = outlineColor[1] / layers;
						tmpColor[2] = outlineColor[2] / layers;
						tmpColor[3] = outlineColor[3] / layers;
						GLES20.glUniform4fv(u_Color, 1, tmpColor, 0);
						GLES20.glUniform1f(u_Border, borderWidth * (i + 1));
						// Draw
						GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, getVertexCount());
					}
					// Restores front culling, gl2d's blend factors and depth writes, so the next
					// batch draws with normal state.
					GLES20.glCullFace(GLES20.GL_FRONT);
					GLES20.glBlendFunc(gl2d.blendSrc, gl2d.blendDst);
					GLES20.glDepthMask(true);
				}
			} else
			{
				// GL10 path; gl2d.textureBound caches whether GL_TEXTURE_2D is enabled, so the
				// enable call happens only on a change.
				GL10 gl = gl2d.gl;
				if (texture.textureId == -1)
				{
					texture.loadTexture(gl);
				}
				
				// gl2d.textureBound mirrors the GL10 texture enable so it is only toggled on
				// change.
				if (!gl2d.textureBound)
				{
					gl2d.textureBound = true;
					gl.glEnable(GL10.GL_TEXTURE_2D);
				}
				
				gl.glBindTexture(GL10.GL_TEXTURE_2D, texture.textureId);
				
				// The push and pop keep the projection-mode translation from leaking into later
				// draws.
				gl.glPushMatrix();
				
				if (gl2d.projectionMode == 1)
				{
					gl.glTranslatef(0, gl2d.height, 0);
				}
				
				gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
				
				FloatBuffer positionBuffer = getPositionBuffer();
				FloatBuffer texCoordBuffer = getTexCoordBuffer();
				FloatBuffer colorBuffer	= getColorBuffer();
				
				gl.glVertexPointer(3, GL10.GL_FLOAT, 0, positionBuffer);
				// Unlike the GLES20 path, all four texture-coordinate floats per vertex are used
				// here.
				gl.glTexCoordPointer(4, GL10.GL_FLOAT, 0, texCoordBuffer);
				gl.glColorPointer(4, GL10.GL_FLOAT, 0, colorBuffer);
				// Smooth shading blends colours across each triangle for this draw only. Flat
				// shading is restored afterwards.
				gl.glShadeModel(GL10.GL_SMOOTH);
				gl.glDrawArrays(GL10.GL_TRIANGLES, 0, getVertexCount());
				gl.glShadeModel(GL10.GL_FLAT);
				
				gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
				
				gl.glPopMatrix();
			}
		// Do non-textured rendering?
		} else
		{
			// Colour-only GLES20 path, used for shapes like appendCircle that carry no texture
			// coordinates.
			if (gl2d.renderMode == 2)
			{
				int program = ShaderPrograms.colorProgram;
				GLES20.glUseProgram(program);
				int u_MVPMatrix		= GLES20.glGetUniformLocation(program, "uMVPMatrix");
				int a_Position2			= GLES20.glGetAttribLocation(program, "aPosition");
				int a_Color2			= GLES20.glGetAttribLocation(program, "aColor");
				
				if (gl2d.projectionMode == 1)
				{
					Matrix.translateM(tmpMatrix, 0, gl2d.modelMatrix, 0, 0, gl2d.height, 0);
					GLES20.glUniformMatrix4fv(u_MVPMatrix, 1, false, tmpMatrix, 0);
				} else
				{
					GLES20.glUniformMatrix4fv(u_MVPMatrix, 1, false, gl2d.modelMatrix, 0);
				}
				
				FloatBuffer positionBuffer2	= getPositionBuffer();
				FloatBuffer colorBuffer2	= getColorBuffer();
				
				GLES20.glVertexAttribPointer(a_Position2, 3, GLES20.GL_FLOAT, false, 0, positionBuffer2);
				GLES20.glEnableVertexAttribArray(a_Position2);
				GLES20.glVertexAttribPointer(a_Color2, 4, GLES20.GL_FLOAT, false, 0, colorBuffer2);
				GLES20.glEnableVertexAttribArray(a_Color2);

				// When outlined, the batch is drawn once with additive blending, back-face culling
				// and no depth writes instead of the normal draw. The state is restored after.
				if (outlined)
				{
					GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE);
					GLES20.glDepthMask(false);
					GLES20.glEnable(GLES20.GL_CULL_FACE);
					GLES20.glCullFace(GLES20.GL_BACK);
					GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, getVertexCount());
					GLES20.glCullFace(GLES20.GL_FRONT);
					GLES20.glBlendFunc(gl2d.blendSrc, gl2d.blendDst);
					GLES20.glDepthMask(true);
				} else
				{
					GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, getVertexCount());
				}
			} else
			{
				GL10 gl = gl2d.gl;
				
				// Turns off GL_TEXTURE_2D only if the cached flag says a textured batch left it
				// on.
				if (gl2d.textureBound)
				{
					gl2d.textureBound = false;
					gl.glDisable(GL10.GL_TEXTURE_2D);
				}
				
				// Save our current matrix
				gl.glPushMatrix();
				
				if (gl2d.projectionMode == 1)
				{
					gl.glTranslatef(0, gl2d.height, 0);
				}
				
				gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
				
				FloatBuffer positionBuffer = getPositionBuffer();
				FloatBuffer colorBuffer	= getColorBuffer();
				
				gl.glVertexPointer(3, GL10.GL_FLOAT, 0, positionBuffer);
				gl.glColorPointer(4, GL10.GL_FLOAT, 0, colorBuffer);
				gl.glShadeModel(GL10.GL_SMOOTH);
				gl.glDrawArrays(GL10.GL_TRIANGLES, 0, getVertexCount());
				gl.glShadeModel(GL10.GL_FLAT);
				
				gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
				
				// Restore our matrix
				gl.glPopMatrix();
			}
		}
		
		// Prepare us for another go-round
		this.rewind();
	}
	
	public FloatBuffer getPositionBuffer()
	{
		return this.positionBuffer;
	}
	
	public FloatBuffer getOffsetBuffer()
	{
		return this.offsetBuffer;
	}
	
	public FloatBuffer getTexCoordBuffer()
	{
		return this.texCoordBuffer;
	}
	
	public FloatBuffer getColorBuffer()
	{
		return this.colorBuffer;
	}
	
	/**
	 * Before flush this is the number of pending vertices. After flush or rewind it is 0.
	 */
	public int getVertexCount()
	{
		return this.vertexCount;
	}
	
	public GameImage getTexture()
	{
		return this.texture;
	}
	
	/**
	 * Returns the texture region at the specified index.
	 * @param index The index to fetch the texture region from.
	 * @return Object Rect2 representing the texture region.
	 */
	public Rect2 getRegion(int index)
	{
		// Returns null when no region table is set. An index outside the table throws.
		return this.regions == null ? null : this.regions[index];
	}
}
