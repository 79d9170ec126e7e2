// Stand-in for the Android support library's FragmentActivity: the framework Activity and its
// FragmentManager do the work.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
    public FragmentManager getSupportFragmentManager() {
        // A new wrapper on each call; the library reuses one.
        return new FragmentManager(getFragmentManager());
    }
}
