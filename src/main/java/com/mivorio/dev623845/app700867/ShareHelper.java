package com.mivorio.dev623845.app700867;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;

/**
 * Sharing the app, and whether wallpapers may be set.
 */
public class ShareHelper {

    /** A chooser around a plain-text message that names the app and its store address. */
    public static Intent createShareIntent(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // share_app_text takes two format arguments: the app name first, then the package name.
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_app_text,
                activity.getString(R.string.app_name), activity.getPackageName()));
        return Intent.createChooser(intent, activity.getString(R.string.share_using));
    }

    /** Whether this user may not set a wallpaper. */
    public static boolean isWallpaperDisabled() {
        // Reads MivorioApplication's static context, so this can only run after the application's
        // onCreate.
        return !WallpaperManager.getInstance(MivorioApplication.getAppContext()).isSetWallpaperAllowed();
    }
}
