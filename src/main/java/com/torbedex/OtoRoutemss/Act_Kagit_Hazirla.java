/*
 * Asks the user to ready paper for the next page of a print job, showing the page as a 1-based
 * number over GlobalClass.yazdirilacakToplamSayfaSayisi. OK advances the shared page counter and
 * closes; cancel sets it to 1000 and closes.
 */
package com.torbedex.OtoRoutemss;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torbedex.OtoRoutemss.genel.GlobalClass;

public class Act_Kagit_Hazirla extends Activity{
	Button btnTamam,btnIptal;
	TextView textView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_kagit__hazirla);
		btnIptal = (Button)findViewById(R.id.btn_act_kagit_hazirla_iptal);
		btnTamam = (Button)findViewById(R.id.btn_act_kagit_hazirla_tamam);
		textView = (TextView)findViewById(R.id.tv_act_kagit_hazirla_SayfaSayisi);
		// The counter is 0-based, so a counter of 0 with a total of 3 shows "1/3" before the
		// localized text.
		textView.setText(((GlobalClass.yazdirilacakSayfaSayisi + 1)+"/"+GlobalClass.yazdirilacakToplamSayfaSayisi + " " +getString(R.string.printer_sayfa_numarasi_bilgi)));
		btnTamam.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GlobalClass.yazdirilacakSayfaSayisi = GlobalClass.yazdirilacakSayfaSayisi + 1;
				finish();
			}
		});
		
		btnIptal.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GlobalClass.yazdirilacakSayfaSayisi = 1000;
				finish();
			}
		});
	}
}
