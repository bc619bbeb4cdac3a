/*
 * Shows the waybills returned by getApplyWaybill as checkable rows, keeps a running count and
 * freight total of the checked rows, and submits their ids as one invoice application. Each row
 * checkbox writes a select flag into its WaybillList and calls updateSelection. updateSelection
 * recounts from those flags, rewrites the summary text and syncs the select-all box, whose
 * listener can in turn set every flag and rebind the rows. A successful submit posts a
 * refresh_bill event. Each subscribed page then auto-refreshes, which runs loadData through the
 * refresh listener and resets the selection.
 */
package com.pelbedex.transportMatch.fragment.user.bill;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.base.Joiner;
import com.pelbedex.transportMatch.R;
import com.pelbedex.transportMatch.adapter.base.delegate.SimpleDelegateAdapter;
import com.pelbedex.transportMatch.core.BaseFragment;
import com.pelbedex.transportMatch.core.http.callback.NoTipCallBack;
import com.pelbedex.transportMatch.core.http.callback.TipProgressLoadingCallBack;
import com.pelbedex.transportMatch.databinding.FragmentBillBinding;
import com.pelbedex.transportMatch.entity.MessageEvent;
import com.pelbedex.transportMatch.entity.user.UserInfo;
import com.pelbedex.transportMatch.entity.waybill.WaybillList;
import com.pelbedex.transportMatch.fragment.waybill.WayBillDetailFragment;
import com.pelbedex.transportMatch.utils.MMKVUtils;
import com.pelbedex.transportMatch.utils.RecyclerViewUtils;
import com.pelbedex.transportMatch.utils.RequestUtils;
import com.pelbedex.transportMatch.utils.TimeUtil;
import com.pelbedex.transportMatch.utils.Utils;
import com.pelbedex.transportMatch.utils.XToastUtils;
import com.pelbedex.transportMatch.widget.callback.SingleClick;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Page(name = "发票管理子页面")
public class BillChildFragment extends BaseFragment<FragmentBillBinding> {

    /**
     * Row adapter for WaybillList items, created in initViews. loadData fills it, and
     * updateSelection and the select-all listener read its data as the only source of the select
     * flags.
     */
    private SimpleDelegateAdapter billAdapter;
    /**
     * selectedCount and selectedIds are rebuilt from the row flags by updateSelection, and emptied
     * when the list reloads, never edited in place. The submit button reads selectedIds.
     */
    int selectedCount = 0;
    private List<Integer> selectedIds = new ArrayList<>();
    /**
     * Resolved red color value, embedded as the font color of every summary text; it is set in
     * initViews before the first summary is written.
     */
    private int redColor;


    @Override
    protected void initViews() {
        // Each bind sets every text, color and the checkbox state from the item, so a recycled row
        // view keeps nothing of the waybill it showed before.
        billAdapter = new SimpleDelegateAdapter<WaybillList>(R.layout.adapter_bill, new LinearLayoutHelper()) {

            @Override
            protected void bindData(@NonNull RecyclerViewHolder holder, int position, WaybillList item) {
                holder.text(R.id.tvOrderNumber, "运单号：" + item.getWaybillNo());
                holder.text(R.id.some_id, "待申请");
                holder.textColorId(R.id.some_id, R.color.text_color_red);
                holder.text(R.id.tvCompany, "货主名称：" + item.getShipperBranchName());
                holder.text(R.id.tvDriver, "司机：" + item.getDriverName());
                holder.text(R.id.tvPlateNumber, "车牌号：" + item.getPlateNumber());
                holder.text(R.id.tvSignTime, "到达时间：" + TimeUtil.formatTimestamp(item.getSignTime(), "yyyy-MM-dd"));
                holder.visible(R.id.llMoney, View.GONE);
                // Freight is held in hundredths and divided by 100 with BigDecimal for an exact
                // decimal, e.g. 12345 shows as 123.45 and 10000 as 100.
                String freight = new BigDecimal(item.getFreight()).divide(new BigDecimal(100)).toString();
                holder.text(R.id.tvPrice, "¥" + freight);
                holder.textColorId(R.id.tvPrice, R.color.text_color_red);

                holder.click(R.id.main, new SingleClick() {
                    @Override
                    protected void onSingleClick(View v) {
                        // The last stored location, or 0.0 for each part when none is stored, is
                        // written into the item before it is handed to the detail page under the
                        // key waybillList.
                        item.setLat(MMKVUtils.getDouble("lat", 0.0));
                        item.setLng(MMKVUtils.getDouble("lng", 0.0));
                        openPage(WayBillDetailFragment.class, "waybillList", item);
                    }
                });
                CheckBox checkBox = holder.findViewById(R.id.cbSelect);
                // 设置CheckBox的监听器以处理勾选状态的变化
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // CheckBox的勾选状态发生变化时的回调方法

                        if (isChecked){
                            // CheckBox被勾选
                            item.setSelect(true);
                        }else {
                            // CheckBox被取消勾选
                            item.setSelect(false);
                        }
                        // Recounts from all row flags instead of adjusting by one, so the count
                        // and total stay right whatever order rows are toggled in.
                        updateSelection();
                    }
                });
                // A row with no selection flag shows as unchecked. The state is restored after this
                // bind attaches its listener, so the listener of the view's previous bind (another
                // waybill, when the view is recycled) does not fire; this item's own listener keeps
                // its flag and runs updateSelection.
                if (item.getSelect() != null){
                    checkBox.setChecked(item.getSelect());
                }else{
                    checkBox.setChecked(false);
                }


            }


        };


        // billAdapter is assigned above before this call, so attachBillAdapter has an adapter to
        // add from here on.
        RecyclerViewUtils.setupDelegateLayout(
                getContext(), binding.recyclerView, new BillChildAdapter(this));

        binding.totalLayout.setVisibility(View.VISIBLE);
        binding.submitLayout.setVisibility(View.VISIBLE);
        // 获取颜色值
        redColor = getResources().getColor(R.color.text_color_red);
        // Count and amount both start at zero until a row is checked.
        binding.totalText.setText(Html.fromHtml("<font color = \"" + redColor + "\">"+"0"+"</font>"+"个运单申请，"+"共"+
                "<font color = \"" + redColor + "\">"+"0"+"</font>"+"元"));

    }

    @Override
    protected TitleBar initTitleBar() {
        return null;
    }

    @NonNull
    @Override
    protected FragmentBillBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentBillBinding.inflate(inflater, container, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // refresh_bill is posted after a successful submit on this page and after a cancel on the
        // invoice list page. autoRefresh runs the refresh listener, which reloads the list.
        if (event.getTag().equalsIgnoreCase("refresh_bill")) {
            //请求数据
            binding.refreshLayout.autoRefresh();
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Load-more is disabled, so each refresh replaces the whole list with the rows of one
        // response.
        request.apiCall(apiService.getApplyWaybill(), new NoTipCallBack<JSONObject>() {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                RecyclerViewUtils.showErrorText(binding.refreshLayout, binding.llStateful, e.getDisplayMessage());

            }

            @Override
            public void onSuccess(JSONObject response) {
                // Rows are read from the pageList array of the response.
                List<WaybillList> data = JSON.parseArray(response.getString("pageList"), WaybillList.class);
                RecyclerViewUtils.setListData(billAdapter, data, binding.refreshLayout, binding.llStateful);
                // Reloaded rows carry no selection flag, so the selection and the summary go back to
                // zero.
                selectedCount = 0;
                selectedIds = new ArrayList<>();
                binding.totalText.setText(Html.fromHtml("<font color = \"" + redColor + "\">"+"0"+"</font>"+"个运单申请，"+"共"+
                        "<font color = \"" + redColor + "\">"+"0"+"</font>"+"元"));
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This undoes the registration made in registerEvents.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void registerEvents() {
        super.registerEvents();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initListeners() {
        // The refresh listener is set before autoRefresh, so the first automatic refresh already
        // runs loadData.
        binding.refreshLayout.setOnRefreshListener(refreshLayout -> refreshFirstPage(refreshLayout));
        binding.refreshLayout.setEnableLoadMore(false);
        binding.refreshLayout.autoRefresh();


        binding.allSelectCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // 全选勾选框被选中，执行全选的逻辑
                    if (billAdapter.getData().size() == 0){
                        binding.allSelectCheckBox.setChecked(false);
                    }else {
                        for (WaybillList waybill : (List<WaybillList>) billAdapter.getData()) {
                            waybill.setSelect(true);
                        }
                        // Rebinding restores each row checkbox from its flag, and the row
                        // listeners then run updateSelection to recount.
                        billAdapter.notifyDataSetChanged();
                    }
                } else {
                    // 全选勾选框被取消选中，执行取消全选的逻辑
                    if (selectedCount == billAdapter.getData().size()){
                        for (WaybillList waybill : (List<WaybillList>) billAdapter.getData()) {
                            waybill.setSelect(false);
                        }
                        billAdapter.notifyDataSetChanged();
                    }
                    binding.allSelectCheckBox.setChecked(false);
                }
            }
        });


        binding.nextButton.setOnClickListener(new SingleClick() {
            private void confirm(Boolean isOk) {
                if (isOk){
                    submitInvoice();
                }
            }
            @Override
            protected void onSingleClick(View v) {
                // selectedIds is rebuilt by updateSelection and emptied by loadData, so an empty
                // list means no row of the current list is checked.
                if (selectedIds.size() == 0){
                    XToastUtils.showToast("请选择对应运单");
                } else {
                    // confirm submits only when the dialog reports true.
                    Utils.showOkCancelDialog(getContext(), "确定提交发票申请么？",this::confirm);
                }


            }
        });


    }


    private void refreshFirstPage(RefreshLayout refreshLayout) {
        // pageNum is reset before the reload.
        pageNum = 1;
        loadData();
    }

    private void updateSelection() {
        List<WaybillList> data = billAdapter.getData();
        // The count, total and id list are rebuilt from scratch on each call. Only rows whose flag
        // is true count; a null flag counts as unselected.
        selectedCount = 0;
        BigDecimal freightSum = new BigDecimal(0);
        selectedIds = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            Boolean selected = data.get(i).getSelect();
            if (selected != null && selected) {
                freightSum = freightSum.add(new BigDecimal(data.get(i).getFreight()));
                selectedCount++;
                selectedIds.add(data.get(i).getId());
            }
        }
        // The total uses the same hundredths as the rows, e.g. freights 12345 and 5000 sum to
        // 17345 and show as 173.45.
        String value = freightSum.divide(new BigDecimal(100)).toString();
        binding.totalText.setText(Html.fromHtml("<font color = \"" + redColor + "\">" + selectedCount + "</font>" + "个运单申请，" + "共" +
                "<font color = \"" + redColor + "\">" + value + "</font>" + "元"));


        // Setting the select-all box here fires its listener. Checking it when all rows are
        // selected sets flags that are already true. Unchecking it leaves the row flags alone,
        // because the count is then below the list size.
        if (selectedCount == data.size()) {
            // CheckBox被勾选
            binding.allSelectCheckBox.setChecked(true);
        } else {
            // CheckBox被取消勾选
            binding.allSelectCheckBox.setChecked(false);
        }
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


    private void submitInvoice() {
        Map<String, Object> params = new HashMap<>();
        // The checked ids go out as one comma-separated string, e.g. ids 3 and 7 become "3,7".
        params.put("ids", Joiner.on(",").join(selectedIds));
        params.put("source", 0);
        // The creator name comes from the user info JSON stored under the key userInfo.
        UserInfo userInfo = JSON.parseObject(MMKVUtils.getString("userInfo", ""), UserInfo.class);
        params.put("creatorName", userInfo.getRealname());
        request.apiCall(apiService.saveInvoiceApply(RequestUtils.buildFormBody(params)), new TipProgressLoadingCallBack<Boolean>(getProgressLoader()) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
            }

            @Override
            public void onSuccess(Boolean result) {
                // Only a true result is handled as success.
                if (result) {
                    // Unchecking select-all while every row is selected clears all row flags. The
                    // refresh event then reloads the list, and loadData resets the selection and
                    // summary.
                    binding.allSelectCheckBox.setChecked(false);
                    EventBus.getDefault().post(new MessageEvent("refresh_bill", ""));
                }
            }
        });
    }

}
