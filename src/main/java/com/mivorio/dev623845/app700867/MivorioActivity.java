package com.mivorio.dev623845.app700867;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base screen: applies the theme, sets the content and the action bar, and offers menu items to
 * MenuHandler.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    /**
     * Tells whether a feature is unlocked. A feature named "none" needs no unlock; no store is
     * reachable, so any other feature stays locked.
     */
    public static class FeatureGate {
        public boolean isEnabled(Context context, String feature) {
            // The context is not read. Only the exact string "none" unlocks.
            return "none".equals(feature);
        }
    }

    protected abstract void setupContentView();
    protected abstract String getActivityTitle();
    protected abstract String getActivityType();
    protected abstract boolean isFeatureEnabled();
    public abstract String[] getActivityClasses();

    public void refreshAds() {
    }

    protected boolean isRootActivity() {
        return false;
    }

    protected boolean isDetailActivity() {
        return false;
    }

    public int getThemeResId() {
        // Default theme for every screen. Subclasses override this to choose another.
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate, or views built during creation miss it.
        setTheme(getThemeResId());
        super.onCreate(savedInstanceState);
        // The content is set here, so subclasses build their views in setupContentView rather than
        // after super.onCreate.
        setupContentView();
    }

    protected void setupActionBar() {
        // Call only after the content is set. The support action bar is null under a theme without
        // one, and then nothing is set.
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setTitle(getActivityTitle());
            // Up shows on every non-root screen, which matches what MenuHandler does with it.
            bar.setDisplayHomeAsUpEnabled(!isRootActivity());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // MenuHandler gets the item first. Only items it leaves go to the default handling.
        return MenuHandler.handleOptionsItem(this, item) || super.onOptionsItemSelected(item);
    }
}
