package org.anddev.andengine.audio.music;

/* Stand-in for AndEngine GLES1, which no registry serves: only the members this app calls. It draws nothing and plays nothing. */
/** A loaded track that keeps its playing state; no sound comes out. */
public class Music {
	private boolean mPlaying;
	private boolean mLooping;

	public void play() {
		this.mPlaying = true;
	}

	public boolean isPlaying() {
		return this.mPlaying;
	}

	public void setLooping(final boolean pLooping) {
		this.mLooping = pLooping;
	}
}
