/*
 * The constructor fills the index buffer once. beginBatch binds the texture and rewinds both
 * counters, each drawSprite writes four turned corners into a plain float array, and endBatch
 * copies the filled part into a direct buffer and draws it. Calls must come as begin, then draws,
 * then end. More than maxSprites draws in one batch run past verticesBuffer and throw
 * ArrayIndexOutOfBoundsException.
 */
package com.obvora.framework.gl;

import com.obvora.framework.impl.GLGraphics;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Gathers up to maxSprites sprites of one texture and draws them with one glDrawElements call.
 * Each vertex is x, y, u, v.
 */
public class SpriteBatcher {
	final GLGraphics glGraphics;
	final float[] verticesBuffer;
	final FloatBuffer vertices;
	final ShortBuffer indices;
	int bufferIndex;
	int numSprites;

	public SpriteBatcher(GLGraphics glGraphics, int maxSprites) {
		this.glGraphics = glGraphics;
		// 16 floats a sprite: four vertices of x, y, u and v.
		verticesBuffer = new float[maxSprites * 4 * 4];
		// GL reads from direct memory in native byte order, at 4 bytes a float.
		vertices = ByteBuffer.allocateDirect(verticesBuffer.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		indices = ByteBuffer.allocateDirect(maxSprites * 6 * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
		for (int i = 0; i < maxSprites; i++) {
			// Sprite i owns vertices 4i to 4i+3, and triangles (0,1,2) and (2,3,0) cover its quad.
			// Read as unsigned shorts, the indices reach vertex 65535, which allows 16384 sprites.
			short corner = (short) (i * 4);
			indices.put(new short[] { corner, (short) (corner + 1), (short) (corner + 2), (short) (corner + 2), (short) (corner + 3), corner });
		}
		// flip sets the limit to the indices written and the position back to 0, ready for GL to
		// read.
		indices.flip();
	}

	public void beginBatch(Texture texture) {
		texture.bind();
		numSprites = 0;
		bufferIndex = 0;
	}

	public void endBatch() {
		GL10 gl = glGraphics.getGL();
		vertices.clear();
		// Only the floats written in this batch are copied, so a short batch sends no stale
		// vertices.
		vertices.put(verticesBuffer, 0, bufferIndex);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		vertices.position(0);
		// The stride is 16 bytes. Each pointer call takes the buffer's current position, so
		// position 0 serves x, y, and position 2 serves u, v.
		gl.glVertexPointer(2, GL10.GL_FLOAT, 4 * 4, vertices);
		vertices.position(2);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 4 * 4, vertices);
		indices.position(0);
		gl.glDrawElements(GL10.GL_TRIANGLES, numSprites * 6, GL10.GL_UNSIGNED_SHORT, indices);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
	}

	/**
	 * Centred at x, y at the region's own size.
	 */
	public void drawSprite(float x, float y, TextureRegion region) {
		addSprite(x, y, region.width / 2, region.height / 2, 0, region);
	}

	/**
	 * Turned clockwise on screen (y grows downwards) by angle degrees about its centre.
	 */
	public void drawSprite(float x, float y, float angle, TextureRegion region) {
		addSprite(x, y, region.width / 2, region.height / 2, angle, region);
	}

	public void drawSprite(float x, float y, float scaleX, float scaleY, TextureRegion region) {
		addSprite(x, y, region.width * scaleX / 2, region.height * scaleY / 2, 0, region);
	}

	private void addSprite(float x, float y, float halfWidth, float halfHeight, float angle, TextureRegion region) {
		float cos = (float) Math.cos(Math.toRadians(angle));
		float sin = (float) Math.sin(Math.toRadians(angle));
		// On a y-down screen +halfHeight is the sprite's bottom edge, and it is paired with v2,
		// the region's lower edge, so the image is drawn upright.
		addVertex(x, y, -halfWidth, halfHeight, cos, sin, region.u1, region.v2);
		addVertex(x, y, halfWidth, halfHeight, cos, sin, region.u2, region.v2);
		addVertex(x, y, halfWidth, -halfHeight, cos, sin, region.u2, region.v1);
		addVertex(x, y, -halfWidth, -halfHeight, cos, sin, region.u1, region.v1);
		numSprites++;
	}

	private void addVertex(float x, float y, float dx, float dy, float cos, float sin, float u, float v) {
		// Turns the corner offset about the centre. At angle 90, the offset (halfWidth, 0) becomes
		// (0, halfWidth), which points down the screen.
		verticesBuffer[bufferIndex++] = x + dx * cos - dy * sin;
		verticesBuffer[bufferIndex++] = y + dx * sin + dy * cos;
		verticesBuffer[bufferIndex++] = u;
		verticesBuffer[bufferIndex++] = v;
	}
}
