// Stand-in for the ad network, which cannot be reached here: ad slots stay empty and hidden.
package com.mivorio.dev623845.app700867;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

public class AdLoader {
    /**
     * Empties whatever the slot holds and hides it so it takes no space. A null layout is ignored.
     * The placement is never read.
     */
    public static void loadAd(Activity activity, LinearLayout layout, AdSize.Placement placement) {
        if (layout != null) {
            layout.removeAllViews();
            layout.setVisibility(View.GONE);
        }
    }

    /** There is no ad network to report the creation to. */
    public static void onActivityCreated() {
    }
}
