/*
 * Lets the user enter a truck's plate number, either by typing on a popup plate keyboard or by
 * uploading a vehicle-license photo that the server reads. After that it asks the server what it
 * knows about the plate and picks the next step. queryTruckByPlate is the hub. A completed
 * keyboard entry and the next button both call it. Its response either shows an alert, opens
 * CarIDInfoAddFragment with a new truck (type 1), or opens CarIDInfoAddFragment2 with the truck
 * the server found (type 2). The photo path runs from the picker through onActivityResult and the
 * upload to onPlateImageUploaded. That last step fills the shared truck field, which a later
 * not-found query reuses. The "truckAddSuccess" event, posted from the bind-success alert, closes
 * the page.
 */
package com.pelbedex.transportMatch.fragment.user.car;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.parkingwang.keyboard.KeyboardInputController;
import com.parkingwang.keyboard.OnInputChangedListener;
import com.parkingwang.keyboard.PopupKeyboard;
import com.pelbedex.transportMatch.core.BaseFragment;
import com.pelbedex.transportMatch.core.http.api.ApiService;
import com.pelbedex.transportMatch.core.http.callback.TipCallBack;
import com.pelbedex.transportMatch.core.http.callback.TipProgressLoadingCallBack;
import com.pelbedex.transportMatch.databinding.FragmentCarVerifyIdBinding;
import com.pelbedex.transportMatch.entity.MessageEvent;
import com.pelbedex.transportMatch.entity.Truck;
import com.pelbedex.transportMatch.utils.ImageLoaderUtils;
import com.pelbedex.transportMatch.utils.MMKVUtils;
import com.pelbedex.transportMatch.utils.PictureSelectorUtils;
import com.pelbedex.transportMatch.utils.ScanUtils;
import com.pelbedex.transportMatch.utils.UploadUtils;
import com.pelbedex.transportMatch.utils.Utils;
import com.pelbedex.transportMatch.utils.XToastUtils;
import com.pelbedex.transportMatch.widget.callback.SingleClick;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.core.PageOption;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.dialog.LoadingDialog;
import com.xuexiang.xutil.common.StringUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Page(name = "输入车牌号")
public class CarIDCheckFragment extends BaseFragment<FragmentCarVerifyIdBinding> {
    /**
     * Attached to the input view in initViews and dismissed before a query and before the picker
     * opens, so it does not cover the next screen.
     */
    PopupKeyboard keyboard;
    /**
     * Stays null until a photo upload succeeds or a not-found query runs; each successful upload
     * replaces it with a fresh Truck.
     */
    Truck truck;
    /**
     * Shown in onActivityResult before the upload starts, and dismissed only in
     * onPlateImageUploaded's failure branch or in the image-parse callbacks.
     */
    LoadingDialog loadingDialog;

    // ---------------------------------基础方法---------------------------------
    //初始化控件
    @Override
    protected void initViews() {
        loadingDialog = new LoadingDialog(getContext());
        keyboard = new PopupKeyboard(getContext());
        keyboard.attach(binding.inputView, getHostActivity());


        KeyboardInputController controller = keyboard.getController();


        controller.setDebugEnabled(true);

        // The type button turns green for a new energy plate and black otherwise.
        controller.bindLockTypeProxy(new KeyboardInputController.ButtonProxyImpl(binding.changeButton) {
            @Override
            public void onNumberTypeChanged(boolean isNewEnergy) {
                super.onNumberTypeChanged(isNewEnergy);

                if (isNewEnergy) {
                    binding.changeButton.setTextColor(getResources().getColor(android.R.color.holo_green_light));
                } else {
                    binding.changeButton.setTextColor(getResources().getColor(android.R.color.black));
                }
            }
        });
        // 设置车牌号输入监听器
        keyboard.getController().addOnInputChangedListener(new OnInputChangedListener() {
            @Override
            public void onChanged(String number, boolean isCompleted) {
                // Only a completed plate hides the keyboard and runs a query; a partial one waits
                // for more characters.
                if (isCompleted) {
                    keyboard.dismiss(getHostActivity());

                    //查询车辆
                    queryTruckByPlate(number);
                }
            }

            // Left empty because the query is already started from onChanged once isCompleted is
            // true.
            @Override
            public void onCompleted(String number, boolean isAutoCompleted) {

            }
        });
        binding.inputView.performLastPendingFieldView();
    }


    //根据车牌查询车辆
    private void queryTruckByPlate(String number) {
        // The next button passes whatever is in the input view, so an empty entry reaches this
        // method; it shows a toast and sends no request.
        if (StringUtils.isEmpty(number)) {
            XToastUtils.showToast("请输入车牌号");
        } else {
            request.apiCall(request.create(ApiService.IGetService.class).getPlateNumberList(number), new TipProgressLoadingCallBack<JSONObject>(getProgressLoader()) {
                @Override
                public void onSuccess(JSONObject data) {
                    // A null body ends the callback quietly, with no alert and no navigation.
                    if (data == null) {return;}

                    JSONObject truckInfo = null;
                    // The server may send truckInfo as a single object or as an array. Only the
                    // first element of an array is used. An empty array, or any other type, leaves
                    // truckInfo null, which is then handled as "no such truck".
                    if (data.get("truckInfo") instanceof JSONObject) {
                        truckInfo = data.getJSONObject("truckInfo");
                    } else if (data.get("truckInfo") instanceof JSONArray) {
                        JSONArray jsonArray = data.getJSONArray("truckInfo");
                        if (jsonArray != null && jsonArray.size() != 0) {
                            truckInfo = jsonArray.getJSONObject(0);
                        }
                    }

                    //它的值为1表示绑定
                    if (data.getInteger("exist") != null) {
                        if (data.getInteger("exist") == 1) {
                            //已经绑定了,不能添加
                            Utils.showAlert(getContext(), "该车辆已绑定,请检查车牌号", view -> {
                            });
                            return;
                        }
                        if (data.getInteger("exist") == 3) {
                            //绑定成功
                            Utils.showAlert(getContext(), "绑定成功", view -> {
                                //更新界面
                                EventBus.getDefault().post(new MessageEvent("truckAddSuccess", ""));
                            });
                            return;
                        }
                    }

                    if (truckInfo == null) {
                        // Reusing the field keeps any licence data parsed from an uploaded photo.
                        // Without a prior upload, the new Truck carries only the plate and the
                        // owner flag.
                        if (truck == null) {truck = new Truck();}
                        truck.setPlateNumber(number);//车牌号
                        // The owner flag comes from local MMKV storage under "isOwner", defaulting
                        // to 0.
                        truck.setOwner(MMKVUtils.getInt("isOwner", 0));
                        PageOption option = new PageOption(CarIDInfoAddFragment.class);
                        // The truck travels to the next page as a serialized string under "truck",
                        // with "type" 1 marking the new-truck path.
                        option.putString("truck", serializeObject(truck));
                        option.putInt("type", 1);
                        openPage(option);
                    } else {
                        Truck foundTruck = JSON.parseObject(truckInfo.toJSONString(), Truck.class);
                        // The owner value is overwritten with the local flag before the check
                        // below, so getOwner() == 2 tests this user's flag, not what the server
                        // returned.
                        foundTruck.setOwner(MMKVUtils.getInt("isOwner", 0));
                        // Example: local isOwner 2 and isOwnTruck 1 shows the alert and stops.
                        // isOwnTruck null or 0, or any other owner value, opens the edit page
                        // instead.
                        if (foundTruck.getOwner() == 2 && data.getInteger("isOwnTruck") != null && data.getInteger("isOwnTruck") > 0) {
                            Utils.showAlert(getContext(), "该车辆已与其他车主绑定，无法添加。请联系客服", view -> {
                            });
                        } else {
                            // Copies isOwnTruck onto the truck, and it can be null at this point.
                            foundTruck.setOwnTruck(data.getInteger("isOwnTruck"));
                            PageOption option = new PageOption(CarIDInfoAddFragment2.class);
                            option.putString("truck", serializeObject(foundTruck));
                            option.putInt("type", 2);
                            openPage(option);
                        }
                    }
                }
            });
        }
    }


    // ---------------------------------eventBus---------------------------------

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // The tag comparison ignores case, and any other tag is ignored.
        if (event.getTag().equalsIgnoreCase("truckAddSuccess")) {

            popToBack();
        }

    }


    // ---------------------------------点击事件---------------------------------

    //隐藏键盘
    private void hideKeyboard(View v) {
        // The clicked view is not used; any tap on scanLayout just hides the keyboard.
        keyboard.dismiss(getHostActivity());
    }

    //搜索车牌号
    private void onSearchClick(View v) {
        // getNumber returns the current entry even if it is incomplete, so the server can receive
        // a partial plate.
        queryTruckByPlate(binding.inputView.getNumber());
    }


    //上传车辆本回调
    private void onPlateImageUploaded(String fileName, Boolean isSuccess) {
        if (isSuccess) {
            // A successful upload starts a new Truck, dropping any fields left from an earlier
            // photo.
            truck = new Truck();
            //车辆照片
            truck.setVehicleLicensePhoto(fileName);

            // The server reads the uploaded file, identified by the truck type constant and file
            // name, as the front of a vehicle licence.
            request.apiCall(request.create(ApiService.IGetService.class).analysisImg(ScanUtils.truckType, fileName, ScanUtils.vehicleLicenseFrontType), new TipCallBack<JSONObject>() {

                @Override
                public void onError(ApiException e) {
                    super.onError(e);
                    // The loading dialog opened in onActivityResult is closed here or in
                    // onSuccess, whichever callback runs.
                    loadingDialog.dismiss();
                    XToastUtils.showToast("识别失败");
                }

                @Override
                public void onSuccess(JSONObject result) {
                    loadingDialog.dismiss();
                    // All licence fields below are read from the nested "analysisData" object of
                    // the parse result.
                    JSONObject data = result.getJSONObject("analysisData");

                    //车牌号
                    truck.setPlateNumber(data.getString("plateNumber"));
                    // The parsed plate is written into the keyboard's input view, so the next
                    // button will query it.
                    binding.inputView.updateNumber(truck.getPlateNumber());

                    //车架号
                    truck.setTruckVin(data.getString("truckVin"));
                    //所有人
                    truck.setOwnName(data.getString("ownName"));
                    //使用性质
                    truck.setUseCharacter(data.getString("useCharacter"));
                    //厂牌型号
                    truck.setModel(data.getString("model"));
                    //发证日期
                    truck.setIssueDate(Utils.formatDate(data.getString("issueDate")));
                    //车辆类型
                    truck.setVehicleType(data.getString("vehicleType"));
                    //发证机关
                    truck.setIssuingOrganizations(data.getString("issuingOrganizations"));
                    //登记日期
                    truck.setRegisterDate(Utils.formatDate(data.getString("registerDate")));

                    //展示车辆照片
                    binding.truckLicenseImage.setVisibility(View.VISIBLE);
                    // Loads the uploaded file by type and name, the same pair that was sent for
                    // parsing.
                    ImageLoaderUtils.loadPreviewImage(fragment, binding.truckLicenseImage, ScanUtils.truckType, fileName);
                }
            });

        }else {
            // The upload failed, so the truck field keeps whatever it held before, and the dialog
            // is closed.
            XToastUtils.showToast("上传失败，请重新上传");
            loadingDialog.dismiss();
        }
    }
    // ---------------------------------系统接口---------------------------------


    @Override
    protected void registerEvents() {
        super.registerEvents();
        EventBus.getDefault().register(this); //注册
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        //0.键盘
        binding.scanLayout.setOnClickListener(this::hideKeyboard);
        // Queries whatever is currently entered, without waiting for the keyboard to report a
        // completed plate.
        binding.nextButton.setOnClickListener(this::onSearchClick);

        //1.上传行驶证和车辆本
        binding.scanText.setOnClickListener(new SingleClick() {
            @Override
            protected void onSingleClick(View view) {
                keyboard.dismiss(getHostActivity());
                //上传行驶证
                PictureSelectorUtils.showImagePickerSheet(fragment, 10, 1);

            }
        });


    }


    // ---------------------------------界面逻辑---------------------------------
    //标题栏
    @Override
    protected TitleBar initTitleBar() {
        TitleBar titleBar = super.initTitleBar();
        titleBar.setTitle("输入车牌号");
        return titleBar;
    }

    // ---------------------------------其他逻辑---------------------------------
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled pick, do nothing; the dialog was never
        // shown for them.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 10:
                    loadingDialog.show();
                    //获取选择器返回的数据
                    List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
                    // Only the first selected item is used, and its compressed path is what gets
                    // uploaded.
                    String imgPath = selectList.get(0).getCompressPath();
                    // A fresh unique name keeps the source file's extension.
                    String imgName = Utils.generateUniqueName(Utils.getFileExtension(imgPath));
                    // The file is stored under "truckType/name", but the callback gets only the
                    // bare name. analysisImg and loadPreviewImage add the type back as a separate
                    // argument.
                    UploadUtils.uploadFile(imgPath, ScanUtils.truckType + "/" + imgName, isSuccess -> onPlateImageUploaded(imgName, isSuccess));
                    break;
            }
        }
    }


    // ---------------------------------系统接口---------------------------------

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with registerEvents, so a "truckAddSuccess" event cannot reach a fragment whose
        // view is destroyed.
        EventBus.getDefault().unregister(this);//注销
    }

    @Override
    @NonNull
    protected FragmentCarVerifyIdBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentCarVerifyIdBinding.inflate(inflater, container, false);
    }

}
