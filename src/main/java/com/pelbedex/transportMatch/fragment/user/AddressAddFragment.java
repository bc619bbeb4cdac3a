/*
 * Screen for adding a frequently-run route or editing an existing one, chosen by routeId: 0 or
 * null means add, any other value means edit. initViews parses city.json from assets into a
 * province, city and district tree, and loadPickerData flattens it into parallel label lists for a
 * three-column picker. Each pick stores a display name and area code for the start or end side. On
 * submit, both names are checked, a form is posted to add or update the route, and a true result
 * broadcasts "refreshRoute" on the EventBus and pops back.
 */
package com.pelbedex.transportMatch.fragment.user;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.pelbedex.transportMatch.core.BaseFragment;
import com.pelbedex.transportMatch.core.http.callback.TipProgressLoadingCallBack;
import com.pelbedex.transportMatch.databinding.FragmentAddAddressBinding;
import com.pelbedex.transportMatch.entity.MessageEvent;
import com.pelbedex.transportMatch.entity.ProvinceInfo;
import com.pelbedex.transportMatch.utils.RequestUtils;
import com.pelbedex.transportMatch.utils.XToastUtils;
import com.pelbedex.transportMatch.widget.callback.SingleClick;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xrouter.annotation.AutoWired;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.picker.widget.OptionsPickerView;
import com.xuexiang.xui.widget.picker.widget.builder.OptionsPickerBuilder;
import com.xuexiang.xui.widget.picker.widget.listener.OnOptionsSelectListener;
import com.xuexiang.xutil.common.StringUtils;
import com.xuexiang.xutil.net.JsonUtil;
import com.xuexiang.xutil.resource.ResourceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 包 名: com.pelbedex.transportMatch.fragment.user
 * 描 述: 添加常跑路线
 */
@Page(name = "新增地址")
public class AddressAddFragment extends BaseFragment<FragmentAddAddressBinding> {
    /**
     * Injected from the "startArea" argument; on a new route it stays null until the picker sets
     * it, and submit checks it.
     */
    @AutoWired
    String startAreaName;
    @AutoWired
    String endAreaName;
    @AutoWired
    String startAreaCode;
    @AutoWired
    String endAreaCode;
    /**
     * Boxed, so it can be null; initTitleBar replaces null with 0, and submit unboxes it to choose
     * between add and update.
     */
    @AutoWired
    Integer routeId;
    /**
     * provinces keeps the full tree, while cities and districts are label lists indexed in the
     * same order as provinces (and as each province's cities), so one set of picker indexes
     * addresses all three.
     */
    private List<ProvinceInfo> provinces = new ArrayList<>();
    private List<List<String>> cities = new ArrayList<>();
    private List<List<List<String>>> districts = new ArrayList<>();

    @Override
    protected void initViews() {
       String areaJson= ResourceUtils.readStringFromAssets("city.json");
        List<ProvinceInfo> provinceList= JsonUtil.fromJson(areaJson, new TypeToken<List<ProvinceInfo>>() {}.getType());
        // loadPickerData appends to cities and districts, so it runs once per fragment, here in
        // initViews.
        loadPickerData(provinceList);
    }

    // 默认选中江苏省/南京市/雨花台区，返回三级选项的下标
    private int[] findSelectedIndexes() {
        // Any level whose name is not found stays at index 0; for example, if the province is
        // found at index 9 but the city is missing, the result is {9, 0, 0}.
        int[] selectedIndexes = new int[3];
        for (int provinceIndex = 0; provinceIndex < provinces.size(); provinceIndex++) {
            ProvinceInfo province = provinces.get(provinceIndex);
            if ("江苏省".equals(province.label)) {
                selectedIndexes[0] = provinceIndex;

                List<ProvinceInfo> cityList = province.children;
                for (int cityIndex = 0; cityIndex < cityList.size(); cityIndex++) {
                    ProvinceInfo city = cityList.get(cityIndex);
                    if ("南京市".equals(city.label)) {
                        selectedIndexes[1] = cityIndex;

                        List<ProvinceInfo> districtList = city.children;
                        for (int districtIndex = 0; districtIndex < districtList.size(); districtIndex++) {
                            if ("雨花台区".equals(districtList.get(districtIndex).label)) {
                                selectedIndexes[2] = districtIndex;
                                // Returns as soon as all three levels match, so later entries are
                                // never scanned.
                                return selectedIndexes;
                            }
                        }
                        // Reached when the city matched but no district did, leaving the district
                        // index at 0 and ending the search.
                        break;
                    }
                }
                break;
            }
        }
        return selectedIndexes;
    }

    private void loadPickerData(List<ProvinceInfo> provinceList) {
        provinces = provinceList;
        for (ProvinceInfo province : provinceList) {
            List<String> cityNames = new ArrayList<>();
            List<List<String>> districtNames = new ArrayList<>();
            List<ProvinceInfo> cityList = province.children;
            // province.children is iterated without a null check, so every province in city.json
            // needs a children list.
            for (ProvinceInfo city : cityList) {
                cityNames.add(city.label);
                List<String> districtLabels = new ArrayList<>();
                if (city.children != null && city.children.size() != 0) {
                    for (ProvinceInfo district : city.children) {
                        districtLabels.add(district.label);
                    }
                } else {
                    // A city with no districts gets one empty label, so the picker's third column
                    // is never empty and options3 is 0 for that city; the listener below relies on
                    // this to fall back to the city's own value.
                    districtLabels.add("");
                }
                districtNames.add(districtLabels);
            }
            this.cities.add(cityNames);
            this.districts.add(districtNames);
        }
    }

    private void showAreaPicker(boolean restoreItem, Integer type) {
        // Computed on every open, so the picker starts at the default entries rather than at the
        // previous selection.
        int[] selectedIndexes = findSelectedIndexes();
        OptionsPickerBuilder builder = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public boolean onOptionsSelect(View v, int options1, int options2, int options3) {
                // Joins the three labels with spaces, for example "江苏省 南京市 雨花台区"; for a city with
                // no districts the string ends with a space, because its third label is "".
                String selected = provinces.get(options1).getPickerViewText() + " " +
                        cities.get(options1).get(options2) + " " +
                        districts.get(options1).get(options2).get(options3);

                // Only the district node's value is kept as the area code; a city without districts
                // (its one empty label picked) gives the city's own value.
                ProvinceInfo city = provinces.get(options1).children.get(options2);
                String areaCode = city.children == null || city.children.isEmpty() ? city.value : city.children.get(options3).value;
                // type 1 fills the start side and 2 fills the end side; any other value ignores
                // the selection.
                if (type == 1) {
                    startAreaName = selected;
                    startAreaCode = areaCode;
                    binding.startArea.setRightString(selected);
                } else if (type == 2) {
                    endAreaName = selected;
                    endAreaCode = areaCode;
                    binding.endArea.setRightString(selected);
                }
                return false;
            }
        });

        builder.setTitleText("城市选择");
        builder.setDividerColor(Color.BLACK);
        builder.setCyclic(true);
        builder.setTextColorCenter(Color.BLACK);
        builder.setContentTextSize(20);
        builder.isRestoreItem(restoreItem);

        builder.setSelectOptions(selectedIndexes[0], selectedIndexes[1], selectedIndexes[2]);

        OptionsPickerView pickerView = builder.build();
        // The same three lists the listener indexes into, so their order must match the provinces
        // tree exactly.
        pickerView.setPicker(provinces, cities, districts);
        pickerView.show();
    }

    @Override
    protected TitleBar initTitleBar() {
        // Null is treated as 0, which selects add mode here and on submit.
        if(routeId==null){
            routeId=0;
        }
        if (routeId!=0){
            // Edit mode shows the injected names; the injected codes stay in their fields, so a
            // side that is not re-picked is submitted with its original code.
            binding.startArea.setRightString(startAreaName);
            binding.endArea.setRightString(endAreaName);
            TitleBar titleBar = super.initTitleBar();
            titleBar.setTitle("修改路线");
            return titleBar;
        }else {
            TitleBar titleBar = super.initTitleBar();
            titleBar.setTitle("新增路线");
            return titleBar;
        }

    }

    @NonNull
    @Override
    protected FragmentAddAddressBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentAddAddressBinding.inflate(inflater, container, false);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        binding.startArea.setOnClickListener(new SingleClick() {
            @Override
            protected void onSingleClick(View v) {
                showAreaPicker(false, 1);
            }
        });
        binding.endArea.setOnClickListener(new SingleClick() {
            @Override
            protected void onSingleClick(View v) {
                showAreaPicker(false, 2);
            }
        });
        binding.btnSubmit.setOnClickListener(new SingleClick() {
            @Override
            protected void onSingleClick(View v) {
                // Only the names are validated, and the area codes are sent as they stand.
                if (StringUtils.isEmpty(startAreaName)){
                    XToastUtils.showWarningToast("请选择发货地址");
                    return;
                }
                if (StringUtils.isEmpty(endAreaName)){
                    XToastUtils.showWarningToast("请选择收货地址");
                    return;
                }
                Map<String, Object> map = new HashMap<>();
                map.put("startAreaName", startAreaName);
                map.put("endAreaName", endAreaName);
                map.put("startAreaCode", startAreaCode);
                map.put("endAreaCode", endAreaCode);
                // 0 calls addDriversRoute; any other id calls updateDriversRoute with "id" added
                // to the same form.
                if (routeId==0){
                    request.apiCall(apiService.addDriversRoute(RequestUtils.buildFormBody(map)), new TipProgressLoadingCallBack<Boolean>(getProgressLoader()) {
                        @Override
                        public void onSuccess(Boolean data) {
                            // Only a true result refreshes and leaves the page; false keeps the
                            // user on the form.
                            if (data){
                                // AddressListFragment subscribes to this tag and reloads its route
                                // list.
                                EventBus.getDefault().post(new MessageEvent("refreshRoute", ""));
                                popToBack();
                            }
                        }
                    });

                }else {
                    map.put("id", routeId);
                    request.apiCall(apiService.updateDriversRoute(RequestUtils.buildFormBody(map)), new TipProgressLoadingCallBack<Boolean>(getProgressLoader()) {
                        @Override
                        public void onSuccess(Boolean data) {
                            if (data){
                                EventBus.getDefault().post(new MessageEvent("refreshRoute", ""));
                                popToBack();
                            }
                        }
                    });
                }


            }
        });
    }

}
