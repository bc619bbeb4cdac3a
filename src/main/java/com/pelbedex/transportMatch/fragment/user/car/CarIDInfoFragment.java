/*
 * Shows one Truck, injected from the "truck" argument, as a read-only detail page. initViews adds
 * key and value rows for plate, owner, type, size and weights, loads the license images, and hides
 * optional sections whose photo field is empty. Agreement photos are a comma-separated list of
 * keys; each key is resolved to a URL by its own viewImg request, and the grid adapter is
 * refreshed once every request has answered. The fragment registers with EventBus in
 * registerEvents and unregisters in onDestroyView, and a "truckAddSuccess" event closes the page.
 */
package com.pelbedex.transportMatch.fragment.user.car;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.fastjson.JSONObject;
import com.google.common.base.Splitter;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.pelbedex.transportMatch.R;
import com.pelbedex.transportMatch.adapter.ImageGridAdapter;
import com.pelbedex.transportMatch.core.BaseFragment;
import com.pelbedex.transportMatch.core.http.api.ApiService;
import com.pelbedex.transportMatch.core.http.callback.NoTipCallBack;
import com.pelbedex.transportMatch.databinding.FragmentCarInfoBinding;
import com.pelbedex.transportMatch.entity.MessageEvent;
import com.pelbedex.transportMatch.entity.Truck;
import com.pelbedex.transportMatch.utils.GlideEngine;
import com.pelbedex.transportMatch.utils.ImageLoaderUtils;
import com.pelbedex.transportMatch.utils.ScanUtils;
import com.pelbedex.transportMatch.utils.Utils;
import com.pelbedex.transportMatch.widget.callback.SingleClick;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xrouter.annotation.AutoWired;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xutil.common.StringUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Page(name = "车辆信息")
public class CarIDInfoFragment extends BaseFragment<FragmentCarInfoBinding> {


    /**
     * json数据
     */
    @AutoWired
    Truck truck;



    /**
     * Inflates one flexview_detail_item row, sets its two texts and appends it to the layout, so
     * rows appear in the order initViews calls this.
     */
    private void addDetailItem(LinearLayout linearLayout, String key, String value) {
        // With a null root, the layout parameters from the item's XML root are not applied, and
        // addView supplies the defaults.
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.flexview_detail_item, null);

        TextView tvKey = itemView.findViewById(R.id.tvKey);
        TextView tvValue = itemView.findViewById(R.id.tvValue);

        tvKey.setText(key);
        tvValue.setText(value);

        linearLayout.addView(itemView);
    }

    /**
     * Holds one LocalMedia per successful viewImg response, in the order the responses are
     * handled. The grid and the preview both use this same list.
     */
    private ArrayList<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Raw photo keys split from agreementPhoto; each is sent to viewImg.
     */
    private ArrayList<String> photoUrls = new ArrayList<>();
    /**
     * Counts viewImg responses, failed ones too. It is compared with photoUrls.size() to decide
     * when the grid is filled.
     */
    private int loadedCount = 0;

    /**
     * Builds the agreement photo grid. For agreementPhoto "a,b,c", three requests are sent, and
     * the grid is refreshed when the third answer arrives, whether it succeeds or fails; if "b"
     * fails, the grid shows two photos.
     */
    private void loadPhotoGrid() {
        ImageGridAdapter imageGridAdapter = new ImageGridAdapter(new SingleClick() {
            @Override
            protected void onSingleClick(View v) {
                // The clicked view's tag is used as the start index into selectedMedia for the
                // preview.
                PictureSelector.create(fragment).openPreview().setImageEngine(GlideEngine.createGlideEngine()).startActivityPreview((Integer) v.getTag(), false, selectedMedia);
            }
        });

        if (!StringUtils.isEmpty(truck.getAgreementPhoto())) {
            // Splitter.on(",") keeps empty pieces, so "a,,b" yields three keys, including an empty
            // one, and each of them is requested.
            photoUrls.addAll(Splitter.on(",").splitToList(truck.getAgreementPhoto()));
            // The counter is reset before any request starts, so the comparisons below count only
            // this round.
            loadedCount = 0;
            for (int i = 0; i < photoUrls.size(); i++) {
                String photoUrl = photoUrls.get(i);
                request.apiCall(request.create(ApiService.IGetService.class).viewImg(ScanUtils.teamType, photoUrl), new NoTipCallBack<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        LocalMedia localMedia = new LocalMedia();
                        localMedia.setPath(response.getString("url")); // 添加所需的路径信息
                        // The path holds the resolved URL, while the compress path keeps the raw
                        // key.
                        localMedia.setCompressPath(photoUrl);
                        selectedMedia.add(localMedia);

                        loadedCount++;

                        // The refresh fires only when the count reaches the number of keys, so the
                        // grid is filled once and not per response.
                        if (loadedCount == photoUrls.size()) {
                            imageGridAdapter.refresh(selectedMedia);
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        // A failed key is counted too, so the grid still gets the other photos.
                        loadedCount++;
                        if (loadedCount == photoUrls.size()) {
                            imageGridAdapter.refresh(selectedMedia);
                        }
                    }
                });
            }
        }


        // The grid has three columns. The adapter is attached at once and stays empty until the
        // refresh above runs.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        binding.recyclerView.setAdapter(imageGridAdapter);

    }

    @Override
    protected void initViews() {
        // initViews reads truck with no null check, so injection must have set it before this
        // runs.
        addDetailItem(binding.infoLayout, "车牌号", truck.getPlateNumber());
        addDetailItem(binding.infoLayout, "所有人", truck.getOwnName());

        // A type that is empty or equals "0", in any case, counts as not chosen and shows the 未选择
        // placeholder.
        if (!StringUtils.isEmpty(truck.getTruckType()) && !truck.getTruckType().equalsIgnoreCase("0")) {
            addDetailItem(binding.infoLayout, "车型", truck.getTruckType());
        }
        else
        {
            addDetailItem(binding.infoLayout, "车型", "未选择");
        }
        if (!StringUtils.isEmpty(truck.getTruckSize()) && !truck.getTruckSize().equalsIgnoreCase("0")) {
            addDetailItem(binding.infoLayout, "车长(米)", truck.getTruckSize());
        }
        else
        {
            addDetailItem(binding.infoLayout, "车长(米)", "未选择");
        }
        // The stored weights pass through Utils.divideBy1000 before they are shown in the ton
        // rows.
        addDetailItem(binding.infoLayout, "满载质量(吨)", Utils.divideBy1000(truck.getFullLoadWeight()));
        addDetailItem(binding.infoLayout, "核载质量(吨)", Utils.divideBy1000(truck.getLoadWeight()));


        // Both license sides are loaded with no emptiness check, unlike the optional sections
        // below.
        ImageLoaderUtils.loadPreviewImage(fragment, binding.truckLicenseImage, ScanUtils.truckType, truck.getVehicleLicensePhoto());
        ImageLoaderUtils.loadPreviewImage(fragment, binding.truckLicenseImage2, ScanUtils.truckType, truck.getVehicleLicenseBackPhoto());

        // Optional sections are hidden when StringUtils.isEmpty reports true for their photo field;
        // otherwise the image is loaded against the truck folder.
        if (StringUtils.isEmpty(truck.getOptCertPhoto())) {
            binding.optLayout.setVisibility(View.GONE);
        } else {
            ImageLoaderUtils.loadPreviewImage(fragment, binding.optImage, ScanUtils.truckType, truck.getOptCertPhoto());
        }

        if (StringUtils.isEmpty(truck.getDriverTruckPhoto())) {
            binding.peopleVerifyLayout.setVisibility(View.GONE);
        } else {
            ImageLoaderUtils.loadPreviewImage(fragment, binding.peopleVerifyImage, ScanUtils.truckType, truck.getDriverTruckPhoto());
        }

        if (StringUtils.isEmpty(truck.getAgreementPhoto())) {
            binding.agreementLayout.setVisibility(View.GONE);
        } else {
            // Only this branch fills the photo grid, so photoUrls stays empty when agreementPhoto
            // is empty.
            loadPhotoGrid();
        }
    }

    @Override
    @NonNull
    protected FragmentCarInfoBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentCarInfoBinding.inflate(inflater, container, false);
    }

    /**
     * Runs on the main thread. Any tag equal to "truckAddSuccess", ignoring case, pops this page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        if (messageEvent.getTag().equalsIgnoreCase("truckAddSuccess")) {
            popToBack();
        }
    }

    @Override
    protected TitleBar initTitleBar() {
        // Uses createTitleBar, not super.initTitleBar, and then sets the page title.
        TitleBar titleBar = super.createTitleBar();
        titleBar.setTitle("车辆信息");
        return titleBar;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register in registerEvents, so no events reach this fragment after its
        // view is gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void registerEvents() {
        super.registerEvents();
        // Registration happens after the base setup, and onDestroyView undoes it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
    }

}
