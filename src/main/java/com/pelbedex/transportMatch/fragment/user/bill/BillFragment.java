/*
 * Builds the invoice management screen: three child fragments and their tab titles go into one
 * pager setup call, and the title bar and light status bar are set on each resume. The fragment
 * also joins the default EventBus while its view exists, receiving MessageEvent on the main
 * thread. Its handler currently does nothing.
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
import com.xuexiang.xui.utils.StatusBarUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Hosts three invoice-status tabs in one ViewPager2. Each page is a child fragment created once in
 * initViews.
 */
@Page(name = "发票管理")
public class BillFragment extends BaseFragment<FragmentTabViewpagerBinding> {

    /**
     * Order matters: index i here must match titles index i below, because both lists go into the
     * same setup call.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    protected void initViews() {
        // Page 0 is the pending tab; pages 1 and 2 reuse BillChildFragment2, told apart only by
        // the argument 1 or 2.
        fragments.add(new BillChildFragment());
        fragments.add(BillChildFragment2.newInstance(1));
        fragments.add(BillChildFragment2.newInstance(2));
        List<String> titles = new ArrayList<>();
        titles.add("待申请");
        titles.add("申请中");
        titles.add("已完成");
        // Fragments and titles are passed together; with three fragments and three titles, each
        // tab gets one page.
        ViewPager2Utils.setupPagerWithTabs(fragment, fragments, titles, binding.tabLayout, binding.viewPager, true);
        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
            }
        });
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected TitleBar initTitleBar() {
        TitleBar titleBar = super.createTitleBar();
        titleBar.setTitle("发票管理");
        return titleBar;
    }

    @Override
    public void onPageResume() {
        super.onPageResume();
        // Runs on every resume, so the light status bar is restored whenever the page becomes
        // visible again.
        StatusBarUtils.setStatusBarLightMode(getHostActivity());
    }

    @NonNull
    @Override
    protected FragmentTabViewpagerBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentTabViewpagerBinding.inflate(inflater, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in registerEvents, so the fragment stops getting events
        // once its view is gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void registerEvents() {
        super.registerEvents();
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)// UI线程接收消息
    public void onMessageEvent(MessageEvent event) {

    }

}
