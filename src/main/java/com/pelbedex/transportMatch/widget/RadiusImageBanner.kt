/*
 * Shows banner items as images loaded with Glide, with each item 18 dp narrower than the base item
 * width. The image height comes from that width times mScale. The ImageView gets layout params of
 * that size and center crop, and Glide decodes the image to exactly that size. Items with an empty
 * URL show the placeholder drawable instead. The item layout comes from adapter_radius_image and
 * the image view id from riv.
 */
package com.pelbedex.transportMatch.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.pelbedex.transportMatch.R
import com.xuexiang.xui.utils.DensityUtils
import com.xuexiang.xui.widget.banner.widget.banner.BannerItem
import com.xuexiang.xui.widget.banner.widget.banner.base.BaseImageBanner
import com.xuexiang.xui.widget.imageview.strategy.DiskCacheStrategyEnum
import com.xuexiang.xui.widget.imageview.strategy.LoadOption

class RadiusImageBanner : BaseImageBanner<RadiusImageBanner> {

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun getItemWidth(): Int {
        // Items are narrower than the base item width by DensityUtils.dp2px(context, 18f).
        return super.getItemWidth() - DensityUtils.dp2px(context, 18f)
    }

    override fun loadingImageView(iv: ImageView, item: BannerItem) {
        val imageUrl = item.imgUrl
        if (!TextUtils.isEmpty(imageUrl)) {
            // Height is width times mScale, so width 600 and mScale 0.5 give 300. When mScale is not positive,
            // a non-empty URL leaves the ImageView untouched.
            if (mScale > 0) {
                val width = itemWidth
                // toInt truncates, so width 333 with mScale 0.5 gives 166.
                val height = (width * mScale).toInt()
                iv.scaleType = ImageView.ScaleType.CENTER_CROP
                // Fixed pixel layout params give every item the same size, whatever the image's
                // own aspect ratio.
                iv.layoutParams = LinearLayout.LayoutParams(width, height)
                val loadOption = LoadOption.of(mPlaceHolder)
                loadOption.setSize(width, height)
                loadOption.setCacheStrategy(
                    (if (mEnableCache) DiskCacheStrategyEnum.RESOURCE else DiskCacheStrategyEnum.NONE)
                )

                val builder = Glide.with(context).asDrawable()
                builder.load(imageUrl)
                // override makes Glide decode the image at the item's pixel size rather than at
                // its source size.
                builder.override(width, height)
                    .into(iv)
            }
        } else {
            // An empty or null URL shows the drawable mPlaceHolder and loads nothing.
            iv.setImageDrawable(mPlaceHolder)
        }
    }

    override fun onCreateItemView(i: Int): View {
        val view = super.onCreateItemView(i)
        val item: BannerItem? = getItem(i)
        if (item != null && view != null) {
            val imageUrl = item.imgUrl
        }
        return view
    }

    override fun getItemLayoutId(): Int {
        return R.layout.adapter_radius_image
    }

    override fun getImageViewId(): Int {
        // Names the image view id used together with the adapter_radius_image layout from
        // getItemLayoutId.
        return R.id.riv
    }

}
