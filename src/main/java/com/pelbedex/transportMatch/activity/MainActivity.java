/*
 * Main screen with four tab pages in a ViewPager2 that cannot be swiped, tied to a TabLayout, and
 * a scan button. onCreate also starts the location foreground service and registers on EventBus;
 * onDestroy unregisters it. A scan result arrives in onActivityResult and goes to openScanned,
 * which either opens an order page at once or first links the driver to the shipper over HTTP and
 * then opens the shipper's supply page or a route filter dialog. A "go_refresh_waybill" event
 * switches to the waybill tab and posts "refresh_waybill" so its lists reload.
 */
package com.pelbedex.transportMatch.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.google.android.material.tabs.TabLayoutMediator;
import com.pelbedex.transportMatch.MyApp;
import com.pelbedex.transportMatch.R;
import com.pelbedex.transportMatch.core.BaseActivity;
import com.pelbedex.transportMatch.core.converter.FastJsonConverterFactory;
import com.pelbedex.transportMatch.core.http.api.ApiService;
import com.pelbedex.transportMatch.core.http.callback.TipCallBack;
import com.pelbedex.transportMatch.databinding.ActivityMainBinding;
import com.pelbedex.transportMatch.databinding.ItemHomeTabBinding;
import com.pelbedex.transportMatch.dialog.ScanFilterDialog;
import com.pelbedex.transportMatch.entity.MessageEvent;
import com.pelbedex.transportMatch.fragment.supply.SupplyFragment;
import com.pelbedex.transportMatch.fragment.user.UserCenterFragment;
import com.pelbedex.transportMatch.fragment.waitorder.WaitOrderFragment;
import com.pelbedex.transportMatch.fragment.waybill.OrderScanStartFragment;
import com.pelbedex.transportMatch.fragment.waybill.OrderScanSupplyFragment;
import com.pelbedex.transportMatch.fragment.waybill.WayBillFragment;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.request.CustomRequest;
import com.xuexiang.xpage.base.XPageActivity;
import com.xuexiang.xpage.core.CoreSwitchBean;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页: the tab pages over a ViewPager2, and the scan button.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Request code that onActivityResult checks to tell the scan result apart from other results.
     */
    private static final int SCAN_REQUEST = 1;
    private ActivityMainBinding binding;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Applies the same saved text scale as the BaseActivity pages, because this activity
        // extends AppCompatActivity directly.
        super.attachBaseContext(BaseActivity.fontScaled(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The adapter hands out these same instances by position, so the order must match the icon
        // array below, the titles in R.array.main_tabs, and the waybill index 2 used in onMessage.
        List<Fragment> pages = Arrays.asList(
                new SupplyFragment(),

                new WaitOrderFragment(),

                new WayBillFragment(),

                new UserCenterFragment());
        String[] titles = getResources().getStringArray(R.array.main_tabs);
        // Swiping is off; pages change only through the tabs or setCurrentItem.
        binding.viewPager.setUserInputEnabled(false);
        // Keeps all four pages alive off screen, so switching tabs does not rebuild them.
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
        // The two false flags turn off auto-refresh of the tabs and smooth scrolling when a tab is
        // clicked.
        new TabLayoutMediator(binding.tabs, binding.viewPager, false, false, (tab, position) -> {
            tab.setCustomView(ItemHomeTabBinding.inflate(getLayoutInflater()).getRoot());
            // Icons are chosen by position from a four-entry array, so adding a page needs an icon
            // here and a title in the string array.
            tab.setIcon(new int[]{R.drawable.ic_main_tab, R.drawable.ic_main_tab_wait, R.drawable.ic_main_tab_waybill, R.drawable.ic_main_tab_user}[position]);
            tab.setText(titles[position]);
        }).attach();
        // Starts the service with the intent built in MyApp.onCreate.
        ContextCompat.startForegroundService(this, MyApp.locationServiceHolder.serviceIntent);
        binding.btnScanOrder.setOnClickListener(v -> QRCaptureActivity.start(this, SCAN_REQUEST));
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** A scanned bulk order was accepted: show the waybill tab with its lists reloaded. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEvent event) {
        if ("go_refresh_waybill".equals(event.getTag())) {
            // Index 2 is WayBillFragment in the pages list; the switch happens without animation.
            binding.viewPager.setCurrentItem(2, false);
            // Posted after the switch, so the now visible waybill page reloads its lists.
            EventBus.getDefault().post(new MessageEvent("refresh_waybill", ""));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on the scanner's own request when it returns OK with data; a cancelled scan
        // does nothing.
        if (requestCode == SCAN_REQUEST && resultCode == RESULT_OK && data != null) {
            openScanned(data.getStringExtra("result_data"));
        }
    }

    /**
     * A scanned text names a bulk order by its number, or a shipper as "shipperId=<id>" (its bulk
     * orders) or "shipperId=<id>&type=route" (its routes, filtered first): the driver is linked to
     * that shipper first.
     */
    private void openScanned(String text) {
        // The "?" prefix makes the whole text a query string, so getQueryParameter can read it:
        // "shipperId=7&type=route" gives shipperId "7" and type "route", while a plain order
        // number such as "A123" has no shipperId and is opened as an order.
        Uri uri = Uri.parse("?" + text.trim());
        String shipperId = uri.getQueryParameter("shipperId");
        if (shipperId == null) {
            openPage(OrderScanStartFragment.class, "orderNo", text.trim());
            return;
        }
        // A new request with the fastjson converter for each scan, set up the same way as in the
        // base page classes.
        CustomRequest request = XHttp.custom().addConverterFactory(FastJsonConverterFactory.create());
        // On error TipCallBack shows a toast and nothing opens; on success the Boolean is not
        // checked, so any success moves on.
        request.apiCall(request.create(ApiService.IGetService.class).relevanceShipper(shipperId), new TipCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean linked) {
                // The type is read only after the link succeeds; any value other than "route", or
                // none, opens the supply page.
                if ("route".equals(uri.getQueryParameter("type"))) {
                    ScanFilterDialog dialog = new ScanFilterDialog();
                    dialog.shipperId = shipperId;
                    dialog.show(getSupportFragmentManager(), "scanFilter");
                } else {
                    openPage(OrderScanSupplyFragment.class, "shipperId", shipperId);
                }
            }
        });
    }

    /**
     * Opens the fragment in a new XPage activity with a Bundle that holds one String argument.
     */
    private void openPage(Class<? extends Fragment> page, String key, String value) {
        CoreSwitchBean bean = new CoreSwitchBean(page);
        Bundle args = new Bundle();
        args.putString(key, value);
        bean.setBundle(args);
        XPageActivity.start(this, bean);
    }
}
