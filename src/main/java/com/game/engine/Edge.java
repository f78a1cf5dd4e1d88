package com.game.engine;

/** 2D line segment from start to end; all zeros means no edge. */
public class Edge {
	public Vec2 start;
	public Vec2 end;

	public Edge(float x1, float y1, float x2, float y2) {
		start = new Vec2(x1, y1);
		end = new Vec2(x2, y2);
	}

	public void set(float x1, float y1, float x2, float y2) {
		start.x = x1;
		start.y = y1;
		end.x = x2;
		end.y = y2;
	}

	public void set(Edge e) {
		start.set(e.start);
		end.set(e.end);
	}

	public void release() {
		start = null;
		end = null;
	}
}
