/*
 * Robolectric tests of the photo viewer opened at a given index. They check the page shown, its
 * title and caption, and the bitmap config of the loaded photo. They also cover the caption toggle
 * across every live page and across recreation, and share and set-as-wallpaper from the options
 * menu and the long-press menu. The last test checks that the wallpaper item is left out when
 * setting wallpapers is forbidden. Helpers reach into the pager adapter to get each page's
 * fragment view by position.
 */
package com.mivorio.dev623845.app700867;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ViewerTest {

    /**
     * Glide keeps one request manager for the whole JVM, but Robolectric empties the main looper
     * after each test: a load still in flight would never report back, and a later test that asks
     * for the same photo would wait on it for good. So each test's loads are cancelled at its end.
     */
    @After
    public void cancelGlideLoads() {
        Glide.with(RuntimeEnvironment.getApplication()).onDestroy();
    }

    /**
     * Sets the same index_position extra the gallery sends and runs the viewer to resumed.
     */
    static ActivityController<Gallery215569_Content> open(int index) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery215569_Content.class)
                .putExtra("index_position", index);
        return Robolectric.buildActivity(Gallery215569_Content.class, intent).setup();
    }

    static View page(Gallery215569_Content viewer, int position) {
        // Only works for pages the adapter has built and whose fragment is still alive.
        return viewer.pagerAdapter.fragmentRefs.get(position).get().getView();
    }

    static int captions(Gallery215569_Content viewer, int position) {
        // Gives View.VISIBLE or View.GONE, as PhotoViewerFragment sets the panel.
        return page(viewer, position).findViewById(R.id.caption_panel).getVisibility();
    }

    static RoboMenu optionsMenu(Gallery215569_Content viewer) {
        // A fresh menu on each call, so its items reflect the state at that moment.
        RoboMenu menu = new RoboMenu(viewer);
        viewer.onCreateOptionsMenu(menu);
        return menu;
    }

    @Test
    public void opensAtThePhotoWithItsTitleCaptionAndArgbPhoto() throws Exception {
        Gallery215569_Content viewer = open(2).get();
        // The index from the intent becomes the pager's current item.
        assertEquals(2, viewer.pager.getCurrentItem());
        View page = page(viewer, 2);
        assertEquals("Lavender", ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals("A plain lavender field.", ((TextView) page.findViewById(R.id.caption)).getText().toString());

        ImageView photo = page.findViewById(R.id.photo);
        GalleryTest.waitFor(() -> photo.getDrawable() != null);
        Drawable drawable = photo.getDrawable();
        // Glide may deliver a crossfade TransitionDrawable, whose layer 1 is the loaded photo.
        if (drawable instanceof TransitionDrawable) {
            drawable = ((TransitionDrawable) drawable).getDrawable(1);
        }
        // The full photo is expected as an ARGB_8888 bitmap.
        assertEquals(Bitmap.Config.ARGB_8888, ((GlideBitmapDrawable) drawable).getBitmap().getConfig());
    }

    @Test
    public void captionsToggleReachesEveryLivePageAndSurvivesRecreation() {
        ActivityController<Gallery215569_Content> controller = open(1);
        Gallery215569_Content viewer = controller.get();
        // One toggle from page 1 must hide the captions on it and on its already built neighbours
        // 0 and 2.
        viewer.onOptionsItemSelected(optionsMenu(viewer).findItem(R.id.captions));
        assertEquals(View.GONE, captions(viewer, 1));
        assertEquals(View.GONE, captions(viewer, 0));
        assertEquals(View.GONE, captions(viewer, 2));

        // A page built later starts hidden too.
        viewer.pager.a(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, captions(viewer, 3));

        // recreate() rebuilds the activity and its fragments, so the hidden state must come back
        // from saved state.
        viewer = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, captions(viewer, viewer.pager.getCurrentItem()));
        viewer.onOptionsItemSelected(optionsMenu(viewer).findItem(R.id.captions));
        // A second toggle after recreation shows them again, so the restored flag is the one being
        // toggled.
        assertEquals(View.VISIBLE, captions(viewer, viewer.pager.getCurrentItem()));
    }

    @Test
    public void shareFromTheMenuAndSetAsWallpaperFromThePhotosLongPress() {
        Gallery215569_Content viewer = open(3).get();
        viewer.onOptionsItemSelected(optionsMenu(viewer).findItem(R.id.share));
        // Share from the options menu offers the current photo, index 3, by its provider URI.
        Intent send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse(FileAssetProviderTest.BASE + "Gallery215569/gallery_700867_623845_215569/indigo.jpg"),
                send.getParcelableExtra(Intent.EXTRA_STREAM));

        // The long press opens the context menu registered in onCreateView, which appears here as
        // an alert dialog.
        page(viewer, 3).findViewById(R.id.photo).performLongClick();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        // Entry 0 is Set as wallpaper; it starts the storage request with code 2.
        shadowOf(menu).clickOnItem(0);
        assertEquals(2, shadowOf(viewer).getLastRequestedPermission().requestCode);

        shadowOf(viewer.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Grant result 0 is PERMISSION_GRANTED, after which the export is offered for ATTACH_DATA.
        viewer.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{0});
        Intent attach = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
    }

    @Test
    public void menuLeavesOutSetAsWallpaperWhenWallpapersAreDisabled() {
        // Wallpapers are allowed by default, so the item is present.
        assertNotNull(optionsMenu(open(0).get()).findItem(R.id.set_as_wallpaper));
        // Turns off the setting that ShareHelper.isWallpaperDisabled reads through the app
        // context.
        shadowOf(WallpaperManager.getInstance(RuntimeEnvironment.getApplication())).setIsSetWallpaperAllowed(false);
        // A new viewer is opened so its menu is built under the changed setting.
        RoboMenu menu = optionsMenu(open(0).get());
        assertNull(menu.findItem(R.id.set_as_wallpaper));
        // Only the wallpaper item is removed; the captions toggle stays.
        assertNotNull(menu.findItem(R.id.captions));
    }
}
