// Stand-in for the Android support library's FragmentStatePagerAdapter: pages are fragments that
// the framework FragmentManager adds to the pager and removes when the pager drops them.
package android.support.v4.app;

import android.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pages are fragments held per position and added or removed in one transaction committed at
 * finishUpdate; unlike the support library, which saves a removed page's state and restores it
 * later, destroyItem here discards it.
 */
public abstract class FragmentStatePagerAdapter extends com.android.internal.widget.PagerAdapter {
    private final android.app.FragmentManager manager;
    private final SparseArray<Fragment> fragments = new SparseArray<>();
    private FragmentTransaction transaction;

    public FragmentStatePagerAdapter(FragmentManager fm) {
        manager = fm.manager;
    }

    public abstract Fragment getItem(int position);

    private FragmentTransaction transaction() {
        if (transaction == null) {
            transaction = manager.beginTransaction();
        }
        return transaction;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = fragments.get(position);
        if (fragment == null) {
            // A page the framework restored after recreation is found by its tag.
            String tag = "page:" + container.getId() + ":" + position;
            fragment = (Fragment) manager.findFragmentByTag(tag);
            if (fragment == null) {
                fragment = getItem(position);
                transaction().add(container.getId(), fragment, tag);
            }
            fragments.put(position, fragment);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        fragments.remove(position);
        transaction().remove((Fragment) object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            transaction.commitNowAllowingStateLoss();
            transaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
