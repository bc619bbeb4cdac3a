// Stand-in for XPage (com.xuexiang:xpage), not served: a page to open with its arguments.
package com.xuexiang.xpage.core;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.xuexiang.xpage.base.XPageActivity;

public class PageOption {
    private final CoreSwitchBean bean;

    public PageOption(Class<? extends Fragment> page) {
        bean = new CoreSwitchBean(page);
    }

    public PageOption m(String key, int value) {
        bean.getBundle().putInt(key, value);
        return this;
    }

    public PageOption putInt(String key, int value) {
        return m(key, value);
    }

    public PageOption q(String key, String value) {
        bean.getBundle().putString(key, value);
        return this;
    }

    public PageOption putString(String key, String value) {
        return q(key, value);
    }

    public PageOption p(String key, String json) {
        return q(key, json);
    }

    public PageOption k(String key, double value) {
        bean.getBundle().putDouble(key, value);
        return this;
    }

    public PageOption t(boolean newActivity) {
        bean.o(newActivity);
        return this;
    }

    /** Opens the page from the given fragment's activity. */
    public void open(Fragment from) {
        FragmentActivity activity = from.requireActivity();
        if (activity instanceof XPageActivity) {
            ((XPageActivity) activity).changePage(bean);
        } else {
            XPageActivity.start(activity, bean);
        }
    }
}
