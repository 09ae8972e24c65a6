package com.torbedex.OtoRoutemss;

import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;

/**
 * Test shadow of TabHost (use with @Config(shadows = GostergeliTabHost.class)). Robolectric's
 * ShadowTabHost only records a tab's spec; this one also puts the tab's indicator into the
 * screen's TabWidget as the real TabHost does (a view holding android.R.id.title with the tab's
 * label), so that a TabActivity that styles its tab titles in onCreate can be created. The tab
 * contents are still not started: a test starts each tab activity itself.
 */
@Implements(TabHost.class)
public class GostergeliTabHost extends ShadowTabHost {

    @Implementation
    @Override
    protected void addTab(TabHost.TabSpec spec) {
        super.addTab(spec);
        TabWidget sekmeler = getTabWidget();
        if (sekmeler == null) {
            return;
        }
        LinearLayout gosterge = new LinearLayout(sekmeler.getContext());
        TextView baslik = new TextView(sekmeler.getContext());
        baslik.setId(android.R.id.title);
        baslik.setText(((ShadowTabHost.ShadowTabSpec) Shadow.extract(spec)).getIndicatorLabel());
        gosterge.addView(baslik);
        sekmeler.addView(gosterge);
    }
}
