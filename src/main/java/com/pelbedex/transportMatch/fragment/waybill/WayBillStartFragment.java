/*
 * Records a waybill's departure, its sign-off, or both, chosen by status 5, 10 or 15: weights in
 * tonnes plus weigh-slip photos. initViews builds two photo grids, wires the gross and tare fields
 * to recompute net weight, and prefills fields from the routed arguments. It also fetches the
 * shipper's settings, which decide the required photos and whether gross and tare are shown and
 * checked. The confirm button validates the input and uploads both photo lists. onAllUploaded
 * submits once both uploads are done, after an agreement dialog when driverSign is 2. Position
 * comes from stored values and is updated by EventBus location events while the view exists.
 */
package com.pelbedex.transportMatch.fragment.waybill;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.google.common.base.Joiner;
import com.google.common.base.Splitter;
import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.pelbedex.transportMatch.adapter.ImageSelectGridAdapter;
import com.pelbedex.transportMatch.core.BaseFragment;
import com.pelbedex.transportMatch.core.http.api.ApiService;
import com.pelbedex.transportMatch.core.http.callback.NoTipCallBack;
import com.pelbedex.transportMatch.core.http.callback.TipCallBack;
import com.pelbedex.transportMatch.databinding.FragmentWaybillStartBinding;
import com.pelbedex.transportMatch.dialog.AgreementDialog;
import com.pelbedex.transportMatch.entity.MessageEvent;
import com.pelbedex.transportMatch.fragment.PDFViewerFragment;
import com.pelbedex.transportMatch.utils.GlideEngine;
import com.pelbedex.transportMatch.utils.LocationService;
import com.pelbedex.transportMatch.utils.MMKVUtils;
import com.pelbedex.transportMatch.utils.PictureSelectorUtils;
import com.pelbedex.transportMatch.utils.RequestUtils;
import com.pelbedex.transportMatch.utils.ScanUtils;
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
import com.xuexiang.xutil.common.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 运输开始
 */
@Page(name = "运单开始/结束信息")
public class WayBillStartFragment extends BaseFragment<FragmentWaybillStartBinding> {
    /**
     * One dialog is shared by the settings fetch, the uploads and every submit; each of those
     * paths dismisses it on success and on error.
     */
    LoadingDialog loadingDialog;
    /**
     * 5 is departure, 10 sign-off, 15 both. It picks the visible sections, button text, title,
     * which checks run, which settings are read and which submit onAllUploaded calls.
     */
    @AutoWired//运输状态
    Integer status;

    @AutoWired//运输id
    Integer waybillId;

    /**
     * Sent as shipperId, and used to fetch the shipper settings that set the requirement flags
     * below.
     */
    @AutoWired//货源id
    Integer shipperId;

    @AutoWired
    String startLat;

    @AutoWired
    String startLng;

    @AutoWired
    String endLat;

    @AutoWired
    String endLng;

    /**
     * Comma-separated stored photo ids; initViews splits them and resolves each to a view url so
     * existing sign-off photos show in the grid.
     */
    @AutoWired
    String signPhotoIds;

    @AutoWired
    String departPhotoIds;

    /**
     * Prefill value: a positive departWeight fills the net field, and with a positive
     * departGrossWeight the tare shown is derived as gross minus net.
     */
    @AutoWired
    Double departWeight;

    @AutoWired
    Double departGrossWeight;

    @AutoWired
    Double signWeight;
    @AutoWired
    Double signGrossWeight;

    @AutoWired
    Double publishWeight;


    /**
     * Seeded from stored lat/lng in refreshLocation and overwritten by each bdLocation event; the
     * departure and sign-off submits send it as appLat and appLng.
     */
    private Double currentLatitude;
    private Double currentLongitude;

    private ImageSelectGridAdapter departPhotoAdapter;
    private ImageSelectGridAdapter signPhotoAdapter;

    /**
     * Read from shipper settings only when status is 5. A value of 2 makes onAllUploaded show the
     * agreement dialog before departing; the default 0 submits at once.
     */
    private Integer driverSign = 0;
    private Integer driverSignTemplateNo;

    /**
     * Split of departPhotoIds; its size is the count departPhotoLoadCount must reach before the
     * grid is redrawn.
     */
    private List<String> departPhotoIdList;
    private List<String> signPhotoIdList;

    /**
     * Media shown in the departure grid, previewed and uploaded. onActivityResult for code 100
     * assigns a new list object rather than appending, and hands that list to the adapter.
     */
    private ArrayList<LocalMedia> departPhotos = new ArrayList<>();

    private ArrayList<LocalMedia> signPhotos = new ArrayList<>();

    /**
     * Server paths returned by the upload, joined with commas into the submitted photo field. The
     * list is cleared before each upload so a retried confirm does not resend earlier paths.
     */
    private List<String> departPhotoPaths = new ArrayList<>();
    private List<String> signPhotoPaths = new ArrayList<>();

    private AgreementDialog agreementDialog;

    //装车磅单
    private Boolean needDeliveryVoucher = false;
    //卸车磅单
    private Boolean needLoadUnloadPic = false;

    /**
     * Shipper setting: 2 means net equals gross minus tare, so the gross and tare fields are
     * shown, required and the gross value is sent. It stays 0 until settings arrive, or when the
     * setting is absent.
     */
    private Integer grossWeightSet = 0;

    /**
     * Counts successful reload lookups. Only onSuccess increments it, so the grid is redrawn only
     * after every stored id has resolved.
     */
    private int signPhotoLoadCount = 0;
    private int departPhotoLoadCount = 0;

    /**
     * Reset on each confirm. The departure and sign-off sides each add 1 when their list is empty
     * or its upload succeeds, and onAllUploaded acts only at 2.
     */
    private int uploadDoneCount = 0;

    @NonNull
    @Override
    protected FragmentWaybillStartBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentWaybillStartBinding.inflate(inflater, container, false);
    }

    //发车净重
    private void calcDepartNetWeight() {
        // BigDecimal rejects partial input such as "." with NumberFormatException; it is swallowed
        // here, so a half-typed number leaves the net field unchanged.
        try {
            //毛重
            String grossWeight1 = binding.stvWeightGross1.getCenterEditValue();
            //皮重
            String tareWeight1 = binding.stvWeightPi1.getCenterEditValue();
            // If either field fails the StringUtils.isEmpty check, or gross is below tare, the net field
            // is left untouched rather than cleared.
            if (StringUtils.isEmpty(tareWeight1)) {
                return;
            }
            if (StringUtils.isEmpty(grossWeight1)) {
                return;
            }
            BigDecimal tareWeightBig1 = new BigDecimal(tareWeight1);
            BigDecimal grossWeightBig1 = new BigDecimal(grossWeight1);
            //净重
            if (grossWeightBig1.compareTo(tareWeightBig1) < 0) {
                // Gross below tare would give a negative net, so the previous net value is kept.
                return;

            }
            // BigDecimal keeps exact decimals: gross "30.5" and tare "10.25" give "20.25", with no
            // floating-point rounding.
            binding.stvMass1.setCenterEditString(grossWeightBig1.subtract(tareWeightBig1).toString());
        } catch (Exception e) {

        }
    }

    //签收净重
    private void calcSignNetWeight() {
        // Same steps as calcDepartNetWeight, applied to the sign-off gross, tare and net fields.
        try {
            //毛重
            String grossWeight2 = binding.stvWeightGross2.getCenterEditValue();
            //皮重
            String tareWeight2 = binding.stvWeightPi2.getCenterEditValue();
            if (StringUtils.isEmpty(tareWeight2)) {
                return;
            }
            if (StringUtils.isEmpty(grossWeight2)) {
                return;
            }
            BigDecimal tareWeightBig2 = new BigDecimal(tareWeight2);
            BigDecimal grossWeightBig2 = new BigDecimal(grossWeight2);
            //净重
            if (grossWeightBig2.compareTo(tareWeightBig2) < 0) {
                return;

            }
            binding.stvMass2.setCenterEditString(grossWeightBig2.subtract(tareWeightBig2).toString());
        } catch (Exception e) {
        }
    }

    //发车提交
    private void submitDepart() {
        // Weights are sent as the typed strings. The gross value is added only in gross/tare mode,
        // and tare is not sent.
        Map<String, Object> map = new HashMap<>();
        //重量
        map.put("departWeight", binding.stvMass1.getCenterEditValue());
        //毛重
        if (grossWeightSet == 2) {
            map.put("departGrossWeight", binding.stvWeightGross1.getCenterEditValue());
        }
        //拼接
        map.put("departPhoto", Joiner.on(",").join(departPhotoPaths));
        map.put("id", waybillId);
        //货源id
        map.put("shipperId", shipperId);

        // Until a location event arrives, these hold the stored position or 0.0, as seeded by
        // refreshLocation.
        map.put("appLat", currentLatitude);
        map.put("appLng", currentLongitude);

        map.put("startLat", startLat);
        map.put("startLng", startLng);
        map.put("endLat", endLat);
        map.put("endLng", endLng);

        // On success the page is popped before refresh_waybill_depart is posted for subscribers.
        // On error the dialog is closed and TipCallBack's own error handling runs.
        request.apiCall(request.create(ApiService.IGetService.class).depart(RequestUtils.buildFormBody(map)), new TipCallBack<Boolean>() {
            @Override
            public void onError(ApiException e) {
                loadingDialog.dismiss();
                super.onError(e);
            }

            @Override
            public void onSuccess(Boolean data) {
                loadingDialog.dismiss();
                popToBack();
                EventBus.getDefault().post(new MessageEvent("refresh_waybill_depart", ""));

            }
        });
    }

    /**
     * Opens the preview at the tapped index over the current departure media list.
     */
    private void previewDepartPhoto(int position, View v) {
        PictureSelector.create(this)
                .openPreview()
                .setImageEngine(GlideEngine.createGlideEngine())
                .startActivityPreview(position, false, departPhotos);
    }

    private void previewSignPhoto(int position, View v) {
        PictureSelector.create(this)
                .openPreview()
                .setImageEngine(GlideEngine.createGlideEngine())
                .startActivityPreview(position, false, signPhotos);
    }

    //签收提交
    private void submitSign() {
        // Same shape as submitDepart for the sign-off side, with signType added, posted to the
        // sign endpoint.
        Map<String, Object> map = new HashMap<>();
        //重量
        map.put("signWeight", binding.stvMass2.getCenterEditValue());
        //毛重
        if (grossWeightSet == 2) {
            map.put("signGrossWeight", binding.stvWeightGross2.getCenterEditValue());
        }
        //拼接
        map.put("signPhoto", Joiner.on(",").join(signPhotoPaths));
        //货源id
        map.put("shipperId", shipperId);
        map.put("id", waybillId);

        map.put("appLat", currentLatitude);
        map.put("appLng", currentLongitude);

        map.put("startLat", startLat);
        map.put("startLng", startLng);
        map.put("endLat", endLat);
        map.put("endLng", endLng);

        // Carries status, which is 10 on this path; the combined submit sends 15 to the same
        // endpoint.
        map.put("signType", status);
        //签收
        request.apiCall(request.create(ApiService.IGetService.class).sign(RequestUtils.buildFormBody(map)), new TipCallBack<Boolean>() {
            @Override
            public void onError(ApiException e) {
                loadingDialog.dismiss();
                super.onError(e);
            }

            @Override
            public void onSuccess(Boolean data) {
                loadingDialog.dismiss();
                popToBack();
                EventBus.getDefault().post(new MessageEvent("refresh_waybill_sign", ""));
            }
        });
    }

    /**
     * Used for status 15. It sends both weights, both gross values in gross/tare mode, both photo
     * lists, id and signType 15 to the sign endpoint, without shipperId or any coordinates.
     */
    private void submitDepartAndSign() {
        Map<String, Object> map = new HashMap<>();

        //重量
        map.put("departWeight", binding.stvMass1.getCenterEditValue());
        //重量
        map.put("signWeight", binding.stvMass2.getCenterEditValue());
        if (grossWeightSet == 2) {
            //毛重
            map.put("departGrossWeight", binding.stvWeightGross1.getCenterEditValue());
            //毛重
            map.put("signGrossWeight", binding.stvWeightGross2.getCenterEditValue());
        }

        //拼接
        map.put("signPhoto", Joiner.on(",").join(signPhotoPaths));
        //拼接
        map.put("departPhoto", Joiner.on(",").join(departPhotoPaths));

        //运输id
        map.put("id", waybillId);

        map.put("signType", status);
        //签收
        request.apiCall(request.create(ApiService.IGetService.class).sign(RequestUtils.buildFormBody(map)), new TipCallBack<Boolean>() {
            @Override
            public void onError(ApiException e) {
                loadingDialog.dismiss();
                super.onError(e);
            }

            @Override
            public void onSuccess(Boolean data) {
                loadingDialog.dismiss();
                popToBack();
                EventBus.getDefault().post(new MessageEvent("refresh_waybill_sign", ""));
            }
        });
    }

    @Override
    protected void initViews() {
        // Three photo tiles per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false);
        binding.recyclerViewDepart.setLayoutManager(layoutManager);
        loadingDialog = new LoadingDialog(getContext());
        // The add tile asks for camera and storage permissions, and a denial opens the permission
        // settings page. A grant shows a sheet: item 0 opens the camera, the other item opens the
        // gallery with up to 3 picks. Both start from the current departPhotos and report back
        // under request code 100.
        departPhotoAdapter = new ImageSelectGridAdapter(getContext(), new ImageSelectGridAdapter.OnAddPicClickListener() {
            @Override
            public void onAddPic() {
                XXPermissions.with(fragment)
                        .permission("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE",
                                "android.permission.WRITE_EXTERNAL_STORAGE")
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                XXPermissions.startPermissionActivity(fragment, permissions);
                            }

                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                new BottomSheet.BottomListSheetBuilder(getContext())
                                        .addItem("拍照")
                                        .addItem("相册")
                                        .setIsCenter(true)
                                        .setOnSheetItemClickListener((dialog, v, position, tag) -> {
                                            if (position == 0) {
                                                PictureSelectorUtils.openCameraModel(fragment)
                                                        .setSelectedData(departPhotos)
                                                        .forResultActivity(100);
                                            } else {
                                                PictureSelectorUtils.openImageGallery(fragment)
                                                        .setMaxSelectNum(3)
                                                        .setSelectedData(departPhotos)
                                                        .forResult(100);
                                            }
                                            dialog.dismiss();
                                        })
                                        .build().show();
                            }
                        });

            }
        });
        binding.recyclerViewDepart.setAdapter(departPhotoAdapter);
        //回显
        departPhotoIdList = new ArrayList<>();
        if (!StringUtils.isEmpty(departPhotoIds)) {
            // Splitter without omitEmptyStrings keeps empty pieces, so every comma adds one more
            // lookup.
            departPhotoIdList = Splitter.on(",").splitToList(departPhotoIds);
        }
        departPhotoLoadCount = 0;
        for (int i = 0; i < departPhotoIdList.size(); i++) {
            // A new LocalMedia per id is captured by its own callback, so responses arriving in
            // any order fill separate items.
            LocalMedia localMedia = new LocalMedia();
            String path = departPhotoIdList.get(i);
            request.apiCall(request.create(ApiService.IGetService.class).viewImg(ScanUtils.waybillType, path), new NoTipCallBack<JSONObject>() {
                @Override
                public void onSuccess(JSONObject data) {
                    localMedia.setPath(data.getString("url"));
                    localMedia.setCompressPath(path);
                    // Items are appended in response order, which can differ from the stored id
                    // order.
                    departPhotos.add(localMedia);
                    departPhotoLoadCount++;
                    // The grid is redrawn once, after the last lookup, instead of once per
                    // response.
                    if (departPhotoLoadCount == departPhotoIdList.size()) {
                        departPhotoAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
        // The grid caps at 3 items, matching the gallery pick limit.
        departPhotoAdapter.setMaxCount(3);
        departPhotoAdapter.setMediaList(departPhotos);

        // 点击查看
        departPhotoAdapter.setOnItemClickListener((position, v) -> previewDepartPhoto(position, v));
        // Each edit to the departure gross or tare is formatted by Utils.formatAmountInput and
        // then recomputes the departure net weight.
        binding.stvWeightGross1.getCenterEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                Utils.formatAmountInput(binding.stvWeightGross1.getCenterEditText());
                calcDepartNetWeight();
            }
        });

        binding.stvWeightPi1.getCenterEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                Utils.formatAmountInput(binding.stvWeightPi1.getCenterEditText());
                calcDepartNetWeight();
            }
        });

        //签收
        GridLayoutManager layoutManagerSign = new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false);
        // The sign-off grid mirrors the departure one, using signPhotos and request code 200.
        binding.recyclerViewSign.setLayoutManager(layoutManagerSign);
        signPhotoAdapter = new ImageSelectGridAdapter(getContext(), new ImageSelectGridAdapter.OnAddPicClickListener() {
            @Override
            public void onAddPic() {
                XXPermissions.with(fragment)
                        .permission("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE",
                                "android.permission.WRITE_EXTERNAL_STORAGE")
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                XXPermissions.startPermissionActivity(fragment, permissions);
                            }

                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                new BottomSheet.BottomListSheetBuilder(getContext())
                                        .addItem("拍照")
                                        .addItem("相册")
                                        .setIsCenter(true)
                                        .setOnSheetItemClickListener((dialog, v, position, tag) -> {
                                            if (position == 0) {
                                                PictureSelectorUtils.openCameraModel(fragment)
                                                        .setSelectedData(signPhotos)
                                                        .forResultActivity(200);
                                            } else {
                                                PictureSelectorUtils.openImageGallery(fragment)
                                                        .setMaxSelectNum(3)
                                                        .setSelectedData(signPhotos)
                                                        .forResult(200);
                                            }
                                            dialog.dismiss();
                                        })
                                        .build().show();
                            }
                        });

            }
        });
        binding.recyclerViewSign.setAdapter(signPhotoAdapter);
        //回显
        signPhotoIdList = new ArrayList<>();
        // Same reload as for the departure photos, filling signPhotos and counting with
        // signPhotoLoadCount.
        if (!StringUtils.isEmpty(signPhotoIds)) {
            signPhotoIdList = Splitter.on(",").splitToList(signPhotoIds);
        }
        signPhotoLoadCount = 0;
        for (int i = 0; i < signPhotoIdList.size(); i++) {
            LocalMedia localMedia = new LocalMedia();
            String path = signPhotoIdList.get(i);
            request.apiCall(request.create(ApiService.IGetService.class).viewImg(ScanUtils.waybillType, path), new NoTipCallBack<JSONObject>() {
                @Override
                public void onSuccess(JSONObject data) {
                    localMedia.setPath(data.getString("url"));
                    localMedia.setCompressPath(path);
                    signPhotos.add(localMedia);
                    signPhotoLoadCount++;
                    if (signPhotoLoadCount == signPhotoIdList.size()) {
                        signPhotoAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
        signPhotoAdapter.setMaxCount(3);
        signPhotoAdapter.setMediaList(signPhotos);
        // 点击查看
        signPhotoAdapter.setOnItemClickListener((position, v) -> previewSignPhoto(position, v));

        // Sign-off gross and tare edits are formatted the same way and recompute the sign-off net
        // weight.
        binding.stvWeightGross2.getCenterEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                Utils.formatAmountInput(binding.stvWeightGross2.getCenterEditText());
                calcSignNetWeight();
            }
        });

        binding.stvWeightPi2.getCenterEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                Utils.formatAmountInput(binding.stvWeightPi2.getCenterEditText());
                calcSignNetWeight();
            }
        });

        //提示协议
        agreementDialog = new AgreementDialog();

        //重量文本
        binding.stvMass1.setLeftString(Html.fromHtml("发车重量(吨)<font color = \"#ff0000\">*</font>"));
        // Labels mark required fields with a red asterisk through Html. The settings response
        // relabels the net fields once grossWeightSet is known.
        binding.stvMass2.setLeftString(Html.fromHtml("签收重量(吨)<font color = \"#ff0000\">*</font>"));
        binding.stvWeightGross1.setLeftString(Html.fromHtml("发车毛重(吨)<font color = \"#ff0000\">*</font>"));
        binding.stvWeightGross2.setLeftString(Html.fromHtml("签收毛重(吨)<font color = \"#ff0000\">*</font>"));
        binding.stvWeightPi1.setLeftString(Html.fromHtml("发车皮重(吨)<font color = \"#ff0000\">*</font>"));
        binding.stvWeightPi2.setLeftString(Html.fromHtml("签收皮重(吨)<font color = \"#ff0000\">*</font>"));
        //输入框
        Utils.setEditDirection(binding.stvMass1, Gravity.RIGHT);
        // Inputs are right-aligned. Only the two net fields get Utils.addAmountWatcher; gross and
        // tare are formatted by their own watchers above.
        Utils.setEditDirection(binding.stvMass2, Gravity.RIGHT);
        Utils.setEditDirection(binding.stvWeightGross1, Gravity.RIGHT);
        Utils.setEditDirection(binding.stvWeightGross2, Gravity.RIGHT);
        Utils.setEditDirection(binding.stvWeightPi1, Gravity.RIGHT);
        Utils.setEditDirection(binding.stvWeightPi2, Gravity.RIGHT);
        Utils.addAmountWatcher(binding.stvMass1.getCenterEditText());
        Utils.addAmountWatcher(binding.stvMass2.getCenterEditText());
        //平台重量
        if (publishWeight != null && publishWeight > 0) {
            // The platform weight is shown and used as the default departure weight; a missing or
            // non-positive value hides that row instead.
            binding.stvMass.setRightString(Utils.toDisplayString(publishWeight));
            binding.stvMass1.setCenterEditString(Utils.toDisplayString(publishWeight));
        } else {
            binding.stvMass.setVisibility(View.GONE);
        }
        // This early fill is overwritten below when departWeight is positive, and the second
        // signWeight block then applies it again.
        if (signWeight != null && signWeight > 0) {
            binding.stvMass2.setCenterEditString(Utils.toDisplayString(signWeight));
        }
        //发车重量
        if (departWeight != null && departWeight > 0) {
            binding.stvMass1.setCenterEditString(Utils.toDisplayString(departWeight));
            if (departGrossWeight != null && departGrossWeight > 0) {
                binding.stvWeightGross1.setCenterEditString(Utils.toDisplayString(departGrossWeight));
                // Tare is rebuilt from the doubles' string forms: departGrossWeight 40.5 and
                // departWeight 30.25 give "10.25", with no binary fraction digits.
                binding.stvWeightPi1.setCenterEditString(new BigDecimal("" + departGrossWeight).subtract(new BigDecimal("" + departWeight)).toString());
            }
            // On the sign-off side the departure weight is shown for reference and becomes the
            // default sign-off weight.
            binding.stvMassTip.setRightString(Utils.toDisplayString(departWeight));
            binding.stvMass2.setCenterEditString(Utils.toDisplayString(departWeight));
        }
        // Restores the saved sign-off weight after the departure block replaced it: with
        // departWeight 30 and signWeight 29.5 the field holds 29.5, then 30, then 29.5.
        if (signWeight != null && signWeight > 0) {
            binding.stvMass2.setCenterEditString(Utils.toDisplayString(signWeight));
            if (signGrossWeight != null && signGrossWeight > 0) {
                binding.stvWeightGross2.setCenterEditString(Utils.toDisplayString(signGrossWeight));
                // Same derivation as the departure tare: sign gross 35 and sign net 29.5 give
                // "5.5".
                binding.stvWeightPi2.setCenterEditString(new BigDecimal("" + signGrossWeight).subtract(new BigDecimal("" + signWeight)).toString());
            }
        }
        //不同类型
        if (status == 5) {
            // Departure only: the sign-off weight, photos and reference row are hidden.
            binding.stvMassTip.setVisibility(View.GONE);
            binding.llMass2.setVisibility(View.GONE);
            binding.llSign.setVisibility(View.GONE);
            binding.btnNext.setText("确认发车");
        } else if (status == 10) {
            // Sign-off only: the departure weight and photos are hidden.
            binding.llMass1.setVisibility(View.GONE);
            binding.llDepart.setVisibility(View.GONE);
            binding.btnNext.setText("确认签收");
        } else if (status == 15) {
            // Both sections stay visible. Any other status leaves every section shown and the
            // button text unchanged.
            binding.btnNext.setText("确认上传");
            binding.stvMassTip.setVisibility(View.GONE);
        }
        binding.btnNext.setOnClickListener(new SingleClick() {
            @Override
            protected void onSingleClick(View v) {
                // Both net weights are read once and used by the checks below.
                String weight1 = binding.stvMass1.getCenterEditValue();
                String weight2 = binding.stvMass2.getCenterEditValue();
                //发车
                if (status == 5 || status == 15) {
                    // Departure checks run for statuses 5 and 15. needDeliveryVoucher is only set
                    // from settings when status is 5, so under 15 this photo check is skipped.
                    if ((needDeliveryVoucher)) {
                        if (departPhotos.size() == 0) {
                            XToastUtils.showInfoToast("请上传装车磅单");
                            return;
                        }
                    }
                    if (StringUtils.isEmpty(weight1)) {
                        XToastUtils.showInfoToast("请输入发货重量");
                        return;
                    }
                    // In gross/tare mode, gross and tare must be present and positive, gross must
                    // not be below net, and tare must equal gross minus net exactly.
                    if (grossWeightSet == 2) {
                        //毛重
                        String grossWeight1 = binding.stvWeightGross1.getCenterEditValue();
                        if (StringUtils.isEmpty(grossWeight1)) {
                            XToastUtils.showInfoToast("请输入发货毛重");
                            return;
                        }
                        //皮重
                        String tareWeight1 = binding.stvWeightPi1.getCenterEditValue();
                        if (StringUtils.isEmpty(tareWeight1)) {
                            XToastUtils.showInfoToast("请输入发货皮重");
                            return;
                        }
                        BigDecimal tareWeightBig1 = new BigDecimal(tareWeight1);
                        BigDecimal grossWeightBig1 = new BigDecimal(grossWeight1);
                        BigDecimal weight1Big = new BigDecimal(weight1);
                        if (grossWeightBig1.compareTo(BigDecimal.ZERO) <= 0) {
                            XToastUtils.showInfoToast("发货毛重必须大于0");
                            return;
                        }
                        if (tareWeightBig1.compareTo(BigDecimal.ZERO) <= 0) {
                            XToastUtils.showInfoToast("皮重必须大于0");
                            return;
                        }
                        //净重
                        if (grossWeightBig1.compareTo(weight1Big) < 0) {
                            XToastUtils.showInfoToast("毛重必须大于净重");
                            return;
                        }
                        // compareTo ignores scale: gross 40, net 30.25 and tare 9.75 pass, tare
                        // "9.750" passes too, and tare 9.7 fails.
                        if (tareWeightBig1.compareTo(grossWeightBig1.subtract(weight1Big)) != 0) {
                            XToastUtils.showInfoToast("发车重量等于毛重减皮重");
                            return;
                        }
                    }
                }
                //签收
                if (status == 10 || status == 15) {
                    // Sign-off checks run for statuses 10 and 15. needLoadUnloadPic is only read
                    // from settings for status 10, so under 15 this photo check is skipped.
                    if (needLoadUnloadPic) {
                        if (signPhotos.size() == 0) {
                            XToastUtils.showInfoToast("请上传卸车磅单");
                            return;
                        }
                    }
                    if (StringUtils.isEmpty(weight2)) {
                        XToastUtils.showInfoToast("请输入签收重量");
                        return;
                    }
                    if (grossWeightSet == 2) {
                        //毛重
                        String grossWeight2 = binding.stvWeightGross2.getCenterEditValue();
                        //皮重
                        String tareWeight2 = binding.stvWeightPi2.getCenterEditValue();
                        BigDecimal weight2Big = new BigDecimal(weight2);

                        if (StringUtils.isEmpty(grossWeight2)) {
                            XToastUtils.showInfoToast("请输入签收毛重");
                            return;
                        }
                        BigDecimal grossWeightBig2 = new BigDecimal(grossWeight2);
                        if (grossWeightBig2.compareTo(BigDecimal.ZERO) <= 0) {
                            XToastUtils.showInfoToast("签收毛重必须大于0");
                            return;
                        }
                        if (StringUtils.isEmpty(tareWeight2)) {
                            XToastUtils.showInfoToast("请输入签收皮重");
                            return;
                        }
                        BigDecimal tareWeightBig2 = new BigDecimal(tareWeight2);
                        if (tareWeightBig2.compareTo(BigDecimal.ZERO) <= 0) {
                            XToastUtils.showInfoToast("签收皮重必须大于0");
                            return;
                        }
                        //净重
                        if (grossWeightBig2.compareTo(weight2Big) < 0) {
                            XToastUtils.showInfoToast("签收毛重必须大于净重");
                            return;
                        }
                        // Same exact equality as for departure: sign gross 35 with net 29.5 needs
                        // tare 5.5.
                        if (tareWeightBig2.compareTo(grossWeightBig2.subtract(weight2Big)) != 0) {
                            XToastUtils.showInfoToast("签收重量等于毛重减皮重");
                            return;
                        }
                    }
                }
                // Stays up through the uploads until a submit callback, a failed upload or the
                // agreement branch dismisses it.
                loadingDialog.show();
                // Starts a fresh count for this confirm; the departure side is handled first, then
                // the sign-off side.
                uploadDoneCount = 0;
                //发车
                if (departPhotos.size() == 0) {
                    // An empty list counts as done at once. With both lists empty, the second
                    // increment reaches 2 and submits within this click.
                    uploadDoneCount++;
                    onAllUploaded();
                } else {
                    departPhotoPaths.clear();
                    // Both uploads can be in flight at once. Whichever side finishes second brings
                    // the count to 2 and triggers the submit.
                    UploadUtils.uploadMedia(departPhotos, ScanUtils.waybillType, (success, paths) -> {
                        // A failed upload is not counted, so nothing is submitted without it.
                        if (!success) {
                            loadingDialog.dismiss();
                            XToastUtils.showToast("上传失败，请重新上传");
                            return;
                        }
                        departPhotoPaths.addAll(paths);
                        uploadDoneCount++;
                        onAllUploaded();
                    });
                }
                //签收
                if (signPhotos.size() == 0) {
                    uploadDoneCount++;
                    onAllUploaded();
                } else {
                    signPhotoPaths.clear();
                    UploadUtils.uploadMedia(signPhotos, ScanUtils.waybillType, (success, paths) -> {
                        if (!success) {
                            loadingDialog.dismiss();
                            XToastUtils.showToast("上传失败，请重新上传");
                            return;
                        }
                        signPhotoPaths.addAll(paths);
                        uploadDoneCount++;
                        onAllUploaded();
                    });
                }

                ShippingNoteInfo shippingNoteInfo = new ShippingNoteInfo();
                shippingNoteInfo.setShippingNoteNumber("PC230108180011793");
                shippingNoteInfo.setSerialNumber("0000");

                shippingNoteInfo.setStartRegionCode("320404");
                shippingNoteInfo.setStartLongitude(119.853632);
                shippingNoteInfo.setStartLatitude(31.809603);
                shippingNoteInfo.setStartAddress("示例省示例市示例区示例路1号");

                shippingNoteInfo.setEndRegionCode("320116");
                shippingNoteInfo.setEndLongitude(118.790005);
                shippingNoteInfo.setEndLatitude(32.249588);
                shippingNoteInfo.setEndAddress("示例省示例市示例区示例路2号");
            }
        });

        //货主信息
        //判断运输协议
        loadingDialog.show();
        // Fetches the shipper's settings. Until it returns, the flags keep their defaults: no
        // photo required, driverSign 0, grossWeightSet 0.
        request.apiCall(apiService.initCustSet(shipperId), new TipCallBack<JSONObject>() {
            @Override
            public void onError(ApiException e) {
                loadingDialog.dismiss();
                super.onError(e);
            }

            @Override
            public void onSuccess(JSONObject data) {
                loadingDialog.dismiss();
                // Only status 5 reads the delivery-voucher flag and driverSign, and only status 10
                // reads loadUnloadPic; status 15 reads neither. A flag counts as set only when its
                // value is exactly 1.
                if (status == 5) {
                    if (data.getInteger("needDeliveryVoucher") != null && data.getInteger("needDeliveryVoucher") == 1) {
                        needDeliveryVoucher = true;
                    } else {
                        needDeliveryVoucher = false;
                    }
                    // A missing driverSign keeps the value already held.
                    if (data.getInteger("driverSign") != null) {
                        driverSign = data.getInteger("driverSign");
                    }
                    driverSignTemplateNo = data.getInteger("driverSignTemplateNo");
                } else if (status == 10) {
                    if (data.getInteger("loadUnloadPic") != null && data.getInteger("loadUnloadPic") == 1) {
                        needLoadUnloadPic = true;
                    } else {
                        needLoadUnloadPic = false;
                    }
                }
                // Any non-null value is stored. 2 shows both gross and tare rows and relabels the
                // weights as net; any other value hides them. A missing value leaves visibility as
                // it was.
                if (data.getInteger("grossWeightSet") != null) {
                    grossWeightSet = data.getInteger("grossWeightSet");
                    //净重=毛重-皮重
                    if (grossWeightSet == 2) {
                        //发车
                        binding.stvWeightGross1.setVisibility(View.VISIBLE);
                        binding.stvWeightPi1.setVisibility(View.VISIBLE);
                        binding.stvMass1.setLeftString(Html.fromHtml("发车净重(吨)<font color = \"#ff0000\">*</font>"));
                        //签收
                        binding.stvWeightGross2.setVisibility(View.VISIBLE);
                        binding.stvWeightPi2.setVisibility(View.VISIBLE);
                        binding.stvMass2.setLeftString(Html.fromHtml("签收净重(吨)<font color = \"#ff0000\">*</font>"));
                    } else {
                        //发车
                        binding.stvWeightGross1.setVisibility(View.GONE);
                        binding.stvWeightPi1.setVisibility(View.GONE);
                        binding.stvMass1.setLeftString(Html.fromHtml("发车重量(吨)<font color = \"#ff0000\">*</font>"));
                        //签收
                        binding.stvWeightGross2.setVisibility(View.GONE);
                        binding.stvWeightPi2.setVisibility(View.GONE);
                        binding.stvMass2.setLeftString(Html.fromHtml("签收重量(吨)<font color = \"#ff0000\">*</font>"));
                    }
                }
            }
        });

        // Seeds the position and asks for location permission once the views are set up.
        refreshLocation();
    }

    //位置
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Other tags are ignored; the payload of a bdLocation event is cast to BDLocation.
        if (event.getTag().equalsIgnoreCase("bdLocation")) {
            BDLocation bdLocation = (BDLocation) event.getObj();
            currentLatitude = bdLocation.getLatitude();
            currentLongitude = bdLocation.getLongitude();
        }
    }

    @Override
    protected TitleBar initTitleBar() {
        // The title follows status: departure, sign-off or photo supplement for 5, 10 and 15; any
        // other status gets an empty title.
        if (status == 5) {
            TitleBar titleBar = super.initTitleBar();
            titleBar.setTitle("货物发车");
            return titleBar;
        } else if (status == 10) {
            TitleBar titleBar = super.initTitleBar();
            titleBar.setTitle("货物签收");
            return titleBar;
        } else if (status == 15) {
            TitleBar titleBar = super.initTitleBar();
            titleBar.setTitle("补录图片");
            return titleBar;
        }
        TitleBar titleBar = super.initTitleBar();
        titleBar.setTitle("");
        return titleBar;
    }


    /**
     * Acts only when both upload sides have reported. A failed upload never increments the count,
     * so no submit follows it.
     */
    private void onAllUploaded() {

        //只有两者都完成时
        if (uploadDoneCount == 2) {
            //图片上传完成
            if (status == 5) {
                // driverSign 2 requires the agreement: the loading dialog closes and the agreement
                // dialog is shown, and the submit then waits for its next button.
                if (driverSign == 2) {
                    loadingDialog.dismiss();
                    agreementDialog.setType(driverSign);
                    agreementDialog.show(getChildFragmentManager(), "agreement");
                    // The contract link fetches the contract and opens its downFileUrl as a PDF.
                    // A missing url shows a toast and the page stays open.
                    agreementDialog.setReadListener(new SingleClick() {
                        @Override
                        protected void onSingleClick(View v) {
                            //预览合同
                            loadingDialog.show();
                            // Fetches this waybill's contract so it can be previewed.
                            request.apiCall(request.create(ApiService.IGetService.class).checkWaybillContract(waybillId), new TipCallBack<JSONObject>() {
                                @Override
                                public void onError(ApiException e) {
                                    loadingDialog.dismiss();
                                    super.onError(e);
                                }

                                @Override
                                public void onSuccess(JSONObject data) {
                                    try {
                                        openPage(PDFViewerFragment.class, "pdfURL", data.get("downFileUrl").toString());
                                    } catch (Exception e) {
                                        XToastUtils.showToast("合同加载失败");
                                    }
                                    loadingDialog.dismiss();
                                }
                            });

                        }
                    });
                    agreementDialog.setNextListener(new SingleClick() {
                        @Override
                        protected void onSingleClick(View v) {
                            if ((driverSign == 0) || (driverSign == 1)) {
                                submitDepart();
                                agreementDialog.dismiss();
                                return;
                            }
                            //需勾选同意合同后才能发车
                            if (driverSign == 2) {
                                // Departure is submitted only once the agreement is ticked;
                                // otherwise a toast shows and the dialog stays open.
                                if (agreementDialog.isAgreed()) {
                                    submitDepart();
                                    agreementDialog.dismiss();
                                } else {
                                    XToastUtils.showToast("该运单需要您阅读并同意运输合同");
                                }
                                return;
                            }
                            if (driverSign == 3) {
                                agreementDialog.dismiss();
                            }
                        }
                    });
                } else {
                    // Any driverSign other than 2 submits the departure directly.
                    submitDepart();
                }
            } else if (status == 10) {
                //签收
                submitSign();
            } else if (status == 15) {
                //补签
                submitDepartAndSign();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 100 and 200 are the request codes the departure and sign-off add tiles used.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 100) {
                //发车
                departPhotos = PictureSelector.obtainSelectorList(data);
                departPhotoAdapter.setMediaList(departPhotos);
                departPhotoAdapter.notifyDataSetChanged();
            } else if (requestCode == 200) {
                //签收
                signPhotos = PictureSelector.obtainSelectorList(data);
                signPhotoAdapter.setMediaList(signPhotos);
                signPhotoAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with registerEvents, so location events stop once the view is gone.
        EventBus.getDefault().unregister(this);
    }

    public void refreshLocation() {
        // Defaults to 0.0 when nothing is stored, so a submit before any location event sends the
        // stored or zero position.
        currentLatitude = MMKVUtils.getDouble("lat", 0.00);
        currentLongitude = MMKVUtils.getDouble("lng", 0.00);
        LocationService.requestLocationPermission(fragment);
    }

    @Override
    protected void registerEvents() {
        super.registerEvents();
        // Registering here lets onMessageEvent receive location events; onDestroyView undoes it.
        EventBus.getDefault().register(this);
    }
}
