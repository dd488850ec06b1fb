/*
 * Clicks each dashboard button, checks that it starts the matching screen with an explicit intent,
 * then starts that screen from the intent.
 */
package com.gallelin.angrybirdspro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
	@Test
	public void eachButtonOpensItsScreen() {
		final Dashboard dashboard = Robolectric.setupActivity(Dashboard.class);
		final int[] buttons = { R.id.home_btn_um, R.id.button_gamedois, R.id.button_gametres, R.id.home_btn_mural, R.id.muralfotos };
		final Class<?>[] screens = { GameUm.class, GameDois.class, GameTres.class, Mural.class, MuralFoto.class };
		for (int i = 0; i < buttons.length; i++) {
			dashboard.findViewById(buttons[i]).performClick();
			final Intent intent = shadowOf(dashboard).getNextStartedActivity();
			assertEquals(screens[i].getName(), intent.getComponent().getClassName());
			// Building the screen from the captured intent starts it the way the dashboard would.
			final Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), intent).setup().get();
			// Only the games have a score layer; the other screens just have to start without
			// failing.
			if (screen instanceof BaseExample) {
				assertEquals("Birds: 0", Games.text(screen, "Birds: "));
			}
		}
	}
}
