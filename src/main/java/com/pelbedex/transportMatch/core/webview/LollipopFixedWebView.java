/*
 * A WebView whose constructors replace the given context with a configuration context built from a
 * copy of its current configuration, so the view is never created on the passed-in context itself.
 */
package com.pelbedex.transportMatch.core.webview;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A WebView that is given a context with its own configuration, as Android 5.0/5.1 WebViews crash
 * when inflated with an AppCompat context.
 */
public class LollipopFixedWebView extends WebView {

    public LollipopFixedWebView(Context context) {
        this(context, null);
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs) {
        super(fixedContext(context), attrs);
    }

    private static Context fixedContext(Context context) {
        // The copied configuration changes no values; only the context object differs, and this
        // happens on every API level.
        return context.createConfigurationContext(new Configuration(context.getResources().getConfiguration()));
    }
}
