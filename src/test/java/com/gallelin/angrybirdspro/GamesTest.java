/*
 * Plays the three games under Robolectric through Games: taps add and remove birds, frames pass on
 * a virtual clock, and assertions read the scene's texts, life icons and bird sprites.
 * playToGameOver is the shared scenario that each per-game test ends with. The other tests loop
 * over all three games to check the menu, bird removal and tilt. The record is checked both in the
 * game's preferences and on a fresh start.
 */
package com.gallelin.angrybirdspro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.KeyEvent;

import java.util.Arrays;
import java.util.List;

import org.anddev.andengine.entity.Entity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

@RunWith(RobolectricTestRunner.class)
public class GamesTest {
	/**
	 * These are the texture fields in the order that six taps on empty ground are expected to
	 * cycle through.
	 */
	private static final String[] KINDS = { "mRedBirdTextureRegion", "mBlueBirdTextureRegion", "mYellowBirdTextureRegion",
			"mGiantBirdTextureRegion", "mWhiteBirdTextureRegion", "mBlackBirdTextureRegion" };
	/**
	 * These are the x positions of the three life icons, left to right, at the start of a game.
	 */
	private static final List<Float> THREE_LIVES = Arrays.asList(614f, 650f, 686f);

	/**
	 * Taps on empty ground add birds of the cycling kinds where tapped, a tap on a bird removes it,
	 * then birds dropped on the pig cost the lives left one first until game over, which freezes
	 * play and keeps the score as the record that the next start shows.
	 */
	private static Activity playToGameOver(final Class<? extends Activity> pGame, final String pRecordKey) {
		final Activity game = Robolectric.buildActivity(pGame).setup().get();
		assertEquals("Record: 0", Games.text(game, "Record: "));
		final float[] xs = { 20, 100, 180, 480, 560, 640 };
		for (int i = 0; i < xs.length; i++) {
			Games.tap(game, xs[i], 60);
			assertEquals("Birds: " + (i + 1), Games.text(game, "Birds: "));
			assertEquals(xs[i], Games.bird(game, i).getX(), 1);
			assertTrue(Games.bird(game, i).getTextureRegion() == Games.field(game, KINDS[i]));
		}
		// (110, 70) falls inside the second bird, placed at x 100 and y 60, so that bird is
		// removed and the count drops from 6 to 5.
		Games.tap(game, 110, 70);
		assertEquals("Birds: 5", Games.text(game, "Birds: "));
		assertEquals(5, Games.scene(game).getChild(Games.LAYER_BIRDS).getChildCount());
		// 1.5 s of frames lets the birds fall from y 60 to the ground, below y 380, without
		// costing a life.
		Games.play(1500);
		assertTrue("birds fall to the ground", Games.bird(game, 0).getY() > 380);
		assertEquals(THREE_LIVES, Games.lives(game));

		for (int drop = 0; drop < 8 && Games.text(game, "Game Over") == null; drop++) {
			dropOnPig(game);
			final List<Float> lives = Games.lives(game);
			assertTrue("a life is lost: " + lives, lives.size() < 3);
			// The leftmost icons go first: with two lives left, the expected list is subList(1,
			// 3), that is 650 and 686.
			assertEquals(THREE_LIVES.subList(3 - lives.size(), 3), lives);
		}
		// The bird count at game over is the score that the message and the record must show.
		final String score = Games.text(game, "Birds: ").substring("Birds: ".length());
		assertEquals("Game Over \n Your Score: " + score, Games.text(game, "Game Over"));
		// After game over, a tap on empty ground adds nothing and a tap on the first bird's body
		// removes nothing, so the count stays at the score.
		Games.tap(game, 20, 60);
		Games.tap(game, Games.bird(game, 0).getX() + 30, Games.bird(game, 0).getY() + 30);
		assertEquals("Birds: " + score, Games.text(game, "Birds: "));
		assertEquals(score, game.getSharedPreferences("AngryBirdsWallaper", Context.MODE_PRIVATE).getString(pRecordKey, null));
		// A new activity of the same game reads the saved record when it starts.
		assertEquals("Record: " + score, Games.text(Robolectric.buildActivity(pGame).setup().get(), "Record: "));
		return game;
	}

	@Test
	public void gameUmRemovesABirdOnceItLeavesThePig() {
		final Activity game = Robolectric.buildActivity(GameUm.class).setup().get();
		Games.tap(game, 345, 10);
		boolean hit = false;
		// This runs at most 60 frames of 100 ms and stops once a life has been lost and the bird
		// is gone.
		for (int frame = 0; frame < 60 && !(hit && Games.scene(game).getChild(Games.LAYER_BIRDS).getChildCount() == 0); frame++) {
			Games.play(100);
			hit |= Games.lives(game).size() == 2;
		}
		assertTrue(hit);
		assertEquals("Birds: 0", Games.text(game, "Birds: "));
		assertEquals(2, Games.lives(game).size());
		playToGameOver(GameUm.class, "scoreGameUm");
	}

	@Test
	public void gameDoisSecondPigCircles() {
		final Activity game = Robolectric.buildActivity(GameDois.class).setup().get();
		final Entity girador = Games.field(game, "pig_girador");
		final float x = girador.getX();
		final float y = girador.getY();
		Games.play(200);
		// 200 ms of frames must move the circling pig more than 20 units, summed over x and y.
		assertTrue(Math.abs(girador.getX() - x) + Math.abs(girador.getY() - y) > 20);
		playToGameOver(GameDois.class, "scoreGameDois");
	}

	@Test
	public void gameTresPigFalls() {
		final Activity game = Robolectric.buildActivity(GameTres.class).setup().get();
		final float y = Games.scene(game).getChild(Games.LAYER_PIG).getChild(0).getY();
		Games.play(1000);
		// One second of frames must lower the pig by more than 100.
		assertTrue(Games.scene(game).getChild(Games.LAYER_PIG).getChild(0).getY() > y + 100);
		playToGameOver(GameTres.class, "scoreGameTres");
	}

	private static final List<Class<? extends Activity>> GAMES = Arrays.asList(GameUm.class, GameDois.class, GameTres.class);

	private static void pressMenu(final Activity pGame) {
		pGame.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		pGame.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
	}

	/** Drops a bird a little right of the pig's middle, wherever the pig now is, and lets it fall. */
	private static void dropOnPig(final Activity pGame) {
		Games.tap(pGame, Games.scene(pGame).getChild(Games.LAYER_PIG).getChild(0).getX() + 35, 10);
		Games.play(2000);
	}

	private static void dropUntilGameOver(final Activity pGame) {
		for (int drop = 0; drop < 8 && Games.text(pGame, "Game Over") == null; drop++) {
			dropOnPig(pGame);
		}
		assertNotNull(Games.text(pGame, "Game Over"));
	}

	@Test
	public void menuPausesResetsAndQuits() {
		for (final Class<? extends Activity> gameClass : GAMES) {
			final Activity game = Robolectric.buildActivity(gameClass).setup().get();
			final Object physicsWorld = Games.field(game, "mPhysicsWorld");
			// The body count before any bird is added is used later to check that reset removes
			// every bird body.
			final int bodies = ((org.anddev.andengine.extension.physics.box2d.PhysicsWorld) physicsWorld).getBodyCount();
			Games.tap(game, 20, 60);
			pressMenu(game);
			// The menu key opens a child scene that pauses play, so the bird stays at y 60 through
			// 500 ms of frames.
			assertTrue(Games.scene(game).hasChildScene());
			Games.play(500);
			assertEquals(60, Games.bird(game, 0).getY(), 0.5);
			pressMenu(game);
			assertFalse(Games.scene(game).hasChildScene());
			Games.play(500);
			assertTrue(Games.bird(game, 0).getY() > 80);

			dropUntilGameOver(game);
			pressMenu(game);
			// (360, 216) must hit the menu item that resets the game: lives, count, birds, bodies
			// and the game-over text all return to their start values.
			Games.tap(game, 360, 216);
			assertFalse(Games.scene(game).hasChildScene());
			assertEquals(THREE_LIVES, Games.lives(game));
			assertEquals("Birds: 0", Games.text(game, "Birds: "));
			assertNull(Games.text(game, "Game Over"));
			assertEquals(0, Games.scene(game).getChild(Games.LAYER_BIRDS).getChildCount());
			assertEquals(bodies, ((org.anddev.andengine.extension.physics.box2d.PhysicsWorld) physicsWorld).getBodyCount());

			dropOnPig(game);
			assertEquals(2, Games.lives(game).size());

			pressMenu(game);
			// (360, 264) must hit the menu item that finishes the activity.
			Games.tap(game, 360, 264);
			assertTrue(game.isFinishing());
		}
	}

	@Test
	public void removedBirdCostsNoLife() {
		for (final Class<? extends Activity> gameClass : GAMES) {
			final Activity game = Robolectric.buildActivity(gameClass).setup().get();
			// The second tap lands 10 units from the new bird and removes it, so nothing is left
			// to hit the pig during the next 2 s.
			Games.tap(game, 330, 200);
			Games.tap(game, 340, 210);
			assertEquals("Birds: 0", Games.text(game, "Birds: "));
			Games.play(2000);
			assertEquals(gameClass.getSimpleName(), THREE_LIVES, Games.lives(game));
		}
	}

	@Test
	public void tiltSteersTheBirds() {
		for (final Class<? extends Activity> gameClass : GAMES) {
			final ActivityController<? extends Activity> controller = Robolectric.buildActivity(gameClass);
			final SensorManager sensorManager = (SensorManager) controller.get().getSystemService(Context.SENSOR_SERVICE);
			// The accelerometer has to exist before setup, so the game finds it when it starts.
			shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
			final Activity game = controller.setup().get();
			Games.tap(game, 200, 150);
			final Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			// With gravity along the device's negative y axis, the bird must drift left of 180
			// from its start at 200, while its y stays at 150 within 2.
			shadowOf(sensorManager).sendSensorEventToListeners(
					SensorEventBuilder.newBuilder(accelerometer, new float[] { 0, -SensorManager.GRAVITY_EARTH, 0 }).build());
			Games.play(500);
			assertTrue(Games.bird(game, 0).getX() < 180);
			assertEquals(150, Games.bird(game, 0).getY(), 2);
		}
	}
}
