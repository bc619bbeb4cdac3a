/*
 * Wires a ViewPager2 to a list of prebuilt fragments and a TabLayout. setupPagerWithTabs picks the
 * tab style from the page count and delegates to bindPagerAndTabs. That method optionally makes
 * the tabs fixed and filling, installs a FragmentStateAdapter over the list, keeps other pages
 * alive offscreen, and finally attaches a TabLayoutMediator that generates the tab titles.
 */
package com.pelbedex.transportMatch.utils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.List;

/**
 * @describe viewpager2的工具类
 */
public final class ViewPager2Utils {
    /**
     * 设置Fragment的ViewPager2，并绑定TabLayout，少于5页时使用固定tab
     *
     * @param fragment  fragment页面
     * @param fragments fragments集合
     * @param tabs      tab标签的标题集合
     * @param tabLayout tabLayout
     * @param viewPager2 viewpager2
     * @param smooth      是否要平滑过渡
     */
    public static void setupPagerWithTabs(Fragment fragment, List<Fragment> fragments, List<String> tabs, TabLayout tabLayout, ViewPager2 viewPager2, Boolean smooth) {
        // Fewer than five pages, for example four, get fixed, equal-width tabs that fill the bar;
        // five or more leave the TabLayout's current gravity and mode untouched.
        if (fragments.size() < 5) {
            bindPagerAndTabs(fragment, fragments, tabs, tabLayout, viewPager2, smooth, true);
        } else {
            bindPagerAndTabs(fragment, fragments, tabs, tabLayout, viewPager2, smooth, false);
        }
    }

    /**
     * 设置Fragment的ViewPager2，并绑定TabLayout
     *
     * @param isFixed 是否使用固定宽度并铺满的tab
     */
    public static void bindPagerAndTabs(Fragment fragment, List<Fragment> fragments, List<String> tabs, TabLayout tabLayout, ViewPager2 viewPager2, Boolean smooth, Boolean isFixed) {
        // Only the true case changes tab settings; false keeps whatever the layout already has.
        if (isFixed) {
            //设置铺满
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
            //设置固定宽度
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        }

        // The adapter hands back the caller's existing fragment instances by position instead of
        // creating new ones, and its page count follows the list size at the time it is queried.
        viewPager2.setAdapter(new FragmentStateAdapter(fragment) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                return fragments.size();
            }
        });
        // 预加载全部页面，限制值必须大于0
        viewPager2.setOffscreenPageLimit(Math.max(1, fragments.size() - 1));
        // attach runs after setAdapter because the mediator reads the adapter when it attaches.
        // Titles are taken from tabs by position, so tabs must have at least as many entries as
        // fragments; when tabs is null the position number is used, for example position 2 is
        // labelled "2". The true argument makes tabs rebuild when adapter data changes, and smooth
        // controls animated page switches on tab clicks.
        new TabLayoutMediator(tabLayout, viewPager2, true, smooth, (tab, position) -> tab.setText(tabs != null ? tabs.get(position) : "" + position)).attach();
    }
}
