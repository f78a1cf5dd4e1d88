package com.game.engine;

/**
 * LineSegment is a collision primitive made of a start and an end point.
 */
public class LineSegment {

	/** First edge. */
	private static float[] edge1;

	/** Second edge. */
	private static float[] edge2;

	/** Cross product of edge1 and edge2. */
	private static float[] crossProduct;

	/** Local variable used to calculate the point of intersection. */
	private static float[] rayDirection;

	/** Local variable used to calculate the point of intersection. */
	private static float[] originOffset;

	/** Local variable used to calculate the point of intersection. */
	private static float[] hitOffset;

	/** Local variable used to calculate the point of intersection. */
	private static float[] rayStep;

	/** Point where the line meets the triangle's plane. */
	private static float[] hitPoint;

	/* Scratch buffers */
	private static float[] scratchMatrix;
	private static float[] scratchVector;
	private static float[] scratchVector2;

	static {
		scratchMatrix = new float[16];
		scratchVector = new float[4];
		scratchVector2 = new float[4];
	}

	/** Line start. */
	public float[] start;

	/** Line end. */
	public float[] end;

	/**
	 * LineSegment constructor.
	 */
	public LineSegment() {

		allocateArrays();
	}

	/**
	 * The static work arrays are shared by every instance and reallocated by each constructor.
	 * intersectTriangle() therefore needs at least one LineSegment to have been built and must not
	 * run concurrently.
	 */
	public void allocateArrays() {
		start = new float[3];
		end = new float[3];

		edge1 = new float[3];
		edge2 = new float[3];
		crossProduct = new float[3];
		rayDirection = new float[3];
		originOffset = new float[3];
		hitOffset = new float[3];
		rayStep = new float[3];
		hitPoint = new float[3];

	}

	/**
	 * Sets the start and end values of the line segment.
	 * 
	 * @param startX start x
	 * @param startY start y
	 * @param startZ start z
	 * @param endX end x
	 * @param endY end y
	 * @param endZ end z
	 */
	public void setSegment(float startX, float startY, float startZ, float endX, float endY, float endZ) {
		start[0] = startX;
		start[1] = startY;
		start[2] = startZ;

		end[0] = endX;
		end[1] = endY;
		end[2] = endZ;
	}

	/**
	 * Tests if the line from the start point through the end point, onward from the start,
	 * intersects a triangle.
	 * 
	 * @param line the line to test intersection with
	 * @param triangle the triangle to test intersection with
	 * @param hitBuffer an optional return value for the 3D coordinates where the line meets the
	 *            triangle's plane. It's set whenever that point lies in front of the start, even
	 *            if it is outside the triangle. Pass null if it is not needed.
	 * @return an integer representing the intersection type:
	 *         <ul>
	 *         <li>0 = no intersection
	 *         <li>1 = line is touching or is within the boundaries of the triangle
	 *         <li>-1 = triangle is degenerate
	 *         <li>2 = line is parallel to and lies in the triangle's plane
	 */
	public static int intersectTriangle(LineSegment line, Triangle triangle, float[] hitBuffer) {
		// Stays 2 only when the segment is parallel to the plane and starts on it.
		int result = 2;

		// edge1 = triangle.v1 - triangle.v0
		edge1[0] = triangle.v1[0] - triangle.v0[0];
		edge1[1] = triangle.v1[1] - triangle.v0[1];
		edge1[2] = triangle.v1[2] - triangle.v0[2];
		
		// edge2 = triangle.v2 - triangle.v0
		edge2[0] = triangle.v2[0] - triangle.v0[0];
		edge2[1] = triangle.v2[1] - triangle.v0[1];
		edge2[2] = triangle.v2[2] - triangle.v0[2];

		// crossProduct = edge1 X edge2
		crossProduct[0] = edge1[1] * edge2[2] - edge1[2] * edge2[1];
		crossProduct[1] = edge1[2] * edge2[0] - edge1[0] * edge2[2];
		crossProduct[2] = edge1[0] * edge2[1] - edge1[1] * edge2[0];

		// A zero cross product means a zero-length edge or collinear vertices.
		if ((crossProduct[0] == 0 && crossProduct[1] == 0 && crossProduct[2] == 0)) {
			result = -1;
		} else {

			// rayDirection = line.end - line.start
			rayDirection[0] = line.end[0] - line.start[0];
			rayDirection[1] = line.end[1] - line.start[1];
			rayDirection[2] = line.end[2] - line.start[2];
			
			// originOffset = line.start - triangle.v0
			originOffset[0] = line.start[0] - triangle.v0[0];
			originOffset[1] = line.start[1] - triangle.v0[1];
			originOffset[2] = line.start[2] - triangle.v0[2];

			// t = n / d is where the plane is met along start to end: 0 at start, 1 at end. For
			// example, a plane at z = 1 with normal (0, 0, c), start z 0 and end z 2 gives n = c,
			// d = 2c and t = 0.5.
			float n = -(crossProduct[0] * originOffset[0] + crossProduct[1] * originOffset[1] + crossProduct[2] * originOffset[2]);
			float d = (crossProduct[0] * rayDirection[0] + crossProduct[1] * rayDirection[1]) + crossProduct[2] * rayDirection[2];

			// d is not normalised, so the 1e-8 threshold scales with the edge and segment lengths.
			if (d < 0 ? -d < 1e-8f : d < 1e-8f) // segment is parallel to plane
			{
				// This is an exact test: only a start point exactly on the plane counts as
				// coplanar.
				if (n != 0) // segment is off the plane
					result = 0; // no intersection

			} else // they are not parallel

			{

				float t = n / d;
				// There is no upper bound on t, so hits past the end point still count.
				if (t < 0) // ray goes away from triangle
				{
					result = 0; // no intersection
				} else {
					rayStep[0] = rayDirection[0] * t;
					rayStep[1] = rayDirection[1] * t;
					rayStep[2] = rayDirection[2] * t;
					
					hitPoint[0] = line.start[0] + rayStep[0];
					hitPoint[1] = line.start[1] + rayStep[1];
					hitPoint[2] = line.start[2] + rayStep[2];

					if (hitBuffer != null) {
						hitBuffer[0] = hitPoint[0];
						hitBuffer[1] = hitPoint[1];
						hitBuffer[2] = hitPoint[2];
					}

					float uu = edge1[0] * edge1[0] + edge1[1] * edge1[1] + edge1[2] * edge1[2];
					float uv = edge1[0] * edge2[0] + edge1[1] * edge2[1] + edge1[2] * edge2[2];
					float vv = edge2[0] * edge2[0] + edge2[1] * edge2[1] + edge2[2] * edge2[2];

					hitOffset[0] = hitPoint[0] - triangle.v0[0];
					hitOffset[1] = hitPoint[1] - triangle.v0[1];
					hitOffset[2] = hitPoint[2] - triangle.v0[2];

					float hitOffsetDotEdge1 = hitOffset[0] * edge1[0] + hitOffset[1] * edge1[1] + hitOffset[2] * edge1[2];
					float hitOffsetDotEdge2 = hitOffset[0] * edge2[0] + hitOffset[1] * edge2[1] + hitOffset[2] * edge2[2];
					// Mathematically this equals minus the squared length of crossProduct, so it
					// is nonzero for a non-degenerate triangle.
					float invDenom = (uv * uv - uu * vv);
					// hitPoint = v0 + s*edge1 + t2*edge2, and the point is inside when s >= 0, t2
					// >= 0 and s + t2 <= 1; edges count as hits. For example, v0 (0,0,0), v1
					// (1,0,0), v2 (0,1,0) and a hit at (0.25,0.25,0) give uu = vv = 1, uv = 0, a
					// denominator of -1, s = t2 = 0.25, so the result is 1.
					float s = (uv * hitOffsetDotEdge2 - vv * hitOffsetDotEdge1) / invDenom;

					if (s < 0 || s > 1) {
						result = 0;
					} else {
						float t2 = (uv * hitOffsetDotEdge1 - uu * hitOffsetDotEdge2) / invDenom;
						if (t2 < 0 || t2 + s > 1) {
							result = 0;
						} else {
							result = 1;
						}
					}
				}
			}
		}
		return result;
	}
}
