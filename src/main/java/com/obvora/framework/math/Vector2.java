package com.obvora.framework.math;

/**
 * A 2D point or direction.
 */
public class Vector2 {
	public float x, y;

	public Vector2() {
	}

	public Vector2(float x, float y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * Returns this so calls can chain.
	 */
	public Vector2 set(float x, float y) {
		this.x = x;
		this.y = y;
		return this;
	}

	/**
	 * Subtracts other from this vector and returns this vector.
	 */
	public Vector2 sub(Vector2 other) {
		// Changes this vector in place; copy it first to keep the old value.
		x -= other.x;
		y -= other.y;
		return this;
	}

	public float len() {
		// E.g. (3, 4) gives 5.
		return (float) Math.sqrt(x * x + y * y);
	}
}
