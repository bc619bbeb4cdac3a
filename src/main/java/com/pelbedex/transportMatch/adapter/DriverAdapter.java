/*
 * Binds driver records (UserInfo) into rows of a vlayout linear section, with Broccoli
 * placeholders shown while loading. Each row shows the name and phone, review status and licence
 * type. Its actions are call, open a certification page, delete and set as default. Delete and
 * set-default go through the adapter's shared CustomRequest, and on success they post a
 * "driver_refresh" MessageEvent on EventBus. The adapter never edits its own data, so the list
 * changes only when a subscriber to that event reloads it.
 */
package com.pelbedex.transportMatch.adapter;

import android.annotation.SuppressLint;
import android.text.Html;
import android.view.View;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.pelbedex.transportMatch.R;
import com.pelbedex.transportMatch.adapter.base.broccoli.BroccoliSimpleDelegateAdapter;
import com.pelbedex.transportMatch.core.BaseFragment;
import com.pelbedex.transportMatch.core.converter.FastJsonConverterFactory;
import com.pelbedex.transportMatch.core.http.api.ApiService;
import com.pelbedex.transportMatch.core.http.callback.NoTipCallBack;
import com.pelbedex.transportMatch.entity.MessageEvent;
import com.pelbedex.transportMatch.entity.user.UserInfo;
import com.pelbedex.transportMatch.fragment.other.certification.CertificationDriverFragment1;
import com.pelbedex.transportMatch.fragment.other.certification.CertificationDriverReadFragment;
import com.pelbedex.transportMatch.utils.Utils;
import com.pelbedex.transportMatch.utils.XToastUtils;
import com.pelbedex.transportMatch.widget.callback.SingleClick;
import com.xuexiang.xhttp2.request.CustomRequest;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xutil.common.StringUtils;

import me.samlss.broccoli.Broccoli;

import org.greenrobot.eventbus.EventBus;

@SuppressWarnings("ALL")
public class DriverAdapter extends BroccoliSimpleDelegateAdapter<UserInfo> {


    /**
     * A single request object per adapter, with FastJson conversion, reused by every delete and
     * set-default call from any row.
     */
    protected CustomRequest request;
    /**
     * Supplies resources, context and openPage for all row actions, so it must stay attached while
     * rows can be tapped.
     */
    BaseFragment fragment;
    /**
     * Null when built with the one-argument constructor. Only the value 1 changes behaviour, by
     * making row taps open nothing.
     */
    Integer checkMode;

    public DriverAdapter(BaseFragment fragment) {
        super(R.layout.adapter_driver, new LinearLayoutHelper());
        this.request = new CustomRequest().addConverterFactory(FastJsonConverterFactory.create());
        this.fragment = fragment;

    }

    public DriverAdapter(BaseFragment fragment, Integer checkMode) {
        super(R.layout.adapter_driver, new LinearLayoutHelper());
        this.request = new CustomRequest().addConverterFactory(FastJsonConverterFactory.create());
        this.fragment = fragment;
        this.checkMode = checkMode;

    }

    @Override
    protected void onBindBroccoli(RecyclerViewHolder holder, Broccoli broccoli) {
        broccoli.addPlaceholders(holder.findViewById(R.id.tv_user_name), holder.findViewById(R.id.tv_tag), holder.findViewById(R.id.tv_title),
                holder.findViewById(R.id.tv_summary), holder.findViewById(R.id.tv_praise),
                holder.findViewById(R.id.tv_comment), holder.findViewById(R.id.tv_read), holder.findViewById(R.id.iv_image));
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onBindData(RecyclerViewHolder holder, UserInfo driver, int position) {
        if (driver != null) {
            // The colour resource's int value is written into the font tag as a decimal number,
            // and the phone number is wrapped in that tag after the name.
            int color = fragment.getResources().getColor(R.color.text_color3);
            holder.text(R.id.tvDriverName, Html.fromHtml(driver.getRealname() + "<font color = \"" + color + "\">" +
                    "(" + driver.getMobilePhone() + ")</font>"));
            // A checkFlag of 2 counts as reviewed. Null and every other value show 未审核, and the
            // null test comes first so unboxing never sees null.
            if (driver.getCheckFlag() != null && driver.getCheckFlag() == 2) {
                holder.text(R.id.tvType, "已审核");

            } else {
                holder.text(R.id.tvType, "未审核");
            }
            // Visibility is set on every bind in both branches, because recycled holders keep the
            // state from their last driver.
            if (StringUtils.isEmpty(driver.getDriverType())) {
                holder.visible(R.id.tvType2, View.GONE);

            } else {
                holder.visible(R.id.tvType2, View.VISIBLE);
                holder.text(R.id.tvType2, "准驾车型：" + driver.getDriverType());
            }
            // Each listener captures this row's driver object and is replaced on every bind, so a
            // recycled holder never acts on an old driver.
            holder.click(R.id.callDriver, new SingleClick() {
                @Override
                protected void onSingleClick(View v) {
                    Utils.callPhone(fragment.getContext(), "确定打电话给该司机？", driver.getMobilePhone());
                }
            });
            holder.click(R.id.main, new SingleClick() {
                @Override
                protected void onSingleClick(View v) {
                    // When checkMode is null or anything but 1, drivers whose flag is null or not
                    // 2 open CertificationDriverFragment1, and drivers with flag 2 open
                    // CertificationDriverReadFragment. The driver is passed under the key
                    // "userInfo".
                    if (checkMode == null || checkMode != 1) {
                        if (driver.getCheckFlag() == null || driver.getCheckFlag() != 2) {
                            fragment.openPage(CertificationDriverFragment1.class, "userInfo", driver);
                        } else {
                            fragment.openPage(CertificationDriverReadFragment.class, "userInfo", driver);
                        }
                    }
                }
            });
            holder.click(R.id.btnDelete, new SingleClick() {
                @Override
                protected void onSingleClick(View v) {
                    // The request is sent only after the dialog confirms. deleteTeamDriver takes
                    // the id as a string, while defaultTeamDriver takes it unconverted. On success
                    // only a toast and the refresh event follow.
                    Utils.showConfirm(fragment.getContext(), "确定删除该司机？", confirmed -> {
                        if (confirmed) {
                            request.apiCall(request.create(ApiService.IGetService.class).deleteTeamDriver(driver.getId() + ""), new NoTipCallBack<Boolean>() {
                                @Override
                                public void onSuccess(Boolean aBoolean) {
                                    XToastUtils.showSuccessToast("删除成功");
                                    EventBus.getDefault().post(new MessageEvent("driver_refresh", ""));
                                }
                            });

                        }
                    });
                }
            });
            AppCompatRadioButton setDefault = holder.findViewById(R.id.setDefault);

            // Checked only when getDefault() is 1, and null counts as not default. After a tap,
            // the checked state shown comes from getDefault() again when the row is next bound.
            setDefault.setChecked(driver.getDefault() != null && driver.getDefault() == 1);
            holder.click(R.id.setDefault, new SingleClick() {
                @Override
                protected void onSingleClick(View v) {
                    request.apiCall(request.create(ApiService.IGetService.class).defaultTeamDriver(driver.getId()), new NoTipCallBack<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {
                            XToastUtils.showSuccessToast("设为默认成功");
                            EventBus.getDefault().post(new MessageEvent("driver_refresh", ""));
                        }
                    });
                }
            });

        }
    }
}
