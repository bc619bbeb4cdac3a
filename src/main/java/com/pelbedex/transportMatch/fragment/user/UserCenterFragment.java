/*
 * Builds the user center page from a cached UserInfo and then refreshes it from the server.
 * initViews binds the copy cached in MMKV. onResume calls loadData, which fetches the
 * completed-waybill count and the driver page, merges signing and team data into userInfo, writes
 * isOwner, userInfo, driverId and createTime back to MMKV, and binds again. bindUserInfo sets the
 * name, certification and signing icons and rebuilds the menu grid, whose clicks go through
 * onMenuClick. When the MMKV value isOwner is 2, it switches the certification pages, the state
 * icon source, the signing parameters and the driver menu entry.
 */
package com.pelbedex.transportMatch.fragment.user;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.android.flexbox.FlexboxLayout;
import com.pelbedex.transportMatch.MyApp;
import com.pelbedex.transportMatch.R;
import com.pelbedex.transportMatch.core.BaseFragment;
import com.pelbedex.transportMatch.core.http.api.ApiService;
import com.pelbedex.transportMatch.core.http.callback.NoTipCallBack;
import com.pelbedex.transportMatch.core.http.callback.TipCallBack;
import com.pelbedex.transportMatch.databinding.FragmentUserCenterBinding;
import com.pelbedex.transportMatch.entity.user.UserCount;
import com.pelbedex.transportMatch.entity.user.UserInfo;
import com.pelbedex.transportMatch.fragment.other.certification.CertificationDriverFragment1;
import com.pelbedex.transportMatch.fragment.other.certification.CertificationDriverReadFragment;
import com.pelbedex.transportMatch.fragment.other.certification.CertificationFragment1;
import com.pelbedex.transportMatch.fragment.other.certification.CertificationReadFragment;
import com.pelbedex.transportMatch.fragment.setting.SettingsFragment;
import com.pelbedex.transportMatch.fragment.user.bill.BillFragment;
import com.pelbedex.transportMatch.fragment.user.car.CarListFragment;
import com.pelbedex.transportMatch.fragment.waitorder.WaitOrderPriceFragment;
import com.pelbedex.transportMatch.fragment.waybill.WayBillAllFragment;
import com.pelbedex.transportMatch.utils.MMKVUtils;
import com.pelbedex.transportMatch.utils.RequestUtils;
import com.pelbedex.transportMatch.utils.TimeUtil;
import com.pelbedex.transportMatch.utils.Utils;
import com.pelbedex.transportMatch.widget.callback.SingleClick;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.utils.StatusBarUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.dialog.LoadingDialog;
import com.xuexiang.xui.widget.textview.badge.BadgeView;
import com.xuexiang.xutil.common.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Page(name = "用户中心")
public class UserCenterFragment extends BaseFragment<FragmentUserCenterBinding> {
    /**
     * Latest user record, taken from the cache in initViews or from the first pageDrivers row in
     * loadData. Menu clicks check it with checkProfileComplete.
     */
    UserInfo userInfo;
    /**
     * First team entry parsed in loadData. It stays null until a teamList parses and is read only
     * when isOwner is 2.
     */
    UserInfo teamInfo;

    /**
     * 添加菜单项到指定的FlexboxLayout中
     * 该方法用于动态加载菜单项的视图，并设置相应的点击事件、文本、图标等属性
     *
     * @param parent 菜单父布局，用于添加菜单项视图
     * @param key 菜单项的唯一标识键，用于点击时区分菜单项
     * @param iconResId 菜单项图标的资源ID
     * @param text 菜单项的文本描述
     * @param badgeNum 菜单项的徽章数字，大于0时显示
     * @param factor 菜单项的flex_basis_percent属性，用于控制菜单项在布局中的占比
     */
    private void addMenuItem(FlexboxLayout parent, String key, Integer iconResId, String text, Integer badgeNum, float factor) {
        // 根据布局ID加载菜单项视图
        View item = LayoutInflater.from(getContext()).inflate(R.layout.item_usercenter_button, null);

        // 从菜单项视图中获取图标、文本和内容布局的引用
        ImageView img = item.findViewById(R.id.img);
        TextView tv = item.findViewById(R.id.tv);
        LinearLayout content = item.findViewById(R.id.ll_content);

        // 设置菜单项的文本和图标
        tv.setText(text);
        img.setImageResource(iconResId);

        // 设置点击事件监听器
        content.setOnClickListener(v -> onMenuClick(key, v));

        // 将菜单项视图添加到父布局中
        parent.addView(item);

        // 设置菜单项的flex_basis_percent属性，以实现动态布局效果
        FlexboxLayout.LayoutParams param = (FlexboxLayout.LayoutParams) content.getLayoutParams();
        // A flex basis of 0.25f gives each item a quarter of the row, so eight items fill two rows
        // of four and seven items give rows of four and three. The params are read from the inner
        // content view and then applied to the added item.
        param.setFlexBasisPercent(factor);
        item.setLayoutParams(param);

        // 圆点标注数字显示
        if (badgeNum > 0) {
            BadgeView badgeView = new BadgeView(getContext());
            badgeView.bindTarget(content);
            // 左侧偏移距离和顶部偏移距离
            badgeView.setGravityOffset(10, 10, true);
            // 设置 BadgeView 显示的数字
            badgeView.setBadgeNumber(badgeNum);
        }
    }

    /**
     * 当确认操作完成后，导航到认证页面
     * 该方法在用户确认进行的操作后调用，以便将用户引导至认证页面。
     *
     * @param result 确认操作的结果为 true 则表示用户已确认操作，导航到认证页面；为 false 则不执行导航操作。
     */
    private void navigateToCertification(Boolean result) {
        // 确保确认操作成功后再导航，避免不必要的页面跳转。
        if (result) {
            openPage(CertificationFragment1.class);
        }
    }

    /**
     * 用户确认后退出应用。
     *
     * @param confirm 用户确认标志。为true时，将执行退出操作；为false时，不执行任何操作。
     */
    private void exitApp(Boolean confirm) {
        // Cleanup must run before System.exit, because exit ends the process and nothing after it
        // executes.
        if (confirm) {
            // 注销EventBus，取消订阅事件
            EventBus.getDefault().unregister(this);
            // 停止位置服务
            getActivity().stopService(MyApp.locationServiceHolder.serviceIntent);
            // 退出应用。
            System.exit(0);
        }
    }

    /**
     * 菜单点击处理函数
     * 该函数根据传入的key值，决定跳转到哪个页面
     *
     * @param key 菜单项的标识，用于确定点击了哪个菜单项
     * @param v   点击事件的View对象，在此函数中未使用，但保留以符合OnClickListener接口
     */
    private void onMenuClick(String key, View v) {
        // 根据key值跳转到相应的页面
        if (key.equalsIgnoreCase("car")) {
            // car, card, line and payment open only after checkProfileComplete passes. help,
            // driver and bill open directly, and exit asks first. Keys match case-insensitively,
            // and an unknown key does nothing.
            if (checkProfileComplete(userInfo)) {
                openPage(CarListFragment.class);
            }
        } else if (key.equalsIgnoreCase("card")) {
            if (checkProfileComplete(userInfo)) {
                openPage(BankCardListFragment.class);
            }
        } else if (key.equalsIgnoreCase("line")) {
            if (checkProfileComplete(userInfo)) {
                openPage(AddressListFragment.class);
            }
        } else if (key.equalsIgnoreCase("help")) {
            openPage(HelpCenterFragment.class);
        } else if (key.equalsIgnoreCase("payment")) {
            if (checkProfileComplete(userInfo)) {
                openPage(PaymentListFragment.class);
            }
        } else if (key.equalsIgnoreCase("driver")) {
            openPage(DriverListFragment.class);
        } else if (key.equalsIgnoreCase("bill")) {
            openPage(BillFragment.class);
        } else if (key.equalsIgnoreCase("exit")) {
            // exitApp receives the dialog result and acts only when it is true.
            Utils.showOkCancelDialog(getContext(), "确定要关闭应用么？运单定位将会关闭，可能导致信息不全。", this::exitApp);

        }
    }

    private void onSignClick(View v) {
        signContract();
    }

    private void openWayBillAll(View v) {
        openPage(WayBillAllFragment.class);
    }

    private void openWaitOrderPrice(View v) {
        openPage(WaitOrderPriceFragment.class);
    }

    private void onCertificationClick(UserInfo userInfo, View v) {
        // With isOwner 2 the driver certification pages open and receive userInfo. Otherwise the
        // other pages open without arguments. In both branches checkFlag 2 selects the Read page
        // and any other value selects the first form page.
        if (MMKVUtils.getInt("isOwner", 0) == 2) {
            if (userInfo.getCheckFlag() != 2) {//审核不成功，直接进入审核界面
                openPage(CertificationDriverFragment1.class, "userInfo", userInfo);
            } else {
                openPage(CertificationDriverReadFragment.class, "userInfo", userInfo);
            }
        } else {
            if (userInfo.getCheckFlag() != 2) {
                openPage(CertificationFragment1.class);
            } else {
                openPage(CertificationReadFragment.class);
            }
        }
    }

    /**
     * 将货主或司机与合同签订过程关联起来，并处理签订合同的细节
     * 该方法根据当前用户的身份（货主或司机）构建请求参数，并发送到后端服务器进行合同签订
     * 成功后打开签署页面
     */
    protected void signContract() {
        // 创建一个加载对话框，告知用户正在执行耗时操作
        final LoadingDialog loadingDialog = new LoadingDialog(requireContext());
        // 准备请求参数
        Map<String, Object> params = new HashMap<>();
        // For isOwner 2 the sign object is type 2, and signObjId is sent only once teamInfo has
        // loaded. Otherwise it is type 1 with the cached driverId, which is 0 if none was stored.
        if (MMKVUtils.getInt("isOwner", 0) == 2) {
            params.put("signObjType", 2);
            if (teamInfo != null) {
                params.put("signObjId", teamInfo.getId());
            }
        } else {
            params.put("signObjType", 1);
            params.put("signObjId", MMKVUtils.getInt("driverId", 0));
        }
        // sjId is the cached driverId in both branches.
        params.put("sjId", MMKVUtils.getInt("driverId", 0));

        params.put("signSource", 1);
        params.put("signType", 1);
        params.put("signContract", 1);
        // 显示加载对话框
        loadingDialog.show();

        // 发送请求到后端服务器进行合同签订
        request.apiCall(request.create(ApiService.IGetService.class).sendSignMsg(RequestUtils.buildFormBody(params)), new TipCallBack<JSONObject>() {
            @Override
            public void onError(ApiException e) {
                // The loading dialog is dismissed in both callbacks, so it closes whether the
                // request fails or succeeds.
                loadingDialog.dismiss();
                super.onError(e);
            }

            @Override
            public void onSuccess(JSONObject response) {
                // The signing URL joins the server base, a fixed path and the signCode from the
                // response, then opens as a web page.
                Utils.openWebPage(getContext(), MyApp.serverUrl(ApiService.releaseBaseUrl) + "psgsys/psg/fadada/get-fdd-sign-url?code=" + response.get("signCode"));
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * The field and the views share one parse of the cached JSON. When nothing is cached the parse
     * gives null, and bindUserInfo leaves the views unchanged.
     */
    @Override
    protected void initViews() {
        // 从 MMKV 中获取当前用户信息
        bindUserInfo(userInfo=JSON.parseObject(MMKVUtils.getString("userInfo", ""), UserInfo.class));
    }

    /**
     * Runs for the cached copy and again after every successful loadData. A null userInfo leaves
     * all views as they were.
     */
    public void bindUserInfo(UserInfo userInfo){
        if (userInfo != null) {
            // The display name falls back to the mobile phone, depending on StringUtils.isEmpty applied
            // to the real name.
            if (StringUtils.isEmpty(userInfo.getRealname())) {
                binding.userNameText.setText(userInfo.getMobilePhone());
            } else {
                binding.userNameText.setText(userInfo.getRealname());
            }
            // The listener captures this userInfo, so each rebind replaces it with the newer
            // record.
            binding.userInfoLayout.setOnClickListener(v -> onCertificationClick(userInfo, v));
            // 根据审核状态设置认证状态图标
            if (MMKVUtils.getInt("isOwner", 0) == 2) {
                // For isOwner 2 the icon follows the team's checkFlag, and it stays as it was
                // until teamInfo has loaded.
                if(teamInfo!=null) {
                    binding.stateIcon.setVisibility(View.VISIBLE);
                    if (teamInfo.getCheckFlag() == 1) {
                        binding.stateIcon.setImageResource(R.mipmap.unchecked);
                    } else if (teamInfo.getCheckFlag() == 2) {
                        binding.stateIcon.setImageResource(R.mipmap.checked);
                    } else if (teamInfo.getCheckFlag() == 3) {
                        binding.stateIcon.setImageResource(R.mipmap.check_error);
                    }
                }
            }else{
                binding.stateIcon.setVisibility(View.VISIBLE);
                // checkFlag 1, 2 and 3 select the unchecked, checked and error icons. Other values
                // make the icon visible without changing its image.
                if (userInfo.getCheckFlag() == 1) {
                    binding.stateIcon.setImageResource(R.mipmap.unchecked);
                } else if (userInfo.getCheckFlag() == 2) {
                    binding.stateIcon.setImageResource(R.mipmap.checked);
                } else if (userInfo.getCheckFlag() == 3) {
                    binding.stateIcon.setImageResource(R.mipmap.check_error);
                }
            }

            // 根据用户信息设置用户状态图标
            if (MMKVUtils.getInt("isOwner", 0) == 2) {
                binding.userStateIcon.setImageResource(R.mipmap.ic_user_state2);
            } else {
                binding.userStateIcon.setImageResource(R.mipmap.ic_user_state1);
            }

            // 根据签署状态设置法大大认证状态图标
            // 检查用户是否有身份证号，决定是否显示身份证认证按钮
            if (!StringUtils.isEmpty(userInfo.getIdCardNo())) {
                // A missing driverSign is stored as 2 on this object, so it takes the 2-or-3
                // branch below.
                if (userInfo.getDriverSign()==null) {
                    userInfo.setDriverSign(2);
                }

                // For driverSign 2 or 3, fddStatus 2 shows the signed icon and hides the button
                // and tip, and any other status shows the unsigned icon and the sign button. Any
                // other driverSign shows the unsigned icon with no button.
                if (userInfo.getDriverSign() == 2 || userInfo.getDriverSign() == 3) {
                    // 已签署
                    if (userInfo.getFddStatus() == 2) {
                        binding.fadadaButton.setVisibility(View.GONE);
                        binding.stateIcon2.setImageResource(R.mipmap.fadada_checked);
                        binding.stateIcon2.setVisibility(View.VISIBLE);
                        binding.stateTipText.setVisibility(View.GONE);
                    } else {
                        // 未签署
                        binding.stateIcon2.setImageResource(R.mipmap.fadada_uncheck);
                        binding.stateIcon2.setVisibility(View.VISIBLE);
                        binding.fadadaButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    binding.stateIcon2.setImageResource(R.mipmap.fadada_uncheck);
                    binding.stateIcon2.setVisibility(View.VISIBLE);
                    binding.fadadaButton.setVisibility(View.GONE);
                }
                // userInfoButton is hidden once an ID card number exists. In the else branch it is
                // shown, and stateIcon2 gets the unsigned image without a visibility change.
                binding.userInfoButton.setVisibility(View.GONE);
            } else {
                binding.stateIcon2.setImageResource(R.mipmap.fadada_uncheck);
                binding.userInfoButton.setVisibility(View.VISIBLE);
            }

            // 清除所有已存在的菜单项
            binding.toolFlexLayout.removeAllViews();
            // The clear above is required because every rebind adds the items again. Menu order
            // follows the addMenuItem calls. The driver entry exists only for isOwner 2, giving
            // eight items instead of seven.
            int badgeNum=0; // 提示个数

            // 添加我的车辆菜单项
            addMenuItem(binding.toolFlexLayout, "car", R.mipmap.ic_my_car, "我的车辆", badgeNum, 0.25f);

            // 添加我的司机菜单项
            if (MMKVUtils.getInt("isOwner", 0) == 2) {
                addMenuItem(binding.toolFlexLayout, "driver", R.mipmap.ic_my_driver, "我的司机", badgeNum, 0.25f);
            }

            // 添加银行卡号菜单项
            addMenuItem(binding.toolFlexLayout, "card", R.mipmap.ic_my_card, "银行卡号", badgeNum, 0.25f);

            // 添加常跑路线菜单项
            addMenuItem(binding.toolFlexLayout, "line",R.mipmap.ic_my_line, "常跑路线", badgeNum, 0.25f);

            // 添加交易明细菜单项
            addMenuItem(binding.toolFlexLayout, "payment", R.mipmap.ic_my_payment, "交易明细", badgeNum, 0.25f);

            // 添加帮助中心菜单项
            addMenuItem(binding.toolFlexLayout, "help", R.mipmap.ic_help, "帮助中心", badgeNum, 0.25f);

            // 添加发票管理菜单项
            addMenuItem(binding.toolFlexLayout, "bill", R.mipmap.ic_my_bill, "发票管理", badgeNum, 0.25f);

            // 添加关闭应用菜单项
            addMenuItem(binding.toolFlexLayout, "exit", R.mipmap.ic_exit, "关闭应用", badgeNum, 0.25f);
        }
    }

    @Override
    @NonNull
    protected FragmentUserCenterBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentUserCenterBinding.inflate(inflater,container,false);
    }

    @Override
    protected TitleBar initTitleBar() {
        TitleBar titleBar = super.createTitleBar();
        // 设置标题为"用户中心"
        titleBar.setTitle("用户中心");
        // No left view is shown, and the one action opens SettingsFragment.
        titleBar.disableLeftView();
        // 添加设置图标按钮，点击后跳转到设置页面
        titleBar.addAction(new TitleBar.ImageAction(R.mipmap.btn_usercenter_setting) {
            @Override
            public void performAction(View view) {
                openPage(SettingsFragment.class);
            }
        });
        return titleBar;
    }

    /**
     * The two requests are independent, so the count and the profile can update in either order.
     */
    @Override
    protected void loadData() {
        // 获取完成运单数量
        request.apiCall(request.create(ApiService.IGetService.class).getUserCount(), new TipCallBack<UserCount>() {
            @Override
            public void onSuccess(UserCount response) {
                binding.billNumberText.setText("完成运单:" + response.getWaybillCount() + "单");
            }
        });

        // 获取用户信息,通过分页接口获取，第一条数据为用户信息
        request.apiCall(request.create(ApiService.IGetService.class).pageDrivers(), new NoTipCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                List<UserInfo> list = JSON.parseArray(response.getString("pageList"), UserInfo.class);
                // An empty page leaves userInfo, the cache and every view as they were.
                if (list.size() > 0) {
                    userInfo = list.get(0);
                    // Any failure while reading signStatus is ignored, and the record keeps the
                    // values it was parsed with.
                    try {// 签名状态
                        JSONObject signStatus = response.getJSONObject("signStatus");
                        if (signStatus != null) {
                            userInfo.setFddStatus(signStatus.getInteger("signStatus"));
                            userInfo.setContractNo(signStatus.getString("contractNo"));
                        }
                    } catch (Exception e) {
                    }
                    // A missing or empty teamList throws inside the try and is ignored, so
                    // teamInfo keeps its earlier value, possibly null.
                    try {  //团队信息
                        List<UserInfo> teamList = JSON.parseArray(response.getString("teamList"), UserInfo.class);
                        teamInfo=teamList.get(0);
                    } catch (Exception e) {
                    }

                    // isOwner is written before bindUserInfo runs, because bindUserInfo reads it
                    // to pick icons, menu entries and pages.
                    MMKVUtils.putValue("isOwner", userInfo.isOwner());
                    // driverSign may be absent from the response. In that case bindUserInfo treats
                    // it as 2.
                    Integer driverSign = response.getInteger("driverSign");
                    userInfo.setDriverSign(driverSign);
                    // The cached JSON includes the merged signing fields and driverSign, and
                    // initViews reads it back on the next start.
                    MMKVUtils.putValue("userInfo",JSON.toJSONString(userInfo));
                    // The cached driverId supplies signObjId and sjId in signContract.
                    MMKVUtils.putValue("driverId",userInfo.getId());
                    MMKVUtils.putValue("createTime",TimeUtil.formatTimestamp(userInfo.getCreateTime(),"yyyy-MM-dd HH:mm:ss"));
                    bindUserInfo(userInfo);
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // loadData runs on every resume, so the page refreshes each time it becomes visible again.
        StatusBarUtils.setStatusBarDarkMode(getActivity());
        loadData();
    }

    /**
     * Returns true only when userInfo is non-null and StringUtils.isEmpty on its ID card number is
     * false. Otherwise it shows a dialog whose confirmation opens certification, and returns
     * false.
     */
    public Boolean checkProfileComplete(UserInfo userInfo) {
        if (userInfo != null && !StringUtils.isEmpty(userInfo.getIdCardNo())) {
            return true;
        } else {
            Utils.showOkCancelDialog(requireContext(), "请完善个人信息", this::navigateToCertification);
            return false;
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // The sign button starts signContract, and the two icons open the waybill pages.
        binding.fadadaButton.setOnClickListener(this::onSignClick);
        binding.allWaybillIcon.setOnClickListener(this::openWayBillAll);
        binding.waitOrderIcon.setOnClickListener(this::openWaitOrderPrice);
        binding.userInfoButton.setOnClickListener(new SingleClick() {
            @Override
            protected void onSingleClick(View view) {
                openPage(CertificationFragment1.class);
            }
        });
    }
}
