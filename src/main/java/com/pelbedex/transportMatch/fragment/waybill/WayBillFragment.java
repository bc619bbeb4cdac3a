/*
 * Hosts four waybill list pages in a tabbed ViewPager2, one each for statuses 5, 10 and 15 and one
 * created with -1 under the "all" title. The fragment registers on EventBus in registerEvents and
 * unregisters in onDestroyView. While registered, a "taking", "depart" or "sign" refresh tag
 * switches to the matching tab and then posts a general "refresh_waybill" event.
 */
package com.pelbedex.transportMatch.fragment.waybill;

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

@Page(name = "运单")
public class WayBillFragment extends BaseFragment<FragmentTabViewpagerBinding> {

    /**
     * The page order must match tabTitles, because onMessageEvent selects tabs by index 0 to 2.
     */
    private ArrayList<Fragment> pages = new ArrayList<>();

    @Override
    protected void initViews() {
        // Each status here matches a status value that the detail screen handles: 5 accepted, 10
        // in transit, 15 signed.
        pages.add(WayBillChildFragment.newInstance(5));
        pages.add(WayBillChildFragment.newInstance(10));
        pages.add(WayBillChildFragment.newInstance(15));
        pages.add(WayBillChildFragment.newInstance(-1));

        List<String> tabTitles = new ArrayList<>();
        tabTitles.add("已接单");
        tabTitles.add("运输中");
        tabTitles.add("已签收");
        tabTitles.add("全部");

        ViewPager2Utils.setupPagerWithTabs(this,pages,tabTitles,binding.tabLayout,binding.viewPager,true);
        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
            }
        });

    }

    /**
     * Runs on the main thread, so the tab changes are safe to make here. Tags are matched ignoring
     * case, and any other tag is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event){
        if(event.getTag().equalsIgnoreCase("refresh_waybill_taking")){
            // Selects tab 0, the accepted page.
            binding.tabLayout.selectTab(binding.tabLayout.getTabAt(0));
            // A background thread waits about 100 ms before posting, so the refresh goes out after
            // this handler returns and the tab switch has begun. If the thread is interrupted, it
            // prints the stack trace and posts nothing.
            new Thread(()-> {
                try {
                    Thread.sleep(100);
                    EventBus.getDefault().post(new MessageEvent("refresh_waybill",""));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }).start();

        }else if(event.getTag().equalsIgnoreCase("refresh_waybill_depart")){
            // Selects tab 1, the in-transit page, then posts the same delayed refresh.
            binding.tabLayout.selectTab(binding.tabLayout.getTabAt(1));
            new Thread(()-> {
                try {
                    Thread.sleep(100);
                    EventBus.getDefault().post(new MessageEvent("refresh_waybill",""));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }).start();
        }else if(event.getTag().equalsIgnoreCase("refresh_waybill_sign")){
            // Selects tab 2, the signed page, with the same delayed refresh.
            binding.tabLayout.selectTab(binding.tabLayout.getTabAt(2));
            new Thread(()-> {
                try {
                    Thread.sleep(100);
                    EventBus.getDefault().post(new MessageEvent("refresh_waybill",""));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }).start();
        }
    }

    @Override
    protected TitleBar initTitleBar() {
        TitleBar titleBar = super.initTitleBar();
        titleBar.setTitle("运单");
        titleBar.disableLeftView();
        return titleBar;
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onPageResume() {
        super.onPageResume();
        // Reapplied on every resume, so returning to this page restores a light status bar.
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
        // Pairs with the registration in registerEvents; events stop arriving once the view is
        // gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void registerEvents() {
        super.registerEvents();
        EventBus.getDefault().register(this);
    }

}
