package org.anddev.andengine.opengl.texture;

/* Stand-in for AndEngine GLES1, which no registry serves: only the members this app calls. It draws nothing and plays nothing. */
public class TextureManager {
	public boolean loadTexture(final Texture pTexture) {
		return true;
	}
}
