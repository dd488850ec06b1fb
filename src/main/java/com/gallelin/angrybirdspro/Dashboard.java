/*
 * Launches each game and mural screen: onCreate inflates the dashboard layout, then wires every
 * button through abrir so that a click starts its own activity with an explicit intent.
 */
package com.gallelin.angrybirdspro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * Launcher: one button for each game and for each mural.
 */
public class Dashboard extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dashboard);

		abrir(R.id.home_btn_um, GameUm.class);
		abrir(R.id.button_gamedois, GameDois.class);
		abrir(R.id.button_gametres, GameTres.class);
		abrir(R.id.home_btn_mural, Mural.class);
		abrir(R.id.muralfotos, MuralFoto.class);
	}

	/**
	 * The anonymous listener keeps the class it was given, so this one helper serves all five
	 * buttons and each button opens a different screen.
	 */
	private void abrir(int botao, final Class<?> tela) {
		findViewById(botao).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Dashboard.this, tela));
			}
		});
	}
}
