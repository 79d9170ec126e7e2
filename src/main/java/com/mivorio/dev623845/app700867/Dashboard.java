/*
 * Configures the launcher screen entirely through base-class overrides. It asks for the ad slot
 * and keeps the action bar. It reports itself as root, so MenuHandler leaves Up to the framework
 * and setupActionBar shows no Up arrow. Its title is the app name, and the screens it lists come
 * from a string-array resource.
 */
package com.mivorio.dev623845.app700867;

/**
 * The launcher screen: lists the app's screens, with the ad slot and the action bar.
 */
public class Dashboard extends DashboardActivity {
    /**
     * One stateless gate shared by every instance.
     */
    private static final FeatureGate featureGate = new FeatureGate();

    @Override
    protected boolean shouldShowAd() {
        return true;
    }

    @Override
    protected boolean shouldHideActionBar() {
        return false;
    }

    @Override
    protected boolean isRootActivity() {
        return true;
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.app_name);
    }

    @Override
    protected String getActivityType() {
        return "Dashboard";
    }

    @Override
    protected boolean isFeatureEnabled() {
        // FeatureGate.isEnabled returns true exactly for the name "none", so this is always true.
        return featureGate.isEnabled(this, "none");
    }

    @Override
    public String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }
}
