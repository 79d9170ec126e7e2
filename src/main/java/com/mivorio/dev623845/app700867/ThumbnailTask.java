/*
 * Decodes an asset in the background in two passes: first only its bounds, then its pixels at a
 * power-of-two sample size chosen from the cell width. On the main thread, onPostExecute stores
 * the drawable in CaptionStore. It sets the drawable on the view only if the view's tag still
 * equals this path, so a cell rebound to another asset meanwhile keeps its own image.
 */
package com.mivorio.dev623845.app700867;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes an asset scaled down for its grid cell off the main thread, caches it, and shows it
 * if the cell still stands for that asset.
 */
public class ThumbnailTask extends AsyncTask<Void, Void, BitmapDrawable> {
    private final ImageView view;
    private final String path;
    private final Resources resources;
    private final int size;

    public ThumbnailTask(ImageView view, String path) {
        this.view = view;
        this.path = path;
        resources = view.getResources();
        // The target size is the layout width, so the view must already have layout params when
        // the task is built.
        size = view.getLayoutParams().width;
    }

    @Override
    protected BitmapDrawable doInBackground(Void... params) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        try {
            options.inJustDecodeBounds = true;
            decode(options);
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            // Doubles the sample size while half the current decoded width still reaches the
            // target. For a 1000px-wide asset and a 200px cell, 500 and 250 pass and 125 stops,
            // giving 4 and a 250px decode.
            while (options.outWidth / (options.inSampleSize * 2) >= size) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap = decode(options);
            return bitmap == null ? null : new BitmapDrawable(resources, bitmap);
        } catch (IOException e) {
            return null;
        }
    }

    private Bitmap decode(BitmapFactory.Options options) throws IOException {
        // Each pass opens a fresh stream because the bounds pass has already read the first one.
        try (InputStream in = resources.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    @Override
    protected void onPostExecute(BitmapDrawable drawable) {
        // Failed decodes are not cached, so a later load of the same path starts another task.
        if (drawable == null) {
            return;
        }
        CaptionStore.getInstance(view.getContext()).put(path, drawable);
        if (path.equals(view.getTag())) {
            view.setImageDrawable(drawable);
        }
    }
}
