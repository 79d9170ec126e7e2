// Stand-in for the Android support library's AppCompatActivity: the framework Activity and its
// action bar do the work.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
    /** The window's action bar, or null when it has none. */
    public ActionBar getSupportActionBar() {
        android.app.ActionBar bar = getActionBar();
        // A new wrapper on each call.
        return bar == null ? null : new ActionBar(bar);
    }
}
