/*
 * Binds each waybill in a list to a card row, with placeholder skeletons, and sends its buttons to
 * cancel requests or to other pages. For each row, the item's status picks the tag image, the
 * button texts and what is shown: depart, sign with driving progress, or supplementary entry with
 * a summed price. Shared fields link the parts: the owning fragment opens pages and supplies the
 * progress loader; latitude and longitude, set from outside, feed the distance-to-here label and
 * the detail page; one request object is reused for every cancel call; cancelDialog must be
 * assigned before any cancel button is tapped.
 */
package com.pelbedex.transportMatch.adapter;

import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.android.flexbox.FlexboxLayout;
import com.pelbedex.transportMatch.R;
import com.pelbedex.transportMatch.adapter.base.broccoli.BroccoliSimpleDelegateAdapter;
import com.pelbedex.transportMatch.core.BaseFragment;
import com.pelbedex.transportMatch.core.converter.FastJsonConverterFactory;
import com.pelbedex.transportMatch.core.http.api.ApiService;
import com.pelbedex.transportMatch.core.http.callback.TipProgressLoadingCallBack;
import com.pelbedex.transportMatch.dialog.CancelTipDialog;
import com.pelbedex.transportMatch.entity.MessageEvent;
import com.pelbedex.transportMatch.entity.waybill.WaybillList;
import com.pelbedex.transportMatch.fragment.waybill.WayBillDetailFragment;
import com.pelbedex.transportMatch.fragment.waybill.WayBillStartFragment;
import com.pelbedex.transportMatch.utils.Utils;
import com.pelbedex.transportMatch.utils.XToastUtils;
import com.pelbedex.transportMatch.widget.callback.SingleClick;
import com.xuexiang.xhttp2.request.CustomRequest;
import com.xuexiang.xpage.core.PageOption;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.widget.progress.HorizontalProgressView;
import com.xuexiang.xutil.common.StringUtils;

import java.util.ArrayList;
import java.util.List;

import me.samlss.broccoli.Broccoli;

import org.greenrobot.eventbus.EventBus;

public class WayBillAdapter extends BroccoliSimpleDelegateAdapter<WaybillList> {
    /**
     * Current device position, set from outside the adapter; while latitude is null no
     * distance-to-here text is written, and jumpToDetail passes these values on as they are.
     */
    public Double latitude;
    public Double longitude;
    BaseFragment fragment;
    /**
     * Created once per adapter with the JSON converter factory attached, then shared by both
     * cancel calls of every row.
     */
    protected CustomRequest request;

    public WayBillAdapter(BaseFragment fragment) {
        // Uses one card layout for every row, stacked in a single column by the linear layout
        // helper.
        super(R.layout.adapter_transport_waybill, new LinearLayoutHelper());
        request = new CustomRequest();
        request.addConverterFactory(FastJsonConverterFactory.create());
        this.fragment = fragment;
    }

    @Override
    protected void onBindBroccoli(RecyclerViewHolder holder, Broccoli broccoli) {
        // Registers these views as loading placeholders for the skeleton shown before real data is
        // bound.
        broccoli.addPlaceholders(holder.findViewById(R.id.tv_user_name), holder.findViewById(R.id.tv_tag), holder.findViewById(R.id.tv_title), holder.findViewById(R.id.tv_summary),
                holder.findViewById(R.id.tv_praise), holder.findViewById(R.id.tv_comment), holder.findViewById(R.id.tv_read), holder.findViewById(R.id.iv_image));
    }

    @Override
    protected void onBindData(RecyclerViewHolder holder, WaybillList item, int position) {
        if (item != null) {
            holder.text(R.id.tvOrderNumber, "运单号：" + Utils.toDisplayString(item.getWaybillNo()));
            // Rows are recycled, so the driven-distance block is hidden first and only the status
            // 10 branch shows it again; otherwise a reused row could keep it.
            holder.visible(R.id.llAlready, View.GONE);
            // Status 5 offers the "发车" (depart) action; its cancel button is hidden but keeps its
            // space when orderType is 1, and otherwise reads "取消接单".
            if (item.getStatus() == 5) {
                holder.image(R.id.ivTag, R.mipmap.ic_waybill_state10);
                if (item.getOrderType() == 1) {
                    holder.visible(R.id.btnCancel, View.INVISIBLE);
                } else {
                    holder.visible(R.id.btnCancel, View.VISIBLE);
                    holder.text(R.id.btnCancel, "取消接单");
                }
                holder.text(R.id.btnGo, "发车");
                holder.visible(R.id.ll_view, View.GONE);
                holder.visible(R.id.ll_do, View.VISIBLE);
            } else if (item.getStatus() == 10) {
                holder.image(R.id.ivTag, R.mipmap.ic_waybill_state20);
                holder.text(R.id.btnCancel, "取消发车");
                holder.visible(R.id.btnCancel, View.VISIBLE);
                holder.text(R.id.btnGo, "签收");
                holder.visible(R.id.ll_view, View.GONE);
                holder.visible(R.id.ll_do, View.VISIBLE);
                holder.visible(R.id.llAlready, View.VISIBLE);

                HorizontalProgressView historyView = holder.findViewById(R.id.hpv_history);

                Double drivenDistance = 0.0;
                // The driven distance is only shown as text after formatting; the parsed value is
                // kept separately for the remaining-distance math below.
                if (!StringUtils.isEmpty(item.getHadDistance())) {
                    holder.text(R.id.tvAlreadyDistance, "已行驶" + Utils.formatDecimal(item.getHadDistance()) + "公里");
                    try {
                        drivenDistance = Double.parseDouble(item.getHadDistance());
                    } catch (Exception e) {
                        // unparsable distance counts as 0
                    }
                } else {
                    holder.text(R.id.tvAlreadyDistance, "已行驶0公里");
                }

                if (StringUtils.isEmpty(item.getDrivingDistance())) {
                    holder.text(R.id.tvLeaveDistance, "未知");
                } else {
                    try {
                        Double totalDistance = Double.parseDouble(item.getDrivingDistance());
                        // A missing or unparsable driven distance leaves drivenDistance at 0, so
                        // the remaining distance is the full trip. With 120 total and 45 driven,
                        // 75 is shown. Overshoot is clamped to 0.
                        Double remainingDistance = totalDistance - drivenDistance;
                        if (remainingDistance < 0) {
                            remainingDistance = 0.0;
                        }
                        holder.text(R.id.tvLeaveDistance, Utils.formatDecimal(remainingDistance + ""));

                        // Progress is the driven share as a percentage: 45 driven of 120 total
                        // gives 37.5. The value goes through a string to become a float.
                        historyView.setProgress(Float.parseFloat(drivenDistance / totalDistance * 100 + ""));
                    } catch (Exception e) {
                        holder.text(R.id.tvLeaveDistance, "未知");
                    }
                }

            } else if (item.getStatus() == 15) {
                holder.image(R.id.ivTag, R.mipmap.ic_waybill_state30);
                holder.visible(R.id.ll_view, View.GONE);
                holder.visible(R.id.ll_do, View.VISIBLE);
                holder.visible(R.id.btnCancel, View.GONE);
                holder.text(R.id.btnGo, "补录");
                // Any null payment is skipped, so it adds nothing. The sum is divided by 100
                // before display: spot 10000, arrived 5000 and back null give 15000, shown as
                // "¥150.0".
                Double allMoney = 0.0;
                if (item.getSpotPayment() != null) {
                    allMoney += item.getSpotPayment();
                }
                if (item.getArrivedPayment() != null) {
                    allMoney += item.getArrivedPayment();
                }
                if (item.getBackPayment() != null) {
                    allMoney += item.getBackPayment();
                }
                holder.text(R.id.tvPrice, "¥" + allMoney / 100);
            }

            // Builds "city district" from whichever parts are present; a missing city leaves a
            // leading space before the district, and with both missing the empty text goes to
            // toDisplayString.
            StringBuffer sbFrom = new StringBuffer();
            if (!StringUtils.isEmpty(item.getStartAreaCity())) {
                sbFrom.append(item.getStartAreaCity());
            }
            if (!StringUtils.isEmpty(item.getStartAreaDistrict())) {
                sbFrom.append(" ");
                sbFrom.append(item.getStartAreaDistrict());
            }

            StringBuffer sbTo = new StringBuffer();
            if (!StringUtils.isEmpty(item.getEndAreaCity())) {
                sbTo.append(item.getEndAreaCity());
            }
            if (!StringUtils.isEmpty(item.getEndAreaDistrict())) {
                sbTo.append(" ");
                sbTo.append(item.getEndAreaDistrict());
            }

            holder.text(R.id.tvAddressFrom, Utils.toDisplayString(sbFrom.toString()));
            holder.text(R.id.tvAddressTo, Utils.toDisplayString(sbTo.toString()));

            // createTime is in seconds; appending "000" to its text makes milliseconds for the
            // relative-time call. For example, 1700000000 becomes 1700000000000. Any parse failure
            // shows "接单时间异常" instead.
            if (item.getCreateTime() != null) {
                try {
                    holder.text(R.id.tvEndTime, "接单时间:" + DateUtils.getRelativeTimeSpanString(Long.parseLong(item.getCreateTime() + "000")));
                } catch (Exception e) {
                    holder.text(R.id.tvEndTime, "接单时间异常");
                }
            }

            holder.text(R.id.tvPlateNumber, "运输车辆：" + item.getPlateNumber());

            // tvKilometer first shows the trip distance, but the coordinate check below can
            // overwrite it with "未知".
            if (!StringUtils.isEmpty(item.getDrivingDistance())) {
                holder.text(R.id.tvKilometer, Utils.formatDecimal(item.getDrivingDistance()) + "千米");
            } else {
                holder.text(R.id.tvKilometer, "未知");
            }

            // Only the two latitudes are tested for blank here; the longitudes are checked only by
            // parsing inside the try.
            if (StringUtils.isEmpty(item.getEndLat()) || StringUtils.isEmpty(item.getStartLat())) {
                holder.text(R.id.tvKilometer, "未知");
            } else {
                try {
                    // Both endpoints are parsed even though only the start point is used for the
                    // distance, so a bad end coordinate still goes to the catch.
                    LatLng llA = new LatLng(Double.parseDouble(item.getStartLat()), Double.parseDouble(item.getStartLng()));
                    LatLng llB = new LatLng(Double.parseDouble(item.getEndLat()), Double.parseDouble(item.getEndLng()));

                    if (latitude != null) {
                        // The distance is measured from the start point to the current position.
                        // It is divided by 1000 and rounded to whole kilometres, so 12600 gives
                        // 12.6, which rounds to 13.
                        double distance = DistanceUtil.getDistance(llA, new LatLng(latitude, longitude));
                        holder.text(R.id.tvOrderDistance, "距离当前位置" + Utils.formatDecimal("" + Math.round(distance / 1000)) + "KM");
                    }
                } catch (Exception e) {
                    // A blank or unparsable coordinate counts as a blank latitude.
                    holder.text(R.id.tvKilometer, "未知");
                }
            }


            FlexboxLayout fbLayout = holder.findViewById(R.id.llOrderTag);
            // The tag container is cleared before adding tags, since a recycled row still holds
            // the tags of its previous item.
            fbLayout.removeAllViews();
            fbLayout.addView(createTagView(item.getGoodsName()));

            if (item.getPublishWeight() != null) {
                // Only a non-null publish weight adds a second tag; the goods-name tag is always
                // added.
                fbLayout.addView(createTagView("发布重量：" + item.getPublishWeight() + "吨"));
            }

            // The cancel handler checks status again when tapped; for status 15 the button is
            // hidden, and any other status does nothing.
            holder.click(R.id.btnCancel, new SingleClick() {
                @Override
                protected void onSingleClick(View v) {
                    if (item.getStatus() == 5) {
                        //接单状态
                        cancelDialog.show(fragment.getChildFragmentManager(), "normalEditDialog");
                        List<String> list = new ArrayList<>();
                        list.add("扫码错误");
                        list.add("信息错误");
                        // The chosen reason text is sent with the waybill id as a string. On
                        // success a toast is shown and a "refresh_waybill" event is posted so
                        // subscribers can reload the list.
                        cancelDialog.setData(list, new CancelTipDialog.SelectListener() {
                            @Override
                            public void onSelect(String event) {
                                request.apiCall(request.create(ApiService.IGetService.class)
                                        .cancelWaybill(item.getId() + "", event), new TipProgressLoadingCallBack<Boolean>(fragment.getProgressLoader()) {
                                    @Override
                                    public void onSuccess(Boolean yes) {
                                        XToastUtils.showSuccessToast("取消成功");
                                        EventBus.getDefault().post(new MessageEvent("refresh_waybill", ""));
                                    }
                                });
                            }
                        });
                    } else if (item.getStatus() == 10) {
                        //发车状态
                        cancelDialog.show(fragment.getChildFragmentManager(), "normalEditDialog");
                        List<String> list = new ArrayList<>();
                        list.add("扫码错误");
                        list.add("图片错误");
                        list.add("吨数错误");
                        list.add("信息错误");
                        cancelDialog.setData(list, new CancelTipDialog.SelectListener() {
                            @Override
                            public void onSelect(String event) {
                                request.apiCall(request.create(ApiService.IGetService.class)
                                        .cancelDepart(item.getId() + "", event), new TipProgressLoadingCallBack<Boolean>(fragment.getProgressLoader()) {
                                    @Override
                                    public void onSuccess(Boolean yes) {
                                        XToastUtils.showSuccessToast("取消成功");
                                        EventBus.getDefault().post(new MessageEvent("refresh_waybill", ""));
                                    }
                                });
                            }
                        });
                    }
                }
            });

            // Opens the start page in a new activity with the item's status, id, coordinates,
            // photos and weights. The same page handles depart, sign and supplementary entry,
            // chosen by the passed status.
            holder.click(R.id.btnGo, new SingleClick() {
                @Override
                protected void onSingleClick(View v) {
                    PageOption option = new PageOption(WayBillStartFragment.class);
                    option.setNewActivity(true);
                    option.putInt("status", item.getStatus());
                    option.putInt("id", item.getId());

                    option.putString("startLat", item.getStartLat());
                    option.putString("startLng", item.getStartLng());
                    option.putString("endLat", item.getEndLat());
                    option.putString("endLng", item.getEndLng());

                    {
                        option.putString("signPhoto", item.getSignPhoto());
                        option.putString("departPhoto", item.getDepartPhoto());

                        // putDouble takes a primitive, so each null weight is first set to 0.0 on
                        // the item itself; unboxing null would throw. The item keeps these zeros
                        // for later binds and taps.
                        if (item.getDepartWeight() == null) {
                            item.setDepartWeight(0.0);
                        }
                        option.putDouble("departWeight", item.getDepartWeight());
                        if (item.getDepartGrossWeight() == null) {
                            item.setDepartGrossWeight(0.0);
                        }
                        option.putDouble("departGrossWeight", item.getDepartGrossWeight());
                        if (item.getSignWeight() == null) {
                            item.setSignWeight(0.0);
                        }
                        option.putDouble("signWeight", item.getSignWeight());
                        if (item.getSignGrossWeight() == null) {
                            item.setSignGrossWeight(0.0);
                        }
                        option.putDouble("signGrossWeight", item.getSignGrossWeight());
                        if (item.getPublishWeight() == null) {
                            item.setPublishWeight(0.0);
                        }
                        option.putDouble("publishWeight", item.getPublishWeight());
                        option.putInt("shipperId", item.getShipperId());
                    }
                    fragment.openPage(option);
                }
            });
            // A tap anywhere on the card root opens the detail page.
            holder.click(R.id.main, new SingleClick() {
                @Override
                protected void onSingleClick(View v) {
                    jumpToDetail(item);
                }
            });
        }
    }

    //详情页需要的数据
    private void jumpToDetail(WaybillList item) {
        // The adapter's current position is written into the item before it is serialized, so the
        // detail page gets it with the waybill. This changes the list item in place.
        item.setLat(latitude);
        item.setLng(longitude);
        fragment.openPage(WayBillDetailFragment.class, "waybillList", fragment.serializeObject(item));
    }

    private View createTagView(String text) {
        // Inflates a fresh grey rounded tag without a parent, so the caller must add it to a
        // container.
        View root = LayoutInflater.from(fragment.getContext()).inflate(R.layout.flexview_round_greytag, null);
        TextView tvTitle = root.findViewById(R.id.tvTitle);
        tvTitle.setText(text);
        return root;
    }

    /**
     * Assigned from outside; it is shared by every row, and each cancel tap resets its reason list
     * and listener.
     */
    public CancelTipDialog cancelDialog;
}
