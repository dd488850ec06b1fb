package org.anddev.andengine.engine.handler;

/* Stand-in for AndEngine GLES1, which no registry serves: only the members this app calls. It draws nothing and plays nothing. */
public interface IUpdateHandler {
	void onUpdate(float pSecondsElapsed);

	void reset();
}
