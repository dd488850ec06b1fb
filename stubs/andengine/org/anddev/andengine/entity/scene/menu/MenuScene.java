package org.anddev.andengine.entity.scene.menu;

/* Stand-in for AndEngine GLES1, which no registry serves: only the members this app calls. It draws nothing and plays nothing. */
import java.util.ArrayList;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;

/** A scene of menu items stacked in the middle of the camera; a press on an item goes to the listener. */
public class MenuScene extends Scene {
	public interface IOnMenuItemClickListener {
		boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem, float pMenuItemLocalX, float pMenuItemLocalY);
	}

	private final Camera mCamera;
	private final ArrayList<IMenuItem> mMenuItems = new ArrayList<IMenuItem>();
	private IOnMenuItemClickListener mOnMenuItemClickListener;

	public MenuScene(final Camera pCamera) {
		this.mCamera = pCamera;
	}

	public void addMenuItem(final IMenuItem pMenuItem) {
		this.mMenuItems.add(pMenuItem);
		this.attachChild((Sprite) pMenuItem);
	}

	public void buildAnimations() {
		float height = 0;
		for (final IMenuItem menuItem : this.mMenuItems) {
			height += ((Sprite) menuItem).getHeight();
		}
		float y = (this.mCamera.getHeight() - height) / 2;
		for (final IMenuItem menuItem : this.mMenuItems) {
			final Sprite sprite = (Sprite) menuItem;
			sprite.setPosition((this.mCamera.getWidth() - sprite.getWidth()) / 2, y);
			y += sprite.getHeight();
		}
	}

	public void setBackgroundEnabled(final boolean pBackgroundEnabled) {
	}

	public void setOnMenuItemClickListener(final IOnMenuItemClickListener pOnMenuItemClickListener) {
		this.mOnMenuItemClickListener = pOnMenuItemClickListener;
	}

	/** Closes the menu: the scene that shows it lets it go, and the menu is reset. */
	public void back() {
		if (this.mParentScene != null) {
			this.mParentScene.clearChildScene();
		}
		// reset is Entity's empty one in this stub, so nothing is reset, while AndEngine's menu
		// resets its items and their layout.
		this.reset();
	}

	@Override
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		// Fires on the press here, while AndEngine's menu selects an item on press and calls the
		// listener when the finger lifts.
		if (pSceneTouchEvent.isActionDown() && this.mOnMenuItemClickListener != null) {
			for (final IMenuItem menuItem : new ArrayList<IMenuItem>(this.mMenuItems)) {
				if (menuItem.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
					return this.mOnMenuItemClickListener.onMenuItemClicked(this, menuItem,
							pSceneTouchEvent.getX() - menuItem.getX(), pSceneTouchEvent.getY() - menuItem.getY());
				}
			}
		}
		return false;
	}
}
