/*
 * Filter dialog for the supply list: the user picks one day range and any number of car types and
 * truck lengths. Confirming posts them as a SupplyFilter on the EventBus under
 * "refreshSupplyFilter", then closes. The day options are fixed and built in initView. The other
 * two lists come from a server request whose success callback builds them and re-selects earlier
 * values. Selections live in three string fields shared by the click handlers, reset, confirm and
 * setFilterValues.
 */
package com.pelbedex.transportMatch.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.pelbedex.transportMatch.adapter.FlexboxLayoutAdapter;
import com.pelbedex.transportMatch.adapter.FlexboxLayoutAdapter2;
import com.pelbedex.transportMatch.core.BaseDialog;
import com.pelbedex.transportMatch.core.http.api.ApiService;
import com.pelbedex.transportMatch.core.http.callback.TipCallBack;
import com.pelbedex.transportMatch.databinding.DialogSupplyFilterBinding;
import com.pelbedex.transportMatch.entity.MessageEvent;
import com.pelbedex.transportMatch.entity.SupplyFilter;
import com.pelbedex.transportMatch.entity.TruckChoose;
import com.pelbedex.transportMatch.widget.callback.SingleClick;
import com.xuexiang.xutil.common.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 货量筛选弹窗
 */
public class SupplyFilterDialog extends BaseDialog<DialogSupplyFilterBinding> {
    /**
     * This and carTypeAdapter are created only in the load callback, so they stay null until the
     * option request succeeds. Chip i stands for item i of the parsed list it was built from.
     */
    FlexboxLayoutAdapter2 truckLengthAdapter;
    FlexboxLayoutAdapter dayAdapter;
    FlexboxLayoutAdapter2 carTypeAdapter;

    /**
     * Chosen values are joined with a leading comma, for example ",A,B", and empty means none
     * chosen. selectedDay instead holds the chosen day's index as text.
     */
    String selectedTruckLengths = "";
    String selectedCarTypes = "";
    String selectedDay = "";

    @Override
    protected void initView() {
        //初始化日期选择选择控件
        String[] days = new String[]{
                "今天",
                "未来7天",
                "未来30天"
        };
        dayAdapter = new FlexboxLayoutAdapter(days);
        binding.rvArrive.setLayoutManager(createLayoutManager(getContext()));
        binding.rvArrive.setAdapter(dayAdapter);
        dayAdapter.setOnItemClickListener((v, title, position) -> onDayChanged(v, title, position));

        binding.back.setOnClickListener(new SingleClick() {
            @Override
            protected void onSingleClick(View v) {
                dismiss();
            }
        });
        binding.btnSure.setOnClickListener(new SingleClick() {
            @Override
            protected void onSingleClick(View v) {
                // Argument order here is car types, truck lengths, day, unlike setFilterValues,
                // which takes the day first.
                SupplyFilter supplyFilter = new SupplyFilter(selectedCarTypes, selectedTruckLengths, selectedDay);
                EventBus.getDefault().post(new MessageEvent("refreshSupplyFilter", supplyFilter));
                dismiss();
            }
        });
        binding.btnReset.setOnClickListener(new SingleClick() {
            @Override
            protected void onSingleClick(View v) {
                dayAdapter.clearSelection();
                //选项加载完成前两个适配器为空
                if (truckLengthAdapter != null) {
                    truckLengthAdapter.clearSelection();
                }
                if (carTypeAdapter != null) {
                    carTypeAdapter.clearSelection();
                }
                // Clearing the strings as well as the chips means a confirm right after reset
                // posts an all-empty filter.
                selectedCarTypes = "";
                selectedTruckLengths = "";
                selectedDay = "";
            }
        });
        // Runs last, after dayAdapter exists. Values must reach setFilterValues before the
        // response arrives to be re-selected.
        loadFilterOptions();
    }

    @NonNull
    @Override
    protected DialogSupplyFilterBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return DialogSupplyFilterBinding.inflate(inflater, container, false);
    }

    /**
     * Lays chips out left to right, wrapping to a new line when a row fills. Each of the three
     * lists gets its own instance.
     */
    public static FlexboxLayoutManager createLayoutManager(Context context) {
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(context);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        return layoutManager;
    }

    public void loadFilterOptions() {
        request.apiCall(request.create(ApiService.IGetService.class).getCarTypeAndSizeList(), new TipCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                // Both option lists arrive as JSON array strings under "truckLength" and
                // "needCarType". Each item supplies a display text and a value.
                List<TruckChoose> truckLengthList = JSON.parseArray(data.getString("truckLength"), TruckChoose.class);
                List<TruckChoose> carTypeList = JSON.parseArray(data.getString("needCarType"), TruckChoose.class);

                List<String> carTypes = new ArrayList<>();
                for (TruckChoose item : carTypeList) {
                    carTypes.add(item.getText());
                }
                carTypeAdapter = new FlexboxLayoutAdapter2(carTypes);
                carTypeAdapter.setMultiSelectable(true);
                binding.rvCarType.setLayoutManager(createLayoutManager(getContext()));
                binding.rvCarType.setAdapter(carTypeAdapter);
                carTypeAdapter.setOnItemClickListener((v, title, position) -> onCarTypeSelected(carTypeList, v, title, position));
                // Restores selections passed in through setFilterValues. An option counts as
                // selected when its value is one of the stored string's comma-separated values.
                for (int i = 0; i < carTypeList.size(); i++) {
                    // The trailing comma lets the last value match as well: ",A,B," contains
                    // ",B,". Wrapping the value in commas keeps "A" from matching inside "AB".
                    if ((selectedCarTypes + ",").contains("," + carTypeList.get(i).getValue() + ",")) {
                        carTypeAdapter.select(i);
                    }
                }

                //初始化车长选择控件
                List<String> truckLengths = new ArrayList<>();
                for (TruckChoose item : truckLengthList) {
                    truckLengths.add(item.getText());
                }
                truckLengthAdapter = new FlexboxLayoutAdapter2(truckLengths);
                truckLengthAdapter.setMultiSelectable(true);
                binding.rvCarHeight.setLayoutManager(createLayoutManager(getContext()));
                binding.rvCarHeight.setAdapter(truckLengthAdapter);
                truckLengthAdapter.setOnItemClickListener((v, title, position) -> onTruckLengthSelected(truckLengthList, v, title, position));
                for (int i = 0; i < truckLengthList.size(); i++) {
                    if ((selectedTruckLengths + ",").contains("," + truckLengthList.get(i).getValue() + ",")) {
                        truckLengthAdapter.select(i);
                    }
                }

                // Empty means no day was chosen. Otherwise the string must be a number, as
                // onDayChanged writes it, and is used as the chip index.
                if (!StringUtils.isEmpty(selectedDay)) {
                    dayAdapter.select(Integer.parseInt(selectedDay));
                }
            }

            //已选值以","开头拼接，取消选择时移除对应的值
            private void onTruckLengthSelected(List<TruckChoose> truckLengthList, View v, String title, int position) {
                // The result of select picks the branch: true appends the value, false removes it.
                // For example, removing A from ",A,B" gives ",A,B," then ",B," and finally ",B".
                // Removing the only value gives "," and then "".
                if (truckLengthAdapter.select(position)) {
                    selectedTruckLengths = selectedTruckLengths + "," + truckLengthList.get(position).getValue();
                } else {
                    selectedTruckLengths = (selectedTruckLengths + ",").replace("," + truckLengthList.get(position).getValue() + ",", ",").replaceAll(",$", "");
                }
            }

            private void onCarTypeSelected(List<TruckChoose> carTypeList, View v, String title, int position) {
                if (carTypeAdapter.select(position)) {
                    selectedCarTypes = selectedCarTypes + "," + carTypeList.get(position).getValue();
                } else {
                    selectedCarTypes = (selectedCarTypes + ",").replace("," + carTypeList.get(position).getValue() + ",", ",").replaceAll(",$", "");
                }
            }
        });
    }

    private void onDayChanged(View v, String title, int position) {
        // The result of select is ignored, so tapping the current day again still stores that
        // position.
        dayAdapter.select(position);
        selectedDay = position + "";
    }

    /**
     * Only stores the values and changes nothing on screen. The load callback reads them to
     * re-select chips, so calling this after the options have loaded leaves the lists unselected.
     */
    public void setFilterValues(String selectedDay, String selectedCarTypes, String selectedTruckLengths) {
        this.selectedDay = selectedDay;
        this.selectedCarTypes = selectedCarTypes;
        this.selectedTruckLengths = selectedTruckLengths;
    }
}
