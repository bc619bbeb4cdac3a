/*
 * Shows a paged, pull-to-refresh list of orders of list type 3, ten per page, and draws each order
 * as a card with route, price, distances, tags and days to its end time. Pull-to-refresh resets
 * pageNum to 1 and load-more raises it by one before loadData runs. loadData parses the response's
 * pageList and hands it, with pageNum, to RecyclerViewUtils.updateListData. The card adapter is
 * built in initViews and joined to the RecyclerView's delegate adapter through
 * WaitOrderPriceAdapter, which calls back into attachAdapter. The location read on each resume
 * feeds both the distance text and the order passed to the detail page, and a confirmed cancel or
 * a "refreshSupply" event reloads the list from page 1.
 */
package com.pelbedex.transportMatch.fragment.waitorder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.android.flexbox.FlexboxLayout;
import com.pelbedex.transportMatch.R;
import com.pelbedex.transportMatch.adapter.base.broccoli.BroccoliSimpleDelegateAdapter;
import com.pelbedex.transportMatch.adapter.base.delegate.SimpleDelegateAdapter;
import com.pelbedex.transportMatch.core.BaseFragment;
import com.pelbedex.transportMatch.core.http.api.ApiService;
import com.pelbedex.transportMatch.core.http.callback.NoTipCallBack;
import com.pelbedex.transportMatch.core.http.callback.TipProgressLoadingCallBack;
import com.pelbedex.transportMatch.databinding.FragmentRecyclerviewBinding;
import com.pelbedex.transportMatch.entity.MessageEvent;
import com.pelbedex.transportMatch.entity.order.OrderList;
import com.pelbedex.transportMatch.fragment.supply.SupplyDetailFragment;
import com.pelbedex.transportMatch.utils.MMKVUtils;
import com.pelbedex.transportMatch.utils.RecyclerViewUtils;
import com.pelbedex.transportMatch.utils.TimeUtil;
import com.pelbedex.transportMatch.utils.Utils;
import com.pelbedex.transportMatch.utils.XToastUtils;
import com.pelbedex.transportMatch.widget.callback.SingleClick;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.layout.XUILinearLayout;
import com.xuexiang.xui.widget.textview.label.LabelTextView;
import com.xuexiang.xutil.common.StringUtils;

import java.util.Date;
import java.util.List;

import me.samlss.broccoli.Broccoli;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Page(name = "询价")
public class WaitOrderPriceFragment extends BaseFragment<FragmentRecyclerviewBinding> {

    /**
     * Card adapter for OrderList items. It is added to the delegate adapter by attachAdapter, so
     * initViews assigns it before handing the wrapper to setupDelegateLayout.
     */
    private SimpleDelegateAdapter priceAdapter;
    /**
     * List type sent as the first argument of getOrderList. Nothing here changes it, so every page
     * requested is of type 3.
     */
    private Integer type = 3;
    /**
     * Both stay null until onPageResume runs. Until then, onBindData leaves the "distance from
     * current position" text unset.
     */
    private Double lat;
    private Double lng;

    @Override
    @NonNull
    protected FragmentRecyclerviewBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentRecyclerviewBinding.inflate(inflater, container, false);
    }

    @Override
    protected TitleBar initTitleBar() {
        TitleBar titleBar = super.createTitleBar();
        titleBar.setTitle("我的竞价");
        return titleBar;
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Requests page pageNum with a page size of 10. Failures are reported through the status
        // view in onError.
        request.apiCall(request.create(ApiService.IGetService.class).getOrderList(type, pageNum, 10), new NoTipCallBack<JSONObject>() {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // Undoes the increment made by onLoadMore, so the next load-more asks for the same
                // page again: a failed load of page 3 sets pageNum back to 2. Page 1 is left as it
                // is.
                if (pageNum > 1) {
                    pageNum--;
                }
                RecyclerViewUtils.showErrorText(binding.refreshLayout, binding.statusView,
                        e.getDisplayMessage());
            }

            @Override
            public void onSuccess(JSONObject response) {
                // Only the pageList array of the response is read, and it is parsed straight into
                // OrderList objects.
                List<OrderList> data = JSON.parseArray(response.getJSONArray("pageList").toJSONString(), OrderList.class);
                // The type 4 rewrite runs once per loaded page, before the data reaches the
                // adapter.
                if (data.size() > 0) {
                    for (OrderList order : data) {
                        // Publish type 4 is shown exactly like type 2, so onBindData only has to
                        // handle types 2 and 3.
                        if (order.getPublishType() == 4) {
                            order.setPublishType(2);
                        }
                    }
                }
                // Hands the parsed page, together with pageNum, to the shared list helper, which
                // also drives the refresh layout and the status view.
                RecyclerViewUtils.updateListData(pageNum, priceAdapter, data, binding.refreshLayout, binding.statusView);
            }
        });
    }

    private void goToSupplyDetail(OrderList orderList) {
        // Copies the current position into the order before it is serialized, so the detail page
        // receives it. Both values are null when no location is stored.
        orderList.setLat(lat);
        orderList.setLng(lng);
        openPage(SupplyDetailFragment.class, "orderItem", serializeObject(orderList));
    }

    @Override
    public void onPageResume() {
        super.onPageResume();
        // Both stay null while no location is stored, so no distance is measured from (0, 0).
        lat = MMKVUtils.containsKey("lat") ? MMKVUtils.getDouble("lat", 0.0) : null;
        lng = MMKVUtils.containsKey("lng") ? MMKVUtils.getDouble("lng", 0.0) : null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register call in registerEvents, so the bus keeps no reference to this
        // fragment after its view is gone.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Only the refreshSupply tag, compared without regard to case, reloads the list. Other
        // tags are ignored.
        if (event.getTag().equalsIgnoreCase("refreshSupply")) {
            binding.refreshLayout.autoRefresh();
        }
    }

    @Override
    protected void registerEvents() {
        super.registerEvents();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initListeners() {
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);
        binding.refreshLayout.setOnLoadMoreListener(this::onLoadMore);
        // Starts the first load: autoRefresh runs onRefresh, so the list is fetched from page 1 as
        // soon as the listeners are in place.
        binding.refreshLayout.autoRefresh();
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        // Resets paging so the reload starts again at the first page.
        pageNum = 1;
        loadData();
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        // Advances before loadData runs. onError steps back if this page fails.
        pageNum = pageNum + 1;
        loadData();
    }

    @Override
    protected void initViews() {
        // Each item is bound with the adapter_transport_order_wait layout, in a single column laid
        // out by LinearLayoutHelper.
        priceAdapter = new BroccoliSimpleDelegateAdapter<OrderList>(R.layout.adapter_transport_order_wait, new LinearLayoutHelper()) {
            @Override
            protected void onBindBroccoli(RecyclerViewHolder holder, Broccoli broccoli) {
                // These views become Broccoli placeholders for the skeleton shown before real data
                // is bound.
                broccoli.addPlaceholders(
                        holder.findViewById(R.id.tv_user_name),
                        holder.findViewById(R.id.tv_tag), holder.findViewById(R.id.tv_title), holder.findViewById(R.id.tv_summary),
                        holder.findViewById(R.id.tv_praise), holder.findViewById(R.id.tv_comment),
                        holder.findViewById(R.id.tv_read), holder.findViewById(R.id.iv_image)
                );
            }

            @Override
            protected void onBindData(RecyclerViewHolder holder, OrderList item, int position) {
                // A null item is skipped, and the holder's views keep whatever they showed before.
                if (item != null) {
                    XUILinearLayout main = holder.findViewById(R.id.main);
                    LabelTextView orderStatusLabel = holder.findViewById(R.id.ltvOrderStatus);
                    Button btnCancel = holder.findViewById(R.id.btnCancel);
                    Button btnGo = holder.findViewById(R.id.btnGo);
                    TextView tvPrice = holder.findViewById(R.id.tvPrice);

                    holder.text(R.id.tvOrderNumber, "订单号：" + item.getOrderNo());
                    // The route joins city and district with a space only when a district exists.
                    // City plus district gives "City District", and a district alone gives "
                    // District" with a leading space.
                    StringBuffer from = new StringBuffer();
                    if (!StringUtils.isEmpty(item.getStartAreaCity())) {
                        from.append(item.getStartAreaCity());
                    }
                    if (!StringUtils.isEmpty(item.getStartAreaDistrict())) {
                        from.append(" ");
                        from.append(item.getStartAreaDistrict());
                    }
                    StringBuffer to = new StringBuffer();
                    if (!StringUtils.isEmpty(item.getEndAreaCity())) {
                        to.append(item.getEndAreaCity());
                    }
                    if (!StringUtils.isEmpty(item.getEndAreaDistrict())) {
                        to.append(" ");
                        to.append(item.getEndAreaDistrict());
                    }

                    holder.text(R.id.tvAddressFrom, Utils.toDisplayString(from.toString()));
                    holder.text(R.id.tvAddressTo, Utils.toDisplayString(to.toString()));

                    // Only publish types 2 and 3 are styled here. loadData has already turned type
                    // 4 into 2.
                    if (item.getPublishType() == 2) {
                        main.setBackgroundResource(R.drawable.bg_listitem_white);
                        orderStatusLabel.setVisibility(View.GONE);
                        // A publishStatus of 3 hides both action buttons. Any other status shows
                        // both Go and Cancel.
                        if (item.getPublishStatus() == 3) {
                            btnCancel.setVisibility(View.GONE);
                            btnGo.setVisibility(View.GONE);
                        } else {
                            btnGo.setVisibility(View.VISIBLE);
                            btnCancel.setVisibility(View.VISIBLE);
                        }
                        btnCancel.setText("取消");
                        tvPrice.setTextColor(getResources().getColor(R.color.colorPrimary));
                        // The three payments are summed and divided by 100 for display: 50000 +
                        // 30000 + 20000 shows as ¥1000.0.
                        tvPrice.setText("¥" + ((item.getSpotPayment().doubleValue() + item.getArrivedPayment().doubleValue() + item.getBackPayment().doubleValue()) / 100.0));
                    } else if (item.getPublishType() == 3) {
                        // Quoted orders always show the status label and hide Go and Cancel. Only
                        // the not-won status 3 brings Cancel back, relabelled for deletion.
                        orderStatusLabel.setVisibility(View.VISIBLE);
                        btnGo.setVisibility(View.GONE);
                        btnCancel.setVisibility(View.GONE);
                        // The quote is also divided by 100: 12345 shows as ¥123.45.
                        tvPrice.setText("¥" + (item.getQuotedPrice().doubleValue() / 100.0));
                        //1：待中标；2：已中标；3：未中标
                        if (item.getStatus() == 1) {
                            orderStatusLabel.setLabelText("待中标");
                            main.setBackgroundResource(R.drawable.bg_shape_order_red);
                            orderStatusLabel.setLabelBackgroundColor(getResources().getColor(R.color.text_color_red));
                            orderStatusLabel.setLabelTextColor(getResources().getColor(R.color.white));
                            tvPrice.setTextColor(getResources().getColor(R.color.text_color_red));
                        } else if (item.getStatus() == 2) {
                            orderStatusLabel.setLabelText("已中标");
                            main.setBackgroundResource(R.drawable.bg_shape_order_yellow);
                            orderStatusLabel.setLabelBackgroundColor(getResources().getColor(R.color.colorPrimary));
                            orderStatusLabel.setLabelTextColor(getResources().getColor(R.color.white));
                            tvPrice.setTextColor(getResources().getColor(R.color.colorPrimary));
                        } else if (item.getStatus() == 3) {
                            orderStatusLabel.setLabelText("未中标");
                            main.setBackgroundResource(R.drawable.bg_shape_order_gray);
                            orderStatusLabel.setLabelBackgroundColor(getResources().getColor(R.color.text_color2));
                            orderStatusLabel.setLabelTextColor(getResources().getColor(R.color.text_color3));
                            tvPrice.setTextColor(getResources().getColor(R.color.text_color3));
                            btnCancel.setVisibility(View.VISIBLE);
                            btnCancel.setText("删除");
                        }
                    }

                    // Only the start and end latitudes are checked. When either is empty, both
                    // distance fields show the unknown-distance text.
                    if (StringUtils.isEmpty(item.getEndLat()) || StringUtils.isEmpty(item.getStartLat())) {
                        holder.text(R.id.tvKilometer, "未知距离");
                        holder.text(R.id.tvOrderDistance, "未知距离");
                    } else {
                        LatLng startLatLng = new LatLng(Double.parseDouble(item.getStartLat()), Double.parseDouble(item.getStartLng()));
                        // DistanceUtil returns metres, so dividing by 1000 gives kilometres.
                        // Math.round then turns 15600 m (15.6) into 16KM.
                        Double distance = DistanceUtil.getDistance(startLatLng,
                                new LatLng(Double.parseDouble(item.getEndLat()),
                                        Double.parseDouble(item.getEndLng()))) / 1000;

                        holder.text(R.id.tvKilometer, (Math.round(distance)) + "KM");
                        // Only lat is checked because onPageResume sets lat and lng together. This
                        // distance is measured from the route's start point to the current
                        // position, not from its end.
                        if (lat != null) {
                            holder.text(R.id.tvOrderDistance, "距离当前位置" +
                                    (Math.round(DistanceUtil.getDistance(startLatLng,
                                            new LatLng(lat, lng)) / 1000)) + "KM");
                        }
                    }

                    FlexboxLayout flexboxLayout = holder.findViewById(R.id.llOrderTag);
                    // Clears the tags left by the item this recycled holder showed before. Without
                    // this, tags would pile up as the list scrolls.
                    flexboxLayout.removeAllViews();
                    // The goods name tag is always added. The weight tag, with its ton suffix, is
                    // added only when a weight is present.
                    flexboxLayout.addView(createTagView(item.getGoodsName()));
                    if (item.getPublishWeight() != null) {
                        flexboxLayout.addView(createTagView(item.getPublishWeight() + "吨"));
                    }

                    if (item.getEndTime() != null) {
                        // The end time is held in seconds, and appending three zeros turns it into
                        // milliseconds: 86400 becomes 86400000. TimeUtil.daysBetween then counts
                        // the days between that moment and now.
                        holder.text(R.id.tvEndTime, TimeUtil.daysBetween(new Date(Long.valueOf(item.getEndTime() + "000")), new Date()) + "天");
                    } else {
                        holder.text(R.id.tvEndTime, "暂无日期");
                    }

                    // Tapping the card and tapping Go both open the detail page for the same item.
                    holder.click(R.id.main, new SingleClick() {
                        @Override
                        protected void onSingleClick(View v) {
                            //详情
                            goToSupplyDetail(item);
                        }
                    });
                    holder.click(R.id.btnGo, new SingleClick() {
                        @Override
                        protected void onSingleClick(View v) {
                            //详情
                            goToSupplyDetail(item);
                        }
                    });
                    holder.click(R.id.btnCancel, new SingleClick() {
                        @Override
                        protected void onSingleClick(View v) {
                            //取消
                            Utils.showOkCancelDialog(getContext(), "确定删除该订单？", (confirmed) -> {
                                if (confirmed) {
                                    cancelOrder(item.getPublishObjId() + "");
                                }
                            });
                        }
                    });
                }
            }
        };
        // Runs after priceAdapter is assigned, because the wrapper's wrapDelegate adds
        // priceAdapter to the delegate adapter through attachAdapter.
        RecyclerViewUtils.setupDelegateLayout(getContext(), this.binding.recyclerView, new WaitOrderPriceAdapter(this));
    }

    /**
     * Sends the delete request while the progress loader is shown. A true response shows a success
     * toast and reloads the list from page 1 through autoRefresh. A false response shows a failure
     * toast and leaves the list as it is.
     */
    public void cancelOrder(String id) {
        request.apiCall(request.create(ApiService.IGetService.class).deleteOrderList(id),
                new TipProgressLoadingCallBack<Boolean>(getProgressLoader()) {
                    @Override
                    public void onSuccess(Boolean response) {
                        if (response) {
                            XToastUtils.showSuccessToast("取消成功");
                            binding.refreshLayout.autoRefresh();
                        } else {
                            XToastUtils.showToast("删除失败");
                        }
                    }
                });
    }

    private View createTagView(String text) {
        // Inflated without a parent. The caller adds the view to the FlexboxLayout.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.flexview_round_greytag, null);
        ((TextView) root.findViewById(R.id.tvTitle)).setText(text);
        return root;
    }

    // Registers the price list adapter with the delegate adapter
    private DelegateAdapter addPriceAdapter(DelegateAdapter delegateAdapter) {
        delegateAdapter.addAdapter(priceAdapter);
        return delegateAdapter;
    }

    /**
     * Called by WaitOrderPriceAdapter.wrapDelegate. It adds priceAdapter and returns the same
     * delegate adapter it was given.
     */
    public DelegateAdapter attachAdapter(DelegateAdapter delegateAdapter) {
        addPriceAdapter(delegateAdapter);
        return delegateAdapter;
    }
}
