/*
 * Lists a shipper's bulk supply orders, filtered by a from and to pair the user enters in
 * ScanEditDialog, and opens OrderScanStartFragment for a tapped row. The dialog pops up as soon as
 * the views are built and again from the title bar's search action. Confirming with a true result
 * stores from and to and triggers an auto-refresh. Each load sends shipperId, from and to to
 * getShipperBulkOrder and shows the response's "orders" array as RouterList rows. initViews and
 * the title bar action share one dialog instance, created by whichever of them needs it first.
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
import com.pelbedex.transportMatch.dialog.ScanEditDialog;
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
 * 大宗货源列表
 */
@Page(name = "大宗货源列表")
public class OrderScanSupplyFragment extends BaseFragment<FragmentRecyclerviewBinding> {
    /**
     * @Description: 货主id
     */
    @AutoWired
    String shipperId;
    /**
     * These two fields are set only by the dialog's confirm callback, and loadData sends them as
     * null until then.
     */
    String from;
    String to;

    private SimpleDelegateAdapter<RouterList> routerAdapter;

    /**
     * Created lazily and then reused, so the confirm listener set in initViews also applies when
     * the search action shows the dialog later.
     */
    private ScanEditDialog scanDialog;

    /**
     * This is the only handler on the refresh layout, because the page has no load-more path.
     */
    private void refreshFirstPage(RefreshLayout refreshLayout) {
        pageNum = 1;
        loadData();
    }

    //绑定适配器
    DelegateAdapter attachAdapter(DelegateAdapter delegateAdapter) {
        delegateAdapter.addAdapter(routerAdapter);
        return delegateAdapter;
    }

    @Override
    protected void initViews() {
        if (scanDialog == null) {
            scanDialog = new ScanEditDialog();
        }
        scanDialog.show(getChildFragmentManager(), "");
        scanDialog.setConfirmListener(new ScanEditDialog.Comfirm() {
            @Override
            public void onConfirm(Boolean result, String from, String to) {
                // A false result leaves from and to unchanged and starts no reload.
                if (result) {

                    // The qualified names are needed because the callback's parameters from and to
                    // shadow the fields.
                    OrderScanSupplyFragment.this.from = from;
                    OrderScanSupplyFragment.this.to = to;
                    // autoRefresh fires refreshFirstPage, which sets pageNum to 1 and calls
                    // loadData with the new filter.
                    OrderScanSupplyFragment.this.binding.refreshLayout.autoRefresh();
                }
            }
        });
        routerAdapter = new SimpleDelegateAdapter<RouterList>(R.layout.adapter_scan_router, new LinearLayoutHelper()) {
            @Override
            protected void bindData(@NonNull RecyclerViewHolder holder, int position, RouterList model) {

                // Rows are bound the same way as in the route list, with the same layout and the
                // same button target.
                holder.text(R.id.tvOrderNumber, "订单号：" + model.getOrderNo());
                holder.text(R.id.tvAddressFrom, model.getShippingAddress());
                holder.text(R.id.tvAddressTo, model.getConsigneeAddress());
                holder.text(R.id.tvGoodsName, model.getGoodsName());

                holder.click(R.id.btnGo, new SingleClick() {
                    @Override
                    protected void onSingleClick(View v) {
                        openPage(OrderScanStartFragment.class, "orderNo", model.getOrderNo());
                    }
                });
            }
        };

        RecyclerViewUtils.setupDelegateLayout(getContext(), binding.recyclerView, this::attachAdapter);

        // This first load uses whatever from and to hold at this point, which is null unless the
        // dialog was already confirmed.
        loadData();
    }

    @Override
    protected TitleBar initTitleBar() {
        TitleBar titleBar = super.initTitleBar();
        titleBar.setTitle("大宗货源列表");
        titleBar.addAction(new TitleBar.ImageAction(R.drawable.ic_menu_search) {
            @Override
            public void performAction(View view) {
                if (scanDialog == null) {
                    scanDialog = new ScanEditDialog();
                }
                // Shows the same dialog again, under the tag "scanEditDialog".
                scanDialog.show(getChildFragmentManager(), "scanEditDialog");
            }
        });
        return titleBar;
    }

    @Override
    protected void loadData() {
        super.loadData();

        //获取货源列表
        request.apiCall(request.create(ApiService.IGetService.class).getShipperBulkOrder(shipperId, from, to), new NoTipCallBack<JSONObject>() {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                RecyclerViewUtils.showErrorText(binding.refreshLayout, binding.statusView, e.getDisplayMessage());
            }

            @Override
            public void onSuccess(JSONObject object) {
                // Rows come from the response's "orders" string.
                List<RouterList> modelList = JSON.parseArray(object.getString("orders"), RouterList.class);

                RecyclerViewUtils.updateListData(pageNum, routerAdapter, modelList, binding.refreshLayout, binding.statusView);
            }
        });
    }

    @Override
    protected void initListeners() {
        binding.refreshLayout.setOnRefreshListener(this::refreshFirstPage);
        // Load-more is off, so pageNum stays 1 for every request.
        binding.refreshLayout.setEnableLoadMore(false);
        binding.refreshLayout.autoRefresh();
    }

    @NonNull
    @Override
    protected FragmentRecyclerviewBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
        return FragmentRecyclerviewBinding.inflate(inflater, parent, false);
    }
}
