// Stand-in for XPage (com.xuexiang:xpage), not served: what page to open, with which arguments.
package com.xuexiang.xpage.core;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class CoreSwitchBean {
    private final Class<? extends Fragment> page;
    private Bundle bundle = new Bundle();
    private boolean newActivity;

    public CoreSwitchBean(Class<? extends Fragment> page) {
        this.page = page;
    }

    /** Opens the page in a new container activity. */
    public CoreSwitchBean setNewActivity(boolean newActivity) {
        this.newActivity = newActivity;
        return this;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle == null ? new Bundle() : bundle;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public Class<? extends Fragment> getPage() {
        return page;
    }

    public boolean isNewActivity() {
        return newActivity;
    }
}
