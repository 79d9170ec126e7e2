/*
 * Robolectric tests of the launcher and of behaviour the screens share, run on a 1080dp by 1920dp
 * configuration. They check the launcher's title, its missing Up arrow, the hidden ad slot, and
 * the single grid entry that opens the gallery. They also cover sharing through a chooser from the
 * options menu, the three outcomes of Up, and a span count that follows the laid-out width.
 */
package com.mivorio.dev623845.app700867;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;

/**
 * The width qualifier fixes the width the span-count test divides into columns.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1080dp-h1920dp")
public class DashboardTest {

    @Test
    public void launcherListsScreensAndOpensTheGallery() {
        ActivityController<Dashboard> controller = Robolectric.buildActivity(Dashboard.class).setup();
        Dashboard dashboard = controller.get();
        assertEquals("Purple Wallpaper", dashboard.getActionBar().getTitle());
        // A root screen must have the home-as-up bit clear.
        assertEquals(0, dashboard.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        // The requested ad slot is expected hidden, which is what AdLoader.loadAd does to any
        // non-null layout.
        assertEquals(android.view.View.GONE, dashboard.findViewById(R.id.contentAdLayout).getVisibility());

        RecyclerView grid = dashboard.findViewById(R.id.recycler);
        // One child means the launcher's class array holds a single screen.
        assertEquals(1, grid.getChildCount());
        TextView entry = (TextView) grid.getChildAt(0);
        // The manifest label is shown, so the NameNotFoundException fallback to the class name was
        // not taken.
        assertEquals("Purple Photos", entry.getText().toString());
        entry.performClick();
        // Robolectric records the started intent instead of launching it, so its target class can
        // be read back.
        assertEquals(Gallery215569.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());

        controller.pause().stop().destroy();
        // Destroying the activity is expected to leave the grid without an adapter.
        assertNull(grid.getAdapter());
    }

    @Test
    public void shareFromTheOptionsMenu() {
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        RoboMenu menu = new RoboMenu(dashboard);
        // RoboMenu lets the real onCreateOptionsMenu inflate items without a window; the share
        // item must then report handled.
        dashboard.onCreateOptionsMenu(menu);
        assertTrue(dashboard.onOptionsItemSelected(menu.findItem(R.id.share)));

        Intent chooser = shadowOf(dashboard).getNextStartedActivity();
        // The chooser carries the actual send intent in EXTRA_INTENT, as
        // ShareHelper.createShareIntent builds it.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("text/plain", send.getType());
        // share_app_text is formatted with the app name, so the title appears in the text.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Purple Wallpaper"));
    }

    @Test
    public void upReturnsToTheLauncherOrFinishesADetailScreen() {
        RoboMenuItem up = new RoboMenuItem(android.R.id.home);
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        // On the root screen handleOptionsItem returns false, leaving Up to the framework.
        assertFalse(MenuHandler.handleOptionsItem(dashboard, up));

        Gallery215569 gallery = Robolectric.buildActivity(Gallery215569.class).setup().get();
        // The gallery is neither root nor detail, so Up starts the package's launch intent, the
        // Dashboard, with CLEAR_TOP added.
        assertTrue(gallery.onOptionsItemSelected(up));
        Intent back = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Dashboard.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // The gallery is at index 0 of the class array its own getActivityClasses returns.
        assertEquals(0, MenuHandler.resolveContentId(gallery));

        Activity viewer = Robolectric.buildActivity(Gallery215569_Content.class).setup().get();
        // The viewer takes the detail path: it finishes and reports handled.
        assertTrue(viewer.onOptionsItemSelected(up));
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void spanCountAdaptsToTheWidthOnceLaidOut() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Before the manager is attached, calculateSpanCount(2) is expected to give back 2.
        ColumnGridLayoutManager manager = new ColumnGridLayoutManager(activity, 2);
        assertEquals(2, manager.calculateSpanCount(2));

        DetachingRecyclerView recycler = new DetachingRecyclerView(activity);
        recycler.setLayoutManager(manager);
        activity.setContentView(recycler);
        // Attaching alone, before layout, keeps the given count.
        assertEquals(2, manager.getSpanCount());
        // Attached with no width yet, it recalculates once laid out: 1080 / 180 columns.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, manager.getSpanCount());
        // Detached and attached again, it starts over from the given count.
        activity.setContentView(new android.view.View(activity));
        activity.setContentView(recycler);
        assertEquals(6, manager.getSpanCount());
    }
}
