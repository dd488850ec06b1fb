/*
 * Lets the user post a text message under a name. onCreate fills the name from saved preferences
 * and checks the fields when enviar is pressed. A valid post runs postarMural on a new thread and
 * reports back through handler. On success it saves the name and opens Mural; otherwise it shows a
 * toast. onPause finishes the activity, so leaving the screen always closes it.
 */
package com.gallelin.angrybirdspro;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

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

public class PostarMural extends Activity {
	static String result = null;
	static InputStream is = null;
	static StringBuilder sb = null;
	static JSONArray jArray;

	/**
	 * Same preferences file as PostarFoto, so a name saved on either screen appears on both.
	 */
	private static final String NOME = "AngryBirdsWallaper";
	static ArrayList<NameValuePair> nameValuePairs;
	Handler handler = new Handler();

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.postarmural);
		
		// Final so the click listener and its inner thread can read the fields.
		final EditText nome = (EditText) findViewById(R.id.nome);
		final EditText mensagem = (EditText) findViewById(R.id.mensagem);
		
		SharedPreferences pref = getSharedPreferences(NOME, MODE_PRIVATE);
		String perfil = pref.getString("perfil", "");
		nome.setText(perfil);

		ImageView logo = (ImageView) findViewById(R.id.logoinspiration);
		logo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	
		Button enviar = (Button) findViewById(R.id.enviar);
		enviar.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Besides empty fields, the exact name "fanmural" is refused; it gets the same
				// empty-field toast.
				if (!nome.getText().toString().equals("fanmural") && !nome.getText().toString().equals("") && !mensagem.getText().toString().equals("")) {

					// Text is read here on the UI thread before the worker starts, so the worker
					// never touches the views.
					final String textoNome = nome.getText().toString();
					final String textoMensagem = mensagem.getText().toString();
					// The post runs off the main thread, which must not block or do network I/O;
					// the answer comes back through handler.
					new Thread() {
						public void run() {
							final boolean postado = postarMural(textoNome, textoMensagem);
							handler.post(new Runnable() {
								public void run() {
									if (postado) {
										// The name is saved only after a successful post.
										salvarPerfil(textoNome);
										startActivity(new Intent(PostarMural.this, Mural.class));
									} else {
										Toast.makeText(PostarMural.this, "The message could not be posted.", Toast.LENGTH_LONG).show();
									}
								}
							});
						}
					}.start();
				} else {
					Toast.makeText(PostarMural.this.getBaseContext(),
							"The name field or the message field are empty.",
							Toast.LENGTH_LONG).show();
				}
			}
		});
	}


	@Override
	public void onPause() {
		super.onPause();
		// Finishing on every pause means opening Mural closes this screen, and returning never
		// shows it again.
		finish();
	}

	/**
	 * Blocks until the request ends: any HTTP response, whatever its status, returns true, and any
	 * exception returns false. It overwrites the static nameValuePairs and is fields on each call.
	 */
	public boolean postarMural(String nome, String mensagem) {
		nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("mural_nome", nome));
		nameValuePairs.add(new BasicNameValuePair("mural_mensagem", mensagem));
		try {
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(
					"http://fanmural.example/angrybirdswallpaper/postar.php");
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity entity = response.getEntity();
			is = entity.getContent();
			// The body is closed unread; only getting a response matters.
			is.close();
			httpclient.getConnectionManager().shutdown();
			
			return true;

		} catch (Exception e) {
			Log.e("log_tag", "Error in http connection" + e.toString());
			return false;
		}
	}
	
	public void salvarPerfil(String pPerfil) {
		SharedPreferences pref = getSharedPreferences(NOME, MODE_PRIVATE);
		Editor editor = pref.edit();
		editor.putString("perfil", pPerfil);
		editor.commit();
	}

}
