/*
 * Builds the 待处理 page: a title bar with its left view disabled, above a tab layout and a
 * ViewPager2 holding two WaitOrderChildFragment tabs. One tab lists status 3 orders under 询价 and
 * the other lists status 2 orders under 指派. ViewPager2Utils wires the fragments, titles, tabs and
 * pager together.
 */
package com.pelbedex.transportMatch.fragment.waitorder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.pelbedex.transportMatch.core.BaseFragment;
import com.pelbedex.transportMatch.databinding.FragmentTabViewpagerBinding;
import com.pelbedex.transportMatch.utils.ViewPager2Utils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.util.ArrayList;
import java.util.List;

@Page(name = "待处理父页面", anim = CoreAnim.none)
public class WaitOrderFragment extends BaseFragment<FragmentTabViewpagerBinding> {

    /**
     * Tab pages in display order, filled by initViews.
     */
    private ArrayList<Fragment> fragments=new ArrayList<>();

    @NonNull
    @Override
    protected FragmentTabViewpagerBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentTabViewpagerBinding.inflate(inflater, container, false);
    }

    @Override
    protected TitleBar createTitleBar() {
        TitleBar titleBar = super.createTitleBar();
        titleBar.setTitle("待处理");
        titleBar.disableLeftView();
        return titleBar;
    }

    @Override
    protected void initViews() {
        // Fragment order must match the titles list: index 0 is status 3 with 询价, and index 1 is
        // status 2 with 指派.
        fragments.add(WaitOrderChildFragment.newInstance(3));
        fragments.add(WaitOrderChildFragment.newInstance(2));


        List<String> titles =new ArrayList<>();
        titles.add("询价");
        titles.add("指派");
        ViewPager2Utils.setupPagerWithTabs(this.fragment,fragments,titles,binding.tabLayout,binding.viewPager ,true);
        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
            }
        });
    }

    /**
     * 初始化监听
     */
    @Override
    protected void initListeners() {


    }


}
