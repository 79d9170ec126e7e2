/*
 * Single point through which screens start other activities: the intent goes to startActivity
 * unchanged.
 */
package com.mivorio.dev623845.app700867;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens screens.
 */
public class Navigator {
    public static void launch(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
