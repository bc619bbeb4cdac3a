/*
 * Shows a paged list of payment records for one chosen day. initViews builds the row adapter and
 * sets the date range to today. initListeners wires pull-to-refresh and load-more and starts the
 * first refresh. Each refresh or load-more sets pageNum and calls loadData, which queries
 * startDate, endDate and pageNum with ten rows per page and hands the parsed list to
 * RecyclerViewUtils.updateListData. Picking a date in the dialog rewrites both range bounds and
 * starts a fresh refresh.
 */
package com.pelbedex.transportMatch.fragment.user;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelbedex.transportMatch.R;
import com.pelbedex.transportMatch.adapter.base.delegate.SimpleDelegateAdapter;
import com.pelbedex.transportMatch.core.BaseFragment;
import com.pelbedex.transportMatch.core.http.api.ApiService;
import com.pelbedex.transportMatch.core.http.callback.NoTipCallBack;
import com.pelbedex.transportMatch.databinding.FragmentPaymentListBinding;
import com.pelbedex.transportMatch.entity.PaymentList;
import com.pelbedex.transportMatch.utils.RecyclerViewUtils;
import com.pelbedex.transportMatch.utils.TimeUtil;
import com.pelbedex.transportMatch.widget.callback.SingleClick;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

@Page(name = "交易明细")
public class PaymentListFragment extends BaseFragment<FragmentPaymentListBinding> {
    /**
     * Row adapter for PaymentList items. It is created in initViews and passed to updateListData
     * with every successful response.
     */
    SimpleDelegateAdapter adapter;
    /**
     * Lower bound of the queried range. Like endDate, it is a date string sent unchanged to
     * getPaymentPage: initViews sets it to today and onDateSet sets it to the picked day.
     */
    String startDate;
    String endDate;

    /**
     * Resets pageNum to 1 before loading, so the request asks for the first page again.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        pageNum = 1;
        loadData();
    }

    /**
     * Advances pageNum before loading, for example from 2 to 3, so the next ten records are
     * requested.
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        pageNum = pageNum + 1;
        loadData();
    }

    /**
     * Both bounds get the same day, so the query covers a single date. DatePicker months are
     * zero-based, so monthOfYear is shifted by one. There is no zero padding: day 5 of the third
     * month becomes "-3-5", while initViews' default uses yyyy-MM-dd.
     */
    private void onDateSet(final TextView textView, DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
        textView.setText(String.format("%d-%d-%d", year, monthOfYear+1, dayOfMonth));
        startDate = String.format("%d-%d-%d", year, monthOfYear+1, dayOfMonth);
        endDate = String.format("%d-%d-%d", year, monthOfYear+1, dayOfMonth);
        // Triggering the refresh layout runs onRefresh, which goes back to page 1 and reloads with
        // the new range.
        binding.refreshLayout.autoRefresh();
    }

    @Override
    protected void initViews() {
        adapter = new SimpleDelegateAdapter<PaymentList>(R.layout.adapter_payment, new LinearLayoutHelper()) {
            @Override
            protected void bindData(@NonNull RecyclerViewHolder holder, int position, PaymentList model) {
                holder.text(R.id.tvOrderName, "运单号："+model.getWaybillNo());
                // Money is divided by 100.0, so 12345 shows as ¥123.45 and 1000 shows as ¥10.0,
                // because a Java double prints at least one decimal.
                holder.text(R.id.tvPrice, "¥"+(model.getMoney()/100.0));
                holder.text(R.id.tvTime, "创建时间："+TimeUtil.formatTimestamp(model.getCreateTime(),"yyyy-MM-dd HH:mm:ss"));
                // Statuses 1 to 4 each pick a state label and color. Any other value sets neither
                // on the row.
                if(model.getPayStatus()==3){
                    holder.text(R.id.tvState, "已打款");
                    // For status 3, the creation time written above is replaced by the payment
                    // time, so tvTime shows one timestamp.
                    holder.text(R.id.tvTime, "打款时间："+TimeUtil.formatTimestamp(model.getPaymentTime(),"yyyy-MM-dd HH:mm:ss"));
                    holder.textColorId(R.id.tvState, R.color.text_color_e);
                }else if(model.getPayStatus()==2){
                    holder.text(R.id.tvState, "打款中");
                    holder.textColorId(R.id.tvState, R.color.colorPrimary);
                }else if(model.getPayStatus()==1){
                    holder.text(R.id.tvState, "待打款");
                    holder.textColorId(R.id.tvState, R.color.text_color4);
                }else if(model.getPayStatus()==4){
                    holder.text(R.id.tvState, "打款失败");
                    holder.textColorId(R.id.tvState, R.color.text_color_red);
                }
            }
        };
        RecyclerViewUtils.setupVirtualLayout(getContext(), binding.recyclerView, adapter);
        binding.recyclerView.addItemDecoration(RecyclerViewUtils.createDivider(10));
        binding.dateText.setOnClickListener(new SingleClick() {
            @Override
            protected void onSingleClick(View view) {
                // Each time the picker opens it starts at the current day, not at the date last
                // chosen.
                showDatePicker(getContext(), R.style.dialog_date, binding.dateText, Calendar.getInstance());
            }
        });

        // 格式化当前日期为 "年-月-日"
        Date currentDate = new Date();
        String defaultDateFmt = "yyyy-MM-dd";
        String dateText = TimeUtil.formatDate(currentDate, defaultDateFmt);
        binding.dateText.setText(TimeUtil.formatDate(currentDate, dateText));
        // By default both bounds are today in yyyy-MM-dd form, so the first load covers the
        // current day only.
        startDate = dateText;
        endDate = dateText;
    }

    @Override
    protected TitleBar initTitleBar() {
        TitleBar titleBar = super.initTitleBar();
        titleBar.setTitle("交易明细");
        return titleBar;
    }

    @Override
    protected void loadData() {
        super.loadData();
        // startDate, endDate and pageNum are read when the request is built, so each call uses the
        // range and page in effect at that moment. The page size is fixed at 10.
        request.apiCall(request.create(ApiService.IGetService.class).
                getPaymentPage(startDate, endDate, pageNum, 10), new NoTipCallBack<JSONObject>() {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // Failures are shown through the refresh layout and status view with the
                // exception's display message.
                RecyclerViewUtils.showErrorText(binding.refreshLayout, binding.statusView, e.getDisplayMessage());
            }

            @Override
            public void onSuccess(JSONObject response) {
                // Rows are parsed from the pageList field and passed to updateListData together
                // with the current pageNum.
                List<PaymentList> list = JSON.parseArray(response.getString("pageList"),PaymentList.class);
                RecyclerViewUtils.updateListData(pageNum, adapter, list, binding.refreshLayout, binding.statusView);
            }
        });
    }

    /**
     * 显示日期选择器对话框。
     *
     * @param context      上下文对象，通常是当前活动的实例。
     * @param defaultStyle 对话框的默认样式，用于设置对话框的外观。
     * @param dateText     需要更新为所选日期的文本视图。
     * @param c            日历实例，用于获取当前日期并作为日期选择器的初始日期。
     */
    public void showDatePicker(Context context,int defaultStyle, final TextView dateText,Calendar c) {
        // 初始化日期选择器对话框，并设置日期变化的监听器
        DatePickerDialog dpd = new DatePickerDialog(
                context,
                defaultStyle,
                (view, year, monthOfYear, dayOfMonth) -> onDateSet(dateText, view, year, monthOfYear, dayOfMonth),
                c.get(Calendar.YEAR),  // 获取当前年份
                c.get(Calendar.MONTH), // 获取当前月份
                c.get(Calendar.DAY_OF_MONTH)); // 获取当前日期

        // 显示日期选择器对话框
        dpd.show();

        // 设置对话框按钮的文本颜色
        dpd.getButton(DatePickerDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.text_color3));
        // Button colors are set only after show(), because the dialog creates its buttons then and
        // getButton returns null before that.
        dpd.getButton(DatePickerDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
    }

    @Override
    @NonNull
    protected FragmentPaymentListBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentPaymentListBinding.inflate(inflater,container,false);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);
        binding.refreshLayout.setOnLoadMoreListener(this::onLoadMore);
        // autoRefresh fires onRefresh, so the first page loads here. The listener has to be
        // registered just above for this initial refresh to reach loadData.
        binding.refreshLayout.autoRefresh();
    }
}
