/*
 * Robolectric tests of the gallery screen. They cover thumbnails decoded in the background and
 * cached, a tap opening the viewer at the tapped index, and sharing a photo by its provider URI.
 * The wallpaper tests walk the storage-permission flow with and without a rationale dialog. They
 * then follow the export into the public Pictures folder and the ATTACH_DATA chooser, and end with
 * the fallbacks used when no app takes that chooser.
 */
package com.mivorio.dev623845.app700867;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    /**
     * Asset path relative to the assets root; FileAssetProviderTest and the share test reuse it.
     */
    static final String PLUM = "Gallery215569/gallery_700867_623845_215569/plum.jpg";

    /**
     * Polls up to 200 times at 20 ms, about four seconds, draining the main looper each round so
     * posted results such as onPostExecute or Glide callbacks can run. It fails if the condition
     * is still false at the end.
     */
    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void gridShowsThumbnailsAndATapOpensTheViewer() throws Exception {
        Gallery215569 gallery = Robolectric.buildActivity(Gallery215569.class).setup().get();
        RecyclerView grid = gallery.findViewById(R.id.recycler);
        // The gallery holds four photos.
        assertEquals(4, grid.getAdapter().getItemCount());
        ImageView thumbnail = grid.getChildAt(1).findViewById(R.id.thumbnail);
        // The thumbnail arrives asynchronously through ThumbnailTask, so the test waits instead of
        // asserting at once.
        waitFor(() -> thumbnail.getDrawable() != null);
        // Once decoded, the drawable sits in the shared CaptionStore under its asset path.
        assertNotNull(CaptionStore.getInstance(gallery).getThumbnail(PLUM));

        grid.getChildAt(1).performClick();
        Intent open = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Gallery215569_Content.class.getName(), open.getComponent().getClassName());
        // The tapped position travels as the index_position extra; -1 here would mean it is
        // missing.
        assertEquals(1, open.getIntExtra("index_position", -1));
    }

    @Test
    public void longPressShareOffersTheProviderUri() {
        Gallery215569 gallery = Robolectric.buildActivity(Gallery215569.class).setup().get();
        // The item is built with group 3 and id 1, the values the gallery's context-menu handling
        // must treat as Share, and handled must be true.
        assertTrue(gallery.onContextItemSelected(new RoboMenu(gallery).add(3, 1, 0, "Share")));
        Intent send = shadowOf(gallery).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        // The photo is offered as a content URI, the provider authority plus the asset path, not
        // as a file.
        assertEquals(Uri.parse("content://com.mivorio.dev623845.app700867.provider.FileAssetProvider/" + PLUM),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void setAsWallpaperAsksForStorageFirst() {
        Gallery215569 gallery = Robolectric.buildActivity(Gallery215569.class).setup().get();
        gallery.onContextItemSelected(new RoboMenu(gallery).add(1, 1, 0, "Set as wallpaper"));
        // Request code 2 is the storage request. With no rationale set, the permission is asked
        // for directly.
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);

        // With a rationale to show, the dialog's positive button makes the request.
        shadowOf(gallery.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        gallery = Robolectric.buildActivity(Gallery215569.class).setup().get();
        gallery.onContextItemSelected(new RoboMenu(gallery).add(1, 1, 0, "Set as wallpaper"));
        // With a rationale to show, nothing is requested until the dialog is answered.
        assertNull(shadowOf(gallery).getLastRequestedPermission());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the work posted by the click run before checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(gallery).getLastRequestedPermission().requestedPermissions[0]);

        // Once granted, the photo is exported and offered to the apps that set it.
        shadowOf(gallery.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Grant result 0 is PERMISSION_GRANTED.
        gallery.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{0});
        // Exports land in a folder named after the app inside the public Pictures directory.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Purple Wallpaper");
        assertTrue(new File(dir, "wallpaper.jpg").exists());
        Intent attach = shadowOf(gallery).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The exported file is handed out in an ATTACH_DATA intent wrapped in a chooser.
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());

        // A second export takes the next free name.
        gallery.onContextItemSelected(new RoboMenu(gallery).add(1, 1, 0, "Set as wallpaper"));
        // wallpaper.jpg already exists, so the next export takes the suffix 1.
        assertTrue(new File(dir, "wallpaper1.jpg").exists());
    }

    @Test
    public void withNoAppToSetItThePickerOrTheWallpaperManagerTakesOver() {
        // Granting beforehand skips the permission flow entirely.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Gallery215569 gallery = Robolectric.buildActivity(Gallery215569.class).setup().get();
        // Makes starting an unresolvable intent fail as on a device, so no app answers the
        // ATTACH_DATA chooser.
        shadowOf(gallery.getApplication()).checkActivities(true);
        gallery.onContextItemSelected(new RoboMenu(gallery).add(1, 0, 0, "Set as wallpaper"));
        // Nothing is started. The success toast appears only after the ACTION_WALLPAPER_CHANGED
        // broadcast arrives and the looper runs its receiver.
        assertNull(shadowOf(gallery).getNextStartedActivity());
        gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(gallery.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());

        // A fake picker for ACTION_SET_WALLPAPER; it needs CATEGORY_DEFAULT for an implicit intent
        // to resolve to it.
        IntentFilter picker = new IntentFilter(Intent.ACTION_SET_WALLPAPER);
        picker.addCategory(Intent.CATEGORY_DEFAULT);
        android.content.ComponentName pickerScreen = new android.content.ComponentName("com.example.picker", "Picker");
        shadowOf(gallery.getPackageManager()).addActivityIfNotPresent(pickerScreen);
        shadowOf(gallery.getPackageManager()).addIntentFilterForActivity(pickerScreen, picker);
        gallery.onContextItemSelected(new RoboMenu(gallery).add(1, 0, 0, "Set as wallpaper"));
        // Now WallpaperFallback.canUseFallback finds an activity, so the picker intent is started.
        assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(gallery).getNextStartedActivity().getAction());
    }
}
