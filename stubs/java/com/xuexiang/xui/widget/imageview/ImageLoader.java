// Stand-in for XUI (com.xuexiang.xui), not served: image loading through Glide.
package com.xuexiang.xui.widget.imageview;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public final class ImageLoader {

    private static final ImageLoader INSTANCE = new ImageLoader();

    private ImageLoader() {
    }

    public static ImageLoader get() {
        return INSTANCE;
    }

    /** Loads an image (URL, file path, Uri, resource id...) into the view. */
    public void loadImage(ImageView view, Object path) {
        Glide.with(view).load(path).into(view);
    }
}
