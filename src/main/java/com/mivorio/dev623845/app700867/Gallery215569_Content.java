/*
 * Shows a fixed set of bundled photos, listed in string-array resources, in a swipeable pager of
 * PhotoViewerFragment pages, and lets the user toggle captions, share the current photo or set it
 * as wallpaper. PhotoPagerAdapter builds each page from the same index into the file, title and
 * caption arrays, and keeps weak references to live pages so the captions toggle can reach them.
 * Setting a wallpaper always starts in checkStoragePermission, which either calls setWallpaper
 * directly or leaves it to onRequestPermissionsResult. setWallpaper then either streams the asset
 * to WallpaperManager, or copies it to public storage with exportImage, registers the copy in the
 * media store and offers an attach chooser. The captionsVisible flag is shared by the adapter, the
 * menu handlers and saved instance state, and wallpaperPending links setWallpaper to the receiver
 * that shows the success toast.
 */
package com.mivorio.dev623845.app700867;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery215569_Content extends MivorioActivity implements ViewPager.e {

    /**
     * Request code that onRequestPermissionsResult matches on; both request sites in
     * checkStoragePermission must send this value or the wallpaper step never runs after a grant.
     */
    private static final int PERMISSION_CODE_FOR_STORAGE = 2;
    /**
     * Request code read by the rationale dialog's listener; checkStoragePermission assigns it
     * before the dialog can be shown, so the listener never sees the default 0.
     */
    private int permissionRequestCode;

    PhotoViewPager pager;
    PhotoPagerAdapter pagerAdapter;

    int pendingIndex = -1;

    /**
     * When true, onCreate reads the index_position extra of the launching intent and passes it to
     * the pager.
     */
    private boolean applyIndexExtra = true;
    /**
     * Fixed when the activity is built; it gates the wallpaper entries of both menus, the context
     * menu handler and the whole body of setWallpaper.
     */
    private boolean wallpaperEnabled = !ShareHelper.isWallpaperDisabled();
    private boolean shareEnabled = true;
    private boolean captionsEnabled = true;
    /**
     * Registered in onCreate and unregistered in onDestroy; it only acts while wallpaperPending is
     * set.
     */
    private final BroadcastReceiver wallpaperChangedReceiver = new WallpaperChangedReceiver();
    /**
     * Set just before a wallpaper stream is handed to WallpaperManager and cleared on failure or
     * once the receiver has shown its toast, so the toast is tied to wallpapers set from this
     * screen.
     */
    private boolean wallpaperPending = false;
    /**
     * Only a starting value; onCreate overwrites it from saved state, or from captionsEnabled
     * again when there is none.
     */
    private boolean captionsVisible = captionsEnabled;
    /**
     * Obtained in onCreate and passed to each page that getItem builds.
     */
    private CaptionStore captionStore = null;

    private static FeatureGate featureGate = new FeatureGate();

    /**
     * Pages are built on demand and may be destroyed and rebuilt by FragmentStatePagerAdapter, so
     * fragmentRefs keeps only weak references keyed by position, which the captions toggle uses to
     * reach pages that are still alive.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Entries are cleared but never removed, so a key can map to a reference whose get()
         * returns null; readers must handle both a missing key and a null referent.
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            // The reference is cleared after the superclass has detached the page, so the captions
            // toggle skips this position until it is instantiated again.
            super.destroyItem(container, position, object);

            // clear weak reference
            WeakReference<Fragment> frag = fragmentRefs.get(position);
            if (frag != null) {
                frag.clear();
            }
        }

        @Override
        public final int getCount() {
            Resources res = getResources();
            // The count is re-read from the file array on every call; getItem indexes the title
            // and caption arrays with the same position, so those arrays need at least this many
            // entries.
            String[] photos = res.getStringArray(R.array.Gallery215569_photo_files);

            return photos.length;
        }

        @Override
        public final Fragment getItem(int position) {
            Resources res = getResources();
            if (res != null) {
                String[] photos = res.getStringArray(R.array.Gallery215569_photo_files);
                String[] photoTitle = res.getStringArray(R.array.Gallery215569_photo_titles);
                String[] photoCaption = res.getStringArray(R.array.Gallery215569_photo_captions);

                if (photos != null && photoTitle != null && photoCaption != null) {
                    // The asset path is the fixed folder prefix plus the file entry, the same
                    // prefix getPhotoPath uses, so both must change together; for example entry
                    // "a.jpg" becomes "Gallery215569/gallery_700867_623845_215569/a.jpg".
                    return PhotoViewerFragment.newInstance("Gallery215569/gallery_700867_623845_215569/" + photos[position], photoTitle[position], photoCaption[position], captionsVisible, captionStore);
                } else {
                    return null;
                }
            } else {
                return null;
            }
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // Track the fragment with a weak reference
            Object obj = super.instantiateItem(container, position);
            if (obj != null) {
                // The cast relies on every page coming from getItem, which only builds
                // PhotoViewerFragment instances.
                PhotoViewerFragment fragment = (PhotoViewerFragment) obj;

                // The superclass may hand back a page already live at this position; the old
                // reference is cleared and replaced so the map holds one current entry per
                // position.
                WeakReference<Fragment> old = fragmentRefs.get(position);
                if (old != null) {
                    old.clear();
                }

                fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
            }

            return obj;
        }
    }

    private Uri exportImage(int index, final boolean forWallpaper) {
        String asset = getPhotoPath(index);
        File outFile = null;
        Uri outUri = null;

        if (asset != "") {
            Uri assetFile = Uri.parse(asset);

            if (assetFile != null) {
                String fileName = assetFile.getLastPathSegment();

                // The extension keeps its leading dot, for example ".jpg" from "a.jpg", because
                // uniqueFileUri appends it directly to the base name.
                String ext = fileName.substring(fileName.lastIndexOf("."));
                if (forWallpaper) {
                    if (fileName != null && !"".equals(fileName)) {
                        ext = fileName.substring(fileName.lastIndexOf("."));
                        fileName = "wallpaper";
                    } else {
                        fileName = "wallpaper";
                        ext = ".jpg";
                    }
                } else {
                    if (fileName == null || "".equals(fileName)) {
                        fileName = "image";
                        ext = ".jpg";
                    }
                }

                File outDir = null;
                // From FROYO up the public Pictures directory comes from the platform; older
                // levels build the same Pictures path by hand under the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    outDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Purple Wallpaper");

                } else {
                    outDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Purple Wallpaper");
                }

                // If the folder still cannot be created, opening the output file in copyAsset
                // throws an IOException and the catch below turns that into a null result.
                if (!outDir.exists()) {
                    outDir.mkdirs();
                }

                String dest = outDir.getAbsolutePath();
                String outPath = null;

                if (dest != null) {
                    outPath = uniqueFileUri(dest, fileName, ext);
                }

                if (outPath != null) {
                    outUri = Uri.parse(outPath);
                    if (outUri != null) {
                        outFile = new File(outUri.getPath());
                    }
                }

                if (outFile != null) {
                    AssetFileDescriptor fd;
                    try {
                        // AssetManager.openFd only works for assets stored uncompressed in the
                        // package; for a compressed asset it throws, which lands in the catch and
                        // yields null.
                        fd = this.getResources().getAssets().openFd(asset);
                        copyAsset(fd, outFile);
                        // The scan broadcast lets the media scanner index the new file so it shows
                        // up in the media store and in gallery apps.
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, outUri);
                        sendBroadcast(intent);
                    } catch (IOException e1) {
                        e1.printStackTrace();
                        outUri = null;
                    }
                }
            }
        }

        return outUri;
    }

    private static String uniqueFileUri(String path, String fileName, String ext) {
        String fullFileName = fileName + ext;
        File file = new File(path, fullFileName);

        int seq = 0;
        while (file.exists()) {
            seq++;
            fullFileName = fileName + seq
                    + ext;
            file = new File(path, fullFileName);
        }

        return "file://" + path + File.separator + fullFileName;
    }

    /**
     * Pushes a captions flag to the page at index, ignoring indexes outside 0 to count-1 such as
     * position+1 on the last page. instantiateItem returns the page already attached at that
     * position when there is one, so this normally updates an existing page; inFront is passed
     * straight to the fragment.
     */
    private void refreshFragment(int index, boolean captionsVisible, final boolean inFront) {
        if (index >= 0 && index < pagerAdapter.getCount()) {
            PhotoViewerFragment frag = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, index);
            if (frag != null) {
                frag.setCaptionsVisible(captionsVisible, inFront);
            }
        }
    }

    @Override
    public final void a(int position) {
    }

    @Override
    public final void a(int position, float offset) {
        // Both the page at position and the one after it are refreshed as out-of-view pages, so
        // each carries the current captions flag; the range check in refreshFragment drops
        // position+1 past the last page.
        refreshFragment(position, captionsVisible, false);
        refreshFragment(position + 1, captionsVisible, false);
    }

    @Override
    protected final boolean isDetailActivity() {
        return true;
    }

    @Override
    public final void b(int position) {
        // After the pager's e field is set to null, the page at position is refreshed as an
        // out-of-view page.
        pager.e = null;
        refreshFragment(position, captionsVisible, false);
    }

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityType() {
        return "Photo";
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery215569_activity_title);
    }

    @Override
    protected final boolean isFeatureEnabled() {
        return featureGate.isEnabled(this, "none");
    }

    @Override
    protected final void setupContentView() {
        setContentView(R.layout.photo_main);
    }

    @Override
    public final int getThemeResId() {
        // The two unpinned detail themes from the superclass are swapped for their pinned
        // counterparts; any other theme is returned unchanged.
        int theme = super.getThemeResId();

        if (theme == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            theme = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (theme == R.style.DetailOverrides_UnpinnedNoImage) {
            theme = R.style.DetailOverrides_PinnedNoImage;
        }

        return theme;
    }

    @Override
    public final void refreshAds() {
        // The superclass refresh runs first, then the content-area ad is reloaded into
        // contentAdLayout, the same slot filled at the end of onCreate.
        super.refreshAds();

        AdLoader.loadAd(this, findViewById(R.id.contentAdLayout), AdSize.Placement.CONTENT);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Items are told apart by group id, matching the groups added in onCreateContextMenu: 1 is
        // wallpaper and 3 is share, while group 2 is consumed with no action.
        final int position = pager.getCurrentItem();

        if (position != -1) {
            switch (item.getGroupId()) {
                case 1:
                    if (wallpaperEnabled) {
                        // Wallpaper goes through the permission check, which calls setWallpaper
                        // for the pager's current page once storage access is granted.
                        checkStoragePermission();
                    }
                    return true;
                case 2:
                    return true;
                case 3:
                    if (shareEnabled) {
                        // createShareIntent returns null when sharing is off or the photo path is
                        // empty, hence the check before starting it.
                        Intent shareIntent = createShareIntent(position);

                        if (shareIntent != null) {
                            startActivity(shareIntent);
                        }
                    }
                    return true;
            }
        }

        // Items from other groups, or any item while position is -1, fall through to the
        // superclass.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupActionBar();

        // Saved state takes priority over the default; a saved bundle without the key gives true,
        // not captionsEnabled.
        captionsVisible = savedInstanceState != null
                ? savedInstanceState.getBoolean("CaptionState", true)
                : captionsEnabled;

        // Set before setAdapter below, so every page the adapter builds from then on receives it.
        captionStore = CaptionStore.getInstance(this);

        IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // From here until onDestroy any WALLPAPER_CHANGED broadcast reaches the receiver, which
        // only reacts while wallpaperPending is set.
        registerReceiver(wallpaperChangedReceiver, wallpaperFilter);

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        pager = findViewById(R.id.pager);

        // 16 dp converted to pixels for the current display, for example 32 px at a density of
        // 2.0.
        int marginPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());

        pager.setPageMargin(marginPx);

        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(this);

        if (applyIndexExtra) {
            Bundle extras = getIntent().getExtras();

            // A missing extras bundle or a missing index_position key both give -1, which leaves
            // the pager's starting page untouched.
            int index = extras != null ? extras.getInt("index_position", -1) : -1;

            if (index != -1) {
                pager.a(index, false);
            }
        }

        // The ad is requested once the layout and pager are set up; refreshAds reloads the same
        // slot later.
        AdLoader.loadAd(this, findViewById(R.id.contentAdLayout), AdSize.Placement.CONTENT);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        menu.setHeaderTitle(R.string.photo_context_menu_title);

        // Group ids 1 and 3 are the values onContextItemSelected switches on, so they must change
        // together.
        if (wallpaperEnabled) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }

        if (shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);

        if (menu != null) {
            // hide the captions menu option when captions are disabled
            if (!captionsEnabled) {
                menu.removeItem(R.id.captions);
            }

            // The wallpaper item is removed when wallpaper is disabled, matching the guard at the
            // top of setWallpaper.
            if (!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        if (shareEnabled) {
            // The share item is added in code rather than inflated, always shown as an action with
            // a fixed icon; its id R.id.share is what onOptionsItemSelected matches.
            MenuItem shareItem = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
            if (shareItem != null) {
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                shareItem.setIcon(R.drawable.ic_share_black_24dp);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate; Android throws when unregistering a receiver
        // that is not registered, so the two calls must stay together.
        unregisterReceiver(wallpaperChangedReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        // The current page is read once and used for whichever item was chosen.
        final int position = pager.getCurrentItem();

        switch (item.getItemId()) {
            case R.id.captions:
                // The current page is updated as the page in front; every other live page is
                // updated as a page out of view.
                captionsVisible = !captionsVisible;
                refreshFragment(position, captionsVisible, true);

                // The loop visits every position, not only live ones; a missing or cleared
                // reference gives a null fragment, which is skipped.
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    Fragment fragment = null;
                    WeakReference<Fragment> ref = pagerAdapter.fragmentRefs.get(i);
                    if (ref != null) {
                        fragment = ref.get();
                    }
                    PhotoViewerFragment frag = (PhotoViewerFragment) fragment;
                    if (i != position && frag != null) {
                        frag.setCaptionsVisible(captionsVisible, false);
                    }
                }

                return true;
            case R.id.set_as_wallpaper:
                // Same permission path as the wallpaper entry of the context menu.
                checkStoragePermission();
                return true;

            case R.id.share:
                Intent shareIntent = createShareIntent(position);
                startActivity(shareIntent);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    /**
     * Builds an ACTION_SEND of type image/jpeg whose stream is a content URI under the app's
     * FileAssetProvider authority followed by the asset path, and wraps it in a chooser; returns
     * null when sharing is off or the photo path is empty.
     */
    private Intent createShareIntent(int position) {
        Intent shareIntent = null;
        if (shareEnabled) {
            shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/jpeg");
            String fileName = getPhotoPath(position);

            if (fileName != "") {
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev623845.app700867.provider.FileAssetProvider/" + fileName));
            } else {
                shareIntent = null;
            }
        }

        if (shareIntent != null) {
            shareIntent = Intent.createChooser(shareIntent, this.getString(R.string.share_using));
        }

        return shareIntent;
    }

    /**
     * Returns the asset path for index using the same folder prefix as the adapter, or an empty
     * string when index is outside the array; callers check for the empty result before going
     * further.
     */
    private String getPhotoPath(int index) {
        String[] photoArray = getResources().getStringArray(R.array.Gallery215569_photo_files);

        if (index >= 0 && index < photoArray.length && photoArray[index] != "") {
            return "Gallery215569/gallery_700867_623845_215569/" + photoArray[index];
        } else {
            return "";
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_CODE_FOR_STORAGE: {
                // Only the first result is checked, since both request sites ask for the single
                // WRITE_EXTERNAL_STORAGE permission; a denial does nothing. The page used is
                // whichever is current when the result arrives.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setWallpaper(pager.getCurrentItem());
                }
                return;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Restored before the superclass call, with the same key and default as onCreate.
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }

        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (outState != null) {
            // The key must match the one read in onCreate and onRestoreInstanceState.
            outState.putBoolean("CaptionState", captionsVisible);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Reads and clears the activity's wallpaperPending flag, so a wallpaper change while the flag
     * is set produces one success toast.
     */
    private final class WallpaperChangedReceiver extends BroadcastReceiver {

        WallpaperChangedReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Streams the asset's bytes into dst in 8 KB chunks and rethrows any IOException after logging
     * it; both streams are closed in the finally block, input first.
     */
    private static void copyAsset(AssetFileDescriptor assetFd, File dst) throws IOException {
        BufferedInputStream in = null;
        BufferedOutputStream out = null;

        try {
            byte[] b = new byte[8 * 1024];
            int read;

            in = new BufferedInputStream(assetFd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(dst));

            // read returns -1 at end of stream, and only the count actually read is written, so
            // the last partial chunk is not padded.
            while ((read = in.read(b)) != -1) {
                out.write(b, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }

                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Entry point for setting the wallpaper: calls setWallpaper right away when write access is
     * already granted, otherwise requests it, first showing a rationale dialog when the platform
     * says one is due, and leaves the rest to onRequestPermissionsResult.
     */
    private void checkStoragePermission() {
        // Assigned before the dialog listener below can read it.
        permissionRequestCode = PERMISSION_CODE_FOR_STORAGE;
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Show an explanation to the user; the permission is requested
                // again once the user confirms the dialog.

                String msg = getString(R.string.file_save_permission_request);

                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only BUTTON_POSITIVE triggers the request; any other button value falls
                        // through with no action, so the wallpaper is not set.
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                ActivityCompat.requestPermissions(Gallery215569_Content.this,
                                        new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        permissionRequestCode);
                                break;
                        }
                    }
                };


                new AlertDialog.Builder(this)
                        .b(msg)
                        .a(listener)
                        .b(listener)
                        .a()
                        .show();

            } else {

                // No explanation needed, we can request the permission.

                ActivityCompat.requestPermissions(this,
                        new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        PERMISSION_CODE_FOR_STORAGE);

                // PERMISSION_CODE_FOR_STORAGE is an
                // app-defined int constant. The callback method gets the
                // result of the request.


            }
        } else {
            // Permission has already been granted
            setWallpaper(pager.getCurrentItem());
        }
    }

    /**
     * Below GINGERBREAD with no fallback available, the asset stream goes straight to
     * WallpaperManager. Otherwise the photo is exported to public storage, resolved to a media
     * store URI and offered through an ACTION_ATTACH_DATA chooser; if no app can handle it,
     * WallpaperFallback is started when available, else the direct stream path is tried.
     */
    private void setWallpaper(int position) {

        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperFallback.canUseFallback()) {
                String fileName = getPhotoPath(position);

                if (fileName != "") {
                    try {
                        // Set before setStream so the WALLPAPER_CHANGED broadcast that follows
                        // finds the flag and shows the success toast; reset in the catch so a
                        // later, unrelated change shows no toast.
                        wallpaperPending = true;
                        InputStream is = getResources().getAssets().open(fileName);
                        WallpaperManager.getInstance(this).setStream(is);
                        is.close();
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                if (wallpaperEnabled) {
                    String fileName = getPhotoPath(position);
                    Uri exportedUri;

                    if (fileName != "") {
                        // Always exports in wallpaper mode here, because wallpaperEnabled was
                        // checked above. The result is null when the photo could not be exported.
                        exportedUri = exportImage(position, wallpaperEnabled);
                        if (exportedUri == null) {
                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                            return;
                        }
                        // Look up the exported file in the media store, or add it
                        File outFile = new File(exportedUri.getPath());
                        String path = outFile.getAbsolutePath();
                        ContentResolver resolver = getContentResolver();
                        Uri outUri = null;

                        // Looks for a media store row whose DATA column equals the exported file's
                        // path; the first match's _ID becomes a content URI under
                        // EXTERNAL_CONTENT_URI.
                        Cursor cur = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{BaseColumns._ID}, MediaStore.Images.Media.DATA + "=? ",
                                new String[]{path}, null);

                        if (cur != null && cur.moveToFirst()) {
                            int mediaId = cur.getInt(cur.getColumnIndex(BaseColumns._ID));
                            outUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(mediaId));
                        }
                        if (cur != null) {
                            cur.close();
                        }

                        // With no row yet, for example because the media scanner has not processed
                        // the scan broadcast, one is inserted directly with just the file path,
                        // provided the file exists.
                        if (outUri == null) {
                            if (outFile.exists()) {
                                ContentValues values = new ContentValues();
                                values.put(MediaStore.Images.Media.DATA, path);
                                outUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                            }
                        }
                        if (outUri != null) {

                            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                            intent.setDataAndType(outUri, "image/*");
                            intent.putExtra("mimeType", "image/*");
                            // Read and write URI grants let the app chosen from the chooser open
                            // the media store URI.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                            Intent wrapped = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                            // NEW_TASK starts the chooser in its own task.
                            wrapped.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            try {
                                startActivity(wrapped);
                            } catch (ActivityNotFoundException ex) {
                                // When the chooser cannot be started, the fallback is preferred;
                                // otherwise the asset is streamed to WallpaperManager as in the
                                // pre-GINGERBREAD path.
                                if (WallpaperFallback.canUseFallback()) {
                                    WallpaperFallback.startFallback(this);
                                } else {
                                    try {
                                        if (fileName != "") {
                                            try {
                                                // Same flag handling as the pre-GINGERBREAD path, so
                                                // the success toast follows the broadcast.
                                                wallpaperPending = true;
                                                InputStream is = getResources().getAssets().open(fileName);
                                                WallpaperManager.getInstance(this).setStream(is);
                                                is.close();
                                            } catch (IOException e) {
                                                wallpaperPending = false;
                                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    } catch (NullPointerException npe) {

                                    }
                                }
                            }
                        }
                    }
                }
            }

        }
    }
}
