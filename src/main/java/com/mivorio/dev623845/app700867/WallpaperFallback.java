package com.mivorio.dev623845.app700867;

import android.app.Activity;
import android.content.Intent;

/**
 * The platform's wallpaper picker, for when no app takes the photo.
 */
public class WallpaperFallback {
    public static boolean canUseFallback() {
        // Checked first because startActivity throws ActivityNotFoundException when no activity
        // matches.
        return new Intent(Intent.ACTION_SET_WALLPAPER)
                .resolveActivity(MivorioApplication.getAppContext().getPackageManager()) != null;
    }

    public static void startFallback(Activity activity) {
        // Call only once canUseFallback has returned true.
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
