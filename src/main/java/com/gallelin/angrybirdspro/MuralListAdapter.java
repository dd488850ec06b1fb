/*
 * Feeds a list of Mensagem items to a list view, building each row with the message in quotes, the
 * name prefixed by "@" and a randomly chosen bird drawable as a placeholder picture. For the first
 * rows only, it then starts a background thread that fetches a profile picture by name. That
 * thread posts the decoded bitmap back through the shared handler. How many rows download depends
 * on whether wifi is connected.
 */
package com.gallelin.angrybirdspro;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class MuralListAdapter extends BaseAdapter {

	/**
	 * Created with the adapter, so it belongs to the constructing thread's looper; download
	 * threads post their view updates through it.
	 */
	Handler handler = new Handler();

	private WifiManager wifiManager;

	/**
	 * Exactly eight entries, matching the 0..7 index range produced in getView.
	 */
	int[] birds = { R.drawable.pajarito1, R.drawable.pajarito2,
			R.drawable.pajarito3, R.drawable.pajarito4, R.drawable.pajarito5,
			R.drawable.pajarito6, R.drawable.pajarito7, R.drawable.pajarito8 };

	private List<Mensagem> lista;
	private Context context;
	/**
	 * Overwritten on every getView call, so it only holds the item of the row built last.
	 */
	Mensagem currentMensagem;

	public MuralListAdapter(Context ctx, List<Mensagem> lista) {
		this.context = ctx;
		this.lista = lista;
	}

	@Override
	public int getCount() {
		return lista.size();
	}

	@Override
	public Object getItem(int position) {

		return lista.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		this.currentMensagem = this.lista.get(position);
		LayoutInflater inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View row = inflater.inflate(R.layout.mensagem_item, null);
		TextView mensagem = (TextView) row.findViewById(R.id.text_mensagem);
		TextView nome = (TextView) row.findViewById(R.id.text_nome);
		final ImageView foto = (ImageView) row.findViewById(R.id.foto_perfil);
		mensagem.setText("\"" + currentMensagem.mensagem + "\"");
		nome.setText("@" + currentMensagem.nome);
		// Math.random() is in [0,1), so times 8 and truncated gives 0..7; for example 0.99 * 8 =
		// 7.92 becomes 7, always a valid index into birds.
		int randomBird = (int) (Math.random() * 8);
		foto.setImageResource(this.birds[randomBird]);
		
		wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);

		
		// Off wifi only positions 0–9 download, on wifi 0–19; a row at position 15 keeps its
		// random bird unless wifi is connected.
		if (!this.conectadoWifi(this.context)){
			if (position < 10) {
					downloadImagem(foto, currentMensagem.nome);
			}
		} else {
			if (position < 20) {
				downloadImagem(foto, currentMensagem.nome);
			}
		}
		return row;
	}

	/**
	 * Starts one new thread per call, which builds the picture URL from the profile name, reads
	 * and decodes the stream, then hands the bitmap to the handler because the ImageView may only
	 * be changed on its UI thread.
	 */
	private void downloadImagem(final ImageView foto, final String perfil) {
		Thread t = new Thread() {
			public void run() {

				final Bitmap imagem;

				String urlImg = "http://api.twitter.com/1/users/profile_image/"
						+ perfil + ".json";

				try {
					URL url = new URL(urlImg);
					InputStream is = url.openStream();
					// decodeStream gives null for data it cannot decode; the check inside the
					// posted runnable then leaves the bird placeholder in place.
					imagem = BitmapFactory.decodeStream(is);
					is.close();

					handler.post(new Runnable() {
						@Override
						public void run() {
							if (imagem != null) {
								foto.setImageBitmap(imagem);
							}
						}
					});
				} catch (MalformedURLException e) {
				} catch (IOException e) {
					// Network failures are only logged, so the row keeps its bird.
					Log.e("Erro ao fazer o download", e.getMessage(), e);
				}
			}
		};
		t.start();
	}

	/**
	 * True only when the wifi NetworkInfo reports connected; any exception, such as a null manager
	 * or null network info, ends in false.
	 */
	public static boolean conectadoWifi(Context context) {
		boolean retorno = false;
		try {
			ConnectivityManager connManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connManager
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (networkInfo.isConnected()) {
				retorno = true;
			}
		} catch (Exception e) {
			Log.e("Conectividade", e.getMessage());
			retorno = false;
		}
		return retorno;
	}

}
