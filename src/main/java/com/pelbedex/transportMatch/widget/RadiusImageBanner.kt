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

/**
 * Banner whose items use R.layout.adapter_radius_image and load each image at a computed size.
 */
class RadiusImageBanner : BaseImageBanner<RadiusImageBanner> {

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun getItemWidth(): Int {
        // Items are narrower than the base item width by DensityUtils.b(context, 18f).
        return super.getItemWidth() - DensityUtils.b(context, 18f)
    }

    override fun P(iv: ImageView, item: BannerItem) {
        val imageUrl = item.a
        if (!TextUtils.isEmpty(imageUrl)) {
            // Height is width times K0, so width 600 and K0 0.5 give 300. When K0 is not positive,
            // a non-empty URL leaves the ImageView untouched.
            if (K0 > 0) {
                val width = itemWidth
                val height = (width * K0).toInt()
                iv.scaleType = ImageView.ScaleType.CENTER_CROP
                iv.layoutParams = LinearLayout.LayoutParams(width, height)
                val loadOption = LoadOption.d(O)
                loadOption.f(width, height)
                loadOption.e(
                    (if (k0) DiskCacheStrategyEnum.RESOURCE else DiskCacheStrategyEnum.NONE)
                )

                val builder = Glide.with(context).asDrawable()
                builder.load(imageUrl)
                // Decodes the image at exactly the view's computed size.
                builder.override(width, height)
                    .into(iv)
            }
        } else {
            // An empty or null URL shows the drawable O and loads nothing.
            iv.setImageDrawable(O)
        }
    }

    override fun s(i: Int): View {
        val view = super.s(i)
        val item: BannerItem? = j(i)
        if (item != null && view != null) {
            val imageUrl = item.a
        }
        return view
    }

    override fun getItemLayoutId(): Int {
        return R.layout.adapter_radius_image
    }

    override fun getImageViewId(): Int {
        return R.id.riv
    }

}
