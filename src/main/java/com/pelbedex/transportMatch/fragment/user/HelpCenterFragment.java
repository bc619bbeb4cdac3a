/*
 * Shows the customer-service phone number fetched from the server and dials it from the call
 * button. initViews starts the request directly, and its success callback stores the number in
 * phoneNumber. The click listener set in initListeners reads that field later.
 */
package com.pelbedex.transportMatch.fragment.user;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.pelbedex.transportMatch.core.BaseFragment;
import com.pelbedex.transportMatch.core.http.api.ApiService;
import com.pelbedex.transportMatch.core.http.callback.NoTipCallBack;
import com.pelbedex.transportMatch.databinding.FragmentHelpCenterBinding;
import com.pelbedex.transportMatch.utils.Utils;
import com.pelbedex.transportMatch.widget.callback.SingleClick;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xutil.common.StringUtils;

@Page(name = "帮助中心")
public class HelpCenterFragment extends BaseFragment<FragmentHelpCenterBinding> {

    @Override
    protected void initViews() {
        loadData();



    }

    /**
     * Set only in loadData's success callback, so it is null until that response arrives.
     */
    String phoneNumber;

    @Override
    protected TitleBar initTitleBar() {
        TitleBar titleBar = super.createTitleBar();
        titleBar.setTitle("帮助中心");
        return titleBar;
    }

    @Override
    protected void loadData() {


        super.loadData();
        request.apiCall(request.create(ApiService.IGetService.class).pageService(), new NoTipCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // The number is kept in the field as well as shown, because the call button needs
                // it later.
                phoneNumber = jsonObject.getString("phoneValue");
                binding.tvTitle.setText("客服电话："+phoneNumber);

            }
        });

    }

    @NonNull
    @Override
    protected FragmentHelpCenterBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentHelpCenterBinding.inflate(inflater, container, false);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        binding.btnCall.setOnClickListener(new SingleClick() {
            @Override
            protected void onSingleClick(View v) {
                // Taps before the number arrives, or when it came back empty, do nothing.
                if (!StringUtils.isEmpty(phoneNumber))
                    Utils.callPhone(getContext(), "拨打客服电话：" + phoneNumber, phoneNumber);


            }
        });
    }
}
