package com.mivorio.dev623845.app700867;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;

/**
 * Options-menu handling shared by the screens.
 */
public class MenuHandler {

    /**
     * Up finishes a detail screen and takes any other non-root screen back to the launcher.
     * Answers whether the item was handled.
     */
    public static boolean handleOptionsItem(Activity activity, MenuItem item) {
        // Only Up is handled here. Any other item returns false and goes on to the default
        // handling.
        if (item.getItemId() != android.R.id.home) {
            return false;
        }
        // The cast requires every caller to be a MivorioActivity.
        MivorioActivity screen = (MivorioActivity) activity;
        // The detail check comes first, so a detail screen finishes even if it also reports itself
        // as root.
        if (screen.isDetailActivity()) {
            screen.finish();
            return true;
        }
        if (screen.isRootActivity()) {
            // On the root screen, false leaves Up to the default handling.
            return false;
        }
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        // CLEAR_TOP brings back the existing launcher and drops the screens above it, instead of
        // stacking a new launcher.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Navigator.launch(activity, intent);
        return true;
    }

    /** The screen's index in its getActivityClasses(), or -1 when it is not listed. */
    public static int resolveContentId(Activity activity) {
        String[] names = ((MivorioActivity) activity).getActivityClasses();
        // A name matches only in full, as package + '.' + name against the class name.
        String prefix = activity.getPackageName() + '.';
        for (int i = 0; i < names.length; i++) {
            if (activity.getClass().getName().equals(prefix + names[i])) {
                return i;
            }
        }
        return -1;
    }
}
