// Stand-in for XUI (com.xuexiang.xui), not served: container that switches between its content and empty/error views.
package com.xuexiang.xui.widget.statelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xuexiang.xui.widget.XmlAttrs;

/**
 * The content is the view's children from the layout. Layout attributes (res-auto): msv_errorView and
 * msv_emptyView (reference to a layout); without them a plain centred TextView is used.
 */
public class MultipleStatusView extends FrameLayout {

    private final int errorLayout;
    private final int emptyLayout;
    private View errorView;
    private View emptyView;

    public MultipleStatusView(Context context) {
        this(context, null);
    }

    public MultipleStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultipleStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        errorLayout = XmlAttrs.reference(attrs, "msv_errorView");
        emptyLayout = XmlAttrs.reference(attrs, "msv_emptyView");
    }

    private View create(int layout, String fallback) {
        View view;
        if (layout != 0) {
            view = LayoutInflater.from(getContext()).inflate(layout, this, false);
        } else {
            // Without a layout attribute this stub shows plain centred text, where XUI falls back
            // to its own default status layouts.
            TextView text = new TextView(getContext());
            text.setGravity(Gravity.CENTER);
            text.setText(fallback);
            view = text;
        }
        addView(view, view.getLayoutParams() != null ? view.getLayoutParams()
                : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    public View getErrorView() {
        if (errorView == null) {
            errorView = create(errorLayout, "加载失败");
        }
        return errorView;
    }

    private View getEmptyView() {
        if (emptyView == null) {
            emptyView = create(emptyLayout, "暂无数据");
        }
        return emptyView;
    }

    /** Shows only the given status view, or the content when it is null. */
    private void show(View status) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean isStatus = child == errorView || child == emptyView;
            child.setVisibility((status == null ? !isStatus : child == status) ? VISIBLE : GONE);
        }
    }

    /** Shows the error view. */
    public void showError() {
        show(getErrorView());
    }

    /** Shows the empty view. */
    public void showEmpty() {
        show(getEmptyView());
    }

    /** Shows the content. */
    public void showContent() {
        show(null);
    }
}
