package com.mivorio.dev623845.app700867;

import android.content.Context;

/**
 * Grid settings read from resources.
 */
public class ScreenUtils {
    public static boolean useAdaptiveColumns(Context context) {
        // Read on every call, so it follows the current resource qualifiers.
        return context.getResources().getBoolean(R.bool.adaptive_columns);
    }

    /** Target width of the whole grid in pixels. */
    public static int getTargetGridWidth(Context context) {
        // getDimensionPixelSize converts from the resource's unit and rounds to whole pixels.
        return context.getResources().getDimensionPixelSize(R.dimen.target_grid_width);
    }
}
