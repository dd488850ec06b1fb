package org.anddev.andengine.opengl.texture.region;

/* Stand-in for AndEngine GLES1, which no registry serves: only the members this app calls. It draws nothing and plays nothing. */
import org.anddev.andengine.opengl.texture.Texture;

/** A region cut into columns and rows of tiles; its size is that of one tile. */
public class TiledTextureRegion extends TextureRegion {
	public TiledTextureRegion(final Texture pTexture, final int pTexturePositionX, final int pTexturePositionY, final int pWidth, final int pHeight,
			final int pTileColumns, final int pTileRows) {
		super(pTexture, pTexturePositionX, pTexturePositionY, pWidth / pTileColumns, pHeight / pTileRows);
	}
}
