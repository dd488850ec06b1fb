package org.anddev.andengine.audio.music;

/* Stand-in for AndEngine GLES1, which no registry serves: only the members this app calls. It draws nothing and plays nothing. */
import android.content.Context;

import java.io.IOException;

public class MusicFactory {
	private static String sAssetBasePath = "";

	/**
	 * Accepts any path, while AndEngine's throws unless it is empty or ends in a slash.
	 */
	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	/** Fails as a real load does when the asset is missing. */
	public static Music createMusicFromAsset(final MusicManager pMusicManager, final Context pContext, final String pAssetPath) throws IOException {
		pContext.getAssets().open(sAssetBasePath + pAssetPath).close();
		return new Music();
	}
}
