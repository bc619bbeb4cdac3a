/*
 * Lets a driver enter or edit a truck's licence and certificate details. initViews loads the type
 * and length options, and refreshFormItems then rebuilds the form from the shared Truck object.
 * Each input callback, photo upload and recognition result writes back into that same Truck and
 * rebuilds the form again. Photo pickers start with request codes 10, 20 and 30, and their results
 * come back through onActivityResult, which uploads the file and, for the two licence pages, asks
 * the server to read it. submitForm checks required items, then either hands the Truck to the next
 * page (pageType 1) or sends an update and posts an event that closes this page.
 */
package com.pelbedex.transportMatch.fragment.user.car;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.pelbedex.transportMatch.R;
import com.pelbedex.transportMatch.adapter.FormAdapter;
import com.pelbedex.transportMatch.adapter.entity.FromInfo;
import com.pelbedex.transportMatch.core.BaseFragment;
import com.pelbedex.transportMatch.core.http.api.ApiService;
import com.pelbedex.transportMatch.core.http.callback.TipCallBack;
import com.pelbedex.transportMatch.core.http.callback.TipProgressLoadingCallBack;
import com.pelbedex.transportMatch.databinding.FragmentCarVerifyInfoBinding;
import com.pelbedex.transportMatch.dialog.DemoPicDialog;
import com.pelbedex.transportMatch.entity.MessageEvent;
import com.pelbedex.transportMatch.entity.Truck;
import com.pelbedex.transportMatch.entity.TruckChoose;
import com.pelbedex.transportMatch.utils.PictureSelectorUtils;
import com.pelbedex.transportMatch.utils.RecyclerViewUtils;
import com.pelbedex.transportMatch.utils.RequestUtils;
import com.pelbedex.transportMatch.utils.ScanUtils;
import com.pelbedex.transportMatch.utils.UploadUtils;
import com.pelbedex.transportMatch.utils.Utils;
import com.pelbedex.transportMatch.utils.XToastUtils;
import com.pelbedex.transportMatch.widget.callback.SingleClick;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.core.PageOption;
import com.xuexiang.xrouter.annotation.AutoWired;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.dialog.LoadingDialog;
import com.xuexiang.xutil.common.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Page(name = "车辆认证")
public class CarIDInfoAddFragment extends BaseFragment<FragmentCarVerifyInfoBinding> {
    /**
     * Set from the "truck" argument by the generated injector. The form reads from this object and
     * all callbacks write into it, so it is exactly what submitForm sends on.
     */
    @AutoWired
    Truck truck;
    /**
     * 1 means the add flow; any other value means editing. It picks the title, the button text and
     * which branch submitForm takes.
     */
    @AutoWired
    Integer pageType;
    /**
     * Both maps go from the server's option value to its display text and feed the two select
     * items; options whose value is "0" are left out.
     */
    Map<String, String> truckTypeMap = new HashMap<>(); //车型
    Map<String, String> truckLengthMap = new HashMap<>(); //车长
    private LoadingDialog loadingDialog;
    private FormAdapter formAdapter;

    /**
     * Cleared and refilled on every refreshFormItems call; submitForm walks it in this order to
     * find the first empty required item.
     */
    public List<FromInfo> formItems = new ArrayList<>();
    private DemoPicDialog drivePhotoDemoDialog; //演示图片框
    private DemoPicDialog transportPhotoDemoDialog; //演示图片框

    /**
     * Request code 10 ties this picker to the front-page branch of onActivityResult. Like the
     * other form callbacks, it returns null where a Unit result is expected.
     */
    private Unit pickVehicleLicensePhoto(String value) {
        PictureSelectorUtils.showImagePickerSheet(fragment, 10, 1);
        return null;
    }

    /**
     * Handed to setupDelegateLayout, so formAdapter must already exist when the recycler view is
     * set up.
     */
    DelegateAdapter attachFormAdapter(DelegateAdapter delegateAdapter) {
        delegateAdapter.addAdapter(formAdapter);
        return delegateAdapter;
    }


    @Override
    protected TitleBar createTitleBar() {
        TitleBar titleBar;
        // Both branches take the base title bar and differ only in the title text.
        if (pageType == 1) {
            titleBar = super.createTitleBar();
            titleBar.setTitle("车辆认证");
        } else {
            titleBar = super.createTitleBar();
            titleBar.setTitle("车辆修改");
        }
        return titleBar;
    }

    @NonNull
    @Override
    protected FragmentCarVerifyInfoBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
        return FragmentCarVerifyInfoBinding.inflate(inflater, parent, false);
    }

    @Override
    protected void initViews() {

        // In edit mode the button submits directly instead of moving on to the next page.
        if (pageType != 1) {
            binding.btnNext.setText("确认提交");
        }
        loadingDialog = new LoadingDialog(getContext());
        drivePhotoDemoDialog = new DemoPicDialog(fragment, 1);
        transportPhotoDemoDialog = new DemoPicDialog(fragment, 2);
        // Built before setupDelegateLayout because attachFormAdapter adds this adapter to the
        // delegate adapter.
        formAdapter = new FormAdapter(fragment);

        RecyclerViewUtils.setupDelegateLayout(getContext(), binding.recyclerView, this::attachFormAdapter);
        binding.btnNext.setVisibility(View.VISIBLE);


        binding.tvPlateNumber.setText(truck.getPlateNumber());

        // A truck without a size gets these defaults, which stay in place unless the back-side
        // recognition returns three size parts. An edited truck keeps its stored size.
        if (truck.getLength() == null) {truck.setLength("0");}
        if (truck.getWidth() == null) {truck.setWidth("0");}
        if (truck.getHeight() == null) {truck.setHeight("0");}

        // The form is first built only inside this success callback, so it stays empty until the
        // type and length options have loaded.
        request.apiCall(request.create(ApiService.IGetService.class)
                .getCarTypeAndSizeList(), new TipProgressLoadingCallBack<JSONObject>(getProgressLoader()) {
            @Override
            public void onSuccess(JSONObject response) {
                List<TruckChoose> needCarType = JSON.parseArray(response.getString("needCarType"), TruckChoose.class);
                List<TruckChoose> truckLength = JSON.parseArray(response.getString("truckLength"), TruckChoose.class);
                // Each option is checked for the default even when its value is "0" and it is kept
                // out of the map.
                for (TruckChoose truckChoose : truckLength) {
                    if (!truckChoose.getValue().equalsIgnoreCase("0")) {
                        truckLengthMap.put(truckChoose.getValue(), truckChoose.getText());
                    }

                    // The default length is only set when the truck has none and the server list
                    // contains the value "12". Otherwise the truck keeps whatever size it arrived with.
                    if (truckChoose.getValue().equalsIgnoreCase("12") && StringUtils.isEmpty(truck.getTruckSize())) {
                        truck.setTruckSize("12"); //车长默认是12
                    }
                }

                for (TruckChoose truckChoose : needCarType) {
                    if (!truckChoose.getValue().equalsIgnoreCase("0")) {
                        truckTypeMap.put(truckChoose.getValue(), truckChoose.getText());
                    }

                    // The default type is likewise only applied when the truck has none and the server
                    // list offers "平板车".
                    if (truckChoose.getValue().equalsIgnoreCase("平板车") && StringUtils.isEmpty(truck.getTruckType())) {
                        truck.setTruckType("平板车"); //默认是平板车
                    }

                }
                // Rebuilding here makes the selects show the loaded options and any default just
                // applied.
                refreshFormItems();
            }
        });

    }

    /**
     * Rebuilds every item from the current Truck fields rather than patching single rows, so any
     * change to the Truck shows up once this runs. Items with style 9 or 10 act as section headers
     * whose callbacks open the demo dialogs.
     */
    protected void refreshFormItems() {
        formItems.clear();
        formItems.add(new FromInfo(9, "行驶证正页照片", null, "", "", null, null, true, this::showDrivePhotoDemo));
        formItems.add(new FromInfo(1, "", truck.getVehicleLicensePhoto(), "", "请上传行驶证正页照片", R.mipmap.bg_car_drive, null, true, this::pickVehicleLicensePhoto));
        formItems.add(new FromInfo(10, "行驶证副页照片", null, "", "", null, null, false, value -> null));
        formItems.add(new FromInfo(2, "", truck.getVehicleLicenseBackPhoto(), "", "请上传行驶证副页照片", R.mipmap.bg_car_drive2, null, true, this::pickVehicleLicenseBackPhoto));

        formItems.add(new FromInfo(10, "道路运输证照片", null, "", "", null, null, true, this::showTransportDemo));
        formItems.add(new FromInfo(1, "", truck.getOptCertPhoto(), "", "请上传道路运输证照片", R.mipmap.bg_drive_certifacate, null, true, this::pickOptCertPhoto));
        // The select stores the chosen text back through setTruckTypeFromInput; the map supplies
        // the choices.
        formItems.add(new FromInfo(5, "车型", truck.getTruckType(), truckTypeMap, "", null, null, true, this::setTruckTypeFromInput));
        formItems.add(new FromInfo(5, "车长", truck.getTruckSize(), truckLengthMap, "", null, null, true, this::setTruckSizeFromInput));
        formItems.add(new FromInfo(8, "所有人", truck.getOwnName(), "请输入所有人", "", null, 1, true, this::setOwnNameFromInput));

        // The Truck holds weights scaled by 1000 relative to the tonnes shown here, and the
        // setters multiply input by 1000 before storing. For example, a stored "1500" goes through
        // divideBy1000 for display.
        formItems.add(new FromInfo(7, "满载质量（吨）", Utils.divideBy1000(truck.getFullLoadWeight()), "请输入满载质量", "", null, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL, true, this::setFullLoadWeightFromInput));
        formItems.add(new FromInfo(7, "核载质量（吨）", Utils.divideBy1000(truck.getLoadWeight()), "请输入核载质量", "", null, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL, true, this::setLoadWeightFromInput));

        formAdapter.refresh(formItems);

        // A check flag of 3 shows the rejection banner with the server's log. The banner is only
        // ever made visible here, never hidden again.
        if (truck.getCheckFlag() != null && truck.getCheckFlag() == 3) {
            binding.llError.setVisibility(View.VISIBLE);

            binding.tvError.setText(" 审核不通过：" + truck.getCheckLog());
        }
    }

    private Unit showDrivePhotoDemo(String value) {
        drivePhotoDemoDialog.show(getChildFragmentManager(), "demo");
        return null;
    }


    private Unit setTruckTypeFromInput(String text) {
        truck.setTruckType(text);
        return null;
    }


    private Unit showTransportDemo(String value) {


        transportPhotoDemoDialog.show(getChildFragmentManager(), "demo");
        return null;
    }

    private Unit setOwnNameFromInput(String text) {
        truck.setOwnName(text);
        return null;
    }

    private Unit setTruckSizeFromInput(String text) {
        truck.setTruckSize(text);
        return null;
    }


    /**
     * Request code 30 routes the chosen image to the transport-certificate branch.
     */
    private Unit pickOptCertPhoto(String text) {
        PictureSelectorUtils.showImagePickerSheet(fragment, 30, 1);
        return null;
    }


    private Unit setLoadWeightFromInput(String text) {
        // Scales the tonnes typed by the user back to the stored unit, the reverse of the
        // divideBy1000 used for display.
        truck.setLoadWeight(Utils.multiplyBy1000(text));
        return null;
    }

    private Unit setFullLoadWeightFromInput(String text) {
        truck.setFullLoadWeight(Utils.multiplyBy1000(text));
        return null;
    }

    /**
     * Request code 20 routes the chosen image to the back-page branch.
     */
    private Unit pickVehicleLicenseBackPhoto(String value) {
        PictureSelectorUtils.showImagePickerSheet(fragment, 20, 1);
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // Posted by submitForm after a successful edit, so an edited truck returns the user to the
        // previous page.
        if (messageEvent.getTag().equalsIgnoreCase("truckAddSuccess")) {
            popToBack();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves everything unchanged and never shows the loading dialog.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 10) {
                //行驶证正页
                loadingDialog.show();

                List<LocalMedia> result = PictureSelector.obtainSelectorList(data);

                // Only the first selected item is used, and only its compressed file is uploaded.
                String imagePath = result.get(0).getCompressPath();
                String extension = Utils.getFileExtension(imagePath);
                String uniqueName = Utils.generateUniqueName(extension);

                // The file is stored under the truckType folder, but only uniqueName is kept on
                // the Truck. The recognition call passes the folder and the name separately.
                UploadUtils.uploadFile(imagePath, ScanUtils.truckType + "/" + uniqueName, isSuccess -> {
                    onVehicleLicensePhotoUploaded(uniqueName, isSuccess);
                });

            } else if (requestCode == 20) {
                //行驶证副页

                loadingDialog.show();

                List<LocalMedia> result = PictureSelector.obtainSelectorList(data);
                String imagePath = result.get(0).getCompressPath();
                String extension = Utils.getFileExtension(imagePath);
                String uniqueName = Utils.generateUniqueName(extension);

                UploadUtils.uploadFile(imagePath, ScanUtils.truckType + "/" + uniqueName, isSuccess -> {
                    onVehicleLicenseBackPhotoUploaded(uniqueName, isSuccess);
                });
            } else if (requestCode == 30) {
                //道路运输证
                loadingDialog.show();

                List<LocalMedia> result = PictureSelector.obtainSelectorList(data);
                String imagePath = result.get(0).getCompressPath();
                String extension = Utils.getFileExtension(imagePath);
                String uniqueName = Utils.generateUniqueName(extension);

                UploadUtils.uploadFile(imagePath, ScanUtils.truckType + "/" + uniqueName, isSuccess -> {
                    onOptCertPhotoUploaded(uniqueName, isSuccess);
                });
            }
        }
    }

    private void onVehicleLicensePhotoUploaded(String uniqueName, Boolean isSuccess) {
        if (isSuccess) {
            // The name is stored before recognition, so the uploaded photo still appears in the
            // form when recognition fails and onError refreshes.
            truck.setVehicleLicensePhoto(uniqueName);

            // The loading dialog shown in onActivityResult stays up until one of these two
            // callbacks dismisses it.
            request.apiCall(request.create(ApiService.IGetService.class)
                    .analysisImg(ScanUtils.truckType, uniqueName, ScanUtils.vehicleLicenseFrontType), new TipCallBack<JSONObject>() {
                @Override
                public void onError(ApiException e) {
                    super.onError(e);
                    loadingDialog.dismiss();
                    XToastUtils.showToast("识别失败");
                    refreshFormItems();
                }

                @Override
                public void onSuccess(JSONObject response) {
                    loadingDialog.dismiss();
                    JSONObject analysisData = response.getJSONObject("analysisData");
                    // Of these fields, only ownName is shown in the form. The others travel on the
                    // Truck to submission.
                    truck.setTruckVin(analysisData.getString("truckVin"));
                    truck.setOwnName(analysisData.getString("ownName"));
                    truck.setUseCharacter(analysisData.getString("useCharacter"));
                    truck.setModel(analysisData.getString("model"));
                    truck.setIssueDate(Utils.formatDate(analysisData.getString("issueDate")));
                    truck.setVehicleType(analysisData.getString("vehicleType"));
                    truck.setIssuingOrganizations(analysisData.getString("issuingOrganizations"));
                    truck.setRegisterDate(Utils.formatDate(analysisData.getString("registerDate")));
                    refreshFormItems();
                }
            });

        } else {
            // No refresh on upload failure, so the form keeps the previously stored photo.
            XToastUtils.showToast("上传失败，请重新上传");
            loadingDialog.dismiss();
        }
    }


    private void onVehicleLicenseBackPhotoUploaded(String uniqueName, Boolean isSuccess) {
        if (isSuccess) {
            truck.setVehicleLicenseBackPhoto(uniqueName);
            request.apiCall(request.create(ApiService.IGetService.class)
                    .analysisImg(ScanUtils.truckType, uniqueName, ScanUtils.vehicleLicenseBackType), new TipCallBack<JSONObject>() {
                @Override
                public void onError(ApiException e) {
                    super.onError(e);
                    loadingDialog.dismiss();
                    XToastUtils.showToast("识别失败");
                    refreshFormItems();
                }

                @Override
                public void onSuccess(JSONObject response) {
                    loadingDialog.dismiss();
                    JSONObject analysisData = response.getJSONObject("analysisData");
                    truck.setEnergyType(analysisData.getString("energyType"));
                    // The "kg" suffix is stripped and the number stored as is. For example,
                    // "1500kg" becomes "1500", which the form then shows through divideBy1000.
                    truck.setLoadWeight(analysisData.getString("loadWeight").replace("kg", ""));
                    String size = analysisData.getString("size").replace("mm", "");
                    // Only an uppercase "X" separates the parts, e.g. "4495X1880X2625mm" becomes
                    // 4495, 1880 and 2625. Any other format gives fewer than three parts and
                    // leaves the size as initViews left it (stored, or the "0" defaults).
                    String[] split = size.split("X"); //得到长宽高
                    if (split.length >= 3) {
                        if (StringUtils.isNumber(split[0])) {
                            truck.setLength(split[0]);
                        }
                        if (StringUtils.isNumber(split[1])) {
                            truck.setWidth(split[1]);
                        }
                        if (StringUtils.isNumber(split[2])) {
                            truck.setHeight(split[2]);
                        }
                    }
                    refreshFormItems();
                }
            });

        } else {
            loadingDialog.dismiss();
            XToastUtils.showToast("上传失败，请重新上传");
        }
    }

    private void onOptCertPhotoUploaded(String uniqueName, Boolean isSuccess) {
        if (isSuccess) {
            // The transport certificate is only uploaded, with no recognition call, so the dialog
            // closes at once.
            loadingDialog.dismiss();
            truck.setOptCertPhoto(uniqueName);
            refreshFormItems();
        } else {
            loadingDialog.dismiss();
            XToastUtils.showToast("上传失败，请重新上传");
        }
    }

    public void submitForm() {

        // 必填项（图片、选择、输入）为空时提示并中止
        for (FromInfo formItem : formItems) {

            // In the list built by refreshFormItems, these styles are the front-licence and
            // transport photos, the type and length selects, and both weights. A single empty one
            // shows its toast and stops submission.
            if (formItem.getStyle() == 1 || formItem.getStyle() == 3 || formItem.getStyle() == 5 || formItem.getStyle() == 7) {
                if (StringUtils.isEmpty(formItem.getContent())) {
                    XToastUtils.showInfoToast(formItem.getToast());
                    return;
                }
            }

        }

        // The add flow passes the serialized Truck under "truck" with type 1 to the next page
        // instead of saving here.
        if (pageType == 1) {


            PageOption page = new PageOption(CarIDInfoAddFragment2.class);
            page.putString("truck", serializeObject(truck));
            page.putInt("type", 1);
            openPage(page);
        } else {

            loadingDialog.show();
            //修改
            request.apiCall(request.create(ApiService.IGetService.class)
                    .updateRelDriversTruck(RequestUtils.buildJsonBody((JSONObject) JSON.toJSON(truck))), new TipCallBack<Boolean>() {
                @Override
                public void onError(ApiException e) {
                    loadingDialog.dismiss();
                    super.onError(e);
                }

                @Override
                public void onSuccess(Boolean result) {
                    loadingDialog.dismiss();
                    XToastUtils.showSuccessToast("修改成功");

                    // Every registered subscriber receives this tag; this fragment reacts in
                    // onMessageEvent by popping back.
                    EventBus.getDefault().post(new MessageEvent("truckAddSuccess", ""));
                }
            });
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in registerEvents, so events stop once the view is gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void registerEvents() {
        super.registerEvents();
        // Registering here lets onMessageEvent receive "truckAddSuccess", including the one this
        // fragment posts itself.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        binding.btnNext.setOnClickListener(new SingleClick() {
            @Override
            protected void onSingleClick(View view) {
                // Every press runs the required-field check again before anything is sent or
                // opened.
                submitForm();
            }
        });
    }
}
