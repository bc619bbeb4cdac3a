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

    public PageOption putInt(String key, int value) {
        bean.getBundle().putInt(key, value);
        return this;
    }

    public PageOption putString(String key, String value) {
        bean.getBundle().putString(key, value);
        return this;
    }

    public PageOption putDouble(String key, double value) {
        bean.getBundle().putDouble(key, value);
        return this;
    }

    public PageOption setNewActivity(boolean newActivity) {
        bean.setNewActivity(newActivity);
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
