/*
 * Content provider that serves files packaged in the app's assets as JPEG content, using the URI
 * path without its leading slash as the asset path. onCreate caches the AssetManager that the open
 * and query methods read. Both open methods hand back an asset descriptor and turn any IOException
 * into a FileNotFoundException with a localized message. query returns a one-row cursor describing
 * the file, while insert, update and delete change nothing and openFile returns null.
 */
package com.mivorio.dev623845.app700867;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
    private AssetManager assetManager;

    /**
     * Uses the application context from MivorioApplication, with the URI as the format argument of
     * the message string.
     */
    private static String getErrorMessage(Uri uri) {
        Context context = MivorioApplication.getAppContext();
        return context.getString(R.string.unable_to_open_file, uri);
    }

    /**
     * Writes are not supported; delete and update report zero rows and insert returns null.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // Same MIME type for every URI, matching the type query reports.
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        Context context = getContext();
        assetManager = context.getAssets();
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        // Drops the leading slash: path "/img/cat.jpg" becomes asset path "img/cat.jpg".
        String path = uri.getPath().substring(1);
        if (path == null) {
            throw new FileNotFoundException(getErrorMessage(uri));
        }
        try {
            // Any asset openFd cannot open surfaces to the caller as FileNotFoundException rather
            // than IOException.
            return assetManager.openFd(path);
        } catch (IOException ignored) {
            throw new FileNotFoundException(getErrorMessage(uri));
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        return null;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mode, Bundle opts) throws FileNotFoundException {
        // Same lookup as openAssetFile; the mode and the options bundle are ignored.
        String path = uri.getPath().substring(1);
        if (path == null) {
            throw new FileNotFoundException(getErrorMessage(uri));
        }
        try {
            return assetManager.openFd(path);
        } catch (IOException ignored) {
            throw new FileNotFoundException(getErrorMessage(uri));
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String path = uri.getPath().substring(1);
        // Stays 0 when the asset cannot be opened, which also drops the size column below.
        long size = 0;
        if (path != null) {
            AssetFileDescriptor fd = null;
            try {
                fd = assetManager.openFd(path);
                if (fd != null) {
                    size = fd.getLength();
                }
            } catch (IOException ignored) {
            } finally {
                // The descriptor is only needed for its length, so it is closed here whether or
                // not reading it succeeded.
                try {
                    if (fd != null) {
                        fd.close();
                    }
                } catch (IOException ignored) {
                }
            }
        }
        // The caller's projection, selection and sort order are ignored; the columns depend only
        // on whether a size was found.
        String[] projectionNames = size == 0 ? new String[]{
            MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.DATA
        } : new String[]{
            MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.SIZE,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.DATA
        };
        MatrixCursor matrixCursor = new MatrixCursor(projectionNames);
        // Example: a URI ending "/photos/cat.jpg" for a 2048-byte asset yields the row ("cat.jpg",
        // 2048, "image/jpeg", "cat.jpg"); the data column holds the file name, not a filesystem
        // path.
        matrixCursor.addRow(size == 0 ? new Object[]{
            uri.getLastPathSegment(),
            "image/jpeg",
            uri.getLastPathSegment(),
        } : new Object[]{
            uri.getLastPathSegment(),
            size,
            "image/jpeg",
            uri.getLastPathSegment(),
        });
        return matrixCursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
