/*
 * Edits the remote and local web-service addresses and which of them is the default, keeping them
 * in the default SharedPreferences and in GlobalClass.WEB_SERVIS_BASE_URL. onCreate sizes the
 * window: a positive GlobalClass.barkodSonuc keeps it zero-sized and hidden, and a negative one
 * closes it. It then fills the fields from the stored URLs and may switch the global URL at once.
 * The test button stores the typed IPs with the port of the current global URL, applies the chosen
 * default through RestClient.setupRestClient and closes the screen. The static active flag is true
 * between onStart and onStop.
 */
package com.torbedex.OtoRoutemss;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;

import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;
import com.torbedex.OtoRoutemss.retrofit.RestClient;

public class Act_IP_Sec extends Activity {
	/**
	 * Static so other classes can read it without an instance; it is set in onStart and cleared in
	 * onStop.
	 */
	public static boolean active = false;

	/**
	 * Shared by onCreate and the test button listener; both fetch it from the default preferences
	 * of Act_Login.Act_LoginActivity, so that static must already be set when this screen opens.
	 */
	static SharedPreferences ayarlarPreferences;
	static SharedPreferences sharedpreferences;//SharedPreference tanımı
	static SharedPreferences.Editor ayarlarPrefsEditor;// SharedPreference ın editör üyesi tanımlanıyor.


	/** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView below; Android throws if the
        // order is swapped.
        requestWindowFeature(Window.FEATURE_ACTION_BAR);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.alpha = 1.0f;
		params.dimAmount = 0.0f;
		// Lowers the window's y offset by 140 pixels; with dimAmount 0 nothing behind is darkened
		// even though FLAG_DIM_BEHIND is set.
		params.y-=(140);
		
		// A barcode result decides the layout: a positive one keeps the activity alive but
		// zero-sized, invisible and with the keyboard hidden; a negative one shows a toast and
		// finishes before any view is set. With no result the window spans the screen width and
		// wraps its height.
		if(GlobalClass.barkodSonuc != null){
			if(GlobalClass.barkodSonuc.BarcodeSonuc){
				  params.width = 0;
				  params.height = 0;
				  getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
				  setVisible(false);
			  }else{
				  OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),"BARKODA_AIT_URUN_YOK");
				  finish();
				  return;
			  }
		  }else{
			  try {
				  params.width = WindowManager.LayoutParams.MATCH_PARENT;
				  params.height = WindowManager.LayoutParams.WRAP_CONTENT;
			  }catch(Exception ex){
				  OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),ex.getMessage().toString() + "InflateException hatasi");
			  }
		  } 
  		  // Applied after the branches so the size chosen by either one takes effect.
  		  getWindow().setAttributes(params);
          
          
        
        setContentView(R.layout.act_ip__sec);
        
         // test ıp butonu
    	final EditText inputUzakIp = (EditText) findViewById(R.id.edt_web_url_uzak_ip);
    	final EditText inputLokalIp = (EditText) findViewById(R.id.edt_web_url_lokal_ip);
    	final ImageButton btnTest = (ImageButton)findViewById(R.id.btn_web_url_test_et);
    //local ip uzak ip checkbox
    	final RadioButton rbDefaultLokalIp = (RadioButton)findViewById(R.id.rb_default_local_ip);
    	final RadioButton rbDefaultUzakIp = (RadioButton)findViewById(R.id.rb_default_uzak_ip);
        final CheckBox chbIpSeciminiSor = (CheckBox)findViewById(R.id.chb_ip_secimini_sor);
   // shared preference    
        ayarlarPreferences = PreferenceManager.getDefaultSharedPreferences(Act_Login.Act_LoginActivity);
        ayarlarPrefsEditor = ayarlarPreferences.edit();// SharedPreference ın editör üyesi tanımlanıyor.
    // checkbox lokal ip
        rbDefaultLokalIp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
  		  
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                
                if(isChecked)
                     rbDefaultUzakIp.setChecked(false);
            }
        });
        
    // checkbox uzak ip
        
        rbDefaultUzakIp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
 

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if(isChecked)
                     rbDefaultLokalIp.setChecked(false);

            }
        });
          
        btnTest.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
            	 
	            	ayarlarPreferences = PreferenceManager.getDefaultSharedPreferences(Act_Login.Act_LoginActivity);
		             ayarlarPrefsEditor = ayarlarPreferences.edit();// SharedPreference ın editör üyesi tanımlanıyor.
		       		String webServisUzakUrlIP = inputUzakIp.getText().toString();
		    		String webServisLokalUrlIP = inputLokalIp.getText().toString();
		    		String[] urlParcalari = GlobalClass.WEB_SERVIS_BASE_URL.replaceAll("http://","").replace("/","").split(":");
		    		String webServisUrlPort = urlParcalari.length > 1 ? urlParcalari[1] : "";
		    		     
		            // checkbox ip seciminisor kaydetme
            
		            if (chbIpSeciminiSor.isChecked()) {           	
		                  ayarlarPrefsEditor.putBoolean("WEB_SERVIS_BASE_URL_IP_SECIMINI_SOR",true); 
		                  ayarlarPrefsEditor.commit();
		            } else {
		          
		            	ayarlarPrefsEditor.putBoolean("WEB_SERVIS_BASE_URL_IP_SECIMINI_SOR",false); 
		            	ayarlarPrefsEditor.commit();
		            }
		      
                // checkbox uzakip radiobutton
		            if (rbDefaultUzakIp.isChecked()){            	
		            	ayarlarPrefsEditor.putBoolean("WEB_SERVIS_BASE_URL_UZAK_DEFAULT",true); 
		            	ayarlarPrefsEditor.commit();
		            } else {
		      
		            	ayarlarPrefsEditor.putBoolean("WEB_SERVIS_BASE_URL_UZAK_DEFAULT",false); 
		            	ayarlarPrefsEditor.commit();
		            }
		      
                // checkbox lokalip radiobutton
		            
		            if (rbDefaultLokalIp.isChecked()){
		            	
		            	ayarlarPrefsEditor.putBoolean("WEB_SERVIS_BASE_URL_LOKAL_DEFAULT",true); 
		            	ayarlarPrefsEditor.commit();
		            } else {
		      
		            	ayarlarPrefsEditor.putBoolean("WEB_SERVIS_BASE_URL_LOKAL_DEFAULT",false); 
		            	ayarlarPrefsEditor.commit();
		            }
		    		
		    		
		    		String webServisUzakUrl = "http://"+webServisUzakUrlIP+":"+webServisUrlPort+"/";
		    		ayarlarPrefsEditor.putString("WEB_SERVIS_BASE_URL",webServisUzakUrl);
		    		ayarlarPrefsEditor.commit();   
		    		String webServisLokalUrl = "http://"+webServisLokalUrlIP+":"+webServisUrlPort+"/";
		    		ayarlarPrefsEditor.putString("WEB_SERVIS_BASE_URL_LOKAL",webServisLokalUrl);
		    		ayarlarPrefsEditor.commit();  
		    		     		   
		              
		               // Only the checked default is applied to the global URL; with neither
		               // button checked the global URL and RestClient stay as they were, yet the
		               // screen still closes.
		               if (rbDefaultUzakIp.isChecked()){
		            	
		            	if(ayarlarPreferences.getString("WEB_SERVIS_BASE_URL","").trim().equalsIgnoreCase("") || ayarlarPreferences.getString("WEB_SERVIS_BASE_URL","").trim().equalsIgnoreCase("http://:/")){
		            		GlobalClass.WEB_SERVIS_BASE_URL = "http://servis.example:50233";
		    				RestClient.setupRestClient();
		            	}else{
		            		GlobalClass.WEB_SERVIS_BASE_URL = ayarlarPreferences.getString("WEB_SERVIS_BASE_URL","");
		            		RestClient.setupRestClient();
		            	} 
						try {
							// Host part of the base URL, derived the same way as the port above;
							// any exception leaves resimIpAdresi unchanged.
							GlobalClass.resimIpAdresi = GlobalClass.WEB_SERVIS_BASE_URL.replaceAll("http://","").replace("/","").split(":")[0];
						} catch (Exception e) {
						}
		    		}else if (rbDefaultLokalIp.isChecked()){
		             
		            	// Same fallback rule as the remote branch, with a fixed local-network
		            	// address.
		            	if(ayarlarPreferences.getString("WEB_SERVIS_BASE_URL_LOKAL","").trim().equalsIgnoreCase("") || ayarlarPreferences.getString("WEB_SERVIS_BASE_URL_LOKAL","").trim().equalsIgnoreCase("http://:/")){
		            		GlobalClass.WEB_SERVIS_BASE_URL = "http://192.168.1.2:50233";
		    				RestClient.setupRestClient();
		            	}else{
		            		GlobalClass.WEB_SERVIS_BASE_URL = ayarlarPreferences.getString("WEB_SERVIS_BASE_URL_LOKAL","");
		            		RestClient.setupRestClient();
		            	}
						try {
							GlobalClass.resimIpAdresi = GlobalClass.WEB_SERVIS_BASE_URL.replaceAll("http://","").replace("/","").split(":")[0];
						} catch (Exception e) {
						} 
		    		 }
		            finish();
             }
        });    
        
        // These defaults remain for whatever the try block fails to read.
        boolean uzakIpDefaut = true, lokalIpDefault = false, ipSeciminiSor = false;
        String uzakIpAdresi = "", lokalIpAdresi = "";        
 	   try{	  	  
 		             // Only the host part of each stored URL is shown in the text fields.
 		             uzakIpAdresi =  ayarlarPreferences.getString("WEB_SERVIS_BASE_URL","").replaceAll("http://","").replace("/","").split(":")[0];
 		           	 lokalIpAdresi =  ayarlarPreferences.getString("WEB_SERVIS_BASE_URL_LOKAL","").replaceAll("http://","").replace("/","").split(":")[0];
 		           	 // If the global URL has no colon, this index throws, so the catch skips the
 		           	 // flag reads below and the buttons get the defaults, while both host fields
 		           	 // keep the values already read.
 		           	 String webServisUrlPort = GlobalClass.WEB_SERVIS_BASE_URL.replaceAll("http://","").replace("/","").split(":")[1];
 		           	
 		           	 uzakIpDefaut = ayarlarPreferences.getBoolean("WEB_SERVIS_BASE_URL_UZAK_DEFAULT",true);                     
 		        	 lokalIpDefault = ayarlarPreferences.getBoolean("WEB_SERVIS_BASE_URL_LOKAL_DEFAULT",false);
 		        	 ayarlarPreferences.getBoolean("WEB_SERVIS_BASE_URL_OTOMATIK_YEREL_IP",false);                  
 		        	 ipSeciminiSor = ayarlarPreferences.getBoolean("WEB_SERVIS_BASE_URL_IP_SECIMINI_SOR",false);
 		        	
 	       		     
 	   }	catch (Exception ex){
 		  }
        
        
        
        inputUzakIp.setText(uzakIpAdresi);
		inputLokalIp.setText(lokalIpAdresi);
		// The radio listeners fire during these calls; if both stored flags are true, the second
		// call checks the local button and unchecks the remote one.
		rbDefaultUzakIp.setChecked(uzakIpDefaut);
		rbDefaultLokalIp.setChecked(lokalIpDefault);
		chbIpSeciminiSor.setChecked(ipSeciminiSor);
	       // Opening the screen by itself switches the global base URL to a stored one, when one
	       // is stored. With uzakIpDefaut false, the local URL is used whatever lokalIpDefault
	       // says. RestClient is set up again with the new value.
	       String kayitliUrl;
	       if(uzakIpDefaut){
	    	   kayitliUrl = ayarlarPreferences.getString("WEB_SERVIS_BASE_URL","");
	       }else{
	    	   kayitliUrl = ayarlarPreferences.getString("WEB_SERVIS_BASE_URL_LOKAL","");
	       }
	       if(!kayitliUrl.trim().equals("")){
	    	   GlobalClass.WEB_SERVIS_BASE_URL = kayitliUrl;
	    	   RestClient.setupRestClient();
	       }
	    	   
    }

	@Override
	public void onStart() {
	    super.onStart();
	    active = true;
	}

	@Override
	public void onStop() {
		super.onStop();
		active = false;
	}
}
