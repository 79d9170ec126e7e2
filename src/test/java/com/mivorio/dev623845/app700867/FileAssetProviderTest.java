/*
 * Tests the content provider through the ContentResolver, as a client app would use it. An asset
 * path appended to the authority must open as a file descriptor, report image/jpeg, and answer a
 * query with display-name and size columns. A path with no asset must throw FileNotFoundException
 * naming the URI. Its query must still return a cursor, but one without the size column.
 */
package com.mivorio.dev623845.app700867;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;

@RunWith(RobolectricTestRunner.class)
public class FileAssetProviderTest {
    /**
     * Authority prefix shared with ViewerTest; everything after the final slash is the asset path.
     */
    static final String BASE = "content://com.mivorio.dev623845.app700867.provider.FileAssetProvider/";

    @Test
    public void servesAnAssetByContentUri() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri uri = Uri.parse(BASE + GalleryTest.PLUM);
        long size;
        try (AssetFileDescriptor fd = resolver.openAssetFileDescriptor(uri, "r")) {
            size = fd.getLength();
            // Reading a byte proves the descriptor reaches the asset's content, not just its
            // length.
            assertEquals((byte) 0xFF, (byte) fd.createInputStream().read());
        }
        assertTrue(size > 0);
        assertEquals("image/jpeg", resolver.getType(uri));
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            cursor.moveToFirst();
            assertEquals("plum.jpg", cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)));
            // The size column must equal the descriptor length read above.
            assertEquals(size, cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.SIZE)));
        }
    }

    @Test
    public void aMissingAssetNamesTheUri() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri uri = Uri.parse(BASE + "Gallery215569/missing.jpg");
        FileNotFoundException e = assertThrows(FileNotFoundException.class, () -> resolver.openAssetFileDescriptor(uri, "r"));
        assertEquals("Unable to open " + uri, e.getMessage());
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            // getColumnIndex gives -1 for an absent column.
            assertEquals(-1, cursor.getColumnIndex(MediaStore.MediaColumns.SIZE));
        }
    }
}
