/*
 * Checks the message mural end to end, with Server started once before the tests. The first test
 * posts through PostarMural and checks the refused posts. It then checks that an accepted message
 * reaches Server, that the name is saved and that Mural opens listing the message first. The
 * second test uploads a photo and checks that Mural shows it for that name and a non-upload
 * picture for a name without one. Server.await polls a condition, because posts and downloads
 * finish on other threads.
 */
package com.gallelin.angrybirdspro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MuralTest {
	@BeforeClass
	public static void startServer() throws Exception {
		Server.start();
	}

	private static void post(final PostarMural pTela, final String pNome, final String pMensagem) {
		((EditText) pTela.findViewById(R.id.nome)).setText(pNome);
		((EditText) pTela.findViewById(R.id.mensagem)).setText(pMensagem);
		pTela.findViewById(R.id.enviar).performClick();
	}

	@Test
	public void postedMessageAppearsInTheMural() throws Exception {
		final PostarMural tela = Robolectric.setupActivity(PostarMural.class);
		// nanoTime keeps the message unique so that contains matches only this post; the accents
		// check that UTF-8 survives the round trip.
		final String mensagem = "Olá, ação de fã " + System.nanoTime();
		post(tela, "", mensagem);
		assertEquals("The name field or the message field are empty.", ShadowToast.getTextOfLatestToast());
		post(tela, "fanmural", mensagem);
		post(tela, "ana", "");
		// Each of the three refused posts shows a toast: one with an empty name, one with the name
		// fanmural and one with an empty message. None of them reaches Server or opens a screen.
		assertEquals(3, ShadowToast.shownToastCount());
		assertFalse(Server.get("mural.php").contains(mensagem));
		assertNull(shadowOf(tela).getNextStartedActivity());

		post(tela, "ana", mensagem);
		// The post runs off the main thread: the tap returns at once, and Mural opens on the answer.
		assertNull(shadowOf(tela).peekNextStartedActivity());
		Server.await(() -> shadowOf(tela).peekNextStartedActivity() != null);
		// Server's list holds the post as a JSON object with nome and mensagem.
		assertTrue(Server.get("mural.php").contains("{\"nome\":\"ana\",\"mensagem\":\"" + mensagem + "\""));
		// The sent name is kept under perfil and prefilled the next time PostarMural opens.
		assertEquals("ana", tela.getSharedPreferences("AngryBirdsWallaper", Context.MODE_PRIVATE).getString("perfil", null));
		final Intent aberta = shadowOf(tela).getNextStartedActivity();
		assertEquals(Mural.class.getName(), aberta.getComponent().getClassName());
		assertEquals("ana", ((EditText) Robolectric.setupActivity(PostarMural.class).findViewById(R.id.nome)).getText().toString());

		final Mural mural = Robolectric.buildActivity(Mural.class, aberta).setup().get();
		final ListView lista = (ListView) mural.findViewById(R.id.listview);
		// Robolectric lays out no list rows until populateItems is called.
		shadowOf(lista).populateItems();
		final View linha = lista.getChildAt(0);
		// Rows put the message in quotes and prefix the name with @.
		assertEquals("\"" + mensagem + "\"", ((TextView) linha.findViewById(R.id.text_mensagem)).getText().toString());
		assertEquals("@ana", ((TextView) linha.findViewById(R.id.text_nome)).getText().toString());
		mural.findViewById(R.id.postar).performClick();
		assertEquals(PostarMural.class.getName(), shadowOf(mural).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void profilePhotoReplacesTheBird() throws Exception {
		final String comFoto = "foto" + System.nanoTime();
		final String semFoto = "semfoto" + System.nanoTime();
		// Uploads a 40×30 JPEG for comFoto straight to the photo endpoint, with the form fields
		// PostarFoto uses.
		final HttpPost upload = new HttpPost("http://fanmural.example/angrybirdswallpaper/fanfotos/muralfotos.php");
		upload.setHeader("Content-Type", "application/x-www-form-urlencoded");
		upload.setEntity(new StringEntity("mural_nome=" + comFoto + "&mural_foto=" + System.nanoTime() + "&image="
				+ URLEncoder.encode(Base64.getEncoder().encodeToString(Server.jpeg(40, 30)), StandardCharsets.UTF_8)));
		new DefaultHttpClient().execute(upload).getEntity().getContent().close();
		final PostarMural tela = Robolectric.setupActivity(PostarMural.class);
		// semFoto is posted first and comFoto last, and the asserts expect comFoto in row 0 and
		// semFoto in row 1.
		post(tela, semFoto, "sem foto");
		Server.await(() -> shadowOf(tela).peekNextStartedActivity() != null);
		// Clearing the first started activity makes the next await wait for the second post.
		shadowOf(tela).clearNextStartedActivities();
		post(tela, comFoto, "com foto");
		Server.await(() -> shadowOf(tela).peekNextStartedActivity() != null);

		final Mural mural = Robolectric.setupActivity(Mural.class);
		final ListView lista = (ListView) mural.findViewById(R.id.listview);
		shadowOf(lista).populateItems();
		final ImageView foto = (ImageView) lista.getChildAt(0).findViewById(R.id.foto_perfil);
		final ImageView passaro = (ImageView) lista.getChildAt(1).findViewById(R.id.foto_perfil);
		assertEquals("@" + comFoto, ((TextView) lista.getChildAt(0).findViewById(R.id.text_nome)).getText().toString());
		// Row 0's profile picture must become the uploaded 40-wide photo once its background load
		// finishes.
		Server.await(() -> ((BitmapDrawable) foto.getDrawable()).getBitmap().getWidth() == 40);
		assertEquals(30, ((BitmapDrawable) foto.getDrawable()).getBitmap().getHeight());
		// Gives row 1's picture time to load and reach the main looper; the asserts expect a
		// bitmap 48 wide there rather than the 40×30 upload.
		Thread.sleep(500);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(48, ((BitmapDrawable) passaro.getDrawable()).getBitmap().getWidth());
	}
}
