/*
 * Callback handing back the chosen typeFiltrelenmisDizi items as an ArrayList.
 */
package com.torbedex.OtoRoutemss.multispinnerfilter;

import com.torbedex.OtoRoutemss.models.typeFiltrelenmisDizi;

import java.util.ArrayList;

public interface SpinnerListener {
	void onItemsSelected(ArrayList<typeFiltrelenmisDizi> items);
}
