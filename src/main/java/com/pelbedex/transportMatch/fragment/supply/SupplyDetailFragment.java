/*
 * Shows one freight listing passed in as orderItem and lets the carrier pick a truck, a driver and
 * a departure date before grabbing, accepting or quoting on it, depending on the listing's publish
 * type. initViews fills the views from orderItem and starts a per-second countdown, which a Timer
 * hands to the handler. loadData runs again on every resume: it fetches trucks and team drivers
 * into choose dialogs and sets truckId and teamDriverId to the first entries. The submit button
 * requires the page to be scrolled to the bottom, a truck and a confirmation, and then calls one
 * of three request methods. Those methods read truckId, teamDriverId and the departure date text,
 * and on success they post EventBus refresh events and close the page.
 */
package com.pelbedex.transportMatch.fragment.supply;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.pelbedex.transportMatch.R;
import com.pelbedex.transportMatch.core.BaseFragment;
import com.pelbedex.transportMatch.core.http.api.ApiService;
import com.pelbedex.transportMatch.core.http.callback.TipProgressLoadingCallBack;
import com.pelbedex.transportMatch.databinding.FragmentSupplyDetailNBinding;
import com.pelbedex.transportMatch.dialog.CarChooseDialog;
import com.pelbedex.transportMatch.dialog.DriverChooseDialog;
import com.pelbedex.transportMatch.entity.MessageEvent;
import com.pelbedex.transportMatch.entity.Truck;
import com.pelbedex.transportMatch.entity.order.OrderList;
import com.pelbedex.transportMatch.entity.user.UserInfo;
import com.pelbedex.transportMatch.fragment.user.car.CarListFragment;
import com.pelbedex.transportMatch.utils.MMKVUtils;
import com.pelbedex.transportMatch.utils.RequestUtils;
import com.pelbedex.transportMatch.utils.TimeUtil;
import com.pelbedex.transportMatch.utils.Utils;
import com.pelbedex.transportMatch.utils.XToastUtils;
import com.pelbedex.transportMatch.widget.callback.SingleClick;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xrouter.annotation.AutoWired;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.picker.widget.TimePickerView;
import com.xuexiang.xui.widget.picker.widget.builder.TimePickerBuilder;
import com.xuexiang.xui.widget.picker.widget.listener.OnTimeSelectChangeListener;
import com.xuexiang.xui.widget.picker.widget.listener.OnTimeSelectListener;
import com.xuexiang.xutil.common.StringUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 货源详情
 *
 */
@Page(name = "货源详情")
public class SupplyDetailFragment extends BaseFragment<FragmentSupplyDetailNBinding> {
    //车辆选择弹窗
    private CarChooseDialog carChooseDialog;
    //司机选择弹窗
    private DriverChooseDialog driverChooseDialog;
    //车辆id
    private Integer truckId;
    //司机id
    private Integer teamDriverId;
    /**
     * Built on the first showDatePicker call and reused afterwards, so its date range is fixed at
     * the moment of that first call.
     */
    private TimePickerView timePicker;
    /**
     * Injected from the fragment argument "orderItem" by the generated AutoWired class; initViews,
     * the three request methods and the phone and navigation listeners all dereference it without
     * a null check.
     */
    @AutoWired
    OrderList orderItem;

    /**
     * Created with the no-argument Handler constructor, so it runs on the looper of the thread
     * that builds the fragment. Every countdown message uses what 0, which lets onPause and the
     * expiry branch remove them with removeMessages(0).
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Current time is formatted to whole seconds and parsed back by
            // TimeUtil.parseTimestampSeconds, so getEndTime() must hold a number in the same unit
            // for the subtraction to mean anything.
            Long nowTime = TimeUtil.parseTimestampSeconds((String) DateFormat.format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis()));
            // Seconds left until the listing closes: an end time 90 greater than the current
            // second count gives 90. A non-numeric end time makes parseLong throw here; a null one
            // never reaches the handler, because initViews starts the Timer only when it is
            // non-null.
            Long remaining = Long.parseLong(orderItem.getEndTime())- nowTime;
            // At zero or below the countdown stops for good: no further message is queued, and
            // removeMessages clears any tick already pending.
            if (remaining <= 0) {
                handler.removeMessages(0);
                binding.tvCountdown.setText("接单时间截止");
            } else {
                String time = TimeUtil.formatDuration(remaining);
                SpannableStringBuilder spannableString = new SpannableStringBuilder();
                spannableString.append("抢单截止时间："+time);
                binding.tvCountdown.setText(spannableString);
                // Queues the next tick one second later; each tick recomputes the remaining time
                // from the clock, so a late tick does not make the displayed value drift.
                handler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    };


    /**
     * Opens the departure date picker. The selectable range starts at the moment the picker is
     * first built, so days before then cannot be chosen.
     */
    private void showDatePicker() {
        if (timePicker == null) {
            Calendar startDate = Calendar.getInstance();
            startDate.setTime(new Date());
            //2099-12-30 24:24:24
            Calendar endDate = Calendar.getInstance();
            endDate.setTime(TimeUtil.parseDate("2099-12-30 24:24:24", "yyyy-MM-dd HH:mm:ss"));
            TimePickerBuilder timePickerBuilder = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
                @Override
                public void onTimeSelected(Date date, View v) {
                    // The chosen day replaces the right-hand text of departureDateView, which
                    // grabOrder, acceptOrder and submitQuote send as estimatedDepartureTime.
                    binding.departureDateView.setRightString(TimeUtil.formatDate(date, "yyyy-MM-dd"));
                }
            });
            timePickerBuilder.setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                @Override
                public void onTimeSelectChanged(Date date) {

                }
            });
            timePickerBuilder.setTitleText("日期选择");
            timePickerBuilder.setRangeDate(startDate, endDate);
            // Year, month and day columns are on and hour, minute and second are off, matching the
            // yyyy-MM-dd text written on selection.
            timePickerBuilder.setType(true, true, true, false, false, false);
            timePicker = timePickerBuilder.build();
        }
        timePicker.show();
    }

    /**
     * Lays out the page for the listing's publishType: 1 is a fixed-price grab, 2 a fixed-price
     * accept and 3 a quote; any other value leaves the layout's default visibility. It then sets
     * the countdown, the truck requirement text, the distances and today's date as the default
     * departure.
     */
    @Override
    protected void initViews() {
        binding.tvOrderNo.setText("订单号：" + orderItem.getOrderNo());
        binding.tvPublishNo.setText("发布单号：" + orderItem.getPublishNo());
        // 装货地址
        binding.tvShippingAddress.setText(orderItem.getShippingAddress());
        binding.tvConsigneeAddress.setText(orderItem.getConsigneeAddress());
        if (orderItem.getPublishType() == 1) {

            //抢单
            binding.headerLayout.setBackgroundResource(R.mipmap.bg_main);
            binding.priceLayout.setBackgroundResource(R.color.colorPrimary);
            binding.quotedPriceInput.setVisibility(View.GONE);
            binding.tvPrice.setVisibility(View.VISIBLE);
            binding.tvPriceLabel.setVisibility(View.VISIBLE);
            binding.btnSubmit.setBackgroundResource(R.drawable.btn_shape_red);
            binding.btnSubmit.setText("抢 单");

            // Prices are held in hundredths of the displayed unit: a price of 12345 shows as
            // ¥123.45, and 10000 shows as ¥100.0 because the double keeps its trailing .0.
            binding.tvPrice.setText("¥" + orderItem.getPrice() / 100.0);
        }

        else if (orderItem.getPublishType() == 3) {
            //报价
            if (orderItem.getStatus() == 0) {//待处理
                binding.headerLayout.setBackgroundResource(R.mipmap.bg_main);
                binding.bannerLayout.setVisibility(View.GONE);
                binding.extraInfoLayout.setVisibility(View.GONE);
            } else {//待确认
                // Any status other than 0 turns the page into a read-only view of the quote
                // already sent: the input rows are hidden and the plate number, planned departure
                // day and quoted price are shown instead.
                binding.extraInfoLayout.setVisibility(View.GONE);
                binding.grabTipLayout.setVisibility(View.GONE);
                binding.truckChooseView.setVisibility(View.GONE);
                binding.departureDateView.setVisibility(View.GONE);
                binding.quotedPriceInput.setVisibility(View.GONE);

                binding.plateNumberView.setVisibility(View.VISIBLE);
                binding.plateNumberView.setRightString(orderItem.getPlateNumber());

                binding.estimatedDepartureView.setVisibility(View.VISIBLE);
                if (orderItem.getEstimatedDepartureTime() != null) {
                    binding.estimatedDepartureView.setRightString(TimeUtil.formatTimestamp(orderItem.getEstimatedDepartureTime(), "yyyy-MM-dd"));
                }
                binding.quotedPriceView.setVisibility(View.VISIBLE);
                // Uses the same hundredths scaling as the grab price, so a quotedPrice of 80050
                // shows as ¥800.5.
                binding.quotedPriceView.setRightString("¥" + (orderItem.getQuotedPrice() / 100.0));
            }
        } else if (orderItem.getPublishType() == 2) {
            binding.headerLayout.setBackgroundResource(R.mipmap.bg_main);
            binding.priceLayout.setBackgroundResource(R.color.colorPrimary);
            binding.quotedPriceInput.setVisibility(View.GONE);
            binding.tvPrice.setVisibility(View.VISIBLE);
            binding.tvPriceLabel.setVisibility(View.VISIBLE);
            binding.btnSubmit.setBackgroundResource(R.drawable.btn_shape_yellow_r22);
            binding.btnSubmit.setText("接 单");

            // publishStatus 3 switches an accept listing to the same read-only layout as a
            // confirmed quote; the departure row appears only when a time is stored.
            if (orderItem.getPublishStatus() == 3) {
                binding.extraInfoLayout.setVisibility(View.GONE);
                binding.truckChooseView.setVisibility(View.GONE);
                binding.departureDateView.setVisibility(View.GONE);
                binding.quotedPriceInput.setVisibility(View.GONE);

                binding.plateNumberView.setVisibility(View.VISIBLE);
                if (orderItem.getEstimatedDepartureTime() != null) {
                    binding.estimatedDepartureView.setVisibility(View.VISIBLE);
                    binding.estimatedDepartureView.setRightString(TimeUtil.formatTimestamp(orderItem.getEstimatedDepartureTime(), "yyyy-MM-dd"));
                } else {
                    binding.estimatedDepartureView.setVisibility(View.GONE);
                }
                binding.quotedPriceView.setVisibility(View.VISIBLE);
                binding.plateNumberView.setRightString(orderItem.getPlateNumber());
                // The total is the sum of the spot, arrived and back payments before scaling, so
                // 5000 + 3000 + 2000 = 10000 gives ¥100.0.
                binding.quotedPriceView.setRightString("¥" + (orderItem.getSpotPayment() + orderItem.getArrivedPayment() + orderItem.getBackPayment()) / 100.0);
            }

            // Both accept layouts hide the grab tip and show the summed price in the header,
            // whatever publishStatus is.
            binding.grabTipLayout.setVisibility(View.GONE);
            binding.tvPrice.setText("¥" + (orderItem.getSpotPayment() + orderItem.getArrivedPayment() + orderItem.getBackPayment()) / 100.0);
        }

        if (orderItem.getEndTime() != null) {
            // The Timer fires once on a background thread after 200 ms; the handler moves the
            // first tick onto its own thread, where the views are updated. Only reached when
            // getEndTime() is non-null. The Timer is cancelled after that one run so that its
            // thread ends.
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.sendMessage(handler.obtainMessage());
                    timer.cancel();
                }
            }, 200);
        } else {
            binding.tvCountdown.setText("暂无结束日期");
        }
        binding.remarkView.setRightString(orderItem.getRemark());
        String carType = "";
        String carLength = "";

        // A missing type or length and the literal "0" in any letter case are all folded to "0",
        // which below means no requirement.
        if (orderItem.getTruckType() != null && !orderItem.getTruckType().equalsIgnoreCase("0")) {
            carType = orderItem.getTruckType();
        }

        if (orderItem.getTruckLength() != null && !orderItem.getTruckLength().equalsIgnoreCase("0")) {
            carLength = orderItem.getTruckLength();
        }
        if (StringUtils.isEmpty(carType)) {
            carType = "0";
        }
        if (StringUtils.isEmpty(carLength)) {
            carLength = "0";
        }
        String car = "";
        // There are four combinations: both "0" give the any-type, any-length label; only a type
        // gives that type alone; only a length of 9.6 gives 9.6米; type X with length 9.6 gives
        // X|9.6米.
        if (carType.equalsIgnoreCase("0") && carLength.equalsIgnoreCase("0")) {
            car = "全部车型｜任意车长";
        } else if (!carType.equalsIgnoreCase("0") && carLength.equalsIgnoreCase("0")) {
            car = carType;
        } else if (carType.equalsIgnoreCase("0") && !carLength.equalsIgnoreCase("0")) {
            car = carLength + "米";
        } else if (!carType.equalsIgnoreCase("0") && !carLength.equalsIgnoreCase("0")){
            car = carType + "|" + carLength + "米";
        }
        binding.truckRequirementView.setRightString(car);
        binding.goodsNameView.setRightString(orderItem.getGoodsName());
        binding.weightView.setRightString((orderItem.getPublishWeight()) + "吨");
        // Both distance labels start as unknown and keep that text unless the coordinate checks
        // below succeed.
        binding.tvDistanceToStart.setText("未知");
        binding.tvDrivingDistance.setText("未知");
        // Only the two latitudes are tested for emptiness; the longitudes are parsed as given.
        if (!StringUtils.isEmpty(orderItem.getEndLat()) && !StringUtils.isEmpty(orderItem.getStartLat())) {

            LatLng begin = new LatLng(Double.parseDouble(orderItem.getStartLat()), Double.parseDouble(orderItem.getStartLng()));
            LatLng end = new LatLng(Double.parseDouble(orderItem.getEndLat()), Double.parseDouble(orderItem.getEndLng()));
            if (orderItem.getDrivingDistance() != null) {
                // The stored driving distance is shown as it is, with a kilometre suffix added; no
                // conversion is applied.
                binding.tvDrivingDistance.setText(orderItem.getDrivingDistance() + "千米");
            }

            if (orderItem.getLat() != null) {
                // Straight-line distance from orderItem's lat/lng to the loading point, which
                // DistanceUtil returns in metres and the code rounds to whole kilometres: 12600 m
                // gives 12.6 and rounds to 13.
                Double dist = DistanceUtil.getDistance(begin, new LatLng(orderItem.getLat(), orderItem.getLng()));
                binding.tvDistanceToStart.setText(Math.round(dist / 1000) + "千米");
            }
        }

        // Sets today's date as the default departure, so a request sent without opening the picker
        // still carries a value.
        binding.departureDateView.setRightString(TimeUtil.formatDate(new Date(), "yyyy-MM-dd"));
    }

    /**
     * Sends a price quote for the listing. The input is only validated here; the trimmed string
     * itself, not the parsed number, goes into the form.
     */
    public void submitQuote() {
        String quotedPrice = binding.quotedPriceInput.getCenterEditValue().trim();
        if (StringUtils.isEmpty(quotedPrice)) {
            XToastUtils.showWarningToast("请输入询价价格");
            return;
        }
        try {
            // Rejects zero and negatives such as "-5". Text that is not a number, such as "abc",
            // throws and gets the format warning instead.
            if (Double.parseDouble(quotedPrice) <= 0) {
                XToastUtils.showWarningToast("请输入正确的询价价格");
                return;
            }
        } catch (Exception e) {
            XToastUtils.showWarningToast("询价价格格式不正确，请检查");
            return;
        }

        Map<String, Object> maps = new HashMap<>();
        maps.put("truckId", truckId);
        maps.put("publishId", orderItem.getPublishId());
        maps.put("quotedPrice", quotedPrice);
        // teamDriverId stays null unless loadData found team drivers, which happens only for
        // isOwner 2.
        maps.put("teamDriverId", teamDriverId);
        // Read from the view text, so it is whatever day was last picked, or today by default.
        maps.put("estimatedDepartureTime", binding.departureDateView.getRightString());

        // Only onSuccess is overridden here, so success is the only outcome this class handles.
        request.apiCall(request.create(ApiService.IGetService.class).enquiry(
                RequestUtils.buildFormBody(maps)), new TipProgressLoadingCallBack<Boolean>(getProgressLoader()) {
            @Override
            public void onSuccess(Boolean aBoolean) {
                XToastUtils.showSuccessToast("已提交报价，请在待处理页面查看");
                // Posted before popToBack so subscribers keyed on "refreshSupply" receive it
                // while this page closes.
                EventBus.getDefault().post(new MessageEvent( "refreshSupply", ""));
                popToBack();
            }
        });

    }


    /**
     * Grabs a fixed-price listing, identifying it by both its id and publishId, with the chosen
     * truck, driver and departure day.
     */
    public void grabOrder() {
        Map<String, Object> maps = new HashMap<>();
        maps.put("id", orderItem.getId());
        maps.put("truckId", truckId);
        maps.put("teamDriverId", teamDriverId);
        maps.put("publishId", orderItem.getPublishId());
        maps.put("estimatedDepartureTime", binding.departureDateView.getRightString());

        request.apiCall(request.create(ApiService.IGetService.class).grabSingle(
                RequestUtils.buildFormBody(maps)), new TipProgressLoadingCallBack<Boolean>(getProgressLoader()) {
            @Override
            public void onSuccess(Boolean aBoolean) {
                XToastUtils.showSuccessToast("抢单成功，请去运单页面查看");
                EventBus.getDefault().post(new MessageEvent( "refreshSupply", ""));
                // Besides the supply list refresh, a second tag asks waybill subscribers to
                // reload, matching the success toast that points the user to the waybill page.
                EventBus.getDefault().post(new MessageEvent("refresh_waybill_taking", ""));
                popToBack();
            }
        });

    }

    /**
     * Accepts a type 2 listing; unlike the other two requests, it identifies the listing by
     * publishObjId alone.
     */
    public void acceptOrder() {
        Map<String, Object> maps = new HashMap<>();
        maps.put("truckId", truckId);
        maps.put("publishObjId", orderItem.getPublishObjId());
        maps.put("teamDriverId", teamDriverId);
        maps.put("estimatedDepartureTime", binding.departureDateView.getRightString());
        request.apiCall(request.create(ApiService.IGetService.class).publishReceive(
                RequestUtils.buildFormBody(maps)), new TipProgressLoadingCallBack<Boolean>(getProgressLoader()) {
            @Override
            public void onSuccess(Boolean aBoolean) {
                XToastUtils.showSuccessToast("接单成功，请去运单页面查看");
                EventBus.getDefault().post(new MessageEvent( "refreshSupply", ""));
                EventBus.getDefault().post(new MessageEvent("refresh_waybill_taking", ""));
                popToBack();
            }
        });

    }

    @Override
    @NonNull
    protected FragmentSupplyDetailNBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false; the container only supplies layout parameters.
        return FragmentSupplyDetailNBinding.inflate(inflater, container, false);
    }


    /**
     * Receives MessageEvent posts on the main thread while registered, which is between
     * registerEvents and onDestroyView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        event.getTag().equalsIgnoreCase("truckAddSuccess");
    }


    @Override
    protected TitleBar initTitleBar() {
        TitleBar titleBar = super.createTitleBar();
        titleBar.setTitle("货源详情");
        return titleBar;
    }




    /**
     * 加载推荐司机和车辆
     */
    @Override
    protected void loadData() {
        // Fetches the user's trucks; because loadData runs on every resume, the truck choice is
        // rebuilt each time.
        request.apiCall(apiService.pageDriversTruck(),
                new TipProgressLoadingCallBack<JSONObject>(getProgressLoader()) {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        // The truck list comes from the pageList field of the response and is
                        // parsed with fastjson.
                        List<Truck> trucks = JSON.parseArray(jsonObject.getString("pageList"), Truck.class);
                        // A fresh dialog replaces the old one on each load; picking a truck in it
                        // calls bindTruck.
                        carChooseDialog = new CarChooseDialog(fragment, trucks, res -> bindTruck(res));
                        // The first truck becomes the default, which also overwrites any earlier
                        // pick when the page resumes.
                        if (trucks.size() > 0) {
                            binding.truckChooseView.setRightString(trucks.get(0).getPlateNumber());
                            truckId = trucks.get(0).getId();
                        }else {
                            // With no trucks, confirming opens the truck list page and declining
                            // closes this page; truckId keeps its earlier value.
                            Utils.showConfirm(getContext(), "您还没有车辆，请先添加车辆", confirmed -> onAddTruckConfirm(confirmed));
                        }
                    }


                    private void bindTruck(Truck res) {
                        binding.truckChooseView.setRightString(res.getPlateNumber());
                        truckId =res.getId();
                    }

                    private void onAddTruckConfirm(Boolean confirmed) {
                        if (confirmed) {
                            openPage(CarListFragment.class);
                        } else {
                            popToBack();
                        }
                    }
                });
        // isOwner defaults to 0 when unset; only the value 2 shows the driver row and loads team
        // drivers.
        if (MMKVUtils.getInt("isOwner",0) == 2) {
            binding.driverChooseView.setVisibility(View.VISIBLE);

            request.apiCall(apiService.getTeamDriver(),
                    new TipProgressLoadingCallBack<JSONObject>(getProgressLoader()) {
                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            List<UserInfo> drivers = JSON.parseArray(jsonObject.getString("pageList"), UserInfo.class);


                            driverChooseDialog = new DriverChooseDialog(fragment, drivers, res -> bindDriver(res));

                            // An empty driver list sets no default, so teamDriverId keeps its
                            // earlier value.
                            if (drivers.size() > 0) {
                                binding.driverChooseView.setRightString(drivers.get(0).getRealname());
                                teamDriverId = drivers.get(0).getId();
                            }
                        }


                        private void bindDriver(UserInfo res) {
                            binding.driverChooseView.setRightString(res.getRealname());
                            teamDriverId = res.getId();
                        }
                    });
        } else {
            binding.driverChooseView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onPageResume() {
        super.onPageResume();
        // Both selector lists are reloaded each time onPageResume runs.
        loadData();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears every pending countdown message so the handler does not touch the binding after
        // the fragment is gone.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the register call in registerEvents, so events stop arriving once the view is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the countdown while paused; only another initViews call restarts it.
        handler.removeMessages(0);
    }

    @Override
    protected void registerEvents() {
        super.registerEvents();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initListeners() {
        binding.truckChooseView.setOnClickListener(new SingleClick() {
            @Override
            protected void onSingleClick(View v) {
                // carChooseDialog exists only after the pageDriversTruck request has succeeded;
                // before that the tap does nothing.
                if (carChooseDialog != null) {
                    carChooseDialog.show(getChildFragmentManager(), "carChooseDialog");
                }
            }
        });
        binding.driverChooseView.setOnClickListener(new SingleClick() {
            @Override
            protected void onSingleClick(View v) {
                // driverChooseDialog exists only after getTeamDriver has succeeded, which requires
                // isOwner 2; before that the tap does nothing.
                if (driverChooseDialog != null) {
                    driverChooseDialog.show(getChildFragmentManager(), "driverChooseDialog");
                }
            }
        });
        binding.btnCallShipper.setOnClickListener(new SingleClick() {
            @Override
            protected void onSingleClick(View v) {
                //拨打货主电话
                if (!StringUtils.isEmpty(orderItem.getShipperPhone())) {
                    Utils.callPhone(getContext(), "是否确定拨打货主\n" + orderItem.getShipperPhone(), orderItem.getShipperPhone());
                } else {
                    XToastUtils.showWarningToast("未获取到货主电话");
                }
            }
        });
        binding.btnCallConsignee.setOnClickListener(new SingleClick() {
            @Override
            protected void onSingleClick(View v) {
                //拨打收货人电话
                if (!StringUtils.isEmpty(orderItem.getConsigneePhone())) {
                    Utils.callPhone(getContext(), "是否确定拨打收货人\n" + orderItem.getConsigneePhone(), orderItem.getConsigneePhone());
                } else {
                    XToastUtils.showWarningToast("未获取到收货人电话");
                }
            }
        });
        binding.btnNavigateStart.setOnClickListener(new SingleClick() {
            @Override
            protected void onSingleClick(View v) {
                //打开map
                if (!StringUtils.isEmpty(orderItem.getShippingAddress()) && !StringUtils.isEmpty(orderItem.getStartLat())) {
                    Utils.showMapNavigation(getContext(), orderItem.getShippingAddress(), orderItem.getStartLat(), orderItem.getStartLng());
                } else {
                    XToastUtils.showWarningToast("未获取到详细的装货地址");
                }
            }
        });
        binding.btnNavigateEnd.setOnClickListener(new SingleClick() {
            @Override
            protected void onSingleClick(View v) {
                //打开map
                if (!StringUtils.isEmpty(orderItem.getConsigneeAddress()) && !StringUtils.isEmpty(orderItem.getEndLat())) {
                    Utils.showMapNavigation(getContext(), orderItem.getConsigneeAddress(), orderItem.getEndLat(), orderItem.getEndLng());
                } else {
                    XToastUtils.showWarningToast("未获取到详细的终点地址");
                }
            }
        });
        binding.departureDateView.setOnClickListener(new SingleClick() {
            @Override
            protected void onSingleClick(View v) {
                //打开时间选择器
                showDatePicker();
            }
        });
        binding.btnSubmit.setOnClickListener(new SingleClick() {
            @SuppressLint("RestrictedApi")
            @Override
            protected void onSingleClick(View v) {

                //判断滑动条是否到底
                if (((binding.scrollView.getScrollY()) + binding.scrollView.getHeight()) >= binding.scrollView.computeVerticalScrollRange()) {
                    // Without a truck no request is sent; this prompt offers the same add-or-leave
                    // choice as an empty truck list in loadData.
                    if (truckId == null){
                        Utils.showConfirm(getContext(), "您还没有车辆，请先添加车辆", confirmed -> onAddTruckPrompt(confirmed));
                        return;
                    }
                    Utils.showConfirm(getContext(), "您确定提交么？\n提交后将不能取消，请谨慎操作！", confirmed -> onSubmitConfirm(confirmed));
                } else {
                    //滚动至底
                    binding.scrollView.smoothScrollTo(0, binding.scrollView.computeVerticalScrollRange());
                }

            }

            private void onSubmitConfirm(Boolean confirmed) {
                if (confirmed) {
                    // The dispatch matches the layouts in initViews: 1 grabs, 2 accepts, 3
                    // submits a quote. Any other type, or declining, sends nothing.
                    if (orderItem.getPublishType() == 1) {
                        grabOrder();
                    } else if (orderItem.getPublishType() == 2) {
                        acceptOrder();
                    } else if (orderItem.getPublishType() == 3) {
                        submitQuote();
                    }
                }
            }

            private void onAddTruckPrompt(Boolean confirmed) {
                if (confirmed) {
                    openPage(CarListFragment.class);
                } else {
                    popToBack();
                }
            }
        });
    }
}
