/*
 * Dialog for choosing up to 8 areas as a start or destination filter, keyed by type. Three
 * CitySelectFragment pages, for province, city and area, talk to it over EventBus using tags made
 * from type plus a suffix, for example "startAddressselectProvince". Each selection moves the tab
 * bar forward, and each chosen area becomes a removable tag view. Removing an area or hitting
 * reset posts a type+"selectAreaDelete" event so other subscribers can drop it, and sure posts the
 * whole list under the bare type tag. The dialog registers with EventBus in onCreateView and
 * unregisters in onDestroyView, and a "bdLocation" event supplies the current city for the
 * location toggle.
 */
package com.pelbedex.transportMatch.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.baidu.location.BDLocation;
import com.pelbedex.transportMatch.R;
import com.pelbedex.transportMatch.core.BaseDialog;
import com.pelbedex.transportMatch.databinding.DialogSupplyFilterAddressBinding;
import com.pelbedex.transportMatch.entity.City;
import com.pelbedex.transportMatch.entity.MessageEvent;
import com.pelbedex.transportMatch.fragment.city.CitySelectFragment;
import com.pelbedex.transportMatch.utils.LocationService;
import com.pelbedex.transportMatch.utils.ViewPager2Utils;
import com.pelbedex.transportMatch.utils.XToastUtils;
import com.pelbedex.transportMatch.widget.callback.SingleClick;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 货源筛选中的省份、城市和地区的选择
 */
public class SupplyFilterAddressDialog extends BaseDialog<DialogSupplyFilterAddressBinding> {


    //类型，如startAddress
    private String type;
    /**
     * Stays null until a "bdLocation" event arrives, and toggleCurrentLocation uses it as the sign
     * that currentLocation is set.
     */
    private Double latitude;
    private City currentLocation;

    /**
     * Kept between initView calls so that a rebuilt tab bar can show the earlier province and city
     * labels again.
     */
    private City selectedProvince;
    private City selectedCity;

    /**
     * These lists survive repeated initView calls. The size check stops the three pages from
     * being added twice.
     */
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    private List<String> titles = new ArrayList<>();

    /**
     * The caller's list is held by reference, not copied, so each add, remove and clear here
     * changes the caller's list too. It must not be null, because initView loops over it.
     */
    private List<City> selectedAreas;


    public SupplyFilterAddressDialog(String type, List<City> selectedAreas) {
        this.type = type;
        this.selectedAreas = selectedAreas;
    }


    /**
     * Inflates a tag view showing the area's label. Tapping the text removes both the area and
     * this view.
     */
    private View createAreaTag(City area) {
        View areaView = LayoutInflater.from(getContext()).inflate(R.layout.item_dialog_delete, null);
        TextView text = areaView.findViewById(R.id.tv_tag);
        text.setText(area.getLabel());
        text.setOnClickListener(view -> removeAreaView(area, areaView, view));
        return areaView;
    }

    /**
     * Removes just this one tag view instead of rebuilding the row, then tells the other
     * subscribers through a type+"selectAreaDelete" event.
     */
    private void removeAreaView(City area, View areaView, View view) {
        selectedAreas.remove(area);
        binding.flexSelect.removeView(areaView);
        //删除选项后，其他地方也要删除.
        EventBus.getDefault().post(new MessageEvent(type + "selectAreaDelete", area));
    }

    /**
     * Does nothing until a location has arrived. Otherwise it flips the current city in or out of
     * the selection and mirrors that in the selected state of llLocStartCity. contains relies on
     * City.equals to find the match.
     */
    private void toggleCurrentLocation(View view) {
        if (latitude != null) {
            //取消当前城市的选择
            if (selectedAreas.contains(currentLocation)) {
                removeAreaAndRedraw(currentLocation);
                binding.llLocStartCity.setSelected(false);
            } else {
                // When the selection is already full or holds this city, addArea does not add it,
                // but the selected state is still set to true here.
                addArea(currentLocation);
                binding.llLocStartCity.setSelected(true);
            }
        }
    }


    @NonNull
    @Override
    protected DialogSupplyFilterAddressBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return DialogSupplyFilterAddressBinding.inflate(inflater, container, false);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        //下面的选择框是联动的,选择省份后，更新省份，选择城市后更新城市
        if (messageEvent.getTag().equalsIgnoreCase(type + "selectProvince")) {
            selectedProvince = (City) messageEvent.getObj();
            binding.tabLayout.getTabAt(0).setText(selectedProvince.getLabel());

            binding.tabLayout.selectTab(binding.tabLayout.getTabAt(1));
        } else if (messageEvent.getTag().equalsIgnoreCase(type + "selectCity")) {
            selectedCity = (City) messageEvent.getObj();
            binding.tabLayout.getTabAt(1).setText(selectedCity.getLabel());
            binding.tabLayout.selectTab(binding.tabLayout.getTabAt(2));

        } else if (messageEvent.getTag().equalsIgnoreCase(type + "selectArea")) {
            City area = (City) messageEvent.getObj();

            addArea(area);
        } else if (messageEvent.getTag().equalsIgnoreCase(type + "selectArea2")) {
            City area = (City) messageEvent.getObj();

            removeAreaAndRedraw(area);
        }
        // 当收到 bdLocation 事件时的处理
        else if (messageEvent.getTag().equalsIgnoreCase("bdLocation")) {
            BDLocation bdLocation = (BDLocation) messageEvent.getObj();
            latitude = bdLocation.getLatitude();
            bdLocation.getLongitude();
            //当前定位城市
            currentLocation = new City(bdLocation.getCity(), bdLocation.getAdCode(), null);

            //显示当前城市
            binding.tvLocStartCity.setText(bdLocation.getCity());
        }
    }

    @Override
    protected void initView() {


        // Any type other than "startAddress", in any letter case, is shown as a destination.
        if (type.equalsIgnoreCase("startAddress")) {
            binding.title.setText("始发地");
        } else {
            binding.title.setText("目的地");
        }


        // The three pages get the arguments 5, 10 and 15 together with type. All three tab titles
        // start with the same placeholder until a province or city is chosen.
        if (fragments.size() == 0) {
            //默认3个tab
            fragments.add(CitySelectFragment.newInstance(5, type));
            fragments.add(CitySelectFragment.newInstance(10, type));
            fragments.add(CitySelectFragment.newInstance(15, type));
            titles.add("请选择");
            titles.add("请选择");
            titles.add("请选择");
        }

        ViewPager2Utils.setupPagerWithTabs(
                getParentFragment(),
                fragments,
                titles,
                binding.tabLayout,
                binding.viewPager,
                true
        );

        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
            }
        });

        // On a rebuilt view, the saved province and city labels are put back onto their tabs.
        if (selectedProvince != null) {
            binding.tabLayout.getTabAt(0).setText(selectedProvince.getLabel());
        }
        if (selectedCity != null) {
            binding.tabLayout.getTabAt(1).setText(selectedCity.getLabel());
        }

        // The flex row of a freshly inflated view is empty, so the saved areas are drawn again as
        // tags.
        for (City area : selectedAreas) {
            binding.flexSelect.addView(createAreaTag(area));
        }
        binding.back.setOnClickListener(new SingleClick() {
            @Override
            protected void onSingleClick(View view) {
                dismiss();
            }
        });
        binding.btnSure.setOnClickListener(new SingleClick() {

            @Override
            protected void onSingleClick(View view) {
                // Sends the same list object under the bare type tag, so any later change in the
                // dialog also shows in what the receiver holds.
                EventBus.getDefault().post(new MessageEvent(type, selectedAreas));
                dismiss();
            }
        });

        binding.btnReset.setOnClickListener(new SingleClick() {
            @Override
            protected void onSingleClick(View view) {
                // A delete event is posted for each area before clearing, because the loop needs
                // the areas that clear() removes next.
                for (City area : selectedAreas) {
                    EventBus.getDefault().post(new MessageEvent(type + "selectAreaDelete", area));
                }
                selectedAreas.clear();
                binding.flexSelect.removeAllViews();
            }
        });

        binding.tvRefreshLoc1.setOnClickListener(new SingleClick() {
            @Override
            protected void onSingleClick(View view) {
                startLocation();
            }
        });
        // A location request starts every time the view is built, and it can also be started again
        // by tapping the refresh control.
        startLocation();
        binding.llLocStartCity.setOnClickListener(view -> toggleCurrentLocation(view));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered before the view is built so that events sent while the pages start up are not
        // missed. Each register here is paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Either adds the area with a new tag, or turns it down with a toast. A duplicate only gets a
     * warning. When 8 areas are already chosen, a 9th is turned down and a delete event for it is
     * posted, so the page that sent it can undo its pick, and the list stays at 8.
     */
    public void addArea(City area) {
        if (selectedAreas.contains(area)) {
            XToastUtils.showWarningToast("该地区已选择");
        } else if (selectedAreas.size() >= 8) {
            EventBus.getDefault().post(new MessageEvent(type + "selectAreaDelete", area));
            XToastUtils.showToast("最多选择8个地区");
        } else {

            selectedAreas.add(area);
            //创建包含area，并且带有删除按钮的View
            binding.flexSelect.addView(createAreaTag(area));
        }
    }

    /**
     * Removes the area, then rebuilds every tag from the remaining list. Removing something that
     * is not in the list leaves the list as it was, but the tags are still redrawn.
     */
    public void removeAreaAndRedraw(City area) {
        selectedAreas.remove(area);
        binding.flexSelect.removeAllViews();
        for (City remainingArea : selectedAreas) {
            binding.flexSelect.addView(createAreaTag(remainingArea));
        }
    }


    /**
     * Only asks for the location permission through the parent fragment. The position itself
     * reaches this dialog only through a "bdLocation" event.
     */
    public void startLocation() {
        LocationService.requestLocationPermission(getParentFragment());
    }


}
