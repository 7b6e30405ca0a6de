/*
 * Implements the image picker's loader with Glide, loading each path as a local file URI into the
 * given view and caching on disk with DiskCacheStrategy.ALL. Requests are bound to the activity
 * passed in, so they follow its lifecycle.
 */
package com.talnolin.cloundlink.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.talnolin.cloundlink.R;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;

public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        // Thumbnails show the default image while loading and when the file cannot be read; the
        // preview below has no such fallback.
        RequestBuilder<Drawable> handler = Glide.with(activity)
                .load(Uri.fromFile(new File(path)))
                .error(R.drawable.ic_default_image)
                .placeholder(R.drawable.ic_default_image)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        handler.into(imageView);
    }

    @Override
    public void displayImagePreview(Activity activity, String path, ImageView imageView, int i, int i1) {
        RequestBuilder<Drawable> handler = Glide.with(activity)
                .load(Uri.fromFile(new File(path)))
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        handler.into(imageView);
    }

    @Override
    public void clearMemoryCache() {
    }
}
