/*
 * Checks the fan photo flow against Server: PostarFoto takes a camera picture and uploads it,
 * MuralFoto shows it in its grid, and FotoAmpliada downloads it enlarged. fotoNaGrade posts to the
 * upload endpoint with the same form fields, so a grid cell can be clicked without the camera.
 * Downloads run on other threads, so each check uses Server.await on the bitmap's width, which
 * ties a cell to the photo that was uploaded. Leaving a screen mid-transfer must close its
 * progress dialog.
 */
package com.gallelin.angrybirdspro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhotoTest {
	@BeforeClass
	public static void startServer() throws Exception {
		Server.start();
	}

	/**
	 * Returns 0 while no drawable is set, so an await can poll before the download arrives.
	 */
	private static int width(final ImageView pImageView) {
		return pImageView.getDrawable() == null ? 0 : ((BitmapDrawable) pImageView.getDrawable()).getBitmap().getWidth();
	}

	/** Uploads a photo as PostarFoto does, and opens the grid on it. */
	private static Intent fotoNaGrade(final String pNome, final int pWidth, final int pHeight) throws Exception {
		final HttpPost upload = new HttpPost("http://fanmural.example/angrybirdswallpaper/fanfotos/muralfotos.php");
		upload.setHeader("Content-Type", "application/x-www-form-urlencoded");
		// The same text is sent as both name and photo name, so both extras of the later click
		// carry it.
		upload.setEntity(new StringEntity("mural_nome=" + pNome + "&mural_foto=" + pNome + "&image="
				+ URLEncoder.encode(Base64.getEncoder().encodeToString(Server.jpeg(pWidth, pHeight)), StandardCharsets.UTF_8)));
		new DefaultHttpClient().execute(upload).getEntity().getContent().close();
		final MuralFoto grade = Robolectric.setupActivity(MuralFoto.class);
		final GridView gridView = (GridView) grade.findViewById(R.id.gridview);
		shadowOf(gridView).populateItems();
		// The asserts treat cell 0 as the newest upload; awaiting its width confirms that it is
		// this photo.
		final ImageView celula = (ImageView) gridView.getChildAt(0);
		Server.await(() -> width(celula) == pWidth);
		gridView.performItemClick(celula, 0, 0);
		return shadowOf(grade).getNextStartedActivity();
	}

	@Test
	public void cameraPictureIsPostedAndShownInTheGrid() throws Exception {
		final PostarFoto tela = Robolectric.setupActivity(PostarFoto.class);
		final String nome = "fotografo" + System.nanoTime();
		((EditText) tela.findViewById(R.id.nome)).setText(nome);
		tela.findViewById(R.id.postarfoto).performClick();
		// Posting before a picture has been taken is refused with a toast.
		assertEquals("You need first take a picture!", ShadowToast.getTextOfLatestToast());

		tela.findViewById(R.id.foto).performClick();
		final IntentForResult camera = shadowOf(tela).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// A canceled camera result leaves the preview empty and uploads nothing.
		shadowOf(tela).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
		assertEquals("Canceled", ShadowToast.getTextOfLatestToast());
		assertNull(((ImageView) tela.findViewById(R.id.foto)).getDrawable());
		assertFalse(Server.get("fanfotos/fotos.php").contains(nome));

		tela.findViewById(R.id.foto).performClick();
		// The camera result carries this 44×33 bitmap in its data extra, and the preview must show
		// that same bitmap.
		final Bitmap foto = Bitmap.createBitmap(44, 33, Bitmap.Config.ARGB_8888);
		shadowOf(tela).receiveResult(shadowOf(tela).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putExtra("data", foto));
		assertEquals(foto, ((BitmapDrawable) ((ImageView) tela.findViewById(R.id.foto)).getDrawable()).getBitmap());
		assertEquals("Here is the preview of your picture!", ((TextView) tela.findViewById(R.id.textoBemVindo)).getText().toString());
		// Cleared so that the await below sees only the start that follows the upload.
		shadowOf(tela).clearNextStartedActivities();
		tela.findViewById(R.id.postarfoto).performClick();
		Server.await(() -> shadowOf(tela).peekNextStartedActivity() != null);
		assertEquals(MuralFoto.class.getName(), shadowOf(tela).getNextStartedActivity().getComponent().getClassName());
		// After the upload, PostarFoto opens MuralFoto and finishes itself; Server lists the new
		// photo first.
		assertTrue(tela.isFinishing());
		assertTrue(Server.get("fanfotos/fotos.php").startsWith("[{\"nome\":\"" + nome + "\""));

		// Leaving the screen while the picture uploads closes its dialog; the upload goes on.
		final ActivityController<PostarFoto> saindo = Robolectric.buildActivity(PostarFoto.class).setup();
		((EditText) saindo.get().findViewById(R.id.nome)).setText(nome + "b");
		saindo.get().findViewById(R.id.foto).performClick();
		shadowOf(saindo.get()).receiveResult(shadowOf(saindo.get()).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putExtra("data", foto));
		saindo.get().findViewById(R.id.postarfoto).performClick();
		// The upload's progress dialog is captured before the screen is destroyed.
		final Dialog enviando = ShadowDialog.getLatestDialog();
		saindo.pause().stop().destroy();
		assertFalse(enviando.isShowing());
		// The upload still completes and starts MuralFoto from the destroyed activity.
		Server.await(() -> shadowOf(saindo.get()).peekNextStartedActivity() != null);

		final MuralFoto grade = Robolectric.setupActivity(MuralFoto.class);
		final GridView gridView = (GridView) grade.findViewById(R.id.gridview);
		shadowOf(gridView).populateItems();
		// The grid's first cell must be this second upload, 44 wide.
		Server.await(() -> width((ImageView) gridView.getChildAt(0)) == 44);
	}

	@Test
	public void gridCellOpensThePhotoEnlarged() throws Exception {
		final String nome = "grade" + System.nanoTime();
		final Intent ampliada = fotoNaGrade(nome, 36, 24);
		assertEquals(FotoAmpliada.class.getName(), ampliada.getComponent().getClassName());
		assertEquals(nome, ampliada.getStringExtra("FOTO"));
		assertEquals(nome, ampliada.getStringExtra("NOME"));
		final MuralFoto grade = Robolectric.setupActivity(MuralFoto.class);
		grade.findViewById(R.id.postarfoto).performClick();
		assertEquals(PostarFoto.class.getName(), shadowOf(grade).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void enlargedPhotoIsDownloaded() throws Exception {
		final Intent intent = fotoNaGrade("ampliada" + System.nanoTime(), 52, 40);
		final FotoAmpliada tela = Robolectric.buildActivity(FotoAmpliada.class, intent).setup().get();
		final Dialog dialog = ShadowDialog.getLatestDialog();
		// FotoAmpliada shows a progress dialog while it downloads, and the dialog must close once
		// the 52-wide photo is set.
		assertTrue(dialog instanceof ProgressDialog);
		Server.await(() -> width((ImageView) tela.findViewById(R.id.fotoAmpliada)) == 52);
		assertFalse(dialog.isShowing());
		tela.findViewById(R.id.postar).performClick();
		assertEquals(PostarFoto.class.getName(), shadowOf(tela).getNextStartedActivity().getComponent().getClassName());
		// The logo finishes the screen.
		tela.findViewById(R.id.logoinspiration).performClick();
		assertTrue(tela.isFinishing());

		// A device without a mobile radio, on Wi-Fi, downloads it too.
		final ConnectivityManager cm = (ConnectivityManager) tela.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
				ShadowNetworkInfo.newInstance(DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		final FotoAmpliada wifi = Robolectric.buildActivity(FotoAmpliada.class, intent).setup().get();
		Server.await(() -> width((ImageView) wifi.findViewById(R.id.fotoAmpliada)) == 52);

		// Leaving the screen while the photo still loads closes its dialog.
		final ActivityController<FotoAmpliada> saindo = Robolectric.buildActivity(FotoAmpliada.class,
				new Intent().putExtra("FOTO", "nenhuma" + System.nanoTime())).setup();
		final Dialog carregando = ShadowDialog.getLatestDialog();
		saindo.pause().stop().destroy();
		assertFalse(carregando.isShowing());
	}
}
