package com.pelbedex.transportMatch.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.google.android.material.tabs.TabLayoutMediator;
import com.pelbedex.transportMatch.R;
import com.pelbedex.transportMatch.databinding.ActivityMainBinding;
import com.pelbedex.transportMatch.databinding.ItemHomeTabBinding;
import com.pelbedex.transportMatch.fragment.waybill.WayBillFragment;

import java.util.Arrays;
import java.util.List;

/**
 * 主页: the tab pages over a ViewPager2, and the scan button.
 */
public class MainActivity extends AppCompatActivity {

    private ActivityMainBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        List<Fragment> pages = Arrays.asList(
                new Fragment(),

                new Fragment(),

                new WayBillFragment(),

                new Fragment());
        String[] titles = getResources().getStringArray(R.array.main_tabs);
        binding.viewPager.setUserInputEnabled(false);
        binding.viewPager.setOffscreenPageLimit(pages.size());
        binding.viewPager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return pages.get(position);
            }

            @Override
            public int getItemCount() {
                return pages.size();
            }
        });
        new TabLayoutMediator(binding.tabs, binding.viewPager, false, false, (tab, position) -> {
            tab.setCustomView(ItemHomeTabBinding.inflate(getLayoutInflater()).getRoot());
            tab.setIcon(R.drawable.ic_main_tab);
            tab.setText(titles[position]);
        }).attach();
    }
}
