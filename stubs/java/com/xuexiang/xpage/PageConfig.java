// Stand-in for XPage (com.xuexiang:xpage), not served: holds the page container activity.
package com.xuexiang.xpage;

import android.app.Application;

import com.xuexiang.xpage.base.XPageActivity;

public final class PageConfig {
    private static final PageConfig INSTANCE = new PageConfig();
    private Class<? extends XPageActivity> container = XPageActivity.class;

    public static PageConfig getInstance() {
        return INSTANCE;
    }

    public PageConfig debug(boolean debug) {
        return this;
    }

    /** The activity that hosts pages opened in a new activity. */
    public PageConfig setContainActivityClazz(Class<? extends XPageActivity> container) {
        this.container = container;
        return this;
    }

    /**
     * Does nothing with application, while XPage's own init sets up its page registry from it.
     */
    public PageConfig init(Application application) {
        return this;
    }

    public Class<? extends XPageActivity> getContainer() {
        return container;
    }
}
