package org.anddev.andengine.engine.options.resolutionpolicy;

/* Stand-in for AndEngine GLES1, which no registry serves: only the members this app calls. It draws nothing and plays nothing. */
public class RatioResolutionPolicy {
	/**
	 * Ignores the ratio, which AndEngine uses to size the view.
	 */
	public RatioResolutionPolicy(final float pRatioWidth, final float pRatioHeight) {
	}
}
