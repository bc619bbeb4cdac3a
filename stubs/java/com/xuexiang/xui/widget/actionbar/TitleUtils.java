// Stand-in for XUI (com.xuexiang.xui), not served: adds a title bar to a page.
package com.xuexiang.xui.widget.actionbar;

import android.view.View;
import android.view.ViewGroup;

public final class TitleUtils {

    private TitleUtils() {
    }

    /** Adds a title bar as the first child of root, with the title and back click, and returns it. */
    public static TitleBar addTitleBarDynamic(ViewGroup root, String title, View.OnClickListener back) {
        TitleBar bar = new TitleBar(root.getContext());
        bar.setTitle(title);
        bar.leftImage.setOnClickListener(back);
        root.addView(bar, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return bar;
    }
}
