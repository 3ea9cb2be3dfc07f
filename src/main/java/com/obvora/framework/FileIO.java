/*
 * Each method hands the file name to the Context and returns the opened stream to the caller, who
 * must close it. A file that cannot be opened surfaces as an IOException.
 */
package com.obvora.framework;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens the game's assets and its private files.
 */
public class FileIO {
	private final Context context;

	public FileIO(Context context) {
		this.context = context;
	}

	public InputStream readAsset(String fileName) throws IOException {
		return context.getAssets().open(fileName);
	}

	public InputStream readFile(String fileName) throws IOException {
		return context.openFileInput(fileName);
	}

	public OutputStream writeFile(String fileName) throws IOException {
		// Without an append flag, MODE_PRIVATE replaces any earlier contents of the file.
		return context.openFileOutput(fileName, Context.MODE_PRIVATE);
	}
}
