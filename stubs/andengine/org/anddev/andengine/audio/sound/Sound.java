package org.anddev.andengine.audio.sound;

/* Stand-in for AndEngine GLES1, which no registry serves: only the members this app calls. It draws nothing and plays nothing. */
/** A loaded sound; playing it makes no sound. */
public class Sound {
	public void play() {
	}
}
