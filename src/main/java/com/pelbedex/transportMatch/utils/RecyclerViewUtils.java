/*
 * Helpers that wire list screens together. setListData and updateListData push a page of data into
 * a SimpleDelegateAdapter, then set the MultipleStatusView and RefreshLayout to match.
 * showErrorText ends a refresh in the error state, and the divider builders use the mainBG color.
 * The two setup methods give a RecyclerView a VirtualLayoutManager, a fresh view pool and an
 * adapter.
 */
package com.pelbedex.transportMatch.utils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.pelbedex.transportMatch.R;
import com.pelbedex.transportMatch.adapter.base.delegate.SimpleDelegateAdapter;
import com.pelbedex.transportMatch.widget.Divider;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.xuexiang.xui.XUI;
import com.xuexiang.xui.utils.DensityUtils;
import com.xuexiang.xui.widget.statelayout.MultipleStatusView;

import java.util.List;

public final class RecyclerViewUtils {

    private RecyclerViewUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }


    /**
     * If the error layout has no tvError view, the text cannot be set, and the exception message
     * is shown as a toast instead.
     */
    public static void showErrorText(RefreshLayout refreshLayout, MultipleStatusView statusView, String msg) {
        refreshLayout.finishRefresh();
        statusView.showError();
        View errorView = statusView.getErrorView();
        try {
            TextView tvError = errorView.findViewById(R.id.tvError);
            tvError.setText(msg);
        } catch (Exception e) {
            XToastUtils.showToast(e.getMessage());
        }
    }

    /**
     * Same as updateListData with no type, so the list always replaces existing data.
     */
    public static void setListData(SimpleDelegateAdapter adapter, List list, RefreshLayout refreshLayout, MultipleStatusView statusView) {
        updateListData(null, adapter, list, refreshLayout, statusView);
    }

    /**
     * type 1 replaces the data and clears the no-more flag, any other non-null type appends, and
     * null replaces without clearing the flag. The empty view depends on the adapter's total,
     * while the no-more state depends only on this page. For example, appending an empty page to
     * 20 shown items keeps the content visible and ends loading with no more data. list and
     * refreshLayout must be non-null; statusView may be null.
     */
    public static void updateListData(Integer type, SimpleDelegateAdapter adapter, List list, RefreshLayout refreshLayout, MultipleStatusView statusView) {
        // 1. 刷新数据
        if (type != null) {
            if (type == 1) {
                refreshLayout.resetNoMoreData();
                adapter.refresh(list); // 刷新时替换数据
            } else {
                adapter.loadMore(list); // 追加数据
            }
        } else {
            adapter.refresh(list); // 默认刷新
        }
        // 2. 处理多状态视图
        if (statusView != null) {
            if (adapter.getData().size() == 0) {
                statusView.showEmpty(); // 显示空页面
            } else {
                statusView.showContent(); // 显示内容页面
            }
        }

        // 3. 处理刷新布局状态
        if (list.size() == 0) {
            refreshLayout.finishLoadMoreWithNoMoreData(); // 已加载全部
        } else {
            refreshLayout.finishLoadMore(); // 普通加载
        }
        refreshLayout.finishRefresh(); // 结束刷新
    }

    public static Divider createDefaultDivider() {
        Divider.Builder builder = Divider.builder();
        // Height 2 is used as raw pixels, unlike createDivider, which converts from dp.
        builder.height(2);
        builder.color(XUI.getContext().getResources().getColor(R.color.mainBG));
        return builder.build();
    }

    public static Divider createDivider(int height) {
        Divider.Builder builder = Divider.builder();
        builder.height(DensityUtils.dp2px(height));
        builder.color(XUI.getContext().getResources().getColor(R.color.mainBG));
        return builder.build();
    }

    public static RecyclerView setupVirtualLayout(Context context, RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        layoutManager.setAutoMeasureEnabled(true);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Keeps up to 10 recycled views of view type 0, in a pool that only this RecyclerView
        // uses.
        viewPool.setMaxRecycledViews(0, 10);


        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    /**
     * The caller's Adapter receives the DelegateAdapter built on this layout manager and returns
     * the adapter to install on the RecyclerView.
     */
    public static RecyclerView setupDelegateLayout(Context context, RecyclerView recyclerView, Adapter adapter) {
        VirtualLayoutManager delegateManager = new VirtualLayoutManager(context);
        recyclerView.setLayoutManager(delegateManager);

        delegateManager.isAutoMeasureEnabled();

        //设置View缓存数量
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        viewPool.setMaxRecycledViews(0, 10);

        DelegateAdapter delegateAdapter = new DelegateAdapter(delegateManager, false);
        recyclerView.setAdapter(adapter.wrapDelegate(delegateAdapter));

        return recyclerView;
    }


    public interface Adapter {
        DelegateAdapter wrapDelegate(DelegateAdapter delegateAdapter);
    }
}
