package com.torbedex.OtoRoutemss;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.torbedex.OtoRoutemss.genel.Enumlar.ListeNeredenAcildi;
import com.torbedex.OtoRoutemss.genel.GlobalClass;

/**
 * "Açıklama" tab of Act_tab_Malzeme_Ekle: edits the note of the material line in
 * GlobalClass.Malzeme_Detay_Aciklama, which the confirm path writes to the line's DACIKLAMA.
 */
public class Act_tab_Malzeme_Aciklama extends Activity {

    EditText edtMalzemeAciklama;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_tab_malzeme_aciklama);

        edtMalzemeAciklama = (EditText) findViewById(R.id.edtMalzemeTabAciklama);
        edtMalzemeAciklama.setText(GlobalClass.Malzeme_Detay_Aciklama);

        edtMalzemeAciklama.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the user's typing is saved (the field has focus then); text set from code in
                // onCreate or onResume does not write back.
                if (edtMalzemeAciklama.isFocused()) {
                    GlobalClass.Malzeme_Detay_Aciklama = s.toString();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        // The host fills the note of an existing line after its REST answer, which may come after
        // this tab was made, so the note is shown again each time the tab comes up.
        edtMalzemeAciklama.setText(GlobalClass.Malzeme_Detay_Aciklama);

        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // As in the other tabs of Act_tab_Malzeme_Ekle: the marker is set back before leaving.
        GlobalClass.listeNeredenAcildi = ListeNeredenAcildi.MALZEME_EKLE;
        super.onBackPressed();
    }
}
