package com.obvora.framework.impl;

import com.obvora.framework.Game;
import com.obvora.framework.Screen;

/**
 * A screen that draws with GL.
 */
public abstract class GLScreen extends Screen {
	protected final GLGraphics glGraphics;

	public GLScreen(Game game) {
		super(game);
		// The same object for the game's life; its GL changes with each new surface.
		glGraphics = game.getGLGraphics();
	}
}
