// Stand-in for XUI (com.xuexiang.xui), not served: options of an image load (placeholder, size, cache).
package com.xuexiang.xui.widget.imageview.strategy;

import android.graphics.drawable.Drawable;

public class LoadOption {

    public final Drawable placeholder;
    public int width;
    public int height;
    public DiskCacheStrategyEnum cacheStrategy = DiskCacheStrategyEnum.RESOURCE;

    private LoadOption(Drawable placeholder) {
        this.placeholder = placeholder;
    }

    /** Options with a placeholder. */
    public static LoadOption of(Drawable placeholder) {
        return new LoadOption(placeholder);
    }

    /** Target size. */
    public LoadOption setSize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public LoadOption setCacheStrategy(DiskCacheStrategyEnum strategy) {
        cacheStrategy = strategy;
        return this;
    }
}
