/*
 * Lets the user take a photo with the camera app and upload it with a name. onCreate fills the
 * name from saved preferences and wires the logo to close, the picture to launch the camera and
 * the button to post. onActivityResult keeps the returned bitmap and marks the preview with the
 * tag "ok"; postarFoto refuses to upload until that tag is set. The upload runs on its own thread:
 * it compresses to JPEG, Base64-encodes, and posts a form with the image, the name and a random
 * file name. The UI outcome comes back through handler.
 */
package com.gallelin.angrybirdspro;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;

import net.iharder.Base64;

public class PostarFoto extends Activity {
	static String result = null;
	EditText nome;
	ImageView previa;
	/**
	 * Static, so shared by all instances; the upload thread stores the response stream here only
	 * to close it.
	 */
	static InputStream is = null;
	static StringBuilder sb = null;
	static JSONArray jArray;
	Bitmap bitmap;
	ProgressDialog dialog;
	TextView instrucao;
	/**
	 * Bound to the thread that creates the activity, so runnables posted from the upload thread
	 * run where views and dialogs may be touched.
	 */
	Handler handler = new Handler();

	/**
	 * Same preferences file and "perfil" key as PostarMural, so both screens share the saved name.
	 */
	private static final String NOME = "AngryBirdsWallaper";
	static ArrayList<NameValuePair> nameValuePairs;

	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.postarfoto);

		nome = (EditText) findViewById(R.id.nome);
		previa = (ImageView) findViewById(R.id.foto);
		// The tag doubles as a flag: "no" until a photo arrives, compared against "ok" in
		// postarFoto.
		previa.setTag("no");
		instrucao = (TextView) findViewById(R.id.textoBemVindo);

		SharedPreferences pref = getSharedPreferences(NOME, MODE_PRIVATE);
		// Falls back to an empty name the first time, before anything was saved.
		String perfil = pref.getString("perfil", "");
		nome.setText(perfil);

		ImageView logo = (ImageView) findViewById(R.id.logoinspiration);
		logo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		ImageView fotografar = (ImageView) findViewById(R.id.foto);
		fotografar.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(
						android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
				// The request code lets onActivityResult ignore results from other requests.
				startActivityForResult(intent, TIRAR_FOTO);
			}
		});

		Button postar = (Button) findViewById(R.id.postarfoto);
		postar.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				postarFoto();
			}
		});
	}

	private static final int TIRAR_FOTO = 1020394857;
	private Uri imageUri;

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == TIRAR_FOTO) {
			if (resultCode == RESULT_OK) {
				// Without an output location the camera returns its picture as the "data" extra;
				// this bitmap is the one later uploaded.
				bitmap = (Bitmap) data.getExtras().get("data");

				previa.setImageBitmap(bitmap);
				// Only this branch sets "ok", which unlocks posting.
				previa.setTag("ok");

				instrucao.setText("Here is the preview of your picture!");

			} else if (resultCode == RESULT_CANCELED) {
				Toast.makeText(this, "Canceled", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, "Exit", Toast.LENGTH_SHORT).show();
			}
		}
	}

	public void postarFoto() {

		// The name is saved before the photo check, so it persists even when the user is told to
		// take a picture first.
		this.salvarPerfil(nome.getText().toString());

		if (previa.getTag().equals("ok")) {

			// The last argument makes the dialog cancelable, so the user can dismiss it while the
			// upload continues.
			dialog = ProgressDialog.show(this, "Connecting...",
					" Please Wait", false, true);
			dialog.show();
			final Thread t = new Thread() {
				public void run() {

					// nome aleatorio para a foto
					String foto = String
							.valueOf((int) (Math.random() * 10000000));
					
					ByteArrayOutputStream bao = new ByteArrayOutputStream();
					// Quality 90 on the 0–100 JPEG scale.
					bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bao); // bitmap from user image
					byte[] ba = bao.toByteArray();
					// Base64 turns the binary JPEG into text that can travel as a url-encoded form
					// field.
					String ba1 = Base64.encodeBytes(ba);


					// This local list shadows the static field of the same name.
					ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

					nameValuePairs
							.add(new BasicNameValuePair("image", ba1));
					
					nameValuePairs.add(new BasicNameValuePair("mural_nome", nome
							.getText().toString()));

					nameValuePairs.add(new BasicNameValuePair("mural_foto",
							foto));

					try {
						HttpClient httpclient = new DefaultHttpClient();
						HttpPost httppost = new HttpPost(
								"http://fanmural.example/angrybirdswallpaper/fanfotos/muralfotos.php");
						// The pairs become an application/x-www-form-urlencoded request body.
						httppost.setEntity(new UrlEncodedFormEntity(
								nameValuePairs));
						// Any response, whatever its status, counts as done; an exception closes the
						// dialog and tells the user.
						HttpResponse response = httpclient.execute(httppost);
						HttpEntity entity = response.getEntity();
						is = entity.getContent();
						// The response body is closed unread; reaching this line is all that
						// counts.
						is.close();
						httpclient.getConnectionManager().shutdown();

							// Finishing before starting MuralFoto keeps this screen off the back
							// stack.
							handler.post(new Runnable() {
								@Override
								public void run() {
										dialog.dismiss();
										finish();
										startActivity(new Intent(PostarFoto.this,
										MuralFoto.class));
								}
							});

					} catch (Exception e) {
						Log.e("log_tag", "Error in http connection "
								+ e.toString());
						// The dialog is dismissed on failure too, so it never stays up after the
						// thread ends.
						handler.post(new Runnable() {
							@Override
							public void run() {
								dialog.dismiss();
								Toast.makeText(PostarFoto.this, "The picture could not be posted.", Toast.LENGTH_LONG).show();
							}
						});
					}
				}
			};
			t.start();

		} else {
			Toast.makeText(this, "You need first take a picture!",
					Toast.LENGTH_SHORT).show();
		}
	}
	
	protected void onDestroy() {
		super.onDestroy();
		// The dialog may still be showing if the activity dies mid-upload; dismissing it here
		// keeps its window from outliving the activity.
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	/**
	 * commit writes the preference to storage before returning.
	 */
	public void salvarPerfil(String pPerfil) {
		SharedPreferences pref = getSharedPreferences(NOME, MODE_PRIVATE);
		Editor editor = pref.edit();
		editor.putString("perfil", pPerfil);
		editor.commit();
	}
}
