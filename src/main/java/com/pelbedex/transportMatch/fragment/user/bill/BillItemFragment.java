/*
 * Shows the tax breakdown for one waybill. totalTax and id come from the fragment arguments, and
 * initViews builds billAdapter and attaches it through attachDelegate. initListeners then starts
 * an automatic refresh, which calls resetAndReload and then loadData. A successful response fills
 * the header date range and hands the parsed BillItem rows to billAdapter. Each row expands or
 * collapses its detail block by flipping a show flag stored on the BillItem itself.
 */
package com.pelbedex.transportMatch.fragment.user.bill;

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
import com.pelbedex.transportMatch.core.http.api.ApiService;
import com.pelbedex.transportMatch.core.http.callback.NoTipCallBack;
import com.pelbedex.transportMatch.databinding.FragmentBillItemBinding;
import com.pelbedex.transportMatch.entity.BillItem;
import com.pelbedex.transportMatch.utils.RecyclerViewUtils;
import com.pelbedex.transportMatch.utils.TimeUtil;
import com.pelbedex.transportMatch.utils.Utils;
import com.pelbedex.transportMatch.widget.callback.SingleClick;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xrouter.annotation.AutoWired;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

import java.math.BigDecimal;
import java.util.List;

/**
 * 应纳税额
 */
@Page(name = "应纳税额")
public class BillItemFragment extends BaseFragment<FragmentBillItemBinding> {
    /**
     * Taken from the "totalTax" argument and shown as-is after the currency sign in the header,
     * without reformatting.
     */
    @AutoWired
    String totalTax;
    /**
     * Waybill id from the "id" argument; sent to getWaybillTaxInfo as its decimal string.
     */
    @AutoWired
    Integer id;
    private SimpleDelegateAdapter billAdapter;

    /**
     * Load-more is switched off, so each refresh goes through here and asks for page 1 again.
     */
    private void resetAndReload(RefreshLayout refreshLayout) {
        this.pageNum = 1;
        loadData();
    }

    private DelegateAdapter addDelegate(DelegateAdapter delegateAdapter) {
        delegateAdapter.addAdapter(billAdapter);

        return delegateAdapter;
    }

    @Override
    protected void initViews() {
        int color2 = getResources().getColor(R.color.text_color2);
        int redColor = getResources().getColor(R.color.text_color_red);
        binding.taxText.setText(Html.fromHtml(
                "<font color = \"" + color2+ "\">合计税额:</font>" +
                        "<font color = \"" + redColor + "\"><b><big>¥" + totalTax+ "</big></b><font color>"));
        // Rows use a plain vertical LinearLayoutHelper; this one adapter is the only one added to
        // the delegate.
        billAdapter = new SimpleDelegateAdapter<BillItem>(R.layout.adapter_bill_item, new LinearLayoutHelper()) {
            @Override
            protected void bindData(@NonNull RecyclerViewHolder holder, int position, BillItem item) {
                holder.text(R.id.tvName, item.getTaxName());
                holder.click(R.id.ibDetail, new SingleClick() {
                    @Override
                    protected void onSingleClick(View v) {
                        Utils.showAlert(BillItemFragment.this.getContext(), item.getDesc(), dialog -> {});
                    }
                });
                // Amounts are divided by 100 for display, e.g. 12345 becomes 123.45. Division by
                // 100 always terminates, so divide needs no rounding mode and cannot throw for a
                // non-terminating result.
                BigDecimal taxBasis = new BigDecimal(item.getTaxBasis()).divide(new BigDecimal(100));
                String taxRate = Utils.formatPercent(item.getTaxRate());
                BigDecimal taxPayable = new BigDecimal(item.getTaxPayable()).divide(new BigDecimal(100));
                BigDecimal taxSavings = new BigDecimal(item.getTaxSavings()).divide(new BigDecimal(100));
                BigDecimal taxPayment = new BigDecimal(item.getTaxPayment()).divide(new BigDecimal(100));
                // The paid amount appears twice: on the collapsed row and again as the fifth
                // detail line.
                holder.text(R.id.tvSure, "¥"+taxPayment.toString());
                SuperTextView stvInfoTv1 = holder.findViewById(R.id.stvInfo1);
                SuperTextView stvInfoTv2 = holder.findViewById(R.id.stvInfo2);
                SuperTextView stvInfoTv3 = holder.findViewById(R.id.stvInfo3);
                SuperTextView stvInfoTv4 = holder.findViewById(R.id.stvInfo4);
                SuperTextView stvInfoTv5 = holder.findViewById(R.id.stvInfo5);
                stvInfoTv1.setRightString("¥"+taxBasis.toString());
                stvInfoTv2.setRightString(taxRate);
                stvInfoTv3.setRightString("¥"+taxPayable);
                stvInfoTv4.setRightString("¥"+taxSavings);
                stvInfoTv5.setRightString("¥"+taxPayment);
                // Freshly parsed items can have show unset; defaulting it to false avoids a
                // NullPointerException when the Boolean is unboxed just below.
                if(item.getShow()==null){
                    item.setShow(false);
                }
                // The detail button's activated state follows the same flag as the detail block's
                // visibility.
                holder.findViewById(R.id.ibDetail).setActivated(item.getShow());
                if(item.getShow()){
                    holder.visible(R.id.llInfo, View.VISIBLE);
                }else{
                    holder.visible(R.id.llInfo, View.GONE);
                }
                // The flag lives on the BillItem, so a rebind of the row keeps its state. Only the
                // tapped position is re-rendered.
                holder.click(R.id.main, new SingleClick() {
                    @Override
                    protected void onSingleClick(View v) {
                        item.setShow(!item.getShow());
                        billAdapter.notifyItemChanged(position);
                    }
                });
            }
        };
        // Called after billAdapter is assigned, because attachDelegate adds billAdapter to the
        // delegate. Reversing the steps would give addAdapter a null adapter.
        RecyclerViewUtils.setupDelegateLayout(getContext(),binding.recyclerView, BillItemFragment.this::attachDelegate);
    }

    /**
     * The method reference target for setupDelegateLayout. It adds the row adapter and returns the
     * same DelegateAdapter it received.
     */
    public DelegateAdapter attachDelegate(DelegateAdapter adapter) {
        return addDelegate(adapter);
    }

    @Override
    protected void initListeners() {
        // Every refresh, including the one autoRefresh starts below, resets the page before
        // loading.
        binding.refreshLayout.setOnRefreshListener(refreshLayout-> resetAndReload(refreshLayout));
        binding.refreshLayout.setEnableLoadMore(false);
        binding.refreshLayout.autoRefresh();  // 自动刷新
    }

    @Override
    protected TitleBar initTitleBar() {
        TitleBar titleBar = super.createTitleBar();
        titleBar.setTitle("应纳税额");
        return titleBar;
    }

    @Override
    protected void loadData() {
        super.loadData();
        // The response is a JSON object whose taxDataList array holds the rows. On failure, the
        // error's display message is passed to showErrorText with the refresh and stateful
        // layouts.
        request.apiCall(request.create(ApiService.IGetService.class)
                .getWaybillTaxInfo(id + ""), new NoTipCallBack<JSONObject>() {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                RecyclerViewUtils.showErrorText(binding.refreshLayout, binding.llStateful, e.getDisplayMessage());
            }

            @Override
            public void onSuccess(JSONObject response) {
                // The date range in the header is taken from the first item of taxDataList only; an
                // empty list leaves the header as it is.
                List<BillItem> billItems = JSON.parseArray(response.getJSONArray("taxDataList").toJSONString(), BillItem.class);
                if (!billItems.isEmpty()) {
                    // Both timestamps are formatted as year-month-day and joined with 至 into one
                    // range string.
                    String startDate = TimeUtil.formatTimestamp(billItems.get(0).getStartDate(), "yyyy-MM-dd");
                    String endDate = TimeUtil.formatTimestamp(billItems.get(0).getEndDate(), "yyyy-MM-dd");
                    binding.dateText.setText(startDate+"至"+endDate);
                }
                // pageNum is always 1 here, because only resetAndReload sets it, so updateListData
                // is told this is the first page.
                RecyclerViewUtils.updateListData(pageNum, billAdapter, billItems, binding.refreshLayout, binding.llStateful);
            }
        });
    }

    @Override
    public void onPageResume() {
        super.onPageResume();
    }

    @NonNull
    @Override
    protected FragmentBillItemBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentBillItemBinding.inflate(inflater, container, false);
    }

}
