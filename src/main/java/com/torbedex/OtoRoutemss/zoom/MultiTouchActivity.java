/*
 * Shows one image, whose URL arrives in the resimUrl intent extra, full screen in a TouchImageView
 * capped at 4x zoom; Picasso loads it with a default drawable as placeholder and on error.
 */
package com.torbedex.OtoRoutemss.zoom;

import android.app.Activity;
import android.os.Bundle;

import com.torbedex.OtoRoutemss.R;
import com.squareup.picasso.Picasso;

public class MultiTouchActivity extends Activity {
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         
        String secilenResimUrl=getIntent().getStringExtra("resimUrl");
        TouchImageView img = new TouchImageView(this);
        try {
        Picasso.with(this)
			.load(secilenResimUrl)
			.placeholder(R.drawable.defaulmalzeme)
			.error(R.drawable.defaulmalzeme)
			.into(img);
        } catch (Exception e) {
        }
	
        img.setMaxZoom(4f);
        setContentView(img);
        }
}
