/*
 * Fetches the mural's messages as a JSON array over an HTTP POST and shows them in a list.
 * onCreate calls lerMural synchronously before setting the adapter, so the list holds whatever was
 * read at that moment. lerMural turns each array element into a Mensagem. lerJson, which MuralFoto
 * also uses, makes the request and parses the body.
 */
package com.gallelin.angrybirdspro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ListView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists the mural's messages from the server; the button opens PostarMural.
 */
public class Mural extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mural);

		ListView listView = (ListView) findViewById(R.id.listview);
		// The adapter gets the finished list; if the read failed, the list is empty and the mural
		// is blank, with no error on screen.
		listView.setAdapter(new MuralListAdapter(this, lerMural()));

		Button postar = (Button) findViewById(R.id.postar);
		postar.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Mural.this, PostarMural.class));
			}
		});
	}

	/**
	 * Reads the messages, one row per JSON object keyed by Mensagem.colunas; empty after a logged
	 * error.
	 */
	public ArrayList<Mensagem> lerMural() {
		ArrayList<Mensagem> lista = new ArrayList<Mensagem>();
		try {
			JSONArray jArray = lerJson("http://fanmural.example/angrybirdswallpaper/mural.php");
			for (int i = 0; i < jArray.length(); i++) {
				JSONObject json_data = jArray.getJSONObject(i);
				// Mensagem.colunas gives the three JSON keys in constructor order; a missing key
				// throws JSONException, which ends the loop.
				lista.add(new Mensagem(json_data.getString(Mensagem.colunas[0]),
						json_data.getString(Mensagem.colunas[1]), json_data
								.getString(Mensagem.colunas[2])));
			}
		} catch (Exception e) {
			Log.e("log_tag", "Error reading the mural " + e.toString());
		}
		return lista;
	}

	/**
	 * Posts to the server and reads its answer as a JSON array.
	 */
	static JSONArray lerJson(String url) throws Exception {
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(url);
		HttpResponse response = httpclient.execute(httppost);
		HttpEntity entity = response.getEntity();
		InputStream is = entity.getContent();

		// The body is decoded as UTF-8, so accented names and messages survive.
		BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
		StringBuilder sb = new StringBuilder();
		String line;
		while ((line = reader.readLine()) != null) {
			sb.append(line + "\n");
		}
		is.close();
		// The whole body must parse as one JSON array; otherwise the JSONException goes to the
		// caller.
		return new JSONArray(sb.toString());
	}
}
