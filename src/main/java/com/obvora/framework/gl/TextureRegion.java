package com.obvora.framework.gl;

/**
 * A rectangle of a texture, given in pixels; it is drawn at its own size.
 */
public class TextureRegion {
	public final float u1, v1, u2, v2;
	public final float width, height;

	public TextureRegion(Texture texture, float x, float y, float width, float height) {
		// Pixels over the texture's size; e.g. x 192 on a 1024-wide texture gives u1 0.1875.
		this.u1 = x / texture.width;
		this.v1 = y / texture.height;
		this.u2 = (x + width) / texture.width;
		this.v2 = (y + height) / texture.height;
		this.width = width;
		this.height = height;
	}
}
