/*
 * Static helpers shared by the tests: start brings up the server, get reads a whole response body
 * as UTF-8 text, jpeg builds image bytes of a chosen size, and await pumps the Robolectric main
 * looper until a condition holds.
 */
package com.gallelin.angrybirdspro;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import fanmural.FanMuralServer;

/** The fan-mural server stand-in as the tests use it: started once, read over HTTP. */
final class Server {
	private Server() {
	}

	static void start() throws IOException {
		FanMuralServer.start(80);
	}

	static String get(final String pPath) throws IOException {
		try (InputStream in = new URL("http://fanmural.example/angrybirdswallpaper/" + pPath).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	static byte[] jpeg(final int pWidth, final int pHeight) throws IOException {
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		// A fresh TYPE_INT_RGB image is all black, so two results differ only by their size.
		ImageIO.write(new BufferedImage(pWidth, pHeight, BufferedImage.TYPE_INT_RGB), "jpg", out);
		return out.toByteArray();
	}

	/** Runs the main looper until the condition holds, as downloads on other threads post back. */
	static void await(final BooleanSupplier pCondition) throws InterruptedException {
		// Up to 250 rounds of 20 ms, about 5 s, and a condition that already holds returns without
		// sleeping.
		for (int i = 0; i < 250 && !pCondition.getAsBoolean(); i++) {
			Thread.sleep(20);
			// Idling runs the callbacks that other threads posted to the main looper.
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Checked again so that a condition met by the last idle still passes.
		if (!pCondition.getAsBoolean()) {
			throw new AssertionError("condition not reached");
		}
	}
}
