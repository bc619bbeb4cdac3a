/*
 * Hosts two tabs for one invoice application: BillDetailChildFragment for the details and
 * BillDetailChildFragment2 for the waybill list. Both are built from the auto-wired id, tag,
 * applyNo and waybillNum. The page registers on EventBus in initArgs and unregisters in
 * onDestroyView. When the detail tab posts "goWaybill", it selects the second tab.
 */
package com.pelbedex.transportMatch.fragment.user.bill;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.pelbedex.transportMatch.core.BaseFragment;
import com.pelbedex.transportMatch.databinding.FragmentTabViewpagerBinding;
import com.pelbedex.transportMatch.entity.MessageEvent;
import com.pelbedex.transportMatch.utils.ViewPager2Utils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xrouter.annotation.AutoWired;
import com.xuexiang.xui.utils.StatusBarUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Page(name = "发票信息")
public class BillDetailFragment extends BaseFragment<FragmentTabViewpagerBinding> {

    @Override
    protected TitleBar initTitleBar() {
        // Reuses the base title bar and only replaces its title.
        TitleBar titleBar = super.initTitleBar();
        titleBar.setTitle("发票信息");
        return titleBar;
    }

    /**
     * Application id, given to both child tabs; it is filled by the generated AutoWired injector.
     */
    @AutoWired
    Integer id;

    /**
     * 申请编号
     */
    @AutoWired
    String applyNo;

    /**
     * 发票状态
     */
    @AutoWired
    Integer tag;

    /**
     * 运单数量
     */
    @AutoWired
    Integer waybillNum;

    /**
     * List order fixes the tab positions: 0 is the details and 1 is the waybill list, the index
     * onMessageEvent selects.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    protected void initViews() {
        //添加子页面
        fragments.add(BillDetailChildFragment.newInstance(id));
        // Passes the status tag on so the list can decide whether to show PDF buttons.
        fragments.add(BillDetailChildFragment2.newInstance(id, tag, applyNo));

        //选项卡标题
        List<String> titles = new ArrayList<>();
        titles.add("发票详情");
        // The tab title carries the waybill count, so 3 gives "运单列表（3）".
        titles.add("运单列表（" + waybillNum + "）");

        // Binds the two fragments and titles to the tab layout and the ViewPager2.
        ViewPager2Utils.setupPagerWithTabs(fragment, fragments, titles, binding.tabLayout, binding.viewPager, Boolean.TRUE);

        //选项卡监听事件
        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Fired when the waybill-count row of the detail tab is tapped.
        if (event.getTag().equalsIgnoreCase("goWaybill")) {
            // Position 1 is the waybill list because of the order in which the fragments were
            // added.
            binding.tabLayout.selectTab(binding.tabLayout.getTabAt(1));
        }
    }

    @Override
    protected void initListeners() {
    }

    @Override
    public void onPageResume() {
        super.onPageResume();
        // Light status-bar mode is reapplied on each resume.
        StatusBarUtils.setStatusBarLightMode(getHostActivity());
    }

    @NonNull
    @Override
    protected FragmentTabViewpagerBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentTabViewpagerBinding.inflate(inflater, container, false);
    }

    @Override
    protected void initArgs() {
        super.initArgs();
        // Registration starts before the views exist; onDestroyView undoes it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
