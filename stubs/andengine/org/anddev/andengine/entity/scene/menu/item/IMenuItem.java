package org.anddev.andengine.entity.scene.menu.item;

/* Stand-in for AndEngine GLES1, which no registry serves: only the members this app calls. It draws nothing and plays nothing. */
import org.anddev.andengine.entity.scene.Scene.ITouchArea;

public interface IMenuItem extends ITouchArea {
	int getID();
}
