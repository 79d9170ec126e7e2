package com.mivorio.dev623845.app700867;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

/**
 * Glide module that configures the image decode format for the whole app.
 */
public class GlideConfiguration implements com.bumptech.glide.d.a {
    @Override
    public final void a(GlideBuilder builder) {
        // Decode all images as ARGB_8888.
        builder.g = DecodeFormat.PREFER_ARGB_8888;
    }
}
