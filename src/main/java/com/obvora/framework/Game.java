package com.obvora.framework;

import com.obvora.framework.impl.GLGraphics;

/**
 * What a screen reaches of the running game: its touches, its files and its GL state.
 */
public interface Game {
	/**
	 * All screens share one Input, and its touch list is refilled on every call.
	 */
	public Input getInput();

	public FileIO getFileIO();

	/**
	 * Its GL is null until the first surface exists and changes with every new surface.
	 */
	public GLGraphics getGLGraphics();
}
