/*
 * Lets the user find a Bluetooth printer, remember it and tune how text is sent to it. Devices
 * from the bonded set and from discovery broadcasts are merged into the shared btDevices list that
 * backs the ListView. Tapping an entry stores its name and address in the default
 * SharedPreferences, starts bonding and hands the device to BluetoothChatService to connect. The
 * service reports back through mHandler, which swaps the two test buttons and closes the progress
 * dialog. The font-command fields and the per-line wait time are written to preferences as they
 * are typed, and the test button sends the format bytes and a sample text over the open
 * connection.
 */
package com.torbedex.OtoRoutemss;

import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.torbedex.OtoRoutemss.genel.BluetoothChatService;
import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Set;
import java.util.UUID;

public class Act_BlueToothSecimi extends Activity
{
	
	// Bluetooth Printer icin
	public static final int REQUEST_CONNECT_BT = 0x2300;
	BluetoothAdapter mBluetoothAdapter;
	BluetoothSocket mmSocket;
	BluetoothDevice mmDevice;
	
	ListView lst_blueToothCihazlari;
	
	private static final UUID SPP_UUID = UUID.fromString("8ce255c0-200a-11e0-ac64-0800200c9a66");
	/**
	 * Static, so it outlives this activity instance; flushData closes it and sets it back to null.
	 */
	private static BluetoothSocket mbtSocket = null;
	
	/**
	 * Matched in onActivityResult to recognise the answer to the enable-Bluetooth request started
	 * in initDevicesList.
	 */
	private static final int REQUEST_ENABLE_BT = 0x1000;
	private static final int REQUEST_Pairing = 0x2000;
	
	ImageButton btnCihazAra;		// Bluteooth ara
	ImageButton btnCihaziTestEt;		// Btooth test et
	ImageButton btnCihaziTestEtCalismiyor;		// Btooth calisma testi
	ImageButton btn_geri;			// GERI
	
	TextView tv_AktifCihaz;			// Aktif cihaz
	TextView tv_yazici_ismi;			// Yazicinin takma ismi
	
	EditText edt_SatirBekletmeSuresi;			// Her satir yazildiktan sonra ne kadar beklenecegi
	
	
	EditText edt_font_command_1;			// Yazdirma format komutu
	EditText edt_font_command_2;			// Yazdirma format komutu
	EditText edt_font_command_3;			// Yazdirma format komutu
	/**
	 * Holds each stored int cast to a byte, so only the low 8 bits survive; for example a stored
	 * 300 becomes 44 (300 - 256). The test button sends these bytes only when all three are
	 * nonzero.
	 */
	byte printformat[] = new byte[3];			// Yazdirma icin format
	
	BluetoothChatService bluetoothChatService;	// Bluetooth iletism vs.
	
	ProgressDialog pDialog;
	
	/**
	 * Static and replaced with a new instance each time devices are added, rather than updated in
	 * place.
	 */
	public static CustomListAdapterBluetoothList mAdapter = null;
	
	String mConnectedDeviceName = "";
	
	SharedPreferences ayarlarPreferences;
	SharedPreferences.Editor ayarlarPrefsEditor;
	
	int counter;
	volatile boolean stopWorker;
    
	/**
	 * Static and shared with the list adapter, so a list position is also an index into this list;
	 * onItemClick relies on that when it calls btDevices.get(position).
	 */
	public static ArrayList<BluetoothDevice> btDevices;
	
	OutputStream mmOutputStream;
	InputStream mmInputStream;
	
	Thread workerThread;
    byte[] readBuffer;
    int readBufferPosition;
	
	byte FONT_TYPE = 0x0D;
	
	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		// The layout must be set before any findViewById call below, or every lookup returns null.
		super.onCreate( savedInstanceState );
		setContentView(R.layout.act_blue_tooth_secimi);
		
		lst_blueToothCihazlari = (ListView)findViewById( R.id.lst_bluetooth_cihazlar );
		btnCihazAra = (ImageButton)findViewById( R.id.btn_bluetooth_listele );
		btnCihaziTestEt = (ImageButton)findViewById( R.id.btn_bluetooth_test_et );
		btnCihaziTestEtCalismiyor = (ImageButton)findViewById( R.id.btn_bluetooth_test_et_calismiyor );
		tv_AktifCihaz = (TextView)findViewById( R.id.tv_Aktif_cihaz );
		
		btn_geri = (ImageButton)findViewById( R.id.btn_bluetooth_geri );
		
		tv_yazici_ismi = (TextView)findViewById( R.id.edt_Aktif_Yazici_Ismi );
		
		// Satir bekleme suresi
		edt_SatirBekletmeSuresi = (EditText)findViewById( R.id.edt_SatirBekletmeSuresi );
						
		edt_font_command_1 = (EditText)findViewById( R.id.edt_font_command_1 );
		edt_font_command_2 = (EditText)findViewById( R.id.edt_font_command_2 );
		edt_font_command_3 = (EditText)findViewById( R.id.edt_font_command_3 );

		
		lst_blueToothCihazlari.setBackgroundColor(Color.GRAY);
		
		
		btn_geri.setOnClickListener( new View.OnClickListener()
		{
			
			@Override
			public void onClick( View v )
			{
				// The resources are closed in this order; if any reference is still null, the
				// NullPointerException skips the remaining closes and the toast, but every branch
				// still ends in finish().
				try
				{
					bluetoothChatService.stop();
					stopWorker = true;
					mmOutputStream.close();
					mmInputStream.close();
					mmSocket.close();
					OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString( R.string.bluetooth_kapatidi ));
					finish();
				}
				catch ( NullPointerException npe )
				{
					finish();
				}
				catch ( Exception e )
				{
					finish();
				}			
			}
		} );
		
		ayarlarPreferences = PreferenceManager.getDefaultSharedPreferences( this );
		ayarlarPrefsEditor = ayarlarPreferences.edit();
		
		// Daha once secilmis aktif cihazi goster
		tv_AktifCihaz.setText( ayarlarPreferences.getString( "aktifCihazIsim", "" ) + " - " + ayarlarPreferences.getString( "aktifCihazAdres", "" ) );     
		// The printer nickname is stored under a key equal to the saved device name, so each
		// device name keeps its own nickname.
		tv_yazici_ismi.setText( ayarlarPreferences.getString( ayarlarPreferences.getString( "aktifCihazIsim", "" ), "" ) );
		
		// Satirlar arasi bekleme suresi
		edt_SatirBekletmeSuresi.setText( OrtakFonksiyonlar.SatirBeklemeSuresi_Preferenceden_Oku( getApplicationContext() ) );
				
		// A missing key reads as 0, so a fresh install shows "0" in all three fields.
		edt_font_command_1.setText( ayarlarPreferences.getInt( "fontcommand1", 0 ) + "" );
		edt_font_command_2.setText( ayarlarPreferences.getInt( "fontcommand2", 0 ) + "" );
		edt_font_command_3.setText( ayarlarPreferences.getInt( "fontcommand3", 0 ) + "" );
		
		// Filled before the text listeners are attached, so these initial setText calls do not
		// write back to preferences.
		try
		{
			printformat[0] = (byte)ayarlarPreferences.getInt( "fontcommand1", 0 );
			printformat[1] = (byte)ayarlarPreferences.getInt( "fontcommand2", 0 );
			printformat[2] = (byte)ayarlarPreferences.getInt( "fontcommand3", 0 );
		}
		catch(Exception ex)
		{
			
		}
		
		
		//------------------------------------------------------------------------------------------------------
		
		btDevices = new ArrayList<BluetoothDevice>();		
		
		tv_yazici_ismi.addTextChangedListener( new TextWatcher()
		{

			@Override
			public void onTextChanged( CharSequence s, int start, int before, int count )
			{
				
			}

			@Override
			public void beforeTextChanged( CharSequence s, int start, int count, int after )
			{
				
			}

			@Override
			public void afterTextChanged( Editable s )
			{
				// Fires on every keystroke and also on programmatic setText, such as after a list
				// tap, which writes back the nickname just read.
				ayarlarPrefsEditor.putString( ayarlarPreferences.getString( "aktifCihazIsim", "" ), s.toString() );
				ayarlarPrefsEditor.commit();
			}
		} );
		
		edt_SatirBekletmeSuresi.addTextChangedListener( new TextWatcher()
		{
			
			@Override
			public void onTextChanged( CharSequence s, int start, int before, int count )
			{
				
			}
			
			@Override
			public void beforeTextChanged( CharSequence s, int start, int count, int after )
			{
				
			}
			
			@Override
			public void afterTextChanged( Editable s )
			{
				try
				{
					// Sayi kontrolunu yap
					if ( OrtakFonksiyonlar.isNumeric( s.toString() ) )
					{
						ayarlarPrefsEditor.putString( "satirbeklemesuresi", s.toString() );
						ayarlarPrefsEditor.commit();
						
						OrtakFonksiyonlar.SatirBeklemeSuresi_Preference_Yaz( getApplicationContext(), s.toString() );					
						
						OrtakFonksiyonlar.OtoRouteSettingsDosyasiGuncelle( getApplicationContext() );
					}
				}
				catch(Exception ex)
				{
					
				}				
			}
		} );
		
		
		edt_font_command_1.addTextChangedListener( new TextWatcher()
		{
			
			@Override
			public void onTextChanged( CharSequence s, int start, int before, int count )
			{
				
			}
			
			@Override
			public void beforeTextChanged( CharSequence s, int start, int count, int after )
			{
				
			}
			
			@Override
			public void afterTextChanged( Editable s )
			{
				// Sayi kontrolunu yap
				try
				{
					// If parseInt still throws, the catch swallows it and both the preference and
					// printformat keep their old values.
					if ( OrtakFonksiyonlar.isNumeric( s.toString() ) )
					{
						ayarlarPrefsEditor.putInt( "fontcommand1", Integer.parseInt( s.toString() ) );
						ayarlarPrefsEditor.commit();
						
						// Read back from preferences after the commit, so the array always mirrors
						// the stored value.
						printformat[0] = (byte)ayarlarPreferences.getInt( "fontcommand1", 0 );
					}
				}
				catch(Exception ex)
				{
					
				}				
			}
		} );
		
		edt_font_command_2.addTextChangedListener( new TextWatcher()
		{
			
			@Override
			public void onTextChanged( CharSequence s, int start, int before, int count )
			{
				
			}
			
			@Override
			public void beforeTextChanged( CharSequence s, int start, int count, int after )
			{
				
			}
			
			@Override
			public void afterTextChanged( Editable s )
			{
				// Sayi kontrolunu yap
				try
				{
					if ( OrtakFonksiyonlar.isNumeric( s.toString() ) )
					{
						ayarlarPrefsEditor.putInt( "fontcommand2", Integer.parseInt( s.toString() ) );
						ayarlarPrefsEditor.commit();
						
						printformat[1] = (byte)ayarlarPreferences.getInt( "fontcommand2", 0 );
					}
				}
				catch(Exception ex)
				{
					
				}				
			}
		} );
		
		edt_font_command_3.addTextChangedListener( new TextWatcher()
		{
			
			@Override
			public void onTextChanged( CharSequence s, int start, int before, int count )
			{
				
			}
			
			@Override
			public void beforeTextChanged( CharSequence s, int start, int count, int after )
			{
				
			}
			
			@Override
			public void afterTextChanged( Editable s )
			{
				// Sayi kontrolunu yap
				try
				{
					if ( OrtakFonksiyonlar.isNumeric( s.toString() ) )
					{
						ayarlarPrefsEditor.putInt( "fontcommand3", Integer.parseInt( s.toString() ) );
						ayarlarPrefsEditor.commit();
						
						printformat[2] = (byte)ayarlarPreferences.getInt( "fontcommand3", 0 );
					}
				}
				catch(Exception ex)
				{
					
				}				
			}
		} );
		
		
		
		// Found devices arrive in mBTReceiver; onDestroy unregisters this receiver.
		IntentFilter btIntentFilter = new IntentFilter( BluetoothDevice.ACTION_FOUND );
		registerReceiver( mBTReceiver, btIntentFilter );
		
		
		// Empties btDevices and cancels any discovery before the first search below.
		flushData();
		
		lst_blueToothCihazlari.requestFocus();
		lst_blueToothCihazlari.setOnItemClickListener( new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick( AdapterView<?> parent, View view, int position, long id )
			{
				try
				{
					// Cihaz ismi ile adresi preference'a kaydet
					ayarlarPrefsEditor.putString( "aktifCihazIsim", ((BluetoothDevice)lst_blueToothCihazlari.getItemAtPosition( position )).getName() );
					ayarlarPrefsEditor.putString( "aktifCihazAdres", ((BluetoothDevice)lst_blueToothCihazlari.getItemAtPosition( position )).getAddress() );
					ayarlarPrefsEditor.commit();
					
					tv_AktifCihaz.setText( ayarlarPreferences.getString( "aktifCihazIsim", "" ) + " - " + ayarlarPreferences.getString( "aktifCihazAdres", "" ) );
                    tv_yazici_ismi.setText( ayarlarPreferences.getString( ayarlarPreferences.getString( "aktifCihazIsim", "" ), "" ) );
                    
                    // Returning here also skips showing the progress dialog.
                    if(mBluetoothAdapter == null) return;
                  
                	// Discovery is cancelled before connecting to the chosen device.
                	if(mBluetoothAdapter.isDiscovering())
                	{
                		mBluetoothAdapter.cancelDiscovery();
                	}
                	
                    Toast.makeText( getApplicationContext(),getString(R.string.baglanti_saglanacak_cihaz) + btDevices.get(position).getName()+","+btDevices.get(position).getAddress(), Toast.LENGTH_LONG ).show();
                    
                    mmDevice = btDevices.get(position);
                    
    				// Bonding is started through reflection and its result is not waited for; the
    				// connection attempt follows at once.
    				pairDevice(mmDevice);
                    
    				// Stopping first drops any earlier connection before the new one is attempted.
    				bluetoothChatService.stop();
                    bluetoothChatService.connect( mmDevice, true );
                    
                    // The dialog is closed by closeDialog when mHandler receives message 4 or 5.
                    pDialog = new ProgressDialog( Act_BlueToothSecimi.this );
		            pDialog.setMessage( "Yazıcı ile bağlantı sağlanıyor. Lütfen Bekleyiniz" );
		            pDialog.setIndeterminate( true );
		            pDialog.setCancelable( false );   
		            
		            
				}
				catch(Exception ex)
				{
					System.out.println(ex.getMessage());
					// Returning here means the dialog is not shown when selection or connecting
					// failed.
					return;
				}     
				
				try
				{
					// Shown in its own try so a failure here does not undo the stored selection.
					pDialog.show();
				}
				catch(Exception ex)
				{
					
				}
			}
		} );
		
				
		
		btnCihaziTestEt.setOnClickListener( new View.OnClickListener()
		{
			
			@Override
			public void onClick( View v )
			{
				// mmDevice is set only by a list tap, so the test needs a device chosen in this
				// session.
				if(mmDevice==null)
				{
					OrtakFonksiyonlar.ToastMesaj( getApplicationContext(), "Listeden bir cihaz seçiniz ve isim veriniz" );
					return;
				}
				
				try
				{
					// The format prefix goes out only when all three bytes are nonzero; with 27,
					// 33, 0 it is skipped and only the sample text is sent.
					if(printformat[0]!=0&&printformat[1]!=0&&printformat[2]!=0)
					bluetoothChatService.write( printformat );
					
					String yazdirilacakmetin = getString( R.string.bluetooth_test_metini ) + " ö ş ğ ü ı ç Ö Ş Ğ Ü I İ Ç 1 2 3 4 5 6 7 8 9 0";
					// The sample includes Turkish letters and digits, converted by the shared
					// helper before writing.
					bluetoothChatService.write( OrtakFonksiyonlar.StringToByteArray(yazdirilacakmetin) );
				}
				catch ( Exception e )
				{
					try
					{
						e.printStackTrace();
					}
					catch ( Exception e2 )
					{
						e2.printStackTrace();
					}
				}
			}
		} );
		
		btnCihazAra.setOnClickListener( new View.OnClickListener()
		{
			
			@Override
			public void onClick( View v )
			{
				// Gets the adapter and asks for Bluetooth to be turned on; the answer arrives in
				// onActivityResult.
				initDevicesList();
				OrtakFonksiyonlar.ToastMesaj( getApplicationContext(), getString(R.string.cihazlar_araniyor) );
				
				if ( mAdapter != null )
				{					
					mAdapter.notifyDataSetChanged();
				}
				
				// Bluetooth modulu yoksa arama yapilamaz
				if ( mBluetoothAdapter == null ) return;
				
				// Found devices are delivered to mBTReceiver while bonded devices are merged right
				// below.
				mBluetoothAdapter.startDiscovery();
				
				Set<BluetoothDevice> btDeviceList = mBluetoothAdapter.getBondedDevices();
				try
				{
					// Bonded devices are added without duplicates, then the adapter is rebuilt and
					// the saved printer is selected.
					if ( btDeviceList.size() > 0 )
					{
						// Bluetooth devices
						for ( BluetoothDevice newDev : btDeviceList )
						{
							if ( !btDevices.contains( newDev ) )
							{
								btDevices.add( newDev );
							}
						}
						
						
						mAdapter = new CustomListAdapterBluetoothList( Act_BlueToothSecimi.this, Act_BlueToothSecimi.btDevices );
						lst_blueToothCihazlari.setAdapter( mAdapter );
						
						KayıtlıPrinteriListedenSec();
					}
				}
				catch ( Exception ex )
				{
					
				}
			}
		} );   
			
		// Once cihazi ara
		btnCihazAra.performClick();
		
		
		// The service reports its connection state to this activity through mHandler.
		bluetoothChatService = new BluetoothChatService(mHandler);
	}
	
	
	
	/**
	 * Scans btDevices for the address saved in preferences and selects and checks each match. The
	 * selection is posted again to the list so it still applies after the list lays out the newly
	 * set adapter.
	 */
	public void KayıtlıPrinteriListedenSec()
	{
		for ( int ii = 0; ii < btDevices.size(); ii++ )
		{
			// Matches by address, not name, so a renamed device is still found.
			if ( btDevices.get( ii ).getAddress().equals( ayarlarPreferences.getString( "aktifCihazAdres", "" ) ) )
			{
				lst_blueToothCihazlari.setSelection( ii );
				lst_blueToothCihazlari.setItemChecked( ii, true );
				
				lst_blueToothCihazlari.clearFocus();
				final int ii2 = ii;
				lst_blueToothCihazlari.post(new Runnable()
				{
					public void run()
					{
						lst_blueToothCihazlari.setSelection( ii2 );
					}
				} );
			}
		}
	}
	
	
	
	
	//Telsiz Cihaz keşfedildiğinde, BroadcastReceiver çağrılacak ve cihaz aygıt listesine
	//eklenecek
	private final BroadcastReceiver mBTReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive( Context context, Intent intent )
		{
			// Only ACTION_FOUND is registered for this receiver, but the action is checked before
			// reading the extra.
			final String action = intent.getAction();
			if ( BluetoothDevice.ACTION_FOUND.equals( action ) )
			{
				BluetoothDevice newDev = intent.getParcelableExtra( BluetoothDevice.EXTRA_DEVICE );
				// The contains check keeps a device reported again by a later scan from being
				// listed twice.
				if ( !btDevices.contains( newDev ) )
				{
					btDevices.add( newDev );
					
					// A fresh adapter is set for each newly added device, followed by reselecting
					// the saved printer.
					mAdapter = new CustomListAdapterBluetoothList( Act_BlueToothSecimi.this, btDevices );
					lst_blueToothCihazlari.setAdapter( mAdapter );
					
					KayıtlıPrinteriListedenSec();
				}
			}
		}
	};
	
	
	
	/**
	 * Secilen cihazla eslesme (bond) islemini baslatir
	 * 
	 * @param device
	 */
	private void pairDevice( BluetoothDevice device )
	{
		try
		{
			// createBond is looked up and called by reflection; any failure is ignored and pairing
			// simply does not start.
			Method m = device.getClass().getMethod( "createBond", (Class[])null );
			m.invoke( device, (Object[])null );
		}
		catch ( Exception e )
		{
		}
	}
	
	private void flushData()
	{
		try
		{
			// Closes the shared static socket, stops discovery if an adapter exists, and empties
			// the device list; every exception and throwable is swallowed.
			if ( mbtSocket != null )
			{
				mbtSocket.close();
				mbtSocket = null;
			}
			
			if ( mBluetoothAdapter != null )
			{
				mBluetoothAdapter.cancelDiscovery();
			}
			
			btDevices.clear();
			
			finalize();
			
		}
		catch ( Exception e )
		{
			
		}
		catch ( Throwable t )
		{
			
		}
	}
	
	// Bluetooth adaptorunu alir ve Bluetooth'un acilmasini ister
	private void initDevicesList()
	{
		// Returns null when the device has no Bluetooth hardware, which ends the search here.
		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		if ( mBluetoothAdapter == null )
		{
			OrtakFonksiyonlar.ToastMesaj( getApplicationContext(), getString(R.string.bluetooth_modulu_mevcut_degil ));
			return;
		}
		
		
		//Başka bir Bluetooth araması yapıyor olabilir. Yapıyorsa, iptal et
		if ( mBluetoothAdapter.isDiscovering() )
		{
			mBluetoothAdapter.cancelDiscovery();
		}
		// The enable request is sent on every search; its result code is handled in
		// onActivityResult.
		Intent enableBtIntent = new Intent( BluetoothAdapter.ACTION_REQUEST_ENABLE );
		try
		{
			//Sonuç kodu onActivityResult bölümünde kontrol ediliyor
			startActivityForResult( enableBtIntent, REQUEST_ENABLE_BT );
		}
		catch ( Exception e )
		{
			
		}
	}
	
	@Override
	protected void onDestroy()
	{
		// Unregistering pairs with the registerReceiver call in onCreate.
		super.onDestroy();
		// The receiver registered in onCreate and the printer connection go with the screen.
		unregisterReceiver( mBTReceiver );
		bluetoothChatService.stop();
	}
	
	@Override
	protected void onActivityResult( int requestCode, int resultCode, Intent data )
	{
		super.onActivityResult( requestCode, resultCode, data );
		//Bluetooth açma isteğinin sonucu
		if ( requestCode == REQUEST_ENABLE_BT && resultCode == Activity.RESULT_OK )
		{
			Set<BluetoothDevice> btDeviceList = mBluetoothAdapter.getBondedDevices();
			try
			{
				if ( btDeviceList.size() > 0 )
				{
					// Bluetooth devices
					for ( BluetoothDevice newDev : btDeviceList )
					{
						if ( !btDevices.contains( newDev ) )
						{
							btDevices.add( newDev );
						}
					}
					
					mAdapter = new CustomListAdapterBluetoothList( Act_BlueToothSecimi.this, btDevices );
					lst_blueToothCihazlari.setAdapter( mAdapter );
					
					KayıtlıPrinteriListedenSec();
				}
			}
			catch ( Exception ex )
			{
				
			}
		}
		
		mBluetoothAdapter.startDiscovery();
	}
	
	
	private final Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage( Message msg )
		{
			Context context = getApplicationContext();
			// Codes 4 and 5 come from BluetoothChatService; any other code is ignored.
			switch ( msg.what )
			{		
				case 4: // Baglanti kuruldu, cihaz adi geldi
					
					// A successful connection shows the working test button and hides the failure
					// one.
					btnCihaziTestEt.setVisibility( View.VISIBLE );
					btnCihaziTestEtCalismiyor.setVisibility( View.GONE );
					
					// The service puts the connected device name in the message bundle under
					// "device_name".
					mConnectedDeviceName = msg.getData().getString( "device_name" );
					if ( context != null )
					{
						Toast.makeText( context, "Bağlantı sağlandı. Cihaz :" + mConnectedDeviceName + " Şimdi yazdırma işlemini yapabilirsiniz.", Toast.LENGTH_LONG ).show();
					}
					
					closeDialog();
					break;
					
				case 5: // Hata / bilgi mesaji
					
					// On a failure message the failure button replaces the test button and the
					// text under "toast" is shown.
					btnCihaziTestEt.setVisibility( View.GONE );
					btnCihaziTestEtCalismiyor.setVisibility( View.VISIBLE );
					if ( context != null )
					{
						Toast.makeText( context, msg.getData().getString( "toast" ), Toast.LENGTH_LONG ).show();
					}
					
					closeDialog();
					break;
			}
		}
	};
	
	/**
	 * Does nothing when no dialog was created or it is already hidden, so it can be called for
	 * both handler messages.
	 */
	public void closeDialog()
	{
		try
		{
			if( pDialog != null)	// Bekleme ekrani dialog'u var ise
			{
				if(pDialog.isShowing()) // dialog acik ise
				{
					pDialog.dismiss(); // Kapatiyoruz
				}
			}
			
		}
		catch ( Exception e )
		{
			
		}
	}
	
}
