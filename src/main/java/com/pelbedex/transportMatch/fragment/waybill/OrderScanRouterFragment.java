/*
 * Shows one shipper's route list in a single-column RecyclerView and opens OrderScanStartFragment
 * for the row whose button is tapped. shipperId, filled from the page arguments, is the only value
 * the getPathList request sends. The response's "pageList" array is parsed into RouterList rows
 * and passed, with pageNum, to RecyclerViewUtils.updateListData. initViews must build
 * routerAdapter before it wires the layout, and initListeners starts an auto-refresh whose handler
 * calls loadData.
 */
package com.pelbedex.transportMatch.fragment.waybill;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelbedex.transportMatch.R;
import com.pelbedex.transportMatch.adapter.base.delegate.SimpleDelegateAdapter;
import com.pelbedex.transportMatch.core.BaseFragment;
import com.pelbedex.transportMatch.core.http.api.ApiService;
import com.pelbedex.transportMatch.core.http.callback.NoTipCallBack;
import com.pelbedex.transportMatch.databinding.FragmentRecyclerviewBinding;
import com.pelbedex.transportMatch.entity.RouterList;
import com.pelbedex.transportMatch.utils.RecyclerViewUtils;
import com.pelbedex.transportMatch.widget.callback.SingleClick;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xrouter.annotation.AutoWired;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.util.List;

/**
 * 线路扫码页
 */
@Page(name = "线路列表")
public class OrderScanRouterFragment extends BaseFragment<FragmentRecyclerviewBinding> {

    /**
     * 货主id
     */
    @AutoWired
    String shipperId;

    @AutoWired
    String from;
    @AutoWired
    String to;

    /**
     * The single row adapter of the list. It is created in initViews and given to the
     * DelegateAdapter by attachAdapter, so it is null before initViews runs.
     */
    private SimpleDelegateAdapter<RouterList> routerAdapter;

    /**
     * Pull-to-refresh handler. It sets pageNum back to 1 so the answer goes to updateListData as a
     * first page.
     */
    private void refreshFirstPage(RefreshLayout refreshLayout) {
        pageNum = 1;
        loadData();
    }

    private void loadNextPage(RefreshLayout refreshLayout) {
        pageNum++;
        loadData();
    }

    //绑定适配器
    DelegateAdapter attachAdapter(DelegateAdapter delegateAdapter) {
        delegateAdapter.addAdapter(routerAdapter);
        return delegateAdapter;
    }

    @Override
    protected void initViews() {

        routerAdapter = new SimpleDelegateAdapter<RouterList>(R.layout.adapter_scan_router, new LinearLayoutHelper()) {
            @Override
            protected void bindData(@NonNull RecyclerViewHolder holder, int position, RouterList model) {

                // Each row shows the order number after a fixed label, then the shipping address,
                // the consignee address and the goods name.
                holder.text(R.id.tvOrderNumber, "订单号：" + model.getOrderNo());
                holder.text(R.id.tvAddressFrom, model.getShippingAddress());
                holder.text(R.id.tvAddressTo, model.getConsigneeAddress());
                holder.text(R.id.tvGoodsName, model.getGoodsName());

                // SingleClick handles the tap, and the order number of this row's model goes to
                // the start page under the key "orderNo".
                holder.click(R.id.btnGo, new SingleClick() {
                    @Override
                    protected void onSingleClick(View v) {
                        openPage(OrderScanStartFragment.class, "orderNo", model.getOrderNo());
                    }
                });
            }
        };

        // routerAdapter must exist before this call, because attachAdapter hands it to the
        // DelegateAdapter.
        RecyclerViewUtils.setupDelegateLayout(getContext(), binding.recyclerView, this::attachAdapter);

        // This loads once as soon as the adapter is attached, and the auto-refresh in
        // initListeners calls loadData again through refreshFirstPage.
        loadData();
    }

    @Override
    protected TitleBar initTitleBar() {
        TitleBar titleBar = super.initTitleBar();
        titleBar.setTitle("线路列表");
        return titleBar;
    }

    @Override
    protected void loadData() {
        super.loadData();

        //获取货主线路列表
        request.apiCall(request.create(ApiService.IGetService.class).getPathList(shipperId), new NoTipCallBack<JSONObject>() {
            @Override
            public void onError(ApiException e) {
                // On failure the status view shows the exception's display message, and pageNum
                // keeps its value.
                super.onError(e);
                RecyclerViewUtils.showErrorText(binding.refreshLayout, binding.statusView, e.getDisplayMessage());
            }

            @Override
            public void onSuccess(JSONObject object) {
                // fastjson parses the response's "pageList" string into RouterList objects.
                List<RouterList> modelList = JSON.parseArray(object.getString("pageList"), RouterList.class);

                RecyclerViewUtils.updateListData(pageNum, routerAdapter, modelList, binding.refreshLayout, binding.statusView);
            }
        });
    }

    @Override
    protected void initListeners() {
        // Both handlers end in loadData. They differ only in how they set pageNum first. The
        // request has no page, so each answer is the whole list and load-more stays off.
        binding.refreshLayout.setOnRefreshListener(this::refreshFirstPage);
        binding.refreshLayout.setOnLoadMoreListener(this::loadNextPage);
        binding.refreshLayout.setEnableLoadMore(false);
        binding.refreshLayout.autoRefresh();
    }

    @NonNull
    @Override
    protected FragmentRecyclerviewBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
        return FragmentRecyclerviewBinding.inflate(inflater, parent, false);
    }
}
