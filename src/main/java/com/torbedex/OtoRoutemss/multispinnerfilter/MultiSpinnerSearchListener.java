/*
 * Callback handing back a list of KeyPairBoolData entries on selection.
 */
package com.torbedex.OtoRoutemss.multispinnerfilter;

import java.util.List;

public interface MultiSpinnerSearchListener {

	void onItemsSelected(List<KeyPairBoolData> items);
}
