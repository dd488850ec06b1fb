package org.anddev.andengine.audio.music;

/* Stand-in for AndEngine GLES1, which no registry serves: only the members this app calls. It draws nothing and plays nothing. */
public class Music {
	public void play() {
	}

	public void setLooping(final boolean pLooping) {
	}
}
