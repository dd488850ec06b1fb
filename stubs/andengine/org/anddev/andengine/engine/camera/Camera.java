package org.anddev.andengine.engine.camera;

/* Stand-in for AndEngine GLES1, which no registry serves: only the members this app calls. It draws nothing and plays nothing. */
public class Camera {
	private final float mWidth;
	private final float mHeight;

	/**
	 * Drops pX and pY, which AndEngine's camera keeps as its origin.
	 */
	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public float getWidth() {
		return this.mWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}
}
