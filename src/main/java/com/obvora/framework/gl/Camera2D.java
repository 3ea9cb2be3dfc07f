package com.obvora.framework.gl;

import com.obvora.framework.impl.GLGraphics;

import javax.microedition.khronos.opengles.GL10;

/**
 * A y-down orthographic view of a frustumWidth x frustumHeight space, turned to the view's current
 * orientation: a view wider than high sees the longer side across.
 */
public class Camera2D {
	final GLGraphics glGraphics;
	final float frustumWidth, frustumHeight;

	public Camera2D(GLGraphics glGraphics, float frustumWidth, float frustumHeight) {
		this.glGraphics = glGraphics;
		this.frustumWidth = frustumWidth;
		this.frustumHeight = frustumHeight;
	}

	public void setViewportAndMatrices() {
		GL10 gl = glGraphics.getGL();
		int width = glGraphics.getWidth(), height = glGraphics.getHeight();
		// Which side is across depends on the view, not on which side was given as width.
		float shortSide = Math.min(frustumWidth, frustumHeight), longSide = Math.max(frustumWidth, frustumHeight);
		gl.glViewport(0, 0, width, height);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// E.g. a 320x480 frustum in an 800x480 view shows 480 across and 320 down.
		if (width > height)
			gl.glOrthof(0, longSide, shortSide, 0, 1, -1);
		else
			gl.glOrthof(0, shortSide, longSide, 0, 1, -1);
		// Left as the current matrix and reset, ready for drawing.
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
	}
}
