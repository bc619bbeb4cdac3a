/*
 * Lets the user accept a bulk order by entering a departure weight, optional gross and tare
 * weights, a depart time, photos, a truck and, for owners, a team driver. loadData runs on every
 * resume. It fetches the order and then the shipper's settings (needConfirmDelivery, driverSign,
 * grossWeightSet, needDeliveryVoucher), which decide which rows show and which checks the Next
 * button applies. Next validates the input, asks for confirmation and uploads each selected photo.
 * Once every upload succeeds it calls showAgreementOrSubmit, which may fetch contract details and
 * show AgreementDialog before submitOrder posts the form. The shared loadingDialog is shown before
 * uploading and dismissed on each exit path, and a successful submit pops the page and posts a
 * go_refresh_waybill event.
 */
package com.pelbedex.transportMatch.fragment.waybill;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.base.Joiner;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.pelbedex.transportMatch.adapter.ImageSelectGridAdapter;
import com.pelbedex.transportMatch.core.BaseFragment;
import com.pelbedex.transportMatch.core.http.api.ApiService;
import com.pelbedex.transportMatch.core.http.callback.TipCallBack;
import com.pelbedex.transportMatch.core.http.callback.TipProgressLoadingCallBack;
import com.pelbedex.transportMatch.databinding.FragmentScanOrderBinding;
import com.pelbedex.transportMatch.dialog.AgreementDialog;
import com.pelbedex.transportMatch.dialog.CarChooseDialog;
import com.pelbedex.transportMatch.dialog.DriverChooseDialog;
import com.pelbedex.transportMatch.entity.MessageEvent;
import com.pelbedex.transportMatch.entity.Truck;
import com.pelbedex.transportMatch.entity.order.OrderList;
import com.pelbedex.transportMatch.entity.user.UserInfo;
import com.pelbedex.transportMatch.fragment.user.car.CarListFragment;
import com.pelbedex.transportMatch.utils.GlideEngine;
import com.pelbedex.transportMatch.utils.MMKVUtils;
import com.pelbedex.transportMatch.utils.PictureSelectorUtils;
import com.pelbedex.transportMatch.utils.RequestUtils;
import com.pelbedex.transportMatch.utils.ScanUtils;
import com.pelbedex.transportMatch.utils.TimeUtil;
import com.pelbedex.transportMatch.utils.UploadUtils;
import com.pelbedex.transportMatch.utils.Utils;
import com.pelbedex.transportMatch.utils.XToastUtils;
import com.pelbedex.transportMatch.widget.callback.SingleClick;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xrouter.annotation.AutoWired;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.dialog.LoadingDialog;
import com.xuexiang.xui.widget.dialog.bottomsheet.BottomSheet;
import com.xuexiang.xui.widget.picker.widget.TimePickerView;
import com.xuexiang.xui.widget.picker.widget.builder.TimePickerBuilder;
import com.xuexiang.xui.widget.picker.widget.listener.OnTimeSelectChangeListener;
import com.xuexiang.xui.widget.picker.widget.listener.OnTimeSelectListener;
import com.xuexiang.xutil.common.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Page(name = "订单扫码开始信息")
public class OrderScanStartFragment extends BaseFragment<FragmentScanOrderBinding> {
    /**
     * Filled from the page arguments by the XRouter syringe. It is shown in the header and passed
     * to the scan-list and contract requests.
     */
    @AutoWired
    String orderNo;
    /**
     * Id of the chosen truck. While it is null, submitOrder prompts the user to add a truck
     * instead of submitting; loadTruckAndDriver sets it to the first truck only if it is still
     * null.
     */
    private Integer truckId;
    /**
     * Id of the chosen team driver. It is loaded only when the stored isOwner value is 2;
     * otherwise it stays null and is put into the form as null.
     */
    private Integer teamDriverId;
    /**
     * True only when the shipper settings return needDeliveryVoucher equal to 1, in which case at
     * least one photo is required before the order can be accepted.
     */
    private Boolean needDeliveryVoucher=false;
    /**
     * Comes from the scan-list response. A value of 1 or 2 loads the shipper settings and allows
     * the contract step; 2 also shows and validates the depart time. After submit it also picks
     * the refresh event flag.
     */
    private Integer needConfirmDelivery;
    /**
     * Shipper setting. Only 2 makes showAgreementOrSubmit fetch the contract first. It defaults to
     * 0 and keeps its previous value when the response omits it.
     */
    private Integer driverSign=0;
    /**
     * Shipper setting. A value of 2 shows the gross and tare rows, requires tare to equal gross
     * minus net, and adds departGrossWeight to the form.
     */
    private Integer grossWeightSet=0;
    /**
     * Counts successful uploads in the current batch; submission continues when it reaches
     * selectedMedia.size().
     */
    private Integer uploadIndex=0;
    /**
     * Photos from the picker. onActivityResult replaces the whole list with the picker's result,
     * and the adapter, the preview and the upload loop all read it.
     */
    private ArrayList<LocalMedia> selectedMedia=new ArrayList<>();
    private CarChooseDialog carChooseDialog;
    private DriverChooseDialog driverChooseDialog;
    private AgreementDialog agreementDialog;
    /**
     * Order creation time as a string of seconds; Next appends three zeros to turn it into
     * milliseconds.
     */
    private String createTime;
    /**
     * Read from the start-time row each time Next is pressed and sent as departTime, even when it
     * is not validated.
     */
    private String departTime;
    /**
     * Contract number taken from the contract response. It stays null when no contract is fetched
     * and is put into the form either way.
     */
    private String contactNo;
    /**
     * Built once on first use and reused afterwards.
     */
    private TimePickerView timePicker;
    /**
     * Generated remote file names, in the same order as selectedMedia; they are joined with commas
     * into departPhoto.
     */
    private List<String> uploadedPaths = new ArrayList<>();
    private Integer orderId;
    // 图片adapter
    private ImageSelectGridAdapter imageAdapter;
    /**
     * One dialog shared by upload, contract and submit: shown before uploading and dismissed by
     * whichever step ends the flow.
     */
    LoadingDialog loadingDialog;

    @Override
    @NonNull
    protected FragmentScanOrderBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentScanOrderBinding.inflate(inflater, container, false);
    }

    @Override
    protected void initViews() {
        loadingDialog=new LoadingDialog(getContext());
        binding.tvOrderNumber.setText("订单号："+orderNo);
        Utils.setEditDirection(binding.stvWeight,Gravity.RIGHT);
        Utils.setEditDirection(binding.stvWeightGross,Gravity.RIGHT);
        Utils.setEditDirection(binding.stvWeightPi,Gravity.RIGHT);
        Utils.addAmountWatcher(binding.stvWeight.getCenterEditText());
        // Two-column vertical grid for the photo thumbnails.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2,
                GridLayoutManager.VERTICAL, false);
           binding.recyclerView.setLayoutManager(gridLayoutManager);
        imageAdapter = new ImageSelectGridAdapter(getContext(), new ImageSelectGridAdapter.OnAddPicClickListener() {
            @Override
            public void onAddPic() {
                // Camera and storage permissions are requested before the camera-or-gallery sheet
                // is offered.
                XXPermissions.with(fragment)
                        .permission(
                                "android.permission.CAMERA",
                                "android.permission.READ_EXTERNAL_STORAGE",
                                "android.permission.WRITE_EXTERNAL_STORAGE")
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                // On denial, opens the permission settings screen for the denied
                                // permissions instead of showing the sheet.
                                XXPermissions.startPermissionActivity(fragment,permissions);
                            }

                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                // 创建一个单选列表模式的底部弹窗
                                BottomSheet.BottomListSheetBuilder builder = new BottomSheet.BottomListSheetBuilder(getContext());
                                // 添加列表item
                                builder.addItem("拍照");
                                builder.addItem("相册");
                                builder.setIsCenter(true);
                                // Position 0 is the first item added ("拍照"), any other the
                                // gallery. The gallery cap of 3 matches the adapter's max count.
                                // Both pass selectedMedia so earlier picks stay selected, and both
                                // use request code CHOOSE_REQUEST, which onActivityResult checks.
                                builder.setOnSheetItemClickListener((dialog, itemView, position, tag) -> {
                                    if (position == 0) {
                                        PictureSelectorUtils.openCameraModel(fragment)
                                                .setSelectedData(selectedMedia)
                                                .forResultActivity(PictureConfig.CHOOSE_REQUEST);
                                    }else {
                                        PictureSelectorUtils.openImageGallery(fragment)
                                        .setMaxSelectNum(3)
                                        .setSelectedData(selectedMedia)
                                        .forResult(PictureConfig.CHOOSE_REQUEST);
                                    }
                                    dialog.dismiss();
                                });
                                // 生成并显示底部弹窗
                                builder.build().show();
                            }
                        });
            }
        });
        binding.recyclerView.setAdapter(imageAdapter);
        // The adapter starts with the same list instance as selectedMedia; onActivityResult swaps
        // in a new list and hands it to the adapter again.
        imageAdapter.setMediaList(selectedMedia);
        imageAdapter.setMaxCount(3);
        // Tapping a thumbnail opens a full-screen preview starting at that photo.
        imageAdapter.setOnItemClickListener((position, v) -> {
            openPreview(position, v);
        });
        // Each edit of gross or tare reformats that input and recomputes the net field, so net
        // follows gross minus tare whenever both are valid.
        binding.stvWeightGross.getCenterEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                Utils.formatAmountInput(binding.stvWeightGross.getCenterEditText());
                calculateNetWeight();
            }
        });
        binding.stvWeightPi.getCenterEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                Utils.formatAmountInput(binding.stvWeightPi.getCenterEditText());
                calculateNetWeight();
            }
        });
        // Checks run in order and the first failure stops with a warning toast; nothing is
        // uploaded until every check passes and the user confirms.
        binding.btnNext.setOnClickListener(new SingleClick() {
            @Override
            protected void onSingleClick(View v) {
                String netWeightText = binding.stvWeight.getCenterEditValue();
                if (StringUtils.isEmpty(netWeightText)) {
                    XToastUtils.showWarningToast("请输入重量");
                    return;
                }
                BigDecimal netWeight=new BigDecimal(netWeightText);
                // Zero and negative net weights are rejected.
                if (netWeight.compareTo(BigDecimal.ZERO)<=0) {
                    XToastUtils.showWarningToast("重量必须大于0");
                    return;
                }
                // With grossWeightSet 2, both extra weights are required and must be positive and
                // consistent with the net weight.
                if (grossWeightSet==2){
                    String gross = binding.stvWeightGross.getCenterEditValue();
                    if (StringUtils.isEmpty(gross)) {
                        XToastUtils.showWarningToast("请输入毛重");
                        return;
                    }
                    String tareText = binding.stvWeightPi.getCenterEditValue();
                    if (StringUtils.isEmpty(tareText)) {
                        XToastUtils.showWarningToast("请输入皮重");
                        return;
                    }
                    BigDecimal grossWeight=new BigDecimal(gross);
                    BigDecimal tareWeight=new BigDecimal(tareText);
                    if (grossWeight.compareTo(BigDecimal.ZERO)<=0) {
                        XToastUtils.showWarningToast("毛重必须大于0");
                        return;
                    }
                    if (tareWeight.compareTo(BigDecimal.ZERO)<=0) {
                        XToastUtils.showWarningToast("皮重必须大于0");
                        return;
                    }
                    // Gross equal to net passes here, but tare must then be 0, which the earlier
                    // positive check rejects.
                    if (grossWeight.compareTo(netWeight)<0) {
                        XToastUtils.showWarningToast("毛重必须大于净重");
                        return;
                    }
                    // compareTo ignores scale. For example, gross 30.5 and net 20.3 give 10.2, so
                    // a tare of 10.20 passes and 10.1 fails.
                    if (tareWeight.compareTo(grossWeight.subtract(netWeight))!=0) {
                        XToastUtils.showWarningToast("发车重量必须等于毛重减皮重");
                        return;
                    }
                }
                // Read before the needConfirmDelivery check so that submitOrder always gets the
                // row's current text.
                departTime = binding.stvStartTime.getRightString();
                if (needConfirmDelivery==2){
                    if (StringUtils.isEmpty(departTime)) {
                        XToastUtils.showWarningToast("请选择发车时间");
                        return;
                    }
                    Date departDate=TimeUtil.parseDate(departTime, "yyyy-MM-dd HH:mm");
                    Date now=new Date();
                    // A depart time after the current moment is rejected.
                    if (now.compareTo(departDate)<0) {
                        XToastUtils.showWarningToast("发车时间不能晚于当前时间");
                        return;
                    }
                    // Appending "000" multiplies the seconds value by 1000, so "1600000000"
                    // becomes 1600000000000 milliseconds.
                    Date createDate = new Date(Long.valueOf(createTime + "000"));
                    // A depart time before the order was created is rejected.
                    if (createDate.compareTo(departDate)>0) {
                        XToastUtils.showWarningToast("发车时间不能早于创建时间");
                        return;
                    }
                }
                Utils.showConfirm(getContext(), "确认接单？", value -> {
                        if (value) {
                            // The photo requirement is checked only after the user confirms, and
                            // nothing further happens when it fails.
                            if (needDeliveryVoucher && selectedMedia.size() == 0) {
                                XToastUtils.showWarningToast("请上传图片");
                            } else {
                                // Shown before uploading; every later path (failed upload,
                                // contract response, submit result, missing truck) dismisses it.
                                loadingDialog.show();
                                // With no photos the upload step is skipped, and departPhoto is
                                // sent as an empty string.
                                if (selectedMedia.size() == 0) {
                                    showAgreementOrSubmit();
                                } else {
                                    // Names and the counter are reset before each batch, so a
                                    // retry after a failed upload starts clean.
                                    uploadedPaths.clear();
                                    uploadIndex = 0;
                                    for (LocalMedia photo : selectedMedia) {
                                        // Names are generated and stored before the upload starts,
                                        // so departPhoto lists them in selection order whatever
                                        // order the uploads finish in.
                                        String fileName = Utils.generateUniqueName(Utils.getFileExtension(photo.getPath()));
                                        uploadedPaths.add(fileName);
                                        // The compressed copy is uploaded under a folder named by
                                        // ScanUtils.waybillType plus the generated name.
                                        UploadUtils.uploadFile(photo.getCompressPath(), ScanUtils.waybillType + "/" + fileName, uploaded -> {
                                                // A failed upload is not counted, so the order is
                                                // not submitted without its photo.
                                                if (!uploaded) {
                                                    loadingDialog.dismiss();
                                                    XToastUtils.showToast("上传失败，请重新上传");
                                                    return;
                                                }
                                                uploadIndex++;
                                                // Only the callback that brings the count up to the
                                                // photo count continues; with 3 photos, the third
                                                // success calls showAgreementOrSubmit.
                                                if (uploadIndex == selectedMedia.size()) {
                                                    showAgreementOrSubmit();
                                                }
                                        });
                                    }
                                }
                            }
                        }
                });
            }
        });
        binding.stvChooseCar.setOnClickListener(new SingleClick() {
            @Override
            protected void onSingleClick(View v) {
                carChooseDialog.show(getChildFragmentManager(), "carChooseDialog");
            }
        });
        binding.stvChooseDriver.setOnClickListener(new SingleClick() {
            @Override
            protected void onSingleClick(View v) {
                driverChooseDialog.show(getChildFragmentManager(), "driverChooseDialog");
            }
        });
        agreementDialog=new AgreementDialog();
        binding.stvStartTime.setOnClickListener(new SingleClick() {
            @Override
            protected void onSingleClick(View v) {
                showTimePicker();
            }
        });
    }

    /**
     * The contract is fetched and AgreementDialog shown only when needConfirmDelivery is 1 or 2
     * and driverSign is 2. Every other combination calls submitOrder at once, with loadingDialog
     * still showing for submitOrder to dismiss.
     */
    private void showAgreementOrSubmit() {
        if (needConfirmDelivery==1||needConfirmDelivery==2) {
            if (driverSign==2) {
                    // Fetches the contract details for this order, including contactNo and
                    // signUrl.
                    request.apiCall(request.create(ApiService.IGetService.class).getShipperFadada(orderNo), new TipCallBack<JSONObject>(){
                        @Override
                        public void onError(ApiException e) {
                            loadingDialog.dismiss();
                            super.onError(e);
                        }

                        @Override
                        public void onSuccess(final JSONObject result) {
                            // The loading dialog is dismissed before the agreement dialog is
                            // shown, so only the agreement dialog is visible while the user reads.
                            loadingDialog.dismiss();
                            agreementDialog.setType(driverSign);
                            agreementDialog.show(getChildFragmentManager(),"agreement");
                            // Kept so that submitOrder sends the contract number with the form.
                            contactNo=result.getString("contactNo");
                            agreementDialog.setReadListener(new SingleClick() {
                                @Override
                                protected void onSingleClick(View v) {
                                    // A missing signUrl throws here, and a toast says the contract
                                    // failed to load.
                                    try {
                                        Utils.openWebPage(getContext(), result.get("signUrl").toString());
                                    } catch (Exception e) {
                                        XToastUtils.showToast("合同加载失败");
                                    }
                                }
                            });
                            // The next button acts on the current driverSign: 0 or 1 submits, 2
                            // submits only after agreement, and 3 closes the dialog without
                            // submitting.
                            agreementDialog.setNextListener(new SingleClick() {
                                @Override
                                protected void onSingleClick(View v) {
                                    if (driverSign==0||driverSign==1) {
                                        submitOrder();
                                        agreementDialog.dismiss();
                                    }else if (driverSign==2) {
                                        // Submitting needs isAgreed(). Loading is shown again
                                        // because it was dismissed when the contract arrived, and
                                        // submitOrder dismisses it.
                                        if (agreementDialog.isAgreed()) {
                                            agreementDialog.dismiss();
                                            loadingDialog.show();
                                            submitOrder();
                                        }else {
                                            XToastUtils.showWarningToast("该运单需要您阅读并同意运输合同");
                                        }
                                    }else if (driverSign==3) {
                                        agreementDialog.dismiss();
                                    }
                                }
                            });
                        }
                    });
            }else {
                // Any driverSign other than 2 skips the contract step.
                submitOrder();
            }
        }else {
            // Any needConfirmDelivery other than 1 or 2 skips the contract step.
            submitOrder();
        }
    }

    @Override
    protected TitleBar initTitleBar() {
        TitleBar titleBar = super.initTitleBar();
        titleBar.setTitle( "大宗接单");
        return titleBar;
    }

    @Override
    protected void loadData() {
        super.loadData();
        // The order request and the truck/driver requests start independently and are not chained.
        loadOrderInfo();
        loadTruckAndDriver();
    }

    /**
     * Reloads on every resume so trucks added in CarListFragment appear. A truck or driver already
     * chosen stays chosen; otherwise the first entry of each list is taken.
     */
    @Override
    public void onPageResume() {
        super.onPageResume();
        loadData();
    }

    /**
     * Writes gross minus tare into the net field only when both are filled and gross is at least
     * tare; otherwise the net value is left as it was. For example, gross 30.5 and tare 10.2 give
     * 20.3, while gross 5 and tare 8 change nothing.
     */
    private void calculateNetWeight() {
        String tare=binding.stvWeightPi.getCenterEditValue();
        String gross=binding.stvWeightGross.getCenterEditValue();
        if (StringUtils.isEmpty(tare)){
            return ;
        }
        if (StringUtils.isEmpty(gross)){
            return ;
        }
        BigDecimal tareBig=new BigDecimal(tare);
        BigDecimal grossBig=new BigDecimal(gross);
        if (grossBig.compareTo(tareBig)<0){
            return ;
        }
        // BigDecimal keeps the larger scale, so 30.50 minus 10.2 is written as 20.30.
        binding.stvWeight.setCenterEditString(grossBig.subtract(tareBig).toString());
    }

    /**
     * Only an OK result for CHOOSE_REQUEST is handled. The picker was seeded with selectedMedia
     * and returns the whole selection, so the list is replaced, not appended to.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                selectedMedia = PictureSelector.obtainSelectorList(data);
                imageAdapter.setMediaList(selectedMedia);
                imageAdapter.notifyDataSetChanged();
            }
        }
    }

    private void openPreview(int position,View view) {
        // Previews selectedMedia starting at the tapped index, loading images through Glide.
        PictureSelector.create(this)
                .openPreview()
                .setImageEngine(GlideEngine.createGlideEngine())
                .startActivityPreview(position, false, selectedMedia);
    }

    protected void loadOrderInfo() {
        // A failure shows the error through TipCallBack and then closes the page, since the form
        // cannot be used without order data.
        request.apiCall(request.create(ApiService.IGetService.class).getScanList(orderNo), new TipCallBack<JSONObject>() {

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                popToBack();
            }

            @Override
            public void onSuccess(JSONObject result) {
                // The order details arrive as a JSON string under pageList and are parsed into
                // OrderList.
                OrderList orderList = JSON.parseObject(result.getString("pageList"), OrderList.class);
                needConfirmDelivery = result.getInteger("needConfirmDelivery");
                binding.tvAddressFrom.setText(orderList.getShippingAddress());
                binding.tvAddressTo.setText(orderList.getConsigneeAddress());
                binding.stvGoodsName.setRightString(orderList.getGoodsName());
                binding.stvGoodsPrice.setRightString(orderList.getUnitPrice());
                createTime = orderList.getCreateTime();
                orderId = orderList.getId();
                // The depart-time row is only ever made visible here, never hidden.
                if (needConfirmDelivery==2) {
                    binding.stvStartTime.setVisibility(View.VISIBLE);
                }
                if (needConfirmDelivery==1||needConfirmDelivery==2) {
                    // Shipper settings are fetched by the order's shipper id, and only when
                    // needConfirmDelivery is 1 or 2; otherwise the field defaults stay in force.
                    request.apiCall(apiService.initCustSet(orderList.getShipperId()), new TipProgressLoadingCallBack<JSONObject>(getProgressLoader()) {
                        @Override
                        public void onSuccess(JSONObject result) {

                            // A missing value, or any value other than 1, turns the photo
                            // requirement off.
                            if (result.getInteger("needDeliveryVoucher")!=null&&result.getInteger("needDeliveryVoucher")==1){
                                needDeliveryVoucher=true;
                            }else {
                                needDeliveryVoucher=false;
                            }
                            if (result.getInteger("driverSign")!=null) {
                                driverSign= result.getInteger("driverSign");
                            }
                            // When grossWeightSet is absent, the previous value and row visibility
                            // are kept.
                            if (result.getInteger("grossWeightSet")!=null) {
                                grossWeightSet=result.getInteger("grossWeightSet");
                                if (grossWeightSet==2){
                                    binding.stvWeightGross.setVisibility(View.VISIBLE);
                                    binding.stvWeightPi.setVisibility(View.VISIBLE);
                                    // In gross mode the main weight row is relabeled as net
                                    // weight.
                                    binding.stvWeight.setLeftString("发车净重(吨)");
                                }else {
                                    binding.stvWeightGross.setVisibility(View.GONE);
                                    binding.stvWeightPi.setVisibility(View.GONE);
                                    binding.stvWeight.setLeftString("发车重量(吨)");
                                }
                            }
                        }
                    });
                }
            }

        });
    }

    private void submitOrder() {
        // Without a truck, loading is dismissed and the user can either open CarListFragment to
        // add one or leave the page; the form is not sent.
        if (truckId == null) {
            loadingDialog.dismiss();
            Utils.showConfirm(getContext(), "您还没有车辆，请先添加车辆", confirmed -> {
                    if (confirmed) {
                        openPage(CarListFragment.class);
                    } else {
                        popToBack();
                    }
            });
            return;
        }
        // Form fields for addScan. Values left null, such as contactNo without a contract, are
        // still put into the map.
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("departWeight", binding.stvWeight.getCenterEditValue());
        // Joining an empty list gives an empty string, so departPhoto is "" when no photos were
        // chosen.
        paramMap.put("departPhoto", Joiner.on(",").join(uploadedPaths));
        paramMap.put("id", orderId);
        paramMap.put("truckId", truckId);
        paramMap.put("teamDriverId", teamDriverId);
        paramMap.put("needConfirmDelivery", needConfirmDelivery);
        paramMap.put("departTime", departTime);
        paramMap.put("contactNo", contactNo);
        // departGrossWeight is sent only in gross mode; tare is not sent, since it equals gross
        // minus net.
        if (grossWeightSet==2){
            paramMap.put("departGrossWeight", binding.stvWeightGross.getCenterEditValue());
        }
        request.apiCall(request.create(ApiService.IGetService.class).addScan(RequestUtils.buildFormBody(paramMap)), new TipCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                loadingDialog.dismiss();
                // A false result only dismisses loading; this callback shows no message for it.
                if (result) {
                    Utils.showConfirm(getContext(), "接单成功，请在运单界面查看", confirmed -> {
                            popToBack();
                            // The page is popped first; then the event carries 1 when
                            // needConfirmDelivery is at least 1, otherwise 0.
                            if (needConfirmDelivery>=1) {
                                EventBus.getDefault().post(new MessageEvent("go_refresh_waybill",1));
                            }else {
                                EventBus.getDefault().post(new MessageEvent("go_refresh_waybill",0));
                            }
                    });
                }
            }
            @Override
            public void onError(ApiException e) {
                loadingDialog.dismiss();
                super.onError(e);
            }
        });
    }

    /**
     * Each success rebuilds its choose dialog from the fresh list, so the car and driver rows open
     * the list from the latest load.
     */
    protected void loadTruckAndDriver() {
        request.apiCall(request.create(ApiService.IGetService.class).pageDriversTruck(), new TipProgressLoadingCallBack<JSONObject>(getProgressLoader()) {
            @Override
            public void onSuccess(JSONObject result) {
                List<Truck> trucks = JSON.parseArray(result.getString("pageList"),
                        Truck.class);
                // Picking a truck in the dialog updates both the row text and truckId.
                carChooseDialog = new CarChooseDialog(fragment, trucks, truck -> {
                        binding.stvChooseCar.setRightString(truck.getPlateNumber());
                        truckId = truck.getId();
                });
                if (trucks.size() > 0) {
                    // The first truck is preselected only when none is chosen yet, so a choice
                    // survives the reload on resume.
                    if (truckId == null) {
                        binding.stvChooseCar.setRightString(trucks.get(0).getPlateNumber());
                        truckId = trucks.get(0).getId();
                    }
                } else {
                    // An empty truck list gives the same add-a-truck prompt as submitOrder, or
                    // closes the page.
                    Utils.showConfirm(getContext(), "您还没有车辆，请先添加车辆", confirmed -> {
                            if (confirmed) {
                                openPage(CarListFragment.class);
                            } else {
                                popToBack();
                            }
                    });
                }
            }
        });
        // The driver row and team-driver request are used only when the stored isOwner value is 2;
        // otherwise the row is hidden.
        if (MMKVUtils.getInt("isOwner", 0) == 2) {
            binding.stvChooseDriver.setVisibility(View.VISIBLE);
            request.apiCall(apiService.getTeamDriver(), new TipProgressLoadingCallBack<JSONObject>(getProgressLoader()) {
                @Override
                public void onSuccess(JSONObject result) {
                    List<UserInfo> userInfos = JSON.parseArray(result.getString("pageList"),
                            UserInfo.class);
                    driverChooseDialog = new DriverChooseDialog(fragment, userInfos, driver -> {
                            binding.stvChooseDriver.setRightString(driver.getRealname());
                            teamDriverId = driver.getId();
                    });
                    // The first driver is preselected only when the list is non-empty and none is
                    // chosen yet.
                    if (userInfos.size() > 0 && teamDriverId == null) {
                        binding.stvChooseDriver.setRightString(userInfos.get(0).getRealname());
                        teamDriverId = userInfos.get(0).getId();
                    }
                }
            });
        }else {
            binding.stvChooseDriver.setVisibility(View.GONE);
        }
    }

    /**
     * The picker is built once, with a range from 20 days back up to the moment it is first opened
     * and a default of that moment. Later opens reuse it, so the upper bound does not move
     * forward.
     */
    private void showTimePicker(){
        if (timePicker == null) {
            Calendar minDate = Calendar.getInstance();
            minDate.setTime(new Date());
            minDate.add(Calendar.DAY_OF_MONTH, -20);
            Calendar maxDate = Calendar.getInstance();
            maxDate.setTime(new Date());
            Calendar selectedDate = Calendar.getInstance();
            selectedDate.setTime(new Date());
            timePicker = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
                public void onTimeSelected(Date date, View v) {
                    // The chosen time is written to the start-time row, where Next reads it as
                    // departTime.
                    binding.stvStartTime.setRightString(TimeUtil.formatDate(date, "yyyy-MM-dd HH:mm:ss"));
                }
            })
                    .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                        public void onTimeSelectChanged(Date date) {
                        }
                    })
                    .setTitleText("日期选择")
                    .setRangeDate(minDate, maxDate)
                    .setDate(selectedDate)
                    .setType(true, true, true, true, true, true)
                    .build();
        }
        timePicker.show();
    }
}
