/*
 * Base fragment that inflates its view through a subclass-supplied ViewBinding, adds a white
 * immersive title bar, and reports page start and end to Umeng analytics. The binding is set in
 * inflateView and cleared in onDestroyView. On the first onResume it runs title, page and view
 * setup once, guarded by needInit. After that, onShow runs on every resume and every time the
 * fragment is un-hidden. On a configuration change the title bar is rebuilt if it is the root's
 * first child.
 */
package com.pelbedex.transportMatch.core

import android.content.res.Configuration
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.pelbedex.transportMatch.core.converter.FastJsonConverterFactory
import com.pelbedex.transportMatch.core.http.api.ApiService
import com.umeng.analytics.MobclickAgent
import com.xuexiang.xhttp2.XHttp
import com.xuexiang.xhttp2.request.CustomRequest
import com.xuexiang.xhttp2.subsciber.impl.IProgressLoader
import com.xuexiang.xpage.base.XPageFragment
import com.xuexiang.xpage.utils.Utils
import com.xuexiang.xrouter.launcher.XRouter
import com.xuexiang.xui.widget.actionbar.TitleBar
import com.xuexiang.xui.widget.actionbar.TitleUtils
import com.xuexiang.xutil.common.StringUtils

abstract class BaseFragmentKT<Binding : ViewBinding> : XPageFragment() {


    private var progressLoader: IProgressLoader? = null
    /**
     * Built when each fragment object is constructed, so every instance gets its own custom
     * request using a FastJson converter.
     */
    private val request = XHttp.custom().addConverterFactory(FastJsonConverterFactory.create())
    private val apiService = request.create(ApiService.IGetService::class.java)
    /**
     * Set in inflateView() and cleared in onDestroyView, so it is null outside the view's lifetime.
     */
    private var binding: Binding? = null


    //是否是第一次加载数据
    private var needInit: Boolean = true

    /**
     * Subclasses inflate and return their binding here; inflateView uses its root as the
     * fragment's view.
     */
    protected abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): Binding


    override fun initViews() {

    }

    override fun initListeners() {

    }

    protected open fun initTitle(): TitleBar? {

        // Casts the root view to ViewGroup, which throws if a subclass binding's root is not a
        // ViewGroup; tapping back pops the page.
        return TitleUtils.addTitleBarDynamic(getRootView() as ViewGroup, getPageName(), this::onBackClick)
            .also {
                it.setImmersive(true)
                it.centerText.setTextColor(Color.WHITE)
                it.subTitleText.setTextColor(Color.WHITE)
            }
    }

    private fun onBackClick(view: View) {
        popToBack()
    }

    /**
     * 横竖屏切换
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val vg = getRootView() as ViewGroup

        // Removing the old bar before calling initTitle again keeps two title bars from stacking
        // at the top.
        if (vg.getChildAt(0) is TitleBar) {
            vg.removeViewAt(0)
            initTitle()
        }
    }

    override fun hideCurrentPageSoftInput() {
        // Returns early when detached, because requireActivity would throw with no host activity.
        if (getAttachContext() == null) return
        Utils.hideSoftInputClearFocus(this.requireActivity().getCurrentFocus())
    }

    override fun onDestroyView() {
        progressLoader?.dismissLoading()

        super.onDestroyView()
        binding = null
    }

    override fun inflateView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = createBinding(inflater, container)
        return binding?.root

    }

    override fun initArgs() {
        super.initArgs()
        XRouter.getInstance().inject(this)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // Hide and show transactions do not call onResume, so onShow is triggered here to keep
            // the per-display hook running.
            onShow()
        }
    }

    open fun onShow() {}

    override fun onPause() {
        super.onPause()
        // Uses the title when it is non-empty, otherwise the page name; onResume makes the same
        // choice so each start and end event share one key.
        if (StringUtils.isEmpty(getPageTitle())) {
            MobclickAgent.onPageEnd(getPageName())
        } else {
            MobclickAgent.onPageEnd(getPageTitle())
        }
    }

    override fun onResume() {
        super.onResume()

        if (StringUtils.isEmpty(getPageTitle())) {
            MobclickAgent.onPageStart(getPageName())
        } else {
            MobclickAgent.onPageStart(getPageTitle())
        }

        // Runs only on the first resume of this instance; later resumes skip straight to onShow.
        if (needInit) {
            initTitle()
            initPage()
            initViews()
            needInit = false
        }

        //每次显示都调用的代码
        onShow()
    }



}
