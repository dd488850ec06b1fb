package org.anddev.andengine.entity.sprite;

/* Stand-in for AndEngine GLES1, which no registry serves: only the members this app calls. It draws nothing and plays nothing. */
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/** A sprite the size of one tile that, once animated, cycles through the tiles of its region. */
public class AnimatedSprite extends Sprite {
	private final int mTileCount;
	private long mFrameDurationMillis;
	private float mSecondsAnimated;
	private int mCurrentTileIndex;

	public AnimatedSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTiledTextureRegion);
		this.mTileCount = pTiledTextureRegion.getTileCount();
	}

	public void animate(final long pFrameDurationEach) {
		this.mFrameDurationMillis = pFrameDurationEach;
	}

	public int getCurrentTileIndex() {
		return this.mCurrentTileIndex;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		super.onUpdate(pSecondsElapsed);
		if (this.mFrameDurationMillis > 0) {
			this.mSecondsAnimated += pSecondsElapsed;
			this.mCurrentTileIndex = (int) (this.mSecondsAnimated * 1000 / this.mFrameDurationMillis) % this.mTileCount;
		}
	}
}
