/*
 * Callback receiving one checked flag per spinner item after selection.
 */
package com.torbedex.OtoRoutemss.multispinnerfilter;

public interface MultiSpinnerListener {
	public void onItemsSelected(boolean[] selected);

}
