// Stand-in for XUI (com.xuexiang.xui), not served: image banner that shows its items in turn.
package com.xuexiang.xui.widget.banner.widget.banner.base;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.xuexiang.xui.widget.banner.widget.banner.BannerItem;
import com.xuexiang.xui.widget.imageview.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Items are shown one at a time by switching child visibility every five seconds, with no swiping,
 * paging animation or indicator, unlike XUI's banner, which pages its items in a ViewPager.
 */
public abstract class BaseImageBanner<T extends BaseImageBanner<T>> extends FrameLayout {

    private static final long INTERVAL = 5000;

    /** Item height / width. */
    protected double mScale = 0.5;
    /** Placeholder image. */
    protected Drawable mPlaceHolder = new ColorDrawable(0xFFEEEEEE);
    /** Whether loaded images may be cached on disk. */
    protected boolean mEnableCache = true;

    private final List<BannerItem> items = new ArrayList<>();
    private final Runnable advance = this::next;
    private int current;
    private boolean scrolling;

    public BaseImageBanner(Context context) {
        super(context);
    }

    public BaseImageBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseImageBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getItemWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    /** Item layout; 0 makes a plain ImageView. */
    protected int getItemLayoutId() {
        return 0;
    }

    /** Id of the ImageView in the item layout. */
    protected int getImageViewId() {
        return 0;
    }

    /** Item at a position, or null. */
    public BannerItem getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    /** Creates the view of one item. */
    protected View onCreateItemView(int position) {
        View view;
        ImageView image;
        if (getItemLayoutId() != 0) {
            view = LayoutInflater.from(getContext()).inflate(getItemLayoutId(), this, false);
            image = view.findViewById(getImageViewId());
        } else {
            image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setLayoutParams(new LayoutParams(getItemWidth(), (int) (getItemWidth() * mScale)));
            view = image;
        }
        loadingImageView(image, getItem(position));
        return view;
    }

    /** Loads one item's image. */
    protected void loadingImageView(ImageView iv, BannerItem item) {
        // The placeholder is used only for an empty URL, and a URL load ignores mPlaceHolder and
        // mEnableCache, unlike XUI, which passes both to its image loader.
        if (TextUtils.isEmpty(item.imgUrl)) {
            iv.setImageDrawable(mPlaceHolder);
        } else {
            ImageLoader.get().loadImage(iv, item.imgUrl);
        }
    }

    /** Sets the items (replacing any earlier ones). */
    @SuppressWarnings("unchecked")
    public T setSource(List<BannerItem> source) {
        removeCallbacks(advance);
        items.clear();
        items.addAll(source);
        removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            View view = onCreateItemView(i);
            view.setVisibility(i == 0 ? VISIBLE : GONE);
            addView(view);
        }
        current = 0;
        return (T) this;
    }

    /** Starts showing the items in turn. */
    public void startScroll() {
        scrolling = true;
        removeCallbacks(advance);
        if (getChildCount() > 1) {
            postDelayed(advance, INTERVAL);
        }
    }

    private void next() {
        getChildAt(current).setVisibility(GONE);
        current = (current + 1) % getChildCount();
        getChildAt(current).setVisibility(VISIBLE);
        postDelayed(advance, INTERVAL);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (scrolling) {
            startScroll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(advance);
        super.onDetachedFromWindow();
    }
}
