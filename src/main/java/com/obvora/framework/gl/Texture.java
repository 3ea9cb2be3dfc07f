/*
 * The constructor loads at once, so the Game's GLGraphics must already hold a current GL. Each
 * load makes a new texture name, decodes the asset, uploads it with linear filtering and records
 * its pixel size, which TextureRegion divides by. reload repeats the whole load under a new id,
 * and bind uses whichever id came last.
 */
package com.obvora.framework.gl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import com.obvora.framework.FileIO;
import com.obvora.framework.Game;
import com.obvora.framework.impl.GLGraphics;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

/**
 * A PNG asset uploaded as a GL texture; reload() uploads it again after the GL context is lost.
 */
public class Texture {
	final GLGraphics glGraphics;
	final FileIO fileIO;
	final String fileName;
	int textureId;
	public int width, height;

	public Texture(Game game, String fileName) {
		this.glGraphics = game.getGLGraphics();
		this.fileIO = game.getFileIO();
		this.fileName = fileName;
		load();
	}

	private void load() {
		GL10 gl = glGraphics.getGL();
		int[] textureIds = new int[1];
		gl.glGenTextures(1, textureIds, 0);
		textureId = textureIds[0];

		// The stream closes whether or not decoding works. A read failure becomes an unchecked
		// exception that names the file.
		try (InputStream in = fileIO.readAsset(fileName)) {
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			width = bitmap.getWidth();
			height = bitmap.getHeight();
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
			// Unbinding keeps later texture calls off this texture. The bitmap can be recycled
			// once texImage2D has copied it into GL.
			gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
			bitmap.recycle();
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load texture '" + fileName + "'", e);
		}
	}

	public void reload() {
		load();
	}

	public void bind() {
		glGraphics.getGL().glBindTexture(GL10.GL_TEXTURE_2D, textureId);
	}
}
