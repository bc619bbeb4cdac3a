/*
 * Lists the waybills of one invoice application in a pull-to-refresh RecyclerView. initArgs
 * registers on EventBus and reads the id, status tag and application number. initListeners then
 * starts an automatic refresh whose listener resets pageNum and calls loadData. loadData fetches
 * getApplyWaybillDetail, parses "pageList" and passes the rows to RecyclerViewUtils.updateListData
 * for the adapter built in initViews. Each row opens the waybill detail, a tax breakdown page, or,
 * for completed applications, a PDF viewer. A "refresh_waybill" event repeats the refresh cycle.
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
import com.pelbedex.transportMatch.core.http.api.ApiService;
import com.pelbedex.transportMatch.core.http.callback.NoTipCallBack;
import com.pelbedex.transportMatch.core.http.callback.TipProgressLoadingCallBack;
import com.pelbedex.transportMatch.databinding.FragmentRecyclerviewBinding;
import com.pelbedex.transportMatch.dialog.PDFViewerDialog;
import com.pelbedex.transportMatch.entity.MessageEvent;
import com.pelbedex.transportMatch.entity.waybill.WaybillList;
import com.pelbedex.transportMatch.fragment.waybill.WayBillDetailFragment;
import com.pelbedex.transportMatch.utils.MMKVUtils;
import com.pelbedex.transportMatch.utils.RecyclerViewUtils;
import com.pelbedex.transportMatch.utils.ScanUtils;
import com.pelbedex.transportMatch.utils.TimeUtil;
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

@Page(name = "发票运单列表子页面")
public class BillDetailChildFragment2 extends BaseFragment<FragmentRecyclerviewBinding> {

    @Override
    protected TitleBar initTitleBar() {
        // No title bar of its own; the parent tab page supplies the title.
        return null;
    }

    /**
     * Built in initViews, attached to the RecyclerView through attachDelegate and filled by
     * updateListData.
     */
    private SimpleDelegateAdapter adapter;
    /**
     * Application id from the "id" argument, used as the only parameter of the list request.
     */
    private Integer billId;
    /**
     * Invoice status from the "tag" argument; it controls whether each row shows the PDF button.
     */
    private Integer tagType;
    /**
     * Shown on every row; it is an empty string when the argument is absent.
     */
    private String applyNo;
    /**
     * One dialog instance shared by the PDF buttons of all rows.
     */
    PDFViewerDialog pdfDialog;

    /**
     * Refresh listener. It sets pageNum back to 1 so the reload is handled as the first page.
     * Load-more is disabled, so this class never moves pageNum past 1.
     */
    private void resetAndLoad(RefreshLayout refreshLayout) {
        pageNum = 1;
        loadData();
    }

    private DelegateAdapter addDelegate(DelegateAdapter delegateAdapter) {
        delegateAdapter.addAdapter(adapter);
        return delegateAdapter;
    }

    /**
     * Argument keys here must match those read in initArgs.
     */
    public static BillDetailChildFragment2 newInstance(int id, int tag, String applyNo) {
        BillDetailChildFragment2 fragment = new BillDetailChildFragment2();
        //设置参数
        Bundle args = new Bundle();
        args.putInt("id", id);
        args.putInt("tag", tag);
        args.putString("applyNo", applyNo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews() {

        pdfDialog = new PDFViewerDialog();

        // Colours are resolved once and captured by bindData, where they go into the font tags of
        // the amount texts.
        int color3 = getResources().getColor(R.color.text_color3);
        int color2 = getResources().getColor(R.color.text_color2);
        int color_red = getResources().getColor(R.color.text_color_red);


        // One adapter_bill_order row per WaybillList, laid out as a vertical list by
        // LinearLayoutHelper.
        adapter = new SimpleDelegateAdapter<WaybillList>(R.layout.adapter_bill_order, new LinearLayoutHelper()) {

            @Override
            protected void bindData(@NonNull RecyclerViewHolder holder, int position, WaybillList waybillList) {
                // The application number is the same on every row because the whole list belongs
                // to one application.
                holder.text(R.id.tvSQCode, "申请编号：" + applyNo);
                holder.text(R.id.tvOrderNumber, "运单号：" + waybillList.getWaybillNo());

                // Every row hides some_id and shows the same state icon, whatever the waybill's
                // own state.
                holder.visible(R.id.some_id, View.GONE);
                holder.image(R.id.ivTag, R.mipmap.ic_waybill_state30);
                holder.visible(R.id.ivTag, View.VISIBLE);

                holder.text(R.id.tvCompany, "货主名称：" + waybillList.getShipperBranchName());
                holder.text(R.id.tvDriver, "司机：" + waybillList.getDriverName());
                holder.text(R.id.tvPlateNumber, "车牌号：" + waybillList.getPlateNumber());
                // Arrival time is shown as a date only.
                holder.text(R.id.tvSignTime, "到达时间：" + TimeUtil.formatTimestamp(waybillList.getSignTime(), "yyyy-MM-dd"));

                // Both branches set visibility explicitly so a recycled holder never keeps the
                // invoice number of a previously bound row. The invoice-code block below follows
                // the same rule.
                if (waybillList.getInvoiceNumber() != null) {
                    holder.text(R.id.tvBillCode, "发票号码：" + waybillList.getInvoiceNumber());
                    holder.visible(R.id.tvBillCode, View.VISIBLE);
                } else {
                    holder.visible(R.id.tvBillCode, View.GONE);
                }

                if (waybillList.getInvoiceNo() != null) {
                    holder.text(R.id.tvBillNumber, "发票代码：" + waybillList.getInvoiceNo());
                    holder.visible(R.id.tvBillNumber, View.VISIBLE);
                } else {
                    holder.visible(R.id.tvBillNumber, View.GONE);
                }

                // Tax payable is the surtax plus VAT, in hundredths, divided by 100. For example,
                // 120 + 1300 = 1420 gives "14.2".
                String totalTax = new BigDecimal(waybillList.getTotalAdditionalTax()).add(new BigDecimal(waybillList.getValueAddedTax())).divide(new BigDecimal(100)).toString();
                String invoiceMoney = new BigDecimal(waybillList.getTotalPriceAndTax()).divide(new BigDecimal(100)).toString();

                // The label is drawn in one colour and the tax-inclusive amount in another.
                holder.text(R.id.tvMoney, Html.fromHtml("<font color = \"" + color3 + "\">发票金额（含税）:</font><font color = \"" + color2 + "\">¥" + invoiceMoney + "<font color>"));
                // The tax amount is drawn red, bold and enlarged.
                holder.text(R.id.tvTax, Html.fromHtml("<font color = \"" + color2 + "\">应纳税额:</font><font color = \"" + color_red + "\"><b><big>¥" + totalTax + "</big></b><font color>"));


                // Statuses 10, 12, 15 and 20 hide the PDF button and 25 shows it. Any other value,
                // including the default 0, leaves the button as the layout or the previous binding
                // left it.
                switch (tagType) {
                    case 10:
                    case 12:
                    case 15:
                    case 20:
                        holder.visible(R.id.btnPDF, View.GONE);
                        break;
                    case 25:
                        holder.visible(R.id.btnPDF, View.VISIBLE);
                        break;
                    default:
                        break;
                }

                // Freight is also stored in hundredths, so 8800 shows as "¥88".
                holder.text(R.id.tvPrice, "¥" + new BigDecimal(waybillList.getFreight()).divide(new BigDecimal(100)).toString());
                holder.textColorId(R.id.tvPrice, R.color.text_color_red);


                // The saved location is copied onto the row's WaybillList before it is passed to
                // WayBillDetailFragment under "waybillList". MMKV's default of 0.0 applies when
                // nothing is stored.
                holder.click(R.id.main, new SingleClick() {
                    @Override
                    protected void onSingleClick(View v) {
                        waybillList.setLat(MMKVUtils.getDouble("lat", 0.0));
                        waybillList.setLng(MMKVUtils.getDouble("lng", 0.0));
                        openPage(WayBillDetailFragment.class, "waybillList", waybillList);
                    }
                });

                holder.click(R.id.btnPDF, new SingleClick() {
                    @Override
                    protected void onSingleClick(View v) {
                        // Fetches a viewable URL for the row's tax payment voucher while the
                        // progress loader is shown, then opens the shared dialog with that URL.
                        request.apiCall(request.create(ApiService.IGetService.class).viewImg(ScanUtils.taxInvoiceType, waybillList.getTaxPayVoucher()), new TipProgressLoadingCallBack<JSONObject>(getProgressLoader()) {
                            @Override
                            public void onSuccess(JSONObject response) {
                                pdfDialog.show(getChildFragmentManager(), "PDFDialog");
                                pdfDialog.setUrl(response.getString("url"));
                            }
                        });
                    }
                });

                holder.click(R.id.btnInfo, new SingleClick() {
                    @Override
                    protected void onSingleClick(View v) {
                        // Opens the tax breakdown in a new activity, passing this row's computed
                        // totalTax string and the waybill id.
                        PageOption pageOption = new PageOption(BillItemFragment.class);
                        pageOption.setNewActivity(true);
                        pageOption.putString("totalTax", totalTax);
                        pageOption.putInt("id", waybillList.getId());
                        openPage(pageOption);
                    }
                });

            }
        };

        // attachDelegate is the callback that puts the adapter into the delegate layout.
        RecyclerViewUtils.setupDelegateLayout(getContext(), binding.recyclerView, this::attachDelegate);
    }

    /**
     * Runs on the main thread. A "refresh_waybill" tag triggers the same auto-refresh as the first
     * load, which goes through resetAndLoad.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getTag().equalsIgnoreCase("refresh_waybill")) {
            binding.refreshLayout.autoRefresh();
        }
    }

    @Override
    protected void initListeners() {
        binding.refreshLayout.setOnRefreshListener(this::resetAndLoad);
        // The endpoint returns the whole list at once, so only pull-to-refresh is enabled.
        binding.refreshLayout.setEnableLoadMore(false);
        // This first automatic refresh is what performs the initial load; initViews does not call
        // loadData.
        binding.refreshLayout.autoRefresh();
    }

    @NonNull
    @Override
    protected FragmentRecyclerviewBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentRecyclerviewBinding.inflate(inflater, container, false);
    }

    @Override
    protected void loadData() {
        super.loadData();
        request.apiCall(request.create(ApiService.IGetService.class).getApplyWaybillDetail(billId), new NoTipCallBack<JSONObject>() {

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // Errors go to the status view and end the refresh, with nothing shown as a tip.
                RecyclerViewUtils.showErrorText(binding.refreshLayout, binding.statusView, e.getDisplayMessage());
            }

            @Override
            public void onSuccess(JSONObject response) {
                // Only the "pageList" array is used from the response.
                List<WaybillList> waybillLists = JSON.parseArray(response.getJSONArray("pageList").toJSONString(), WaybillList.class);
                // pageNum is always 1 here, since resetAndLoad is the only place that sets it.
                RecyclerViewUtils.updateListData(pageNum, adapter, waybillLists, binding.refreshLayout, binding.statusView);
            }

        });
    }

    @Override
    public void onPageResume() {
        super.onPageResume();
    }

    /**
     * Public with a matching signature so it can be passed as a method reference to
     * setupDelegateLayout.
     */
    public DelegateAdapter attachDelegate(DelegateAdapter delegateAdapter) {
        addDelegate(delegateAdapter);
        return delegateAdapter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration made in initArgs.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initArgs() {
        super.initArgs();
        // Registered before the arguments are read, so refresh events are received from the start.
        EventBus.getDefault().register(this);
        billId = getArguments().getInt("id", 0);
        tagType = getArguments().getInt("tag", 0);
        // Missing ints default to 0, which falls to the switch's default branch, and a missing
        // applyNo becomes an empty string.
        applyNo = getArguments().getString("applyNo", "");
    }
}
