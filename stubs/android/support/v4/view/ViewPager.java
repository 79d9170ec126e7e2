// Stand-in for the Android support library's ViewPager, under the shrunk names its callers use:
// the framework's internal ViewPager does the work.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;

public class ViewPager extends com.android.internal.widget.ViewPager {
    /** Page-change listener: a(state) scroll state, a(position, offset) scrolled, b(position) selected. */
    public interface e {
        void a(int state);

        void a(int position, float offset);

        void b(int position);
    }

    /** Public field that callers may clear; the stand-in keeps nothing in it. */
    public Object e;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A null listener installs a wrapper that throws on the first event; the library clears
     * instead.
     */
    public void setOnPageChangeListener(final e listener) {
        setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                listener.a(position, offset);
            }

            @Override
            public void onPageSelected(int position) {
                listener.b(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                listener.a(state);
            }
        });
    }

    /** Sets the current item, smoothly or at once. */
    public void a(int item, boolean smoothScroll) {
        setCurrentItem(item, smoothScroll);
    }
}
