package org.anddev.andengine.entity.sprite;

/* Stand-in for AndEngine GLES1, which no registry serves: only the members this app calls. It draws nothing and plays nothing. */
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/** A sprite the size of one tile of its region. */
public class AnimatedSprite extends Sprite {
	public AnimatedSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTiledTextureRegion);
	}

	/**
	 * Ignored, while AndEngine cycles the tiles at this rate.
	 */
	public void animate(final long pFrameDurationEach) {
	}
}
