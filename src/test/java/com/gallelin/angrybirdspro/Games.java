/*
 * Test helper that reads a running game's scene by reflection and drives the game as a user would.
 * Taps are given in the 720×480 scene space and scaled to the content view's pixel size before
 * they are dispatched. play advances Robolectric's main looper clock, so engine frames run without
 * real waiting. Scene children are addressed by fixed layer indices; the score layer holds both
 * the texts and the life icons that text and lives read.
 */
package com.gallelin.angrybirdspro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;

/** Drives a game the way a user does: taps on its view at scene coordinates, and frames passing. */
final class Games {
	/**
	 * These are child indices in the scene for the pig, bird and score layers.
	 */
	static final int LAYER_PIG = 2;
	static final int LAYER_BIRDS = 3;
	static final int LAYER_SCORE = 4;

	private Games() {
	}

	static Scene scene(final Activity pGame) {
		return field(pGame, "scene");
	}

	/** The text of the score layer that starts with the prefix, or null when none does. */
	static String text(final Activity pGame, final String pPrefix) {
		final Entity layer = scene(pGame).getChild(LAYER_SCORE);
		for (int i = 0; i < layer.getChildCount(); i++) {
			if (layer.getChild(i) instanceof Text && ((Text) layer.getChild(i)).getText().startsWith(pPrefix)) {
				return ((Text) layer.getChild(i)).getText();
			}
		}
		return null;
	}

	static void tap(final Activity pGame, final float pSceneX, final float pSceneY) {
		final View view = ((ViewGroup) pGame.findViewById(android.R.id.content)).getChildAt(0);
		// Example: on a 1440×960 view, scene point (360, 240) becomes pixel (720, 480).
		final float x = pSceneX * view.getWidth() / 720f;
		final float y = pSceneY * view.getHeight() / 480f;
		final long now = SystemClock.uptimeMillis();
		// Down and up share one timestamp, so the game sees a single instant tap.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** The x of each life icon still shown, left to right. */
	static List<Float> lives(final Activity pGame) {
		final Entity layer = scene(pGame).getChild(LAYER_SCORE);
		final List<Float> lives = new ArrayList<Float>();
		for (int i = 0; i < layer.getChildCount(); i++) {
			// Life icons are told apart from the other sprites by identity with the game's
			// mVidaTextureRegion.
			if (layer.getChild(i) instanceof Sprite && ((Sprite) layer.getChild(i)).getTextureRegion() == field(pGame, "mVidaTextureRegion")) {
				lives.add(layer.getChild(i).getX());
			}
		}
		lives.sort(null);
		return lives;
	}

	static Sprite bird(final Activity pGame, final int pIndex) {
		return (Sprite) scene(pGame).getChild(LAYER_BIRDS).getChild(pIndex);
	}

	@SuppressWarnings("unchecked")
	static <T> T field(final Object pObject, final String pName) {
		try {
			final Field field = pObject.getClass().getDeclaredField(pName);
			field.setAccessible(true);
			return (T) field.get(pObject);
		} catch (final ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	static void play(final long pMillis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(pMillis));
	}
}
