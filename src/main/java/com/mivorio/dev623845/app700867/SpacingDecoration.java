/*
 * Converts a dp gap to pixels once, then gives every cell the same offset, half the gap, on all
 * four sides.
 */
package com.mivorio.dev623845.app700867;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Spaces grid cells apart by the given number of dp.
 */
public class SpacingDecoration extends RecyclerView.ItemDecoration {
    private final int halfSpace;

    public SpacingDecoration(Context context, float dp) {
        // Neighbours each add half, so together they make the full gap. For example, 8dp at
        // density 2 is 16px, or 8px per side. The int cast truncates, so an odd total loses a
        // pixel.
        halfSpace = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()) / 2);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, com.android.internal.widget.RecyclerView parent, RecyclerView.State state) {
        outRect.set(halfSpace, halfSpace, halfSpace, halfSpace);
    }
}
