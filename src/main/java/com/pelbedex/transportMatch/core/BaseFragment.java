/*
 * Base page for the XPage framework. inflateView wraps the subclass binding in a vertical
 * LinearLayout, so createTitleBar can later put a title bar above the content as its first child.
 * initArgs injects the router arguments before initPage runs registerEvents, initTitleBar,
 * initViews and initListeners in that order; onPageResume runs on each resume and each time the
 * page is shown again. Each page owns a fastjson request with a GET service built from it, a
 * pageNum for paged lists, and a loading dialog created on demand, which onDestroyView dismisses.
 */
package com.pelbedex.transportMatch.core;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.pelbedex.transportMatch.core.converter.FastJsonConverterFactory;
import com.pelbedex.transportMatch.core.http.api.ApiService;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.request.CustomRequest;
import com.xuexiang.xhttp2.subsciber.impl.IProgressLoader;
import com.xuexiang.xpage.base.XPageFragment;
import com.xuexiang.xpage.core.PageOption;
import com.xuexiang.xrouter.facade.service.SerializationService;
import com.xuexiang.xrouter.launcher.XRouter;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.actionbar.TitleUtils;
import com.xuexiang.xui.widget.dialog.LoadingDialog;

/**
 * The base of the pages: inflates the binding under an optional title bar, injects the arguments,
 * and runs the hooks in this order: initArgs, registerEvents, initTitleBar, initViews,
 * initListeners; onPageResume on every resume.
 */
public abstract class BaseFragment<Binding extends ViewBinding> extends XPageFragment {

    protected Binding binding;
    /**
     * Built per page instance; apiService on the next line is created from it, so this field must
     * stay declared first.
     */
    protected CustomRequest request = XHttp.custom().addConverterFactory(FastJsonConverterFactory.create());
    protected ApiService.IGetService apiService = request.create(ApiService.IGetService.class);
    /**
     * The list page to load next; 1 replaces the list.
     */
    protected int pageNum = 1;
    /**
     * This page, for the anonymous listeners and the helpers that take the page.
     */
    public final BaseFragment<Binding> fragment = this;
    /**
     * Created on the first getProgressLoader call and kept for the page's lifetime.
     */
    private IProgressLoader progressLoader;

    protected abstract Binding createBinding(LayoutInflater inflater, ViewGroup container);

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        // The binding is created first, then the vertical wrapper; the content gets height 0 and
        // weight 1 so it fills whatever space a title bar leaves.
        binding = createBinding(inflater, container);
        LinearLayout page = new LinearLayout(inflater.getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        page.addView(binding.getRoot(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return page;
    }

    /**
     * Reads the arguments, after injecting the @AutoWired ones.
     */
    @Override
    protected void initArgs() {
        // Fills the @AutoWired fields from the arguments before initPage, so the later hooks can
        // read them.
        XRouter.getInstance().inject(this);
    }

    @Override
    protected void initPage() {
        // In this order, events are registered before the views exist and listeners are set after
        // them.
        registerEvents();
        initTitleBar();
        initViews();
        initListeners();
    }

    /**
     * Registers for events; the pages that do unregister in onDestroyView.
     */
    protected void registerEvents() {
    }

    /**
     * The page's title bar, or null for none.
     */
    protected TitleBar initTitleBar() {
        // The default adds a title bar; override to return null for a page without one.
        return createTitleBar();
    }

    /**
     * A title bar with the page name and a back button above the page.
     */
    protected TitleBar createTitleBar() {
        return createTitleBar(getRootView());
    }

    /**
     * A title bar with the page name and a back button, as the first child of root.
     */
    protected TitleBar createTitleBar(View root) {
        // The root must be a ViewGroup or the cast throws; the back button pops this page.
        return TitleUtils.addTitleBarDynamic((ViewGroup) root, getPageName(), v -> popToBack());
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initListeners() {
    }

    /**
     * Loads the page's data; the pages call it themselves.
     */
    protected void loadData() {
    }

    /**
     * Runs on every resume, and when the page is shown again.
     */
    public void onPageResume() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also runs on the first resume, after initPage.
        onPageResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only when the page becomes visible; hiding it does not call onPageResume.
        if (!hidden) {
            onPageResume();
        }
    }

    @Override
    public void onDestroyView() {
        // Dismisses a dialog that is still showing so it does not outlive the page's view.
        if (progressLoader != null) {
            progressLoader.dismissLoading();
        }
        super.onDestroyView();
    }

    protected void openPage(Class<? extends Fragment> page) {
        openPage(new PageOption(page));
    }

    /**
     * Opens the page with one argument: an int or String as it is, anything else as JSON.
     */
    public void openPage(Class<? extends Fragment> page, String key, Object value) {
        PageOption option = new PageOption(page);
        // For example, 5 goes in as an int, "A1" as a String, and any other object, null included,
        // as the JSON string from serializeObject.
        if (value instanceof Integer) {
            option.putInt(key, (Integer) value);
        } else if (value instanceof String) {
            option.putString(key, (String) value);
        } else {
            option.putString(key, serializeObject(value));
        }
        openPage(option);
    }

    public void openPage(PageOption option) {
        option.open(this);
    }

    /**
     * The object as the JSON string the pages' argument injectors read back.
     */
    public String serializeObject(Object object) {
        return XRouter.getInstance().navigation(SerializationService.class).object2Json(object);
    }

    protected Activity getHostActivity() {
        return getActivity();
    }

    /**
     * A loading dialog for the requests of this page.
     */
    public IProgressLoader getProgressLoader() {
        // Created lazily, one loader per page.
        if (progressLoader == null) {
            progressLoader = new IProgressLoader() {
                private LoadingDialog dialog;

                @Override
                public boolean isLoading() {
                    return dialog != null && dialog.isShowing();
                }

                @Override
                public void showLoading() {
                    // Shows nothing while there is no activity or it is finishing, since a dialog
                    // then has no window to use.
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    // One LoadingDialog reused across shows.
                    if (dialog == null) {
                        dialog = new LoadingDialog(getActivity());
                    }
                    dialog.show();
                }

                @Override
                public void dismissLoading() {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            };
        }
        return progressLoader;
    }
}
