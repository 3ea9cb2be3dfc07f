package com.obvora.framework.gl;

/**
 * Text from a grid of glyphs for the characters from ' ' on, glyphsPerRow to a row.
 */
public class Font {
	final TextureRegion[] glyphs;
	final int glyphWidth, glyphHeight;

	public Font(Texture texture, int glyphCount, int glyphsPerRow, int glyphWidth, int glyphHeight) {
		this.glyphWidth = glyphWidth;
		this.glyphHeight = glyphHeight;
		glyphs = new TextureRegion[glyphCount];
		// Glyph i sits at column i % glyphsPerRow and row i / glyphsPerRow; e.g. glyph 10 of 16 px
		// glyphs, 8 to a row, is at 32, 16.
		for (int i = 0; i < glyphCount; i++)
			glyphs[i] = new TextureRegion(texture, (i % glyphsPerRow) * glyphWidth, (i / glyphsPerRow) * glyphHeight, glyphWidth, glyphHeight);
	}

	/**
	 * x, y is the top-left corner of the first character; one sprite a character.
	 */
	public void drawText(SpriteBatcher batcher, String text, float x, float y) {
		for (int i = 0; i < text.length(); i++) {
			int glyph = text.charAt(i) - ' ';
			// Characters below ' ' or past the last glyph draw nothing but still take a glyph's
			// width. drawSprite takes a centre, hence the half glyph; int division rounds an odd
			// half down.
			if (glyph >= 0 && glyph < glyphs.length)
				batcher.drawSprite(x + glyphWidth / 2, y + glyphHeight / 2, glyphs[glyph]);
			x += glyphWidth;
		}
	}
}
