/*
 * Keeps a toast on screen past its normal duration. A background thread re-shows it about every
 * 1750 ms until the measured time exceeds the request, then cancels it.
 */
package com.torbedex.OtoRoutemss.genel;

import android.util.Log;
import android.widget.Toast;

public class ToastExpander
{
	public static final String TAG = "ToastExpander";

	public static void showFor( final Toast aToast, long durationInMilliseconds )
	{
		aToast.setDuration( Toast.LENGTH_SHORT );

		Thread t = new Thread() {
			long timeElapsed = 0L;

			@Override
			public void run()
			{
				try {
					while( timeElapsed <= durationInMilliseconds ) {
						long start = System.currentTimeMillis();

						aToast.show();

						sleep( 1750 );

						long end = System.currentTimeMillis();

						// For a request of 5000 ms, the toast is shown at about 0, 1750 and 3500
						// ms, and the loop exits at about 5250 ms.
						timeElapsed += end - start;
					}

					aToast.cancel();
				} catch( InterruptedException e ) {
					Log.e( TAG, e.toString() );
				}
			}
		};

		t.start();
	}
}
