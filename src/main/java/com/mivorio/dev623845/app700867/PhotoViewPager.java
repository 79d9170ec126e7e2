/*
 * Adds only the two-argument constructor, which layout inflation calls with the XML attributes.
 * There is no behaviour of its own.
 */
package com.mivorio.dev623845.app700867;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The viewer's pager, inflated from photo_main.
 */
public class PhotoViewPager extends ViewPager {
    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
