/*
 * Shows the details of one invoice application. The application id comes in through newInstance
 * and is read back in initArgs. loadData requests getApplyInvoiceDetail with that id and parses
 * the "applyInvoiceInfo" field into a Bill. It then sets the status tag and appends label/value
 * rows to the buyer and info sections. The waybill-count row posts a "goWaybill" MessageEvent,
 * which BillDetailFragment uses to switch to its waybill-list tab.
 */
package com.pelbedex.transportMatch.fragment.user.bill;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelbedex.transportMatch.R;
import com.pelbedex.transportMatch.core.BaseFragment;
import com.pelbedex.transportMatch.core.http.callback.TipCallBack;
import com.pelbedex.transportMatch.databinding.FragmentBillDetailBinding;
import com.pelbedex.transportMatch.entity.Bill;
import com.pelbedex.transportMatch.entity.MessageEvent;
import com.pelbedex.transportMatch.utils.Utils;
import com.pelbedex.transportMatch.widget.callback.SingleClick;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.utils.StatusBarUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;

@Page(name = "发票详情")
public class BillDetailChildFragment extends BaseFragment<FragmentBillDetailBinding> {

    /**
     * Application id sent to getApplyInvoiceDetail; initArgs fills it from the "status" argument.
     */
    Integer applyId;

    @Override
    protected TitleBar initTitleBar() {
        // Returns null instead of a TitleBar; this page sits as a tab inside BillDetailFragment,
        // which sets its own title.
        return null;
    }

    /**
     * Each call inflates one row and appends it to the end of the layout, so rows show in call
     * order. The row is inflated without a parent, so its root layout attributes are not applied
     * as layout params and addView uses the LinearLayout defaults.
     */
    private void addDetailItem(LinearLayout layout, String key, String value) {
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.flexview_detail_item, null);

        TextView tvKey = itemView.findViewById(R.id.tvKey);
        TextView tvValue = itemView.findViewById(R.id.tvValue);

        tvKey.setText(key);
        tvValue.setText(value);

        // Only the row whose label equals the text passed for the waybill count becomes clickable,
        // so that label must stay identical to the one used in onSuccess.
        if (key.equalsIgnoreCase("运单数量")) {
            itemView.setOnClickListener(new SingleClick() {
                @Override
                protected void onSingleClick(View v) {
                    // The payload is empty; listeners act on the tag alone.
                    EventBus.getDefault().post(new MessageEvent("goWaybill", ""));
                }
            });
        }

        layout.addView(itemView);
    }

    /**
     * Stores the id under the key "status", which is the key initArgs reads back.
     */
    public static BillDetailChildFragment newInstance(int applyId) {
        BillDetailChildFragment fragment = new BillDetailChildFragment();
        //设置参数
        Bundle args = new Bundle();
        args.putInt("status", applyId);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void initViews() {
        // Data loads once when the views are set up; this page has no refresh control.
        loadData();
    }

    @Override
    protected void initListeners() {

    }

    @NonNull
    @Override
    protected FragmentBillDetailBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentBillDetailBinding.inflate(inflater, container, false);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Only the error path is delegated to TipCallBack's own handling; success fills the page.
        request.apiCall(apiService.getApplyInvoiceDetail(applyId), new TipCallBack<JSONObject>() {

            @Override
            public void onError(ApiException e) {
                super.onError(e);
            }

            @Override
            public void onSuccess(JSONObject response) {
                Bill bill = JSON.parseObject(response.getString("applyInvoiceInfo"), Bill.class);

                // Known status codes map to a label and colour: 10 pending application, 12
                // rejected, 15 awaiting invoicing, 20 invoicing, 25 completed. Any other code
                // leaves the tag as the layout defines it.
                switch (bill.getStatus()) {
                    case 10:
                        binding.tagText.setText("待申请");
                        binding.tagText.setTextColor(getResources().getColor(R.color.app_color_theme_5));
                        break;
                    case 12:
                        binding.tagText.setText("审核不通过");
                        binding.tagText.setTextColor(getResources().getColor(R.color.app_color_theme_1));
                        break;
                    case 15:
                        binding.tagText.setText("待开票");
                        binding.tagText.setTextColor(getResources().getColor(R.color.app_color_theme_7));
                        break;
                    case 20:
                        binding.tagText.setText("开票中");
                        binding.tagText.setTextColor(getResources().getColor(R.color.app_color_theme_9));
                        break;
                    case 25:
                        binding.tagText.setText("已完成");
                        binding.tagText.setTextColor(getResources().getColor(R.color.app_color_theme_4));
                        break;
                    default:
                        break;
                }

                // Buyer rows, appended in display order.
                addDetailItem(binding.buyerLayout, "纳税人名称", bill.getInvoiceHerder());
                addDetailItem(binding.buyerLayout, "纳税人识别号", bill.getTaxIdentificationNo());
                addDetailItem(binding.buyerLayout, "联系方式", bill.getTelephone());
                addDetailItem(binding.buyerLayout, "地址", bill.getAddress());
                addDetailItem(binding.buyerLayout, "开户行", bill.getBankName());
                addDetailItem(binding.buyerLayout, "账号", bill.getBankNo());

                addDetailItem(binding.infoLayout, "劳务(货物)名称", bill.getInvoiceGoodsName());
                // Appending "" turns the count into text. This label is the one addDetailItem
                // makes clickable.
                addDetailItem(binding.infoLayout, "运单数量", bill.getWaybillNum() + "");
                addDetailItem(binding.infoLayout, "征收率", Utils.formatPercent(bill.getTaxRate()));

                // Amounts arrive in hundredths of a yuan and are divided exactly by 100, giving
                // the shortest exact scale. For example, 12345 gives "123.45", 50 gives "0.5" and
                // 500 gives "5".
                String invoiceMoney = new BigDecimal(bill.getInvoiceMoney()).divide(new BigDecimal(100)).toString();
                String taxPayable = new BigDecimal(bill.getTaxPayable()).divide(new BigDecimal(100)).toString();
                addDetailItem(binding.infoLayout, "合计发票金额（含税）", invoiceMoney + "(元)");
                addDetailItem(binding.infoLayout, "合计应纳税额", taxPayable + "(元)");
            }

        });
    }

    @Override
    public void onPageResume() {
        super.onPageResume();
        // Light status-bar mode is reapplied each time the page resumes.
        StatusBarUtils.setStatusBarLightMode(getHostActivity());
    }

    @Override
    protected void initArgs() {
        super.initArgs();
        // If the argument is missing, applyId is 0.
        applyId = getArguments().getInt("status", 0);
    }
}
