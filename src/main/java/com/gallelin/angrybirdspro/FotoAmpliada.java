/*
 * Shows one enlarged photo whose name arrives in the starting Intent's "FOTO" extra. onCreate
 * opens a progress dialog, checks connectivity with conectado and, only when online, calls
 * downloadImagem. downloadImagem fetches and decodes the picture on a background thread and passes
 * the bitmap back to the UI thread through the shared handler. The same dialog field is dismissed
 * after a successful load and again in onDestroy. The logo closes the screen, and the post button
 * opens PostarFoto.
 */
package com.gallelin.angrybirdspro;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class FotoAmpliada extends Activity{

	ImageView fotoAmpliada;	
    ProgressDialog dialog;
    /**
     * Created on the UI thread while the activity is constructed, so runnables posted to it run on
     * the main looper, where views may be changed.
     */
    private Handler handler = new Handler();
    TextView mural;
    
	String nome;
	String foto;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fotoampliada);
        
    	fotoAmpliada = (ImageView) this.findViewById(R.id.fotoAmpliada); 

        //recebe o codigo passado anteriormente.
        Bundle extras = getIntent().getExtras();
      	
		// Without extras, nome and foto stay null, and string concatenation in the download then
		// uses the text "null" as the file name.
		if (extras != null) {
			nome = extras.getString("NOME");
			foto = extras.getString("FOTO");
		}
        
        // Cancelable, so the user can close it; only a successful download or leaving the screen
        // dismisses it, so offline or failed loads leave it up until cancelled.
        dialog = ProgressDialog.show(FotoAmpliada.this, "Connecting...", " Please Wait", false, true);
        dialog.show();
        
        
        
       // When offline, no download thread starts and the image view keeps whatever the layout
       // gives it.
       if (conectado(FotoAmpliada.this)){
    	   downloadImagem(foto, fotoAmpliada);
       }
       
    	ImageView logo = (ImageView) findViewById(R.id.logoinspiration);
        logo.setOnClickListener(new View.OnClickListener() {
   	        public void onClick(View v) {
   	            finish();
   	        }
   	    });    
    	
       Button botao = (Button) findViewById(R.id.postar);
       botao.setOnClickListener(new View.OnClickListener() {
   	        public void onClick(View v) {
   	        	startActivity(new Intent(FotoAmpliada.this, PostarFoto.class));
   	        }
   	    }); 
       

    }
    
    /**
     * The address is a fixed base, then fanFoto, then ".jpg"; for fanFoto "42" the file fetched is
     * 42.jpg in that folder. Opening and decoding the stream run off the UI thread.
     */
    private void downloadImagem(final String fanFoto, final ImageView fotoAmpliada) {
    	
    	new Thread() {
            public void run() {
                String urlImg = "http://wallpapers.example/angrybirdswallpaper/fanfotos/" + fanFoto + ".jpg";
                try {
                    final URL url = new URL(urlImg);
                    InputStream is = url.openStream();
                    // decodeStream returns null when the bytes are not a decodable image, and that
                    // null is still posted and set on the view.
                    final Bitmap imagem = BitmapFactory.decodeStream(is);
                    is.close();                
                    //Tornando a chamadas thread-safe
                                  
                    handler.post(new Runnable() {
                        public void run() {
                        	 fotoAmpliada.setImageBitmap(imagem);
                        	 dialog.dismiss();
                        }
                    });
                } catch (MalformedURLException e) {
               } catch (IOException e) {
                 // Read failures are only logged, and nothing is posted back to the UI thread.
                 Log.e("Erro ao fazer o download", e.getMessage(), e);
                }
            }
          }.start();
	}
    
    public void vibrar(){
  	  	Vibrator v = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);

		 // Vibra o celular durante 300 milisegundos
		 v.vibrate(300);
    }
	/**
	 * onCreate always assigns dialog, so it is not null here; dismissing it keeps the dialog from
	 * outliving the activity if the screen closes mid-download.
	 */
	protected  void onDestroy() {
	    super.onDestroy();
	    dialog.dismiss();
	}
	
	// Método auxiliar para verificar o status da conectiviade com a internet
			// Retorna true em caso de sucesso e false para insucesso
			public static boolean conectado(Context context) {
				// Mobile data is checked first, then Wi-Fi; any exception, such as a missing
				// service, gives false.
				boolean conectado = false;
				try {
					ConnectivityManager cm;
					cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
					// getNetworkInfo is called again for each use rather than stored, so each test
					// and log line reads the state at that moment.
					if (cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnected()) {
						Log.d("Conectividade", "Status de conexão 3G: "+ cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnected());
						conectado = true;
					} else if (cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected()) {
						Log.d("Conectividade", "Status de conexão Wifi: "+ cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected());
						conectado = true;
					} else {
						Log.e("Conectividade", "Status de conexão Wifi: "+ cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected());
						Log.e("Conectividade", "Status de conexão 3G: "+ cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnected());
					}
				} catch (Exception e) {
					Log.e("Conectividade", String.valueOf(e.getMessage()));
					conectado = false;
				}
				return conectado;
			}
}
