/*
 * Base activity for dashboard screens, where subclasses decide whether to hide the action bar and
 * whether to show a content ad. On create it either hides the action bar or finds this activity's
 * position in the list from getActivityClasses, then loads the ad into contentAdLayout if wanted
 * and always notifies AdLoader. The options menu inflates the dashboard menu and adds a share
 * item; selections go to sharing first, then MenuHandler, then the superclass.
 */
package com.mivorio.dev623845.app700867;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;

public abstract class DashboardActivity extends MivorioRecyclerActivity {
    private ImageView imageView;
    /**
     * Stays -1 when the action bar is hidden or no entry in the activity list matches this class.
     */
    int activityIndex = -1;

    protected abstract boolean shouldShowAd();
    protected abstract boolean shouldHideActionBar();

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (shouldHideActionBar()) {
            ActionBar bar = getSupportActionBar();
            if (bar != null) {
                bar.b(false);
            }
        } else {
            if (activityIndex == -1) {
                String[] activityNames = getActivityClasses();
                String myActivityName = getClass().getName();
                // List entries are names relative to the package: with package "com.x", entry
                // "Home" matches class "com.x.Home".
                String packageAppended = getPackageName() + '.';
                for (int x = 0, len = activityNames.length; x < len; x++) {
                    if (myActivityName.equals(packageAppended + activityNames[x])) {
                        activityIndex = x;
                        break;
                    }
                }
            }
        }

        if (shouldShowAd()) {
            // show ad
            AdLoader.loadAd(this, findViewById(R.id.contentAdLayout), AdSize.Placement.CONTENT);
        }

        // Runs whether or not an ad was requested above.
        AdLoader.onActivityCreated();
    }

    /* (non-Javadoc)
    * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
    */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        if (inflater != null) {
            inflater.inflate(R.menu.dashboard_options_menu, menu);
        }
        // Added after inflation so the share item sits alongside the inflated entries and always
        // shows in the action bar.
        MenuItem item = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
        if (item != null) {
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            item.setIcon(R.drawable.ic_share_black_24dp);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (imageView != null) {
            imageView.setImageDrawable(null);
            imageView.setBackgroundDrawable(null);
            imageView = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The first handler that consumes the item returns true; false only when none of share,
        // MenuHandler or the superclass handled it.
        if (item.getItemId() == R.id.share) {
            startActivity(ShareHelper.createShareIntent(this));
            return true;
        }
        if (MenuHandler.handleOptionsItem(this, item)) {
            return true;
        }
        if (super.onOptionsItemSelected(item)) {
            return true;
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
