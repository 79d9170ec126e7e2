/*
 * Finds the launcher activity from the manifest at run time rather than naming a class, so it
 * follows whichever screen the manifest marks. It builds that screen through the full
 * create-start-resume cycle. It then prints the action bar title and the text of each grid child.
 */
package com.mivorio.dev623845.app700867;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host: launches the manifest's MAIN/LAUNCHER activity under Robolectric
 * and prints what that screen shows. Run with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Class<? extends Activity> screen = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // Passing the launch intent gives the activity the same intent a launcher would send.
        Activity activity = Robolectric.buildActivity(screen, launch).setup().get();
        System.out.println("Screen: " + activity.getActionBar().getTitle());
        ViewGroup grid = activity.findViewById(R.id.recycler);
        // Each child is cast to TextView, as the launcher grid's cells are; only children laid out
        // in the window are printed.
        for (int i = 0; i < grid.getChildCount(); i++) {
            System.out.println("  entry: " + ((TextView) grid.getChildAt(i)).getText());
        }
    }
}
