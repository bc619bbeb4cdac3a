/*
 * Shows one tab of pending orders as a paged, pull-to-refresh list, filtered by the status given
 * to newInstance. initArgs reads that status and registers for events. initListeners wires
 * pull-to-refresh to reloadFromFirstPage and load-more to loadNextPage, and both end in loadData,
 * which asks for ten orders of the current pageNum and passes them on to orderAdapter. onBindData
 * fills each card from an OrderList, using the position cached by onPageResume for the distance
 * line, and its buttons lead to openDetail or to cancelOrder. A "refreshSupply" MessageEvent also
 * triggers a reload.
 */
package com.pelbedex.transportMatch.fragment.waitorder;

import android.os.Bundle;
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
import com.xuexiang.xpage.enums.CoreAnim;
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

@Page(name = "待处理子页面", anim = CoreAnim.none)
public class WaitOrderChildFragment extends BaseFragment<FragmentRecyclerviewBinding>{
    /**
     * Row adapter built in initViews. bindOrderAdapter and attachAdapter add it to a delegate, so
     * they need initViews to have run first, or the field is still null.
     */
    private SimpleDelegateAdapter orderAdapter;
    /**
     * Server-side filter for getOrderList, read from the arguments in initArgs; it is 0 when no
     * status argument was set.
     */
    private Integer status;
    /**
     * Last stored position, refreshed on every onPageResume. onBindData reads it for the distance
     * line, and openDetail copies it onto the order.
     */
    private Double currentLat;
    private Double currentLng;

    /**
     * Adds the order rows to the given delegate and returns that same delegate.
     */
    private DelegateAdapter bindOrderAdapter(final DelegateAdapter delegate){
        delegate.addAdapter(orderAdapter);
        return delegate;
    }

    /**
     * The status stored here is read back in initArgs and sent as the filter to getOrderList.
     * The parent page passes 3 and 2.
     */
    public static WaitOrderChildFragment newInstance(int status) {
        WaitOrderChildFragment fragment = new WaitOrderChildFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Inflates one grey rounded tag with the given text, without a parent; the caller attaches it
     * with addView.
     */
    private View createTagView(String title) {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.flexview_round_greytag,null);
        TextView tvTitle = rootView.findViewById(R.id.tvTitle);
        tvTitle.setText(title);
        return rootView;
    }

    /**
     * Copies the current position onto the list item before serializing it, so the detail page
     * receives it. Both values are null until onPageResume has run.
     */
    private void openDetail(OrderList order){
        order.setLat(currentLat);
        order.setLng(currentLng);
        openPage(SupplyDetailFragment.class, "orderItem",serializeObject(order));
    }

    /**
     * Pull-to-refresh handler. It resets to page 1 so the reload starts from the top of the list.
     */
    private void reloadFromFirstPage(RefreshLayout refreshLayout) {
        pageNum = 1;
        loadData();
    }

    /**
     * pageNum is advanced before the request is made; a failed request gives it back.
     */
    private void loadNextPage(RefreshLayout refreshLayout) {
        pageNum++;
        loadData();
    }

    @Override
    protected void initViews(){
        // Each row uses the wait-order card layout, stacked in one column by LinearLayoutHelper;
        // onBindBroccoli registers the views that get loading placeholders.
        orderAdapter = new BroccoliSimpleDelegateAdapter<OrderList>(R.layout.adapter_transport_order_wait, new LinearLayoutHelper()) {
            @Override
            protected void onBindBroccoli(RecyclerViewHolder holder, Broccoli broccoli) {
                broccoli.addPlaceholders(
                        holder.findViewById(R.id.tv_user_name),
                        holder.findViewById(R.id.tv_tag),
                        holder.findViewById(R.id.tv_title),
                        holder.findViewById(R.id.tv_summary),
                        holder.findViewById(R.id.tv_praise),
                        holder.findViewById(R.id.tv_comment),
                        holder.findViewById(R.id.tv_read),
                        holder.findViewById(R.id.iv_image)
                );
            }

            @Override
            protected void onBindData(RecyclerViewHolder holder, final OrderList order, int position) {
                // A null item leaves the recycled view unchanged.
                if (order == null) return;
                XUILinearLayout linearLayout = holder.findViewById(R.id.main);
                LabelTextView ltvOrderStatus = holder.findViewById(R.id.ltvOrderStatus);
                Button btnCancel = holder.findViewById(R.id.btnCancel);
                Button btnGo = holder.findViewById(R.id.btnGo);
                TextView tvPrice = holder.findViewById(R.id.tvPrice);
                //定义订单号
                holder.text(R.id.tvOrderNumber,"订单号："+order.getOrderNo());
                // City and district are joined with one space, and either part is skipped when
                // empty. City alone gives just the city, both give "city district", and neither
                // gives an empty label.
                StringBuffer startBuffer = new StringBuffer();
                if(!StringUtils.isEmpty(order.getStartAreaCity()))startBuffer.append(order.getStartAreaCity());
                if(!StringUtils.isEmpty(order.getStartAreaDistrict())){
                    startBuffer.append(" ");
                    startBuffer.append(order.getStartAreaDistrict());
                }

                StringBuffer endBuffer = new StringBuffer();
                if(!StringUtils.isEmpty(order.getEndAreaCity()))endBuffer.append(order.getEndAreaCity());
                if(!StringUtils.isEmpty(order.getEndAreaDistrict())){
                    endBuffer.append(" ");
                    endBuffer.append(order.getEndAreaDistrict());
                }
                holder.text(R.id.tvAddressFrom,startBuffer.toString());
                holder.text(R.id.tvAddressTo,endBuffer.toString());
                // Type 4 orders are rewritten to 2 in loadData, so they are bound here as
                // assigned orders.
                if (order.getPublishType() == 2) {
                    //指派订单
                    linearLayout.setBackgroundResource(R.drawable.bg_listitem_white);
                    ltvOrderStatus.setVisibility(View.GONE);
                    // publishStatus 3 hides both actions and any other value shows them. Setting
                    // both cases matters because holders are reused and may carry hidden buttons
                    // from an earlier row.
                    if(order.getPublishStatus() == 3){
                        btnCancel.setVisibility(View.GONE);
                        btnGo.setVisibility(View.GONE);
                    }else {
                        btnGo.setVisibility(View.VISIBLE);
                        btnCancel.setVisibility(View.VISIBLE);
                    }
                    btnCancel.setText("取消");
                    tvPrice.setTextColor(getResources().getColor(R.color.colorPrimary));
                    // The three payments are in hundredths and are summed before dividing, e.g.
                    // 10000 + 5000 + 0 gives ¥150.0. Dividing by 100.0 makes the result a double,
                    // so fractions are kept.
                    tvPrice.setText("¥" + (order.getSpotPayment() + order.getArrivedPayment() + order.getBackPayment())/100.0);
                } else if (order.getPublishType() == 3) {
                    //询价订单
                    ltvOrderStatus.setVisibility(View.VISIBLE);
                    btnGo.setVisibility(View.GONE);
                    btnCancel.setVisibility(View.GONE);
                    tvPrice.setText("¥" + order.getQuotedPrice()/100.0);
                    // Only statuses 1, 2 and 3 style the card. Status 3 alone brings back the
                    // cancel button, with its text set to delete.
                    if(order.getStatus()==1){
                        ltvOrderStatus.setLabelText("待中标");
                        linearLayout.setBackgroundResource(R.drawable.bg_shape_order_red);
                        ltvOrderStatus.setLabelBackgroundColor(getResources().getColor(R.color.text_color_red));
                        ltvOrderStatus.setLabelTextColor(getResources().getColor(R.color.white));
                        tvPrice.setTextColor(getResources().getColor(R.color.text_color_red));
                    } else if (order.getStatus() == 2) {
                        ltvOrderStatus.setLabelText("已中标");
                        linearLayout.setBackgroundResource(R.drawable.bg_shape_order_yellow);
                        ltvOrderStatus.setLabelBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        ltvOrderStatus.setLabelTextColor(getResources().getColor(R.color.white));
                        tvPrice.setTextColor(getResources().getColor(R.color.colorPrimary));
                    } else if (order.getStatus() == 3) {
                        ltvOrderStatus.setLabelText("未中标");
                        linearLayout.setBackgroundResource(R.drawable.bg_shape_order_gray);
                        ltvOrderStatus.setLabelBackgroundColor(getResources().getColor(R.color.text_color2));
                        ltvOrderStatus.setLabelTextColor(getResources().getColor(R.color.text_color3));
                        tvPrice.setTextColor(getResources().getColor(R.color.text_color3));
                        btnCancel.setVisibility(View.VISIBLE);
                        btnCancel.setText("删除");
                    }
                }


                // Only the two latitudes are checked; when either is empty, both distance labels
                // show the unknown-distance text.
                if(StringUtils.isEmpty(order.getEndLat()) || StringUtils.isEmpty(order.getStartLat())){
                    holder.text(R.id.tvKilometer,"未知距离");
                    holder.text(R.id.tvOrderDistance,"未知距离");
                }else {
                    //这是运输距离取整
                    LatLng start = new LatLng(Double.parseDouble(order.getStartLat()), Double.parseDouble(order.getStartLng()));
                    LatLng end = new LatLng(Double.parseDouble(order.getEndLat()), Double.parseDouble(order.getEndLng()));
                    Double distance = DistanceUtil.getDistance(start, end);
                    // getDistance returns metres. Dividing by 1000 and rounding gives whole
                    // kilometres, e.g. 12600 m becomes 13KM.
                    holder.text(R.id.tvKilometer, Math.round(distance/1000)+"KM");

                    //当前位置
                    if(currentLat != null){
                        LatLng current = new LatLng(currentLat, currentLng);
                        Double currentDistance = DistanceUtil.getDistance(start, current);
                        holder.text(R.id.tvOrderDistance, "距离当前位置"+ Math.round(currentDistance/1000) + "KM");
                    }
                }

                FlexboxLayout flexboxOrderTag = holder.findViewById(R.id.llOrderTag);
                // Cleared first because holders are recycled; without this, tags from earlier rows
                // would pile up.
                flexboxOrderTag.removeAllViews();
                flexboxOrderTag.addView(createTagView(order.getGoodsName()));
                // Weight is shown in tonnes, and only when present.
                if(order.getPublishWeight() != null)flexboxOrderTag.addView(createTagView(order.getPublishWeight()+"吨"));

                if(order.getEndTime() !=null){
                    // endTime is in seconds. Appending "000" turns it into milliseconds for Date,
                    // e.g. 86400 becomes 86400000, and the label shows TimeUtil.daysBetween of
                    // that time and now.
                    Date endTime =  new Date(Long.valueOf(order.getEndTime()+"000"));
                    Date nowDate = new Date();
                    holder.text(R.id.tvEndTime,TimeUtil.daysBetween(endTime,nowDate) +"天");
                }else {
                    holder.text(R.id.tvEndTime,"暂无日期");
                }
                // Listeners are set on every bind, so each one uses this row's order rather than
                // the order the holder showed before.
                holder.click(R.id.main, new SingleClick() {
                    @Override
                    protected void onSingleClick(View v) {
                        openDetail(order);
                    }
                });

                holder.click(R.id.btnGo, new SingleClick() {
                    @Override
                    protected void onSingleClick(View v) {
                        openDetail(order);
                    }
                });

                holder.click(R.id.btnCancel, new SingleClick() {
                    @Override
                    protected void onSingleClick(View v) {
                        // The request is sent only when the dialog is confirmed; publishObjId is
                        // turned into a string for the API.
                        Utils.showOkCancelDialog(getContext(), "确定删除该订单？", confirmed -> {
                            if (confirmed) {
                                cancelOrder(order.getPublishObjId()+"");

                            }
                        });
                    }
                });
            }

        };
        //创建adapter处理类
        WaitOrderChildAdapter waitOrderChildAdapter = new WaitOrderChildAdapter(this);
        //设置适配处理公用类
        RecyclerViewUtils.setupDelegateLayout(getContext(), binding.recyclerView, waitOrderChildAdapter);

    }
    @NonNull
    @Override
    protected FragmentRecyclerviewBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentRecyclerviewBinding.inflate(inflater, container, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // Any other tag is ignored. autoRefresh runs the refresh listener, so the list reloads
        // from page 1.
        if(messageEvent.getTag().equalsIgnoreCase("refreshSupply")){
            binding.refreshLayout.autoRefresh();
        }
    }

    @Override
    protected void loadData(){
        // The base class call runs first, then one request is made with the fixed page size of 10.
        super.loadData();
        request.apiCall(request.create(ApiService.IGetService.class).getOrderList(status,pageNum, 10), new NoTipCallBack<JSONObject>() {
            @Override
            public void onError(ApiException exception) {
                super.onError(exception);
                // Undoes the increment from loadNextPage so the next load-more asks for the same
                // page again; page 1 is never lowered.
                if (pageNum > 1) {
                    pageNum--;
                }
                RecyclerViewUtils.showErrorText(binding.refreshLayout,binding.statusView,exception.getDisplayMessage());
            }

            @Override
            public void onSuccess(JSONObject responseBody) {
                // The rows come under the "pageList" key of the response body.
                List<OrderList> newData = JSON.parseArray(responseBody.getJSONArray("pageList").toJSONString(), OrderList.class);
                if(newData.size()>0){
                    for(OrderList order:newData){
                        //类型4按指派订单处理
                        if(order.getPublishType() == 4){
                            order.setPublishType(2);
                        }
                    }
                }
                // Hands the rows, the page number they belong to, and the refresh and status views
                // to the shared list helper.
                RecyclerViewUtils.updateListData(pageNum,orderAdapter,newData,binding.refreshLayout,binding.statusView);
            }
        });
    }

    @Override
    public void onPageResume() {
        super.onPageResume();
        // Both stay null while no position is stored, so no distance is measured from (0, 0).
        currentLat = MMKVUtils.containsKey("lat") ? MMKVUtils.getDouble("lat",0.0) : null;
        currentLng = MMKVUtils.containsKey("lng") ? MMKVUtils.getDouble("lng",0.0) : null;


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initArgs, so events stop once the view is gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected TitleBar initTitleBar() {
        // No title bar here; WaitOrderFragment, which holds this page as a tab, sets the page
        // title.
        return null;
    }
    public void cancelOrder(String publishObjId){
        request.apiCall(request.create(ApiService.IGetService.class).deleteOrderList(publishObjId), new TipProgressLoadingCallBack<Boolean>(getProgressLoader()) {
            @Override
            public void onSuccess(Boolean data) {
                // True shows a success toast and reloads from page 1 through autoRefresh. False
                // shows a failure toast and leaves the list as it is.
                if(data){
                    XToastUtils.showSuccessToast("取消成功");
                    binding.refreshLayout.autoRefresh();
                }else {
                    XToastUtils.showToast("删除失败");
                }
            }
        });
    }
    @Override
    protected void initArgs() {
        super.initArgs();
        // Defaults to 0 when no status was passed.
        status = getArguments().getInt("status", 0);
        EventBus.getDefault().register(this);
    }

    /**
     * Public entry point that does the same as bindOrderAdapter and returns the delegate it was
     * given.
     */
    public DelegateAdapter attachAdapter(DelegateAdapter delegate) {
        bindOrderAdapter(delegate);
        return delegate;
    }

    @Override
    protected void initListeners() {
        //下拉刷新，上拉加载更多刷新事件
        binding.refreshLayout.setOnRefreshListener(layout -> reloadFromFirstPage(layout));
        binding.refreshLayout.setOnLoadMoreListener(layout -> loadNextPage(layout));

        // Called after both listeners are set, so this first refresh reaches reloadFromFirstPage
        // and loads page 1.
        binding.refreshLayout.autoRefresh();
    }
}
