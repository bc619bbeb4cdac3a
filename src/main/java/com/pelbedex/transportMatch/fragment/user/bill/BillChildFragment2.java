/*
 * Lists invoice applications from getApplyInvoiceList for one status filter taken from the
 * fragment arguments, showing a status label, amounts and a cancel action on each row. newInstance
 * stores the status, initArgs reads it and registers for events, and loadData passes it to the
 * request on each refresh. Cancelling asks for confirmation, calls deleteInvoice and posts
 * refresh_bill, and each subscribed page then auto-refreshes. Tapping a row opens the bill detail
 * page in a new activity.
 */
package com.pelbedex.transportMatch.fragment.user.bill;

import android.os.Bundle;
import android.text.Html;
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
import com.pelbedex.transportMatch.core.http.callback.NoTipCallBack;
import com.pelbedex.transportMatch.core.http.callback.TipProgressLoadingCallBack;
import com.pelbedex.transportMatch.databinding.FragmentRecyclerviewBinding;
import com.pelbedex.transportMatch.entity.Bill;
import com.pelbedex.transportMatch.entity.MessageEvent;
import com.pelbedex.transportMatch.utils.RecyclerViewUtils;
import com.pelbedex.transportMatch.utils.Utils;
import com.pelbedex.transportMatch.widget.callback.SingleClick;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.core.PageOption;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.math.BigDecimal;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Page(name = "发票管理子页面2")
public class BillChildFragment2 extends BaseFragment<FragmentRecyclerviewBinding> {

    /**
     * Adapter created in initViews, filled by loadData and added to a DelegateAdapter through
     * attachBillAdapter.
     */
    private SimpleDelegateAdapter billAdapter;
    /**
     * When null, getApplyInvoiceList is called without a status value.
     */
    private Integer status;


    @Override
    protected void initViews() {
        // Colors are resolved once per initViews call and captured by the adapter for the HTML
        // money lines.
        int textColor3 = getResources().getColor(R.color.text_color3);
        int textColor2 = getResources().getColor(R.color.text_color2);
        int redColor = getResources().getColor(R.color.text_color_red);
        // Reuses the adapter_bill row layout with the selection checkbox hidden. The driver and
        // plate number views show the tax rate and the waybill count instead.
        billAdapter = new SimpleDelegateAdapter<Bill>(R.layout.adapter_bill, new LinearLayoutHelper()) {

            @Override
            protected void bindData(@NonNull RecyclerViewHolder holder, int position, Bill item) {
                holder.text(R.id.tvOrderNumber, "申请单号：" + item.getApplyNo());
                holder.visible(R.id.cbSelect, View.GONE);

                // Only these five codes have a label. Any other code clears the label and hides the
                // cancel button, so a recycled view keeps nothing of its previous bill. The cancel
                // button shows only for codes 10 and 12.
                switch (item.getStatus()) {
                    case 10:
                        //待申请
                        holder.text(R.id.some_id, "待申请");
                        holder.textColorId(R.id.some_id, R.color.app_color_theme_5);
                        //取消申请
                        holder.visible(R.id.btnCancel, View.VISIBLE);
                        break;
                    case 15:
                        //待开票
                        holder.text(R.id.some_id, "待开票");
                        holder.textColorId(R.id.some_id, R.color.app_color_theme_7);
                        holder.visible(R.id.btnCancel, View.GONE);
                        break;

                    case 20:
                        //开票中
                        holder.text(R.id.some_id, "开票中");
                        holder.textColorId(R.id.some_id, R.color.app_color_theme_9);
                        holder.visible(R.id.btnCancel, View.GONE);
                        break;

                    case 12:
                        //审核不通过
                        holder.text(R.id.some_id, "审核不通过");
                        holder.textColorId(R.id.some_id, R.color.app_color_theme_1);
                        holder.visible(R.id.btnCancel, View.VISIBLE);
                        break;

                    case 25:
                        //已完成
                        holder.text(R.id.some_id, "已完成");
                        holder.textColorId(R.id.some_id, R.color.app_color_theme_4);
                        holder.visible(R.id.btnCancel, View.GONE);
                        break;
                    default:
                        holder.text(R.id.some_id, "");
                        holder.visible(R.id.btnCancel, View.GONE);
                        break;
                }

                holder.click(R.id.btnCancel, new SingleClick() {
                    // deleteInvoice receives the id of the bill this row was bound to when the
                    // button was clicked.
                    private void confirm(Bill bill, Boolean isOk) {
                        if (isOk) {
                            request.apiCall(apiService.deleteInvoice(bill.getId()), new TipProgressLoadingCallBack<Boolean>(getProgressLoader()) {
                                @Override
                                public void onError(ApiException e) {
                                    super.onError(e);
                                }

                                @Override
                                public void onSuccess(Boolean result) {
                                    // Every page subscribed to refresh_bill, this list included,
                                    // auto-refreshes and reloads from the server.
                                    EventBus.getDefault().post(new MessageEvent("refresh_bill", ""));

                                }
                            });
                        }
                    }

                    @Override
                    protected void onSingleClick(View v) {
                        // Nothing is sent until the dialog confirms.
                        Utils.showOkCancelDialog(getContext(), "确定取消申请？", isOk -> confirm(item, isOk));
                    }
                });

                holder.text(R.id.tvCompany, "货主名称：" + item.getShipperBranchName());
                holder.text(R.id.tvDriver, "征收率：" + Utils.formatPercent(item.getTaxRate()));
                holder.text(R.id.tvPlateNumber, "运单数量：" + item.getWaybillNum());
                // Both amounts are held in hundredths and divided by 100 for display, e.g. 250000
                // shows as 2500 and 1999 as 19.99.
                String invoiceMoney = new BigDecimal(item.getInvoiceMoney()).divide(new BigDecimal(100)).toString();
                String taxPayable = new BigDecimal(item.getTaxPayable()).divide(new BigDecimal(100)).toString();
                holder.text(R.id.tvMoney, Html.fromHtml("<font color = \"" + textColor3 + "\">" + "合计发票金额（含税）:"
                        + "</font>" + "<font color = \"" + textColor2 + "\">" + "¥" + invoiceMoney + "<font color>"));
                holder.text(R.id.tvTax, Html.fromHtml("<font color = \"" + textColor2 + "\">" + "合计应纳税额:" + "</font>"
                        + "<font color = \"" + redColor + "\"><b><big>" + "¥" + taxPayable + "</big></b><font color>"));
                holder.visible(R.id.ll_view, View.GONE);
                holder.textColorId(R.id.tvPrice, R.color.text_color_red);
                holder.click(R.id.main, new SingleClick() {
                    @Override
                    protected void onSingleClick(View v) {
                        // The detail page receives the bill id, the waybill count, the status code
                        // under the key tag and the application number.
                        PageOption option = new PageOption(BillDetailFragment.class);
                        option.setNewActivity(true);
                        option.putInt("id", item.getId());
                        option.putInt("waybillNum", item.getWaybillNum());
                        option.putInt("tag", item.getStatus());
                        option.putString("applyNo", item.getApplyNo());
                        openPage(option);

                    }
                });
            }
        };

        RecyclerViewUtils.setupDelegateLayout(
                getContext(), binding.recyclerView, new BillChild2Adapter(this));
    }


    @Override
    protected TitleBar initTitleBar() {
        return null;
    }

    @NonNull
    @Override
    protected FragmentRecyclerviewBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentRecyclerviewBinding.inflate(inflater, container, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getTag().equalsIgnoreCase("refresh_bill")) {
            //请求数据
            binding.refreshLayout.autoRefresh();
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
        // The refresh listener resets pageNum before this runs, and load-more is off, so each
        // refresh replaces the whole list with one response.
        request.apiCall(apiService.getApplyInvoiceList(status), new NoTipCallBack<JSONObject>() {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                RecyclerViewUtils.showErrorText(binding.refreshLayout, binding.statusView, e.getDisplayMessage());

            }

            @Override
            public void onSuccess(JSONObject response) {
                // Rows are read from the pageList array of the response.
                List<Bill> data = JSON.parseArray(response.getString("pageList"), Bill.class);
                RecyclerViewUtils.setListData(billAdapter, data, binding.refreshLayout, binding.statusView);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration made in initArgs.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Creates the page for one status code. A negative status becomes null in initArgs, so
     * getApplyInvoiceList is then called without a status.
     */
    public static BillChildFragment2 newInstance(int status) {
        BillChildFragment2 fragment = new BillChildFragment2();

        Bundle args = new Bundle();
        // Stored in the arguments so that initArgs can read it back when the page is set up.
        args.putInt("status", status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initArgs() {
        super.initArgs();
        // Registered here and unregistered in onDestroyView.
        EventBus.getDefault().register(this);
        // A missing argument reads as 0. For example, newInstance(15) requests status 15, while
        // newInstance(-1) leaves status null.
        status = getArguments().getInt("status", 0);
        if (status < 0) {
            status = null;
        }

    }


    @Override
    protected void initListeners() {
        // The listener is set before autoRefresh, so the first automatic refresh already runs
        // loadData.
        binding.refreshLayout.setOnRefreshListener(refreshLayout -> refreshFirstPage(refreshLayout));
        binding.refreshLayout.setEnableLoadMore(false);
        binding.refreshLayout.autoRefresh();
    }


    private void refreshFirstPage(RefreshLayout refreshLayout) {
        pageNum = 1;
        loadData();
    }

    private DelegateAdapter addBillAdapter(DelegateAdapter adapter) {
        adapter.addAdapter(billAdapter);
        return adapter;
    }


    /**
     * Public entry that adds billAdapter to the given DelegateAdapter and returns that same
     * adapter.
     */
    public DelegateAdapter attachBillAdapter(DelegateAdapter adapter) {
        addBillAdapter(adapter);
        return adapter;
    }


}
