package com.mivorio.dev623845.app700867;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

/**
 * Memory cache of thumbnail drawables by asset path, shared by the whole app.
 */
public class CaptionStore {
    private static CaptionStore instance;
    /**
     * Holds at most 64 drawables. They are counted per entry because sizeOf is not overridden, and
     * the least recently used is dropped first.
     */
    private final LruCache<String, BitmapDrawable> cache = new LruCache<>(64);

    /**
     * The context is never read. Every caller shares the one store made on the first call.
     */
    public static synchronized CaptionStore getInstance(Context context) {
        if (instance == null) {
            instance = new CaptionStore();
        }
        return instance;
    }

    /** The cached drawable, or null after starting the task that decodes it. */
    public BitmapDrawable load(String path, ThumbnailTask task) {
        BitmapDrawable drawable = cache.get(path);
        if (drawable == null) {
            // Every miss starts the task, so two misses for one path before the first decode ends
            // start two decodes.
            task.execute();
        }
        return drawable;
    }

    public BitmapDrawable getThumbnail(String path) {
        return cache.get(path);
    }

    void put(String path, BitmapDrawable drawable) {
        cache.put(path, drawable);
    }
}
