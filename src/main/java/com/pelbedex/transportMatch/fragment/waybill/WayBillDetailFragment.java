/*
 * Shows one waybill's details from the injected waybillList. initViews fills the text fields and
 * shows or hides sections by waybill status. It also works out net weights and the distance
 * travelled, and adds up the payment amounts to decide whether the fee section shows. Depart and
 * sign photos are resolved through one image request per entry; each group's callbacks share a
 * media list and a counter, and the grid is refreshed once when the counter reaches the entry
 * count. The contract click uses the dialog built in initViews. initListeners wires the two map
 * navigation rows. waybillList is read without null checks everywhere, so it must be injected
 * before initViews runs.
 */
package com.pelbedex.transportMatch.fragment.waybill;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.common.base.Splitter;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.pelbedex.transportMatch.R;
import com.pelbedex.transportMatch.adapter.ImageGridAdapter;
import com.pelbedex.transportMatch.core.BaseFragment;
import com.pelbedex.transportMatch.core.http.api.ApiService;
import com.pelbedex.transportMatch.core.http.callback.NoTipCallBack;
import com.pelbedex.transportMatch.core.http.callback.TipProgressLoadingCallBack;
import com.pelbedex.transportMatch.databinding.FragmentWaybillDetailBinding;
import com.pelbedex.transportMatch.dialog.PDFViewerDialog;
import com.pelbedex.transportMatch.entity.waybill.WaybillList;
import com.pelbedex.transportMatch.utils.GlideEngine;
import com.pelbedex.transportMatch.utils.ScanUtils;
import com.pelbedex.transportMatch.utils.TimeUtil;
import com.pelbedex.transportMatch.utils.Utils;
import com.pelbedex.transportMatch.utils.XToastUtils;
import com.pelbedex.transportMatch.widget.callback.SingleClick;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xrouter.annotation.AutoWired;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xutil.common.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

@Page(name = "运单详情")
public class WayBillDetailFragment extends BaseFragment<FragmentWaybillDetailBinding> {

    /**
     * Set by the router injector from the "waybillList" argument string.
     */
    @AutoWired WaybillList waybillList;

    /**
     * Built in initViews and refreshed once, after every depart photo request has answered,
     * whether it succeeded or failed.
     */
    ImageGridAdapter departPhotoAdapter;
    /**
     * Created once per initViews and reused by every contract click, which sets a new URL before
     * showing it.
     */
    PDFViewerDialog pdfDialog;

    ImageGridAdapter signPhotoAdapter;

    /**
     * Holds only the depart photos whose URL resolved, added in the order responses arrive, which
     * need not match their comma-separated order; the preview opens on this list.
     */
    ArrayList<LocalMedia> departMedia = new ArrayList<>();
    // number of depart photo URLs resolved so far
    int departLoadedCount = 0;
    ArrayList<LocalMedia> signMedia = new ArrayList<>();
    // number of sign photo URLs resolved so far
    int signLoadedCount = 0;

    @Override
    protected TitleBar initTitleBar() {
        TitleBar titleBar = super.initTitleBar();
        titleBar.setTitle("运单详情");
        return titleBar;
    }

    @NonNull
    @Override
    protected FragmentWaybillDetailBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentWaybillDetailBinding.inflate(inflater,container,false);
    }

    /**
     * Inflates a fresh tag view with no parent for each call, so the caller must add it to a
     * container itself; the message goes into its tvTitle text.
     */
    private View createGreyTag(String message){
            View customView = LayoutInflater.from(getContext()).inflate(R.layout.flexview_round_greytag,null);
            TextView textView = customView.findViewById(R.id.tvTitle);
            textView.setText(message);
            return customView;
    }

    /**
     * Statuses 5 and 10 read "awaiting payment", 15 "payment in progress" and 20 "paid", each in
     * its own text colour. Any other status leaves the view untouched, so the "---" set by the
     * caller stays.
     */
    private void setPaymentStatus(int status,TextView textView){
        if(status ==5 || status ==10){
            textView.setText("待打款");
            textView.setTextColor(0xFF0866E6);
        }else if(status ==15){
            textView.setText("打款中");
            textView.setTextColor(0xFFF37021);
        }else if(status ==20){
            textView.setText("已打款");
            textView.setTextColor(0xFF05BA17);
        }
    }
    @Override
    protected void initViews() {

        binding.tvWaybillNo.setText("运单号："+ Utils.toDisplayString(waybillList.getWaybillNo()));
        // Status 5 hides both the depart and sign sections, 10 shows depart only, and 15 shows
        // both. Any other status keeps the layout's defaults for the icon, the sections and the
        // state text.
        if(waybillList.getStatus()==5){
            binding.ivWaybillState.setImageResource(R.mipmap.ic_waybill_state10);
            binding.layoutDepartInfo.setVisibility(View.GONE);
            binding.layoutSignInfo.setVisibility(View.GONE);
            binding.tvWaybillState.setText("订单待发货");
        }else if(waybillList.getStatus()==10){
            binding.ivWaybillState.setImageResource(R.mipmap.ic_waybill_state20);
            binding.layoutDepartInfo.setVisibility(View.VISIBLE);
            binding.layoutSignInfo.setVisibility(View.GONE);
            binding.tvWaybillState.setText("订单运输中");
        }else if(waybillList.getStatus()==15){
            binding.ivWaybillState.setImageResource(R.mipmap.ic_waybill_state30);
            binding.layoutDepartInfo.setVisibility(View.VISIBLE);
            binding.layoutSignInfo.setVisibility(View.VISIBLE);
            binding.tvWaybillState.setText("订单已签收");
        }
        pdfDialog = new PDFViewerDialog();
        binding.tvShippingAddress.setText(waybillList.getShippingAddress());
        binding.tvConsigneeAddress.setText(waybillList.getConsigneeAddress());
        binding.tvCopyWaybillNo.setOnClickListener(new SingleClick() {
            @Override
            protected void onSingleClick(View v) {
                Utils.copyToClipboard(getContext(),waybillList.getWaybillNo());
            }
        });
        binding.tvGoodsName.setText(waybillList.getGoodsName());
        binding.tvPlateNumber.setText(waybillList.getPlateNumber());
        // Times are formatted only when present; a null time leaves the view's layout text.
        if(waybillList.getDepartTime() != null) {
            binding.tvDepartTime.setText(TimeUtil.formatTimestamp(waybillList.getDepartTime(),"yyyy-MM-dd HH:mm:ss"));
        }
        if(waybillList.getSignTime() != null) {

            binding.tvSignTime.setText(TimeUtil.formatTimestamp(waybillList.getSignTime(),"yyyy-MM-dd HH:mm:ss"));
        }
        // The sign tip starts empty and is set to "not uploaded" further down only when there are
        // no sign photos.
        binding.tvSignPhotoTip.setText("");
        binding.tvContract.setOnClickListener(new SingleClick() {
            @Override
            protected void onSingleClick(View v) {
                // Fetches the contract for this waybill id and shows its "downFileUrl" in the PDF
                // dialog. Without that URL, a toast says the contract failed to load.
                request.apiCall(request.create(ApiService.IGetService.class)
                        .checkWaybillContract(waybillList.getId()), new TipProgressLoadingCallBack<JSONObject>(getProgressLoader()) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                    }

                    @Override
                    public void onSuccess(JSONObject data) {
                        try {
                            pdfDialog.setUrl(data.get("downFileUrl").toString());
                            pdfDialog.show(getChildFragmentManager(), "PDFDialog");
                        }catch (Exception e){
                            XToastUtils.showToast("合同加载失败");
                        }
                    }
                });

            }
        });
        binding.tvDriverName.setText(waybillList.getDriverName());
        // The stored distance string is shown as it is with a kilometre suffix; an empty value
        // shows "unknown".
        if(!StringUtils.isEmpty(waybillList.getDrivingDistance())){
            binding.tvDrivingDistance.setText(waybillList.getDrivingDistance()+"千米");
        }else{
            binding.tvDrivingDistance.setText("未知");
        }
        // Only the two latitudes are checked for emptiness; the longitudes are parsed inside the
        // try, so a bad one ends in the catch. The distance runs from the start point to the
        // current point, in metres, and is divided by 1000 and rounded. For example, 12,600 m
        // gives 12.6, which shows as 13千米. If getLat is null, the view keeps its layout text.
        if(!StringUtils.isEmpty(waybillList.getEndLat()) && !StringUtils.isEmpty(waybillList.getStartLat())){
            try {
                LatLng startPoint = new LatLng(Double.parseDouble(waybillList.getStartLat()),Double.parseDouble(waybillList.getStartLng()));
                LatLng endPoint = new LatLng(Double.parseDouble(waybillList.getEndLat()),Double.parseDouble(waybillList.getEndLng()));
                if(waybillList.getLat() != null){
                    LatLng currentPoint = new LatLng(waybillList.getLat(),waybillList.getLng());
                    Double distance = DistanceUtil.getDistance(startPoint,currentPoint);
                    binding.tvTravelledDistance.setText(Math.round(distance/1000)+"千米");
                }
            }catch (Exception e){
                // A blank or unparsable coordinate counts as a blank latitude.
                binding.tvTravelledDistance.setText("未知");
            }
        }else{
            binding.tvTravelledDistance.setText("未知");
        }

        binding.tvDepartWeight.setText(waybillList.getDepartWeight()+"吨");
        binding.tvSignWeight.setText(waybillList.getSignWeight()+"吨");

        if(waybillList.getPublishWeight() != null) {
            binding.tvPublishWeight.setText(waybillList.getPublishWeight()+"吨");
        }

        // Gross and net rows appear only for a positive gross weight. Net is gross minus depart
        // weight, done in BigDecimal from the numbers' string forms so decimals subtract exactly.
        // For example, 35.5 and 32.3 give "3.2吨", where double subtraction would leave a long
        // rounding tail.
        if(waybillList.getDepartGrossWeight() != null  && waybillList.getDepartGrossWeight() > 0) {

            binding.layoutDepartGrossWeight.setVisibility(View.VISIBLE);
            binding.layoutDepartNetWeight.setVisibility(View.VISIBLE);

            binding.tvDepartGrossWeight.setText(waybillList.getDepartGrossWeight()+"吨");
            BigDecimal grossWeight = new BigDecimal(""+waybillList.getDepartGrossWeight());
            BigDecimal weight = new BigDecimal(""+waybillList.getDepartWeight());
            binding.tvDepartNetWeight.setText(grossWeight.subtract(weight).toString()+"吨");
            binding.tvDepartNetWeightLabel.setText("发货净重");
        }else {
            binding.layoutDepartGrossWeight.setVisibility(View.GONE);
            binding.layoutDepartNetWeight.setVisibility(View.GONE);
        }

        // Same as the depart rows: the net weight is sign gross minus sign weight, shown only for
        // a positive gross weight.
        if(waybillList.getSignGrossWeight() != null  && waybillList.getSignGrossWeight() > 0) {

            binding.layoutSignGrossWeight.setVisibility(View.VISIBLE);
            binding.layoutSignNetWeight.setVisibility(View.VISIBLE);

            binding.tvSignGrossWeight.setText(waybillList.getSignGrossWeight()+"吨");
            BigDecimal grossWeight = new BigDecimal(""+waybillList.getSignGrossWeight());
            BigDecimal weight = new BigDecimal(""+waybillList.getSignWeight());
            binding.tvSignNetWeight.setText(grossWeight.subtract(weight).toString()+"吨");
            binding.tvSignNetWeightLabel.setText("签收净重");
        }else {
            binding.layoutSignGrossWeight.setVisibility(View.GONE);
            binding.layoutSignNetWeight.setVisibility(View.GONE);
        }

        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(3);
        gridLayoutHelper.setAutoExpand(false);

        // A tap previews departMedia starting at the index stored in the tapped view's tag, so the
        // tag must be a position within that list.
        departPhotoAdapter = new ImageGridAdapter(new SingleClick() {
            @Override
            protected void onSingleClick(View v) {
                PictureSelector.create(fragment)
                        .openPreview()
                        .setImageEngine(GlideEngine.createGlideEngine())
                        .startActivityPreview((int)v.getTag(), false, departMedia);
            }
        });

        if(!StringUtils.isEmpty(waybillList.getDepartPhoto())){
            // Guava keeps empty pieces, so "a.jpg,b.jpg" gives two entries and "a.jpg,,b.jpg"
            // gives three, each with its own request.
            List<String> imgs = Splitter.on(",").splitToList(waybillList.getDepartPhoto());
            if(imgs!= null && imgs.size() > 0) {


                for(int i = 0; i < imgs.size();i++){
                    LocalMedia media = new LocalMedia();
                    String imgUrl = imgs.get(i);
                    // Each entry gets its own LocalMedia, captured by its callback, and the "url"
                    // from the response becomes its path.
                    request.apiCall(request.create(ApiService.IGetService.class)
                            .viewImg(ScanUtils.waybillType,imgUrl), new NoTipCallBack<JSONObject>() {
                        @Override
                        public void onSuccess(JSONObject data) {
                            media.setPath(data.getString("url"));
                            // The grid is refreshed once, only after the number of responses
                            // equals the number of entries. For 3 entries, the refresh happens on
                            // the third response.
                            departMedia.add(media);
                            departLoadedCount = departLoadedCount+1;
                            if(departLoadedCount == imgs.size()){
                                departPhotoAdapter.refresh(departMedia);
                            }

                        }

                        @Override
                        public void onError(ApiException e) {
                            super.onError(e);
                            // A photo that cannot be had still counts, so the others show.
                            departLoadedCount = departLoadedCount+1;
                            if(departLoadedCount == imgs.size()){
                                departPhotoAdapter.refresh(departMedia);
                            }
                        }
                    });

                }

                // The three-column grid is attached at once and stays empty until the final
                // refresh.
                binding.rvDepartPhoto.setLayoutManager(new GridLayoutManager(getContext(),3));
                binding.rvDepartPhoto.setAdapter(departPhotoAdapter);
            }else {
                binding.tvDepartPhotoTip.setText("未上传");
                binding.rvDepartPhoto.setVisibility(View.GONE);
            }
        }else{
            // An empty photo string hides the grid and shows "not uploaded" in place of the
            // photos.
            binding.tvDepartPhotoTip.setText("未上传");
            binding.rvDepartPhoto.setVisibility(View.GONE);
        }

        // The sign photos follow the same rules as the depart photos: a tag-indexed preview, one
        // request per entry, and a single refresh when all have answered.
        signPhotoAdapter = new ImageGridAdapter(new SingleClick() {
            @Override
            protected void onSingleClick(View v) {
                PictureSelector.create(fragment)
                        .openPreview()
                        .setImageEngine(GlideEngine.createGlideEngine())
                        .startActivityPreview((int)v.getTag(), false, signMedia);
            }
        });

        if(!StringUtils.isEmpty(waybillList.getSignPhoto())){
            List<String> imgs = Splitter.on(",").splitToList(waybillList.getSignPhoto());
            if(imgs!= null && imgs.size() > 0) {

                for(int i = 0; i < imgs.size();i++){
                    LocalMedia media = new LocalMedia();
                    String imgUrl = imgs.get(i);
                    request.apiCall(request.create(ApiService.IGetService.class)
                            .viewImg(ScanUtils.waybillType,imgUrl), new NoTipCallBack<JSONObject>() {
                        @Override
                        public void onSuccess(JSONObject data) {
                            media.setPath(data.getString("url"));
                            signMedia.add(media);
                            signLoadedCount = signLoadedCount+1;
                            if(signLoadedCount == imgs.size()){
                                signPhotoAdapter.refresh(signMedia);
                            }

                        }

                        @Override
                        public void onError(ApiException e) {
                            super.onError(e);
                            signLoadedCount = signLoadedCount+1;
                            if(signLoadedCount == imgs.size()){
                                signPhotoAdapter.refresh(signMedia);
                            }
                        }
                    });

                }

                // The sign grid is attached before any response, exactly as the depart grid is.
                binding.rvSignPhoto.setLayoutManager(new GridLayoutManager(getContext(),3));
                binding.rvSignPhoto.setAdapter(signPhotoAdapter);
            }else {
                binding.tvSignPhotoTip.setText("未上传");
                binding.rvSignPhoto.setVisibility(View.GONE);
            }
        }else{
            binding.tvSignPhotoTip.setText("未上传");
            binding.rvSignPhoto.setVisibility(View.GONE);
        }

        // Payment amounts are divided by 100.0 to show 元. For example, 50000 spot and 20000
        // arrived show 500.0元 and 200.0元, for a total of 700.0 元. A null amount leaves its own row
        // untouched and adds nothing to the total, which is summed in cents and divided once.
        Double totalPay = 0.0;

        // Each status row starts as "---"; a status is set only for a positive amount, so a zero
        // amount shows "0.0元" with "---".
        binding.tvSpotStatus.setText("---");
        if(waybillList.getSpotPayment() != null){
            // doubleValue makes the division floating-point, so 12345 shows as 123.45元 rather than
            // as a truncated whole number.
            binding.tvSpotPayment.setText(waybillList.getSpotPayment().doubleValue()/100.0+"元");
            totalPay += waybillList.getSpotPayment();
            if(waybillList.getSpotPayment() > 0){
                setPaymentStatus(waybillList.getSpotStatus(),binding.tvSpotStatus);
            }
        }

        binding.tvArrivedStatus.setText("---");
        if(waybillList.getArrivedPayment() != null){
            binding.tvArrivedPayment.setText(waybillList.getArrivedPayment().doubleValue()/100.0+"元");
            totalPay += waybillList.getArrivedPayment();
            if(waybillList.getArrivedPayment() > 0){
                setPaymentStatus(waybillList.getArrivedStatus(),binding.tvArrivedStatus);
            }
        }

        binding.tvBackStatus.setText("---");
        if(waybillList.getBackPayment() != null){
            binding.tvBackPayment.setText(waybillList.getBackPayment().doubleValue()/100.0+"元");
            totalPay += waybillList.getBackPayment();
            if(waybillList.getBackPayment() > 0){
                setPaymentStatus(waybillList.getBackStatus(),binding.tvBackStatus);
            }
        }

        binding.tvTotalPayment.setText(totalPay/100.0+" 元");
        // Adds one grey tag per log entry, reading "cancelled departure:" followed by its remark,
        // and makes the log section visible as soon as there is one entry.
        if(waybillList.getOperateLog() != null && waybillList.getOperateLog().size() > 0){
            for(JSONObject log:waybillList.getOperateLog()){
                binding.layoutOperateLog.setVisibility(View.VISIBLE);
                binding.flexOperateLog.addView(createGreyTag("取消发车："+log.getString("remark")));
            }
        }

        // Value 1 always shows the fee section and 2 always hides it. Value 3 shows it only when
        // the summed payments are above zero. Any other value keeps the layout default.
        if(waybillList.getNeedFeeDetails() == 1){
            binding.layoutFeeDetails.setVisibility(View.VISIBLE);
        }else if(waybillList.getNeedFeeDetails() == 2){
            binding.layoutFeeDetails.setVisibility(View.GONE);
        }else if(waybillList.getNeedFeeDetails() == 3){
            if(totalPay > 0){
                binding.layoutFeeDetails.setVisibility(View.VISIBLE);
            }else{
                binding.layoutFeeDetails.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void initListeners() {
        // Navigation needs both the address and the start latitude; the longitude is passed on
        // unchecked.
        binding.layoutShippingNav.setOnClickListener(new SingleClick() {
            @Override
            protected void onSingleClick(View v) {
                if(StringUtils.isEmpty(waybillList.getShippingAddress()) || StringUtils.isEmpty(waybillList.getStartLat())){
                    XToastUtils.showToast("未获取到详细的装货地址");
                }else {
                    Utils.showMapNavigation(getHostActivity(),waybillList.getShippingAddress(),waybillList.getStartLat(),waybillList.getStartLng());
                }

            }
        });
        // Same check for the destination: the consignee address and the end latitude must both be
        // non-empty.
        binding.layoutConsigneeNav.setOnClickListener(new SingleClick() {
            @Override
            protected void onSingleClick(View v) {
                if(StringUtils.isEmpty(waybillList.getConsigneeAddress()) || StringUtils.isEmpty(waybillList.getEndLat())){
                    XToastUtils.showToast("未获取到详细的终点地址");
                }else {
                    Utils.showMapNavigation(getHostActivity(),waybillList.getConsigneeAddress(),waybillList.getEndLat(),waybillList.getEndLng());
                }
            }
        });
    }
}
