/*
 * Shows fan photos in a grid in which each cell downloads its image on its own thread. onCreate
 * reads the list once through Mural.lerJson; an anonymous adapter then builds the cells, and a
 * click listener passes the chosen entry to FotoAmpliada. Each entry is a two-element array: index
 * 0 is the name, and index 1 is the photo name, used both in the image URL and as an extra.
 * Downloads run on background threads and hand the bitmap back through handler.
 */
package com.gallelin.angrybirdspro;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows the fans' photos in a grid; a tap opens FotoAmpliada, the button opens PostarFoto.
 */
public class MuralFoto extends Activity {
	/**
	 * Created when the activity is constructed on the main thread, so runnables posted to it run
	 * where views may be changed.
	 */
	Handler handler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.muralfoto);

		final ArrayList<String[]> fotos = lerFotos();
		GridView gridView = (GridView) findViewById(R.id.gridview);
		gridView.setAdapter(new BaseAdapter() {
			public int getCount() {
				return fotos.size();
			}

			public Object getItem(int position) {
				return fotos.get(position);
			}

			public long getItemId(int position) {
				return position;
			}

			public View getView(int position, View convertView, ViewGroup parent) {
				// A fresh 120×120 cell is built each time and convertView is not used, so every
				// getView call starts another download.
				ImageView foto = new ImageView(MuralFoto.this);
				foto.setLayoutParams(new GridView.LayoutParams(120, 120));
				foto.setScaleType(ImageView.ScaleType.CENTER_CROP);
				downloadImagem(fotos.get(position)[1], foto);
				return foto;
			}
		});
		gridView.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				Intent intent = new Intent(MuralFoto.this, FotoAmpliada.class);
				intent.putExtra("NOME", fotos.get(position)[0]);
				intent.putExtra("FOTO", fotos.get(position)[1]);
				startActivity(intent);
			}
		});

		Button postarFoto = (Button) findViewById(R.id.postarfoto);
		postarFoto.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MuralFoto.this, PostarFoto.class));
			}
		});
	}

	/**
	 * Reads the photo list: name and photo of each; empty after a logged error.
	 */
	public ArrayList<String[]> lerFotos() {
		ArrayList<String[]> fotos = new ArrayList<String[]>();
		try {
			JSONArray jArray = Mural.lerJson("http://fanmural.example/angrybirdswallpaper/fanfotos/fotos.php");
			for (int i = 0; i < jArray.length(); i++) {
				JSONObject json_data = jArray.getJSONObject(i);
				fotos.add(new String[] { json_data.getString("nome"), json_data.getString("foto") });
			}
		} catch (Exception e) {
			Log.e("log_tag", "Error reading the photos " + e.toString());
		}
		return fotos;
	}

	/**
	 * Opens the JPEG on a new thread so the grid is not held up; a failed download is only logged,
	 * and the cell stays empty.
	 */
	private void downloadImagem(final String fanFoto, final ImageView foto) {
		new Thread() {
			public void run() {
				try {
					InputStream is = new URL("http://wallpapers.example/angrybirdswallpaper/fanfotos/" + fanFoto + ".jpg").openStream();
					final Bitmap imagem = BitmapFactory.decodeStream(is);
					is.close();
					// setImageBitmap has to run on the main thread, so the decoded bitmap is
					// posted back through handler.
					handler.post(new Runnable() {
						public void run() {
							foto.setImageBitmap(imagem);
						}
					});
				} catch (Exception e) {
					// String.valueOf keeps a null exception message from reaching Log as null.
					Log.e("Erro ao fazer o download", String.valueOf(e.getMessage()), e);
				}
			}
		}.start();
	}
}
