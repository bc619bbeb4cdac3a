/*
 * Lets a user add the photos for one truck's verification and submit them; the truck and a numeric
 * type arrive as page arguments through the generated injector. initViews picks which sections
 * show from type and the truck's check flags, shows photos already stored, and fills the agreement
 * grid through setupPhotoGrid. Picker results come back through onActivityResult into
 * businessPhotoPath, driverPhotoPath and selectedMedia. Pressing next runs a chain: submitPhotos
 * names the files and uploads the grid media, onPhotosUploaded uploads the driver and business
 * photos, onUploadDone checks the outcome, and submitByType sends the truck JSON to the endpoint
 * chosen by type.
 */
package com.pelbedex.transportMatch.fragment.user.car;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.base.Joiner;
import com.google.common.base.Splitter;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.pelbedex.transportMatch.R;
import com.pelbedex.transportMatch.adapter.ImageSelectGridAdapter;
import com.pelbedex.transportMatch.core.BaseFragment;
import com.pelbedex.transportMatch.core.http.api.ApiService;
import com.pelbedex.transportMatch.core.http.callback.NoTipCallBack;
import com.pelbedex.transportMatch.core.http.callback.TipCallBack;
import com.pelbedex.transportMatch.databinding.FragmentCarVerifyInfo2Binding;
import com.pelbedex.transportMatch.dialog.DemoPicDialog;
import com.pelbedex.transportMatch.entity.MessageEvent;
import com.pelbedex.transportMatch.entity.Truck;
import com.pelbedex.transportMatch.entity.user.UserInfo;
import com.pelbedex.transportMatch.utils.GlideEngine;
import com.pelbedex.transportMatch.utils.ImageLoaderUtils;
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
import com.xuexiang.xui.widget.imageview.ImageLoader;
import com.xuexiang.xutil.common.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * truck and type must be injected before initTitleBar and initViews run, since both read them
 * directly.
 */
@Page(name = "车辆认证2")
public class CarIDInfoAddFragment2 extends BaseFragment<FragmentCarVerifyInfo2Binding> {

    /**
     * Shown by submitPhotos; dismissed on upload failure, on submit failure or on submit success.
     */
    private LoadingDialog loadingDialog;

    /**
     * Filled from the "truck" argument when a SerializationService exists; every submit method
     * sends this object as JSON, carrying the photo names set by submitPhotos and
     * onPhotosUploaded.
     */
    @AutoWired
    Truck truck;

    /**
     * Types 1 and 2 submit through addRelDriversTruck, 3 through saveDriverTruckPhoto and 4
     * through saveAgreementPhoto; 3 and 4 also pick the visible layout and the title.
     */
    @AutoWired
    Integer type;
    /**
     * Created in setupPhotoGrid; the viewImg callbacks and onActivityResult refresh it, so
     * setupPhotoGrid has to run first.
     */
    private ImageSelectGridAdapter imageAdapter;
    private DemoPicDialog demoPicDialog;

    /**
     * Agreement media shared by the grid adapter, the preview, the pickers and uploadMedia;
     * onActivityResult replaces the whole list and passes the new one to the adapter again.
     */
    ArrayList<LocalMedia> selectedMedia = new ArrayList<>();

    /**
     * Stored agreement names split from the truck; each one gets its own viewImg lookup.
     */
    ArrayList<String> photoUrls = new ArrayList<>();

    /**
     * Counts viewImg answers, failures too. The grid is refreshed only when this equals
     * photoUrls.size().
     */
    int loadedCount = 0;

    /**
     * Compressed local path from picker request 2; it stays empty until a picture is chosen, and
     * it gives both the extension of the generated name and the file to upload.
     */
    public String businessPhotoPath = "";
    /**
     * Compressed local path from picker request 4, used the same way for the driver photo.
     */
    public String driverPhotoPath = "";

    /**
     * Raised in initViews for each photo whose check flag is 2.
     */
    private Integer photoCount = 0;

    /**
     * Last link of the upload chain; it hands off to the submit call that matches `type`, or, when
     * an upload of the chain failed, closes the dialog and asks for the photos again.
     */
    private void onUploadDone(Boolean success) {
        // The truck is not submitted in this case, so the names set in submitPhotos and
        // onPhotosUploaded are not sent.
        if (!success) {
            loadingDialog.dismiss();
            XToastUtils.showToast("上传失败，请重新上传");
            return;
        }
        submitByType();
    }

    /**
     * Second link: it stores the agreement paths comma-joined, for example ["a.jpg","b.jpg"]
     * becomes "a.jpg,b.jpg". setupPhotoGrid splits on the same separator. It then uploads the
     * driver photo under truckType/driverPhotoName and the business photo under the name
     * submitPhotos gave it, and passes on whether all three uploads succeeded.
     */
    private void onPhotosUploaded(String driverPhotoName, Boolean success, List uploadPathResults) {
        // uploadPathResults is a raw List, so Joiner joins the toString of each element.
        truck.setAgreementPhoto(Joiner.on(",").join(uploadPathResults));
        // 继续上传图2
        UploadUtils.uploadFile(driverPhotoPath, ScanUtils.truckType + "/" + driverPhotoName,
                driverPhotoUploaded -> UploadUtils.uploadFile(businessPhotoPath, ScanUtils.truckType + "/" + truck.getBusinessCertificatePhoto(),
                        businessPhotoUploaded -> onUploadDone(success && driverPhotoUploaded && businessPhotoUploaded)));
    }

    /**
     * Previews the whole selectedMedia list starting at the tapped position, with Glide loading
     * the images.
     */
    private void openPreview(int position, View v) {
        PictureSelector.create(CarIDInfoAddFragment2.this)
                .openPreview()
                .setImageEngine(GlideEngine.createGlideEngine())
                .startActivityPreview(position, false, selectedMedia);
    }

    /**
     * Requests a viewable URL for each stored agreement name, then builds the three-column grid,
     * whose add button asks for camera and storage permissions before offering camera or gallery.
     * The requests are sent before imageAdapter exists, and their callbacks touch it only once a
     * response comes back.
     */
    private void setupPhotoGrid() {
        if (!StringUtils.isEmpty(truck.getAgreementPhoto())) {
            // Example: "a.jpg,b.jpg" gives two names and so two viewImg requests.
            photoUrls.addAll(Splitter.on(",").splitToList(truck.getAgreementPhoto()));
            // Reset before the requests so the count is compared against this batch only.
            loadedCount = 0;
            // view 图片
            for (int i = 0; i < photoUrls.size(); i++) {
                String photoUrl = photoUrls.get(i);
                request.apiCall(request.create(ApiService.IGetService.class).viewImg(ScanUtils.teamType, photoUrl), new NoTipCallBack<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        LocalMedia localMedia = new LocalMedia();
                        localMedia.setPath(data.getString("url"));
                        // path holds the URL the grid shows, and compressPath keeps the stored
                        // name taken from photoUrls.
                        localMedia.setCompressPath(photoUrl);
                        selectedMedia.add(localMedia);
                        loadedCount++;
                        // With three names the grid refreshes once, on the third answer, in
                        // whatever order the answers arrive; selectedMedia follows arrival order,
                        // which may differ from photoUrls.
                        if (loadedCount == photoUrls.size()) {
                            imageAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        // A failed lookup is counted too, so the grid still shows the others.
                        loadedCount++;
                        if (loadedCount == photoUrls.size()) {
                            imageAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false);
        binding.recyclerView.setLayoutManager(gridLayoutManager);
        imageAdapter = new ImageSelectGridAdapter(getContext(), new ImageSelectGridAdapter.OnAddPicClickListener() {
            @Override
            public void onAddPic() {

                // All three permissions are requested together; only onGranted opens the source
                // sheet.
                XXPermissions xxPermissions = XXPermissions.with(fragment);
                xxPermissions.permission("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE");
                xxPermissions.request(new OnPermissionCallback() {
                    @Override
                    public void onDenied(@NonNull List<String> list, boolean never) {
                        // Sends the user to the settings screen for the denied permissions instead
                        // of opening a picker.
                        XXPermissions.startPermissionActivity(fragment, list);
                    }

                    @Override
                    public void onGranted(@NonNull List<String> list, boolean all) {
                        new BottomSheet.BottomListSheetBuilder(getContext())
                                .addItem("拍照")
                                .addItem("相册")
                                .setIsCenter(true)
                                .setOnSheetItemClickListener((dialog, itemView, position, tag) -> {
                                    // Position 0 is the camera item and any other position is the
                                    // gallery; both pass selectedMedia as already selected and use
                                    // request code 188, which onActivityResult matches.
                                    if (position == 0) {
                                        PictureSelectorUtils.openCameraModel(fragment)
                                                .setSelectedData(selectedMedia)
                                                .forResultActivity(188);
                                    } else {
                                        // The gallery allows up to 9 picks, the same limit the
                                        // adapter gets below.
                                        PictureSelectorUtils.openImageGallery(fragment)
                                                .setMaxSelectNum(9)
                                                .setSelectedData(selectedMedia)
                                                .forResult(188);
                                    }
                                    dialog.dismiss();
                                })
                                .build()
                                .show();
                    }


                });


            }
        });

        // Matches the gallery limit of 9 set in onAddPic.
        imageAdapter.setMaxCount(9);
        imageAdapter.setMediaList(selectedMedia);
        imageAdapter.setOnItemClickListener(((position, v) -> {
            openPreview(position, v);
        }));
        binding.recyclerView.setAdapter(imageAdapter);
    }

    /**
     * Sets texts and sections from type and the truck, then builds the grid. Later checks override
     * earlier ones: an agreementLayout shown for type 4 is hidden again when the user's real name
     * equals the truck's use character, or when ownTruck is above 0.
     */
    @Override
    protected void initViews() {
        loadingDialog = new LoadingDialog(getContext());
        binding.plateNumberText.setText(truck.getPlateNumber());
        demoPicDialog = new DemoPicDialog(fragment, 3);
        binding.title1Text.setText(Html.fromHtml("*人车合照<font color = \"#ff0000\">（司机必传）</font>"));
        binding.title2Text.setText(Html.fromHtml("*挂靠/租赁协议（最多9张）<br> <font color = \"#ff0000\">（车主上传，司机可不传）</font>"));
        // Type 4 shows only the agreement part and type 3 only the people photo; other types keep
        // the layout's defaults. A check flag of 3 shows the stored check log as the rejection
        // text.
        if (type == 4) {
            binding.agreementLayout.setVisibility(View.VISIBLE);
            binding.peopleVerifyLayout.setVisibility(View.GONE);
            if (truck.getTeamTruckCheckFlag() != null && truck.getTeamTruckCheckFlag() == 3) {
                binding.errorLayout.setVisibility(View.VISIBLE);
                binding.errorText.setText(" 审核不通过：" + truck.getTeamTruckCheckLog());
            }
        } else if (type == 3) {
            binding.agreementLayout.setVisibility(View.GONE);
            binding.peopleVerifyLayout.setVisibility(View.VISIBLE);
            if (truck.getDriverTruckCheckFlag() != null && truck.getDriverTruckCheckFlag() == 3) {
                binding.errorLayout.setVisibility(View.VISIBLE);
                binding.errorText.setText(" 审核不通过：" + truck.getDriverTruckCheckLog());
            }
        }
        // userInfo is parsed from the JSON cached under "userInfo", and the name comparison below
        // ignores case.
        UserInfo userInfo = JSON.parseObject(MMKVUtils.getString("userInfo", ""), UserInfo.class);
        if (userInfo.getRealname().equalsIgnoreCase(truck.getUseCharacter())) {
            binding.agreementLayout.setVisibility(View.GONE);
        }
        if (truck.getOwnTruck() != null && truck.getOwnTruck() > 0) {
            binding.agreementLayout.setVisibility(View.GONE);
        }
        // With check flag 2 only the count grows and the business image is not loaded; otherwise a
        // stored name is loaded from the truckType folder.
        if (truck.getCheckFlag() != null && truck.getCheckFlag() == 2) {
            photoCount++;
        } else {
            if (!StringUtils.isEmpty(truck.getBusinessCertificatePhoto())) {
                ImageLoaderUtils.loadImage(binding.carBusinessImage, ScanUtils.truckType, truck.getBusinessCertificatePhoto());
            }
        }
        // With flag 2 the people photo opens as a preview and gets no click listener, so it cannot
        // be replaced; otherwise tapping it opens picker 4.
        if (truck.getRelCheckFlag() != null && truck.getRelCheckFlag() == 2) {
            photoCount++;
            ImageLoaderUtils.loadPreviewImage(fragment, binding.peopleVerifyImage, ScanUtils.truckType, truck.getDriverTruckPhoto());
        } else {
            if (!StringUtils.isEmpty(truck.getDriverTruckPhoto())) {
                ImageLoaderUtils.loadImage(binding.peopleVerifyImage, ScanUtils.truckType, truck.getDriverTruckPhoto());
            }
            binding.peopleVerifyImage.setOnClickListener(clickListener);
        }

        setupPhotoGrid();

        if (photoCount >= 3) {
            binding.nextButton.setVisibility(View.GONE);
        }
    }

    /**
     * Routes taps by view id. Pickers 2 and 4 each allow one image, and those numbers come back as
     * request codes in onActivityResult.
     */
    SingleClick clickListener = new SingleClick() {
        @Override
        protected void onSingleClick(View v) {
            Integer maxCount = 1;
            if (v.getId() == R.id.ivCarBussiness) {
                PictureSelectorUtils.showImagePickerSheet(fragment, 2, maxCount);
            } else if (v.getId() == R.id.ivPeopleVerify) {
                PictureSelectorUtils.showImagePickerSheet(fragment, 4, maxCount);
            } else if (v.getId() == R.id.btnNext) {
                submitPhotos();
            } else if (v.getId() == R.id.picDemo2) {
                demoPicDialog.show(getChildFragmentManager(), "demo");
            }
        }
    };

    /**
     * The dialog is dismissed before the page closes. The "truckAddSuccess" event is posted after
     * popToBack.
     */
    private void onSubmitSuccess() {
        loadingDialog.dismiss();
        XToastUtils.showSuccessToast("提交成功");
        popToBack();
        // Posted on the default bus with an empty second argument.
        EventBus.getDefault().post(new MessageEvent("truckAddSuccess", ""));
    }

    /**
     * Sends the whole truck as JSON to saveDriverTruckPhoto; the base onError runs before the
     * dialog closes, and success goes through onSubmitSuccess.
     */
    public void submitDriverTruck() {
        request.apiCall(request.create(ApiService.IGetService.class).saveDriverTruckPhoto(RequestUtils.buildJsonBody((JSONObject) JSON.toJSON(truck))), new TipCallBack<Boolean>() {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(Boolean response) {
                onSubmitSuccess();
            }
        });
    }

    /**
     * Used for types 1 and 2; here the dialog is dismissed before the base onError runs.
     */
    public void submitOwnTruck() {
        request.apiCall(request.create(ApiService.IGetService.class).addRelDriversTruck(RequestUtils.buildJsonBody((JSONObject) JSON.toJSON(truck))), new TipCallBack<Boolean>() {
            @Override
            public void onError(ApiException e) {
                loadingDialog.dismiss();
                super.onError(e);
            }

            @Override
            public void onSuccess(Boolean response) {
                onSubmitSuccess();
            }
        });
    }


    /**
     * Used for type 4; the truck carries the agreementPhoto that onPhotosUploaded has just set.
     */
    public void submitTeamTruck() {
        request.apiCall(request.create(ApiService.IGetService.class).saveAgreementPhoto(RequestUtils.buildJsonBody((JSONObject) JSON.toJSON(truck))), new TipCallBack<Boolean>() {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(Boolean response) {
                onSubmitSuccess();
            }
        });
    }

    /**
     * Types 1 and 2 share submitOwnTruck; any other value outside 1 to 4 sends no request.
     */
    protected void submitByType() {
        if (type == 1) {
            submitOwnTruck();
        } else if (type == 2) {
            submitOwnTruck();
        } else if (type == 3) {
            submitDriverTruck();
        } else if (type == 4) {
            submitTeamTruck();
        }
    }

    /**
     * Names are generated before uploading so the truck JSON carries the names the files are
     * stored under. Order: agreement media (teamType), then the driver photo, then the business
     * photo, then submit.
     */
    public void submitPhotos() {
        //提交
        //上传文件
        String businessPhotoName = Utils.generateUniqueName(Utils.getFileExtension(businessPhotoPath));
        // Each name gets the extension of its picked path; when no picture was picked, that path
        // is still empty.
        String driverPhotoName = Utils.generateUniqueName(Utils.getFileExtension(driverPhotoPath));
        // The truck keeps its stored name when the generated one is empty.
        if (!StringUtils.isEmpty(businessPhotoName)) {
            truck.setBusinessCertificatePhoto(businessPhotoName);
        }
        if (!StringUtils.isEmpty(driverPhotoName)) {
            truck.setDriverTruckPhoto(driverPhotoName);
        }
        loadingDialog.show();
        // Agreement media go to the teamType folder. The driver name is passed along for
        // onPhotosUploaded, which reads the business name back from the truck.
        UploadUtils.uploadMedia(selectedMedia, ScanUtils.teamType,
                (success, uploadPathResults) -> onPhotosUploaded(driverPhotoName, success, uploadPathResults));
    }

    @NonNull
    @Override
    protected FragmentCarVerifyInfo2Binding createBinding(LayoutInflater inflater, ViewGroup container) {
        // Inflates without attaching to container.
        return FragmentCarVerifyInfo2Binding.inflate(inflater, container, false);
    }

    /**
     * The title depends on type: 3 and 4 get their own titles, and any other value gets the
     * general one.
     */
    @Override
    protected TitleBar initTitleBar() {
        if (type == 3) {
            TitleBar titleBar = super.initTitleBar();
            titleBar.setTitle("人车合照");
            return titleBar;
        }
        if (type == 4) {
            TitleBar titleBar = super.initTitleBar();
            titleBar.setTitle("挂靠/租赁协议");
            return titleBar;
        }

        TitleBar titleBar = super.initTitleBar();
        titleBar.setTitle("车辆认证");
        return titleBar;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker changes nothing. Codes 2 and 4 take the first picked item's
        // compressed path and show it, while 188 replaces the whole grid list.
        if (resultCode == Activity.RESULT_OK) {
            // 图片选择结果回调
            if (requestCode == 2) {
                ArrayList<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
                businessPhotoPath = selectList.get(0).getCompressPath();
                ImageLoader.get().loadImage(binding.carBusinessImage, businessPhotoPath);
            } else if (requestCode == 4) {
                ArrayList<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
                driverPhotoPath = selectList.get(0).getCompressPath();
                ImageLoader.get().loadImage(binding.peopleVerifyImage, driverPhotoPath);
            } else if (requestCode == 188) {
                // The field itself is replaced, so later previews and uploads use the new list,
                // and it is handed to the adapter again.
                selectedMedia = PictureSelector.obtainSelectorList(data);
                imageAdapter.setMediaList(selectedMedia);
                imageAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * ivPeopleVerify is not bound here; initViews binds it only when the photo is not approved.
     */
    @Override
    protected void initListeners() {
        super.initListeners();
        binding.carBusinessImage.setOnClickListener(clickListener);
        binding.nextButton.setOnClickListener(clickListener);
        binding.demoText.setOnClickListener(clickListener);
    }
}
