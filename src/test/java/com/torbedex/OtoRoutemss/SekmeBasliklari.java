package com.torbedex.OtoRoutemss;

import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;

/**
 * Test helper (use with @Config(shadows = SekmeBasliklari.class)): Robolectric's TabHost shadow only
 * records the tab specs and leaves the TabWidget empty, where the real TabHost.addTab puts each tab's
 * indicator, a view holding an android.R.id.title text. The tab hosts colour those titles in onCreate.
 */
@Implements(TabHost.class)
public class SekmeBasliklari extends ShadowTabHost {

    @RealObject
    TabHost tabHost;

    @Implementation
    @Override
    protected void addTab(TabHost.TabSpec spec) {
        super.addTab(spec);
        TextView baslik = new TextView(tabHost.getContext());
        baslik.setId(android.R.id.title);
        baslik.setText(Shadow.<ShadowTabSpec>extract(spec).getIndicatorLabel());
        LinearLayout gosterge = new LinearLayout(tabHost.getContext());
        gosterge.addView(baslik);
        getTabWidget().addView(gosterge);
    }
}
