/*
 * Grid layout manager that, when adaptive columns are enabled, raises its column count so each
 * column's width comes as close as it can to a target width derived from the screen. The attached
 * RecyclerView is held weakly between attach and detach, and calculateSpanCount reads it. If that
 * view has no width yet, a one-shot global layout listener repeats the calculation once layout has
 * happened. Every recalculation starts from the count given to the constructor, never from the
 * count last applied.
 */
package com.mivorio.dev623845.app700867;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {
    protected int spanCount;
    /**
     * Fixed starting point for every recalculation, so repeated attaches don't compound the
     * adjustment.
     */
    private final int baseSpanCount;
    protected WeakReference<RecyclerView> recyclerViewRef = new WeakReference<RecyclerView>(null);

    public ColumnGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        baseSpanCount = spanCount;
    }

    /**
     * Returns the input unchanged when no view is attached, the view has zero width, or adaptive
     * columns are off; otherwise tries the input plus 0 to 8 columns. Example: width 1080, target
     * grid width 600, base 2 gives a target column of 300; 2 columns miss by 240, 3 by 60, 4 by
     * 30, 5 by 84, which is worse than 30, so the loop stops and returns 4.
     */
    protected final int calculateSpanCount(int spanCount) {
        int newSpanCount = spanCount;
        RecyclerView recyclerView = recyclerViewRef.get();
        if (recyclerView == null)
            return newSpanCount;
        if (recyclerView.getWidth() == 0) {
            // Not laid out yet; recalculate once the view has a width.
            ViewTreeObserver.OnGlobalLayoutListener listener = new GlobalLayoutListener(recyclerView);
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(listener);
        } else {
            Context context = recyclerView.getContext();
            if (ScreenUtils.useAdaptiveColumns(context)) {
                int width = recyclerView.getWidth();
                // Integer division; the per-column target is the whole target grid width split
                // over the base count.
                int targetColumnWidth = ScreenUtils.getTargetGridWidth(context) / spanCount;
                int dif = Integer.MAX_VALUE;
                int lastDif = Integer.MAX_VALUE;
                // Pick the span count whose column width is closest to the target width.
                for (int i = 0; i < 9; i++) {
                    int newCheckSpanCount = spanCount + i;
                    int newDif = Math.abs(width / newCheckSpanCount - targetColumnWidth);
                    if (newDif < dif) {
                        newSpanCount = newCheckSpanCount;
                        dif = newDif;
                    } else if (newDif > lastDif) {
                        break;
                    }
                    lastDif = newDif;
                }
            }
        }
        return newSpanCount;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // Weak so this manager does not keep a detached view alive.
        recyclerViewRef = new WeakReference<>(view);
        setSpanCount(calculateSpanCount(baseSpanCount));
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        // After detach, calculateSpanCount returns the base count unchanged.
        recyclerViewRef = new WeakReference<>(null);
    }

    @Override
    public void setSpanCount(int spanCount) {
        super.setSpanCount(spanCount);
        // Keeps the field in step with the count last applied; recalculations start from the base.
        this.spanCount = spanCount;
    }

    protected final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private RecyclerView recyclerView;

        public GlobalLayoutListener(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        public final void onGlobalLayout() {
            // Removing itself first makes the listener fire only once; builds before Jelly Bean
            // only have the older method name.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
            ((GridLayoutManager) recyclerView.getLayoutManager()).setSpanCount(calculateSpanCount(baseSpanCount));
        }
    }
}
