/*
 * Shows a scrolling list of published transport orders that a user can open, take or call about.
 * Above the list sit a banner, a waybill panel and a sticky filter bar, all stacked as delegate
 * adapters in one RecyclerView. Every reload goes through SmartRefreshLayout: autoRefresh fires
 * the refresh listener, refreshFromStart sets pageNum to 1, and loadData fetches waybills and the
 * first order page. Scrolling to the end fetches later pages while loading is true. Filter state
 * lives in fields that the filter bar binder and EventBus events change before they ask for a
 * refresh. Opening an order's detail or scan page first requires a stored user with an ID card
 * number.
 */
package com.pelbedex.transportMatch.fragment.supply;

import android.graphics.Typeface;
import android.text.Html;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.StickyLayoutHelper;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.android.flexbox.FlexboxLayout;
import com.google.common.base.Joiner;
import com.pelbedex.transportMatch.R;
import com.pelbedex.transportMatch.adapter.WayBillAdapter;
import com.pelbedex.transportMatch.adapter.base.broccoli.BroccoliSimpleDelegateAdapter;
import com.pelbedex.transportMatch.adapter.base.delegate.SimpleDelegateAdapter;
import com.pelbedex.transportMatch.adapter.base.delegate.SingleDelegateAdapter;
import com.pelbedex.transportMatch.core.BaseFragment;
import com.pelbedex.transportMatch.core.http.api.ApiService;
import com.pelbedex.transportMatch.core.http.callback.NoTipCallBack;
import com.pelbedex.transportMatch.databinding.FragmentSupplyBinding;
import com.pelbedex.transportMatch.dialog.CancelTipDialog;
import com.pelbedex.transportMatch.dialog.SupplyFilterAddressDialog;
import com.pelbedex.transportMatch.dialog.SupplyFilterDialog;
import com.pelbedex.transportMatch.dialog.SupplyFilterTypeDialog;
import com.pelbedex.transportMatch.entity.City;
import com.pelbedex.transportMatch.entity.MessageEvent;
import com.pelbedex.transportMatch.entity.SupplyFilter;
import com.pelbedex.transportMatch.entity.order.OrderList;
import com.pelbedex.transportMatch.entity.user.UserInfo;
import com.pelbedex.transportMatch.entity.waybill.WaybillList;
import com.pelbedex.transportMatch.fragment.other.certification.CertificationFragment1;
import com.pelbedex.transportMatch.fragment.waybill.OrderScanStartFragment;
import com.pelbedex.transportMatch.utils.LocationService;
import com.pelbedex.transportMatch.utils.MMKVUtils;
import com.pelbedex.transportMatch.utils.RecyclerViewUtils;
import com.pelbedex.transportMatch.utils.TimeUtil;
import com.pelbedex.transportMatch.utils.Utils;
import com.pelbedex.transportMatch.widget.RadiusImageBanner;
import com.pelbedex.transportMatch.widget.callback.SingleClick;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.utils.StatusBarUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.banner.widget.banner.BannerItem;
import com.xuexiang.xui.widget.layout.XUILinearLayout;
import com.xuexiang.xutil.common.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.samlss.broccoli.Broccoli;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Page(anim = CoreAnim.none)
public class SupplyFragment extends BaseFragment<FragmentSupplyBinding> {

    /**
     * Uses the base title bar with its left view disabled, so the title offers no back action on
     * this page.
     */
    @Override
    protected TitleBar initTitleBar() {
        TitleBar titleBar = super.createTitleBar();
        titleBar.setTitle("示例物流");
        titleBar.disableLeftView();
        return titleBar;
    }

    /**
     * The three dialogs are created once in initViews and reused on every tap. filterDialog is
     * refilled with the current filter values before each show.
     */
    private SupplyFilterTypeDialog filterTypeDialog;
    private SupplyFilterDialog filterDialog;
    private CancelTipDialog cancelTipDialog;
    private DelegateAdapter delegateAdapter;
    private SimpleDelegateAdapter orderAdapter;
    private SingleDelegateAdapter warningAdapter;
    /**
     * Both stay null until a bdLocation event arrives. They are read when a row or the waybill
     * panel is bound, so rows bound before the first fix skip the distance text.
     */
    private Double latitude;
    private Double longitude;
    /**
     * Parsed from the stored JSON at start and replaced by refreshDriverInfo. A null value, or one
     * without an ID card number, blocks goToSupplyDetail and startOrderScan.
     */
    private UserInfo userInfo;
    /**
     * Sort value sent with the order request. The filter bar labels it 1 publish time, 2 nearest
     * to me and 3 loading time. Only the filterType event changes it.
     */
    private Integer sortType = 1;
    /**
     * Scope value sent with the order request and set by the three radio buttons. rb1 sends 3, rb2
     * sends 1 and rb3 sends 2. Because 2 is the default, rb3 starts checked.
     */
    private Integer scopeType = 2;
    /**
     * arriveDay, sizeValues and typeValues are replaced together by the refreshSupplyFilter event.
     * An empty value means that filter is not applied.
     */
    private String arriveDay = "";
    private String sizeValues = "";
    private String typeValues = "";
    /**
     * City sent as its own filter: empty after the whole-country button, and the located city
     * after the local button.
     */
    private String cityFilter = "";
    /**
     * The address dialogs edit these lists in place. loadData sends each City's value, and the
     * filter bar shows how many are chosen.
     */
    private List<City> startCities = new ArrayList<>();
    private List<City> endCities = new ArrayList<>();
    /**
     * Serves both as the paging gate and as the footer state. It is true after a page of more than
     * four orders, and false while the next page is requested or after a short page.
     */
    private Boolean loading = false;
    /**
     * Replaced by each parseWaybills call and read by warningAdapter. It is null until the first
     * waybill response, and the panel stays hidden until then.
     */
    private List<WaybillList> waybillList;
    /**
     * City from the last bdLocation event. It is empty before one arrives, so the local button
     * then sends the same empty filter as the whole-country button.
     */
    String city = "";

    @Override
    protected void initViews() {
        TimeUtil.parseDate(MMKVUtils.getString("createTime", ""), "yyyy-MM-dd HH:mm:ss");
        filterTypeDialog=new SupplyFilterTypeDialog();
        filterDialog=new SupplyFilterDialog();
        cancelTipDialog=new CancelTipDialog(fragment);
        userInfo= JSON.parseObject(MMKVUtils.getString("userInfo",""),UserInfo.class);

        // Hides the panel at the start of every bind and shows it only when waybills exist, so an
        // empty or missing list keeps it hidden. A new WayBillAdapter is built on each bind with
        // the location values of that moment. A later fix reaches the panel only after the next
        // notifyDataSetChanged.
        warningAdapter = new SingleDelegateAdapter(R.layout.adapter_home_warning) {
            @Override
            public void onBindViewHolder(@NonNull RecyclerViewHolder holder, final int position) {
                holder.visible(R.id.ll_main,View.GONE);
                if(waybillList!=null&&waybillList.size()>0){
                    RecyclerView recyclerView=holder.findViewById(R.id.recycler);
                    recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
                    holder.visible(R.id.ll_main,View.VISIBLE);

                    // The inner adapter shares this fragment's cancelTipDialog instead of creating
                    // its own.
                    WayBillAdapter adapter=new WayBillAdapter(fragment);
                    recyclerView.setAdapter(adapter);
                    adapter.cancelDialog=cancelTipDialog;
                    adapter.latitude=latitude;
                    adapter.longitude=longitude;
                    adapter.refresh(waybillList);
                }
            }
        };

        // Builds two banner items with the same image and restarts scrolling every time this
        // single item is bound.
        SingleDelegateAdapter bannerAdapter = new SingleDelegateAdapter(R.layout.adapter_home_banner) {
            @Override
            public void onBindViewHolder(@NonNull RecyclerViewHolder holder, final int position) {
                RadiusImageBanner banner = holder.findViewById(R.id.sib_simple_usage);
                BannerItem item=new BannerItem();
                item.imgUrl = "https://cdn.example/otms/weChat/image/home_top.png";
                BannerItem item2=new BannerItem();
                item2.imgUrl = "https://cdn.example/otms/weChat/image/home_top.png";
                List<BannerItem> bannerItems = new ArrayList<>();
                bannerItems.add(item);
                bannerItems.add(item2);
                banner.setSource(bannerItems);
                banner.startScroll();
            }
        };

        // Sticky at the start, so the filter bar pins to the top of the list once the banner and
        // waybill panel scroll away.
        StickyLayoutHelper stickyLayoutHelper = new StickyLayoutHelper();
        stickyLayoutHelper.setStickyStart(true);
        SingleDelegateAdapter filterAdapter = new SingleDelegateAdapter(R.layout.adapter_home_filter,stickyLayoutHelper) {
            @Override
            public void onBindViewHolder(@NonNull RecyclerViewHolder holder, final int position) {

                LinearLayout llFilter=holder.findViewById(R.id.llFilter);

                TextView tv_startAddress=holder.findViewById(R.id.tvFilterAddressStart);

                TextView tv_endAddress=holder.findViewById(R.id.tvFilterAddressEnd);
                RadioButton rb1 =holder.findViewById(R.id.rb1);
                RadioButton rb2 =holder.findViewById(R.id.rb2);
                RadioButton rb3 =holder.findViewById(R.id.rb3);

                RadioButton rbAll =holder.findViewById(R.id.rbAll);
                RadioButton rbLocal =holder.findViewById(R.id.rbLocal);



                tv_startAddress.setOnClickListener(new SingleClick() {
                    @Override
                    protected void onSingleClick(View v) {
                        // The dialog receives the live startCities list. The startAddress event
                        // handler never reassigns that list, and loadData reads it directly, so
                        // a selection reaches the request only through this same list instance.
                        SupplyFilterAddressDialog dialog=new SupplyFilterAddressDialog("startAddress",startCities);
                        dialog.show(getChildFragmentManager(),"filterAddress");
                    }
                });
                // The count is read when this item is bound, so the label shows the list as of the
                // last bind. For example, three chosen start cities show 始发地(3) in bold, and none
                // shows the plain label.
                if(startCities.size()>0 ){
                    tv_startAddress.setText("始发地("+startCities.size()+")");
                    tv_startAddress.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }else{
                    tv_startAddress.setText("始发地");
                    tv_startAddress.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
                tv_endAddress.setOnClickListener(new SingleClick() {
                    @Override
                    protected void onSingleClick(View v) {
                        SupplyFilterAddressDialog dialog=new SupplyFilterAddressDialog("endAddress",endCities);
                        dialog.show(getChildFragmentManager(),"filterAddress");
                    }
                });
                if(endCities.size()>0 ){
                    tv_endAddress.setText("目的地("+endCities.size()+")");
                    tv_endAddress.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }else{
                    tv_endAddress.setText("目的地");
                    tv_endAddress.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }

                holder.click(R.id.tvFilterType, new SingleClick() {
                    @Override
                    protected void onSingleClick(View v) {
                        filterTypeDialog.show(getChildFragmentManager(),"filterType");
                    }
                });
                holder.click(R.id.tvFilterOther, new SingleClick() {
                    @Override
                    protected void onSingleClick(View v) {
                        // Seeds the dialog with the current values each time, so it opens showing
                        // the last filter received through refreshSupplyFilter.
                        filterDialog.setFilterValues(arriveDay,typeValues,sizeValues);
                        filterDialog.show(getChildFragmentManager(),"filterOther");
                    }
                });

                // Maps sortType to its label. A value outside 1 to 3 leaves the text as it was.
                if(sortType==1){
                    holder.text(R.id.tvFilterType,"发布时间");
                }else if(sortType==2){
                    holder.text(R.id.tvFilterType,"距我最近");
                }else if(sortType==3){
                    holder.text(R.id.tvFilterType,"装货时间");
                }

                if(sortType==1){
                    holder.text(R.id.tvFilterType,"发布时间");
                }else if(sortType==2){
                    holder.text(R.id.tvFilterType,"距我最近");
                }else if(sortType==3){
                    holder.text(R.id.tvFilterType,"装货时间");
                }
                // Only scope 2 is restored from state. Other scope values leave the radio buttons
                // as the user left them.
                if(scopeType==2){
                    rb3.setChecked(true);
                }

                // Clears the city filter and starts a refresh through setAddressFilter. It then
                // styles its own label at size 17 in bold and the other at 15 in normal weight.
                rbAll.setOnClickListener(v -> {
                    //跑全国
                    setAddressFilter("");
                    rbAll.setTextSize(17);
                    rbAll.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    rbLocal.setTextSize(15);
                    rbLocal.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                });
                // Sends the located city, or an empty string before the first fix. Its style swap
                // mirrors the whole-country button.
                rbLocal.setOnClickListener(v -> {
                    //本地
                    setAddressFilter(city);
                    rbAll.setTextSize(15);
                    rbAll.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    rbLocal.setTextSize(17);
                    rbLocal.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                });
                // Each button stores its scope and refreshes. For example, tapping rb2 sets
                // scopeType to 1, autoRefresh runs refreshFromStart, and page 1 is requested with
                // scope 1.
                rb1.setOnClickListener(v -> {
                    setScopeType(3);
                });
                rb2.setOnClickListener(v -> {
                    setScopeType(1);
                });
                rb3.setOnClickListener(v -> {
                    setScopeType(2);
                });

            }
        };
        // Shows the loading view while another page may follow and the logo otherwise. It reflects
        // loading only as of the footer's last bind.
        SingleDelegateAdapter loadMoreAdapter = new SingleDelegateAdapter(R.layout.adapter_home_loadmore) {
            @Override
            public void onBindViewHolder(@NonNull RecyclerViewHolder holder, final int position) {
                if(loading == true){
                    holder.visible(R.id.tvLogo,View.GONE);
                    holder.visible(R.id.loadingView,View.VISIBLE);
                }else{
                    holder.visible(R.id.tvLogo,View.VISIBLE);
                    holder.visible(R.id.loadingView,View.GONE);
                }
            }
        };

        // Rows show Broccoli placeholders on the listed views until data is bound. onBindData
        // fills recycled holders, which is why the tag container is cleared before new tags are
        // added.
        orderAdapter = new BroccoliSimpleDelegateAdapter<OrderList>(R.layout.adapter_transport_order, new LinearLayoutHelper()) {
            @Override
            protected void onBindBroccoli(RecyclerViewHolder helper, Broccoli broccoli) {
                broccoli.addPlaceholders(helper.findViewById(R.id.tv_user_name)
                        , helper.findViewById(R.id.tv_tag)
                        , helper.findViewById(R.id.tv_title)
                        , helper.findViewById(R.id.tv_summary)
                        , helper.findViewById(R.id.tv_praise)
                        , helper.findViewById(R.id.tv_comment)
                        , helper.findViewById(R.id.tv_read)
                        , helper.findViewById(R.id.iv_image));
            }


            @Override
            protected void onBindData(RecyclerViewHolder holder, OrderList item, int position) {
                if (item != null) {
                    XUILinearLayout mainLayout =holder.findViewById(R.id.main);
                    TextView tvGo =holder.findViewById(R.id.btnGo);
                    Button btnGo2 =holder.findViewById(R.id.btnGo2);
                    CardView cvEndTime=holder.findViewById(R.id.cvEndTime);

                    holder.text(R.id.tvOrderNumber,"订单号："+ item.getOrderNo());

                    // Joins city then district, with a space placed only before the district. City
                    // A with district B gives "A B", and a missing city with district B gives "
                    // B".
                    StringBuffer startAddress=new StringBuffer();
                    if(!StringUtils.isEmpty(item.getStartAreaCity())){
                        startAddress.append(item.getStartAreaCity());
                    }
                    if(!StringUtils.isEmpty(item.getStartAreaDistrict())){
                        startAddress.append(" ");
                        startAddress.append(item.getStartAreaDistrict());
                    }
                    StringBuffer endAddress=new StringBuffer();
                    if(!StringUtils.isEmpty(item.getEndAreaCity())){
                        endAddress.append(item.getEndAreaCity());
                    }
                    if(!StringUtils.isEmpty(item.getEndAreaDistrict())){
                        endAddress.append(" ");
                        endAddress.append(item.getEndAreaDistrict());
                    }
                    holder.text(R.id.tvAddressFrom,Utils.toDisplayString(startAddress.toString()));
                    holder.text(R.id.tvAddressTo,Utils.toDisplayString(endAddress.toString()));

                    int color=getResources().getColor(R.color.colorPrimary);

                    // keyword is used twice: first as the prefix of the order date, then as the
                    // prefix of the end countdown. A null keyword at the countdown step makes an
                    // order with an end time read 长期有效.
                    String keyword=null;
                    if(item.getPublishType()==1){
                        keyword="要求发货时间：";
                        if(item.getOrderType()==2){//大宗订单
                            tvGo.setVisibility(View.GONE);
                            btnGo2.setVisibility(View.VISIBLE);
                            btnGo2.setText("大宗接单");
                            try {
                                // Timestamps arrive in seconds, and appending "000" turns them
                                // into milliseconds, so 1234 becomes 1234000. A value that fails
                                // to parse, such as a null that becomes "null000", is swallowed
                                // and leaves the date text as it was.
                                String formattedTime =DateUtils.getRelativeTimeSpanString(Long.parseLong(item.getCreateTime()+"000")).toString();
                                holder.text(R.id.tvOrderDate,"创建时间："+formattedTime);
                            }catch (Exception e){

                            }
                            // Large orders (order type 2) get no countdown, so clearing keyword
                            // makes their end-time text read 长期有效 whenever an end time exists.
                            keyword=null;
                        }else{
                            try {
                                String formattedTime =DateUtils.getRelativeTimeSpanString(Long.parseLong(item.getStartTime()+"000")).toString();
                                holder.text(R.id.tvOrderDate,keyword+formattedTime);
                            }catch (Exception e){

                            }
                            tvGo.setVisibility(View.VISIBLE);
                            btnGo2.setVisibility(View.GONE);
                            // The price is divided by 100.0 for display, so a price of 12345 shows
                            // as ¥123.45.
                            tvGo.setText(" ¥"+item.getPrice()/100.0);
                            keyword = "距离抢单结束";
                        }
                    }else if(item.getPublishType()==2){
                        btnGo2.setVisibility(View.VISIBLE);
                        tvGo.setVisibility(View.GONE);
                        btnGo2.setText("去接单");
                        keyword = "距离接单结束";
                    } else if(item.getPublishType()==3){
                        btnGo2.setVisibility(View.VISIBLE);
                        tvGo.setVisibility(View.GONE);
                        btnGo2.setText("打电话");
                        keyword = "距离报价结束";
                    }
                    // A missing driving distance shows 未知 instead of a number.
                    if(!StringUtils.isEmpty(item.getDrivingDistance())){
                        holder.text(R.id.tvKilometer,item.getDrivingDistance()+"千米");
                    }else{
                        holder.text(R.id.tvKilometer,"未知");
                    }

                    // Distance is measured from the order's start point only, and only once a
                    // location fix exists. DistanceUtil returns metres, so 12600 m becomes 12.6
                    // and rounds to 13 KM.
                    if(!StringUtils.isEmpty(item.getEndLat())&&!StringUtils.isEmpty(item.getStartLat())){
                        LatLng latLngStart = new LatLng(Double.parseDouble(item.getStartLat()),Double.parseDouble(item.getStartLng()));
                        LatLng latLngEnd = new LatLng(Double.parseDouble(item.getEndLat()),Double.parseDouble(item.getEndLng()));
                        if(latitude!=null){
                            Double distance=DistanceUtil.getDistance(latLngStart, new LatLng(latitude,longitude))/1000.0;
                            holder.text(R.id.tvOrderDistance,"距离当前位置"+Math.round(distance)+"KM");
                        }
                    }


                    // The end time is also in seconds and gets the same "000" suffix. The day
                    // count from daysBetween is shown in the primary colour through Html, and an
                    // order with no end time shows 暂无日期.
                    String dateBetween=item.getEndTime()!=null?TimeUtil.daysBetween(new Date(),new Date(Long.valueOf(item.getEndTime()+"000"))):null;
                    if(dateBetween!=null){
                        if(keyword!=null){
                            holder.text(R.id.tvEndTime,Html.fromHtml(keyword+"<font color = \""+color+"\">" + dateBetween + "</font>天"));
                        }else{
                            holder.text(R.id.tvEndTime,"长期有效");
                        }
                    }else{
                        holder.text(R.id.tvEndTime,"暂无日期");
                    }

                    FlexboxLayout llOrderTag =holder.findViewById(R.id.llOrderTag);
                    // Removes tags left on the recycled holder before adding this order's tags.
                    // The goods name is always added, and the weight only when it is above zero.
                    llOrderTag.removeAllViews();
                    llOrderTag.addView(createTagView(item.getGoodsName()));
                    if(item.getPublishWeight()!=null&&item.getPublishWeight()>0){
                        llOrderTag.addView(createTagView(item.getPublishWeight()+"吨"));
                    }

                    String truckType="";
                    String truckLength="";
                    // A truck type or length of "0" is treated like a missing one and adds no tag.
                    if(item.getTruckType()!=null&&!item.getTruckType().equalsIgnoreCase("0")){
                        truckType=item.getTruckType();
                    }
                    if(item.getTruckLength()!=null&&!item.getTruckLength().equalsIgnoreCase("0")){
                        truckLength=item.getTruckLength();
                    }

                    if(!StringUtils.isEmpty(truckType)){
                        llOrderTag.addView(createTagView(truckType));
                    }
                    if(!StringUtils.isEmpty(truckLength)){
                        llOrderTag.addView(createTagView(truckLength+"米"));
                    }

                    // Large orders (type 2) open the scan page from the row and from btnGo2. Other
                    // orders open the detail page, except btnGo2 on a publish type 3 order, which
                    // asks before calling the shipper's phone.
                    holder.click(R.id.main, new SingleClick() {
                        @Override
                        protected void onSingleClick(View v) {
                            if(item.getOrderType()==2){//大宗订单
                                startOrderScan(item);
                            }else{
                                goToSupplyDetail(item);
                            }
                        }
                    });

                    holder.click(R.id.btnGo, new SingleClick() {
                        @Override
                        protected void onSingleClick(View v) {
                            goToSupplyDetail(item);
                        }
                    });
                    holder.click(R.id.btnGo2, new SingleClick() {
                        @Override
                        protected void onSingleClick(View v) {
                            if(item.getOrderType()==2){//大宗订单
                                startOrderScan(item);
                            }else{
                                if(item.getPublishType()==3) {//拨打电话
                                    Utils.callPhone(getContext(), "是否确定拨打货主\n" + item.getShipperPhone(), item.getShipperPhone());
                                }else{
                                    goToSupplyDetail(item);
                                }
                            }
                        }
                    });
                }

            }

        };

        // banner, waybill notice, sticky filter bar, order list, load-more footer
        RecyclerViewUtils.setupDelegateLayout(getContext(), binding.recyclerView, adapter -> {
            // Kept so that loadData can call notifyDataSetChanged after waybills arrive, which
            // rebinds the waybill panel with the new list.
            delegateAdapter = adapter;
            adapter.addAdapter(bannerAdapter);
            adapter.addAdapter(warningAdapter);
            adapter.addAdapter(filterAdapter);
            adapter.addAdapter(orderAdapter);
            adapter.addAdapter(loadMoreAdapter);
            return adapter;
        });
        // Only requests location permission. Coordinates and city reach this fragment later
        // through the bdLocation event.
        startLocation();
    }

    @Override
    public void onPageResume() {
        super.onPageResume();
        // Applied on every resume so the status bar uses dark icons again when the user returns to
        // this page.
        StatusBarUtils.setStatusBarLightMode(getHostActivity());
    }

    @Override
    @NonNull
    protected FragmentSupplyBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentSupplyBinding.inflate(inflater, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in registerEvents, so this subscriber stops receiving events
        // once the view is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void registerEvents() {
        super.registerEvents();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initListeners() {
        // Every refresh, whether pulled by the user or started by autoRefresh, goes through
        // refreshFromStart. The autoRefresh call below is what loads the first data.
        binding.refreshLayout.setOnRefreshListener(refreshLayout -> {
            refreshFromStart(refreshLayout);
        });
        binding.refreshLayout.autoRefresh();
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Here loading means that another page may exist. It is cleared before the
                // request, so later scroll events during the same fling do not ask for the same
                // page again. loadData sets it again from the size of the page it receives.
                if(loading){
                    // For example, if the adapter reports 14 items, the request fires once
                    // position 13, the load-more footer, is visible. Position 0 never triggers it.
                    int currentItemPosition=((VirtualLayoutManager)recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                    int lastItemPosition=recyclerView.getAdapter().getItemCount()-1;
                    if(currentItemPosition>0&&currentItemPosition>=lastItemPosition){
                        loading=false;
                        // pageNum moves forward before the request. A failed page leaves loading
                        // false, so no further page is requested until a refresh resets pageNum to
                        // 1.
                        pageNum=pageNum+1;
                        loadData();
                    }
                }
            }
        });
    }

    private void refreshFromStart(RefreshLayout refreshLayout) {
        // The refreshLayout argument is not used here; loadData ends the refresh through
        // binding.refreshLayout instead.
        pageNum=1;
        loadData();
    }

    @Override
    protected void loadData() {
        super.loadData();

        // Asks for waybills with arguments 10, 1, 1, and asks again with 5, 1, 1 if that returns
        // none. Each success replaces waybillList, and the panel is rebound only when the list has
        // entries.
        request.apiCall( request.create(ApiService.IGetService.class).getWaybillList(10, 1, 1),new NoTipCallBack<JSONObject>() {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
            }

            @Override
            public void onSuccess(JSONObject data) {
                parseWaybills(data);
                if(waybillList.size()==0){
                    request.apiCall( request.create(ApiService.IGetService.class).getWaybillList(5, 1,1),new NoTipCallBack<JSONObject>() {
                        @Override
                        public void onSuccess(JSONObject data) {
                            parseWaybills(data);
                            if(waybillList.size()>0){
                                delegateAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
                if(waybillList.size()>0){
                    delegateAdapter.notifyDataSetChanged();
                }

            }
        });


        // The arriveDay codes 0, 1 and 2 become startTime 0, 7 and 30. Any other value, or an
        // empty arriveDay, sends an empty startTime; for example, arriveDay "1" sends "7".
        String startTime="";
        if(!StringUtils.isEmpty(arriveDay)){
            if(arriveDay.equalsIgnoreCase("0")){
                startTime="0";
            } else if(arriveDay.equalsIgnoreCase("1")){
                startTime="7";
            } else if(arriveDay.equalsIgnoreCase("2")){
                startTime="30";
            }
        }
        // Empty city lists join to an empty string, and values a and b join to "a,b".
        List<String> starts=new ArrayList<>();
        for (City city:startCities) {
            starts.add(city.getValue());
        }
        List<String> ends=new ArrayList<>();
        for (City city:endCities) {
            ends.add(city.getValue());
        }
        // Non-empty type and size filters get "0" appended as an extra value, so "3,5" is sent as
        // "3,5,0". Empty filters are sent empty.
        String typeValuesFilter="";
        if(!StringUtils.isEmpty(typeValues)){
            typeValuesFilter=typeValues+",0";
        }
        String sizeValuesFilter="";
        if(!StringUtils.isEmpty(sizeValues)){
            sizeValuesFilter=sizeValues+",0";
        }

        // Requests page pageNum with ten orders per page, using every filter field as it stands at
        // call time.
        request.apiCall( request.create(ApiService.IGetService.class).getOrderPublishList(
                Joiner.on(",").join(starts),
                cityFilter,
                Joiner.on(",").join(ends),
                sortType,
                startTime,
                "",
                "",
                scopeType,
                typeValuesFilter,
                sizeValuesFilter,
                pageNum,
                10),new NoTipCallBack<JSONObject>() {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // The spinner is stopped on failure too, and the list keeps whatever it showed
                // before.
                binding.refreshLayout.finishRefresh();
            }
            @Override
            public void onSuccess(JSONObject data) {
                List<OrderList> orderList = JSON.parseArray(data.getString("pageList"), OrderList.class);
                if(orderList.size()>0){
                    // Publish type 4 is rewritten to 2 so the binder treats it like a type 2
                    // order, showing 去接单 and the 距离接单结束 countdown.
                    for (OrderList order:orderList) {
                        if(order.getPublishType()==4){
                            order.setPublishType(2);
                        }
                    }
                }
                // Page 1 replaces the list and any later page appends to it.
                if(pageNum==1){
                    loading=true;
                    orderAdapter.refresh(orderList);
                }else{
                    orderAdapter.loadMore(orderList);
                }
                // A page of more than four orders keeps paging open. A page of four or fewer stops
                // further scroll-triggered requests until a refresh resets pageNum to 1.
                if(orderList.size()>4){
                    loading=true;
                }else{
                    loading=false;
                }
                // Called on both success and error, so the pull-to-refresh spinner always stops.
                binding.refreshLayout.finishRefresh();
            }
        });

    }

    /**
     * Expects both pageList and operateLog to be arrays in the response. Each waybill collects the
     * logs whose objId equals its id: a waybill with id 7 gets every log with objId 7, and a log
     * that matches no waybill is dropped. Every log is checked against every waybill, and objId is
     * cast to Integer.
     */
    private void parseWaybills(JSONObject data) {
        String pageList=data.getJSONArray("pageList").toJSONString();
        String operateLog=data.getJSONArray("operateLog").toJSONString();

        waybillList=JSON.parseArray(pageList,WaybillList.class);
        List<JSONObject>  operateLogs=JSON.parseArray(operateLog,JSONObject.class);

        for (WaybillList waybill:waybillList) {
            List<JSONObject> logs=new ArrayList<>();
            for (JSONObject log:operateLogs) {
                Integer objId= (Integer) log.get("objId");
                if(objId.intValue()==waybill.getId().intValue()){
                    logs.add(log);
                }
            }
            waybill.setOperateLog(logs);
        }
    }

    /**
     * Both setters store the value and call autoRefresh, which runs refreshFromStart, so the
     * change applies from page 1.
     */
    protected void setAddressFilter(String cityFilter) {
        this.cityFilter=cityFilter;
        binding.refreshLayout.autoRefresh();
    }
    protected void setScopeType(Integer scopeType) {
        this.scopeType=scopeType;
        binding.refreshLayout.autoRefresh();
    }
    /**
     * Runs on the main thread because it touches views, and tags are matched ignoring case. Most
     * tags only start a refresh. filterType expects an Integer sort value, bdLocation expects a
     * BDLocation, and unknown tags are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event){
        if(event.getTag().equalsIgnoreCase("refreshSupply")){
            binding.refreshLayout.autoRefresh();
        }else if(event.getTag().equalsIgnoreCase("refreshSupplyFilter")){
            // The filter event must carry a SupplyFilter. Its values replace arriveDay, sizeValues
            // and typeValues together, and the next loadData reads them.
            SupplyFilter filter=(SupplyFilter) event.getObj();
            this.arriveDay=filter.getArriveDay();
            this.sizeValues=filter.getSizeValues();
            this.typeValues=filter.getTypeValues();
            binding.refreshLayout.autoRefresh();
        }else if(event.getTag().equalsIgnoreCase("updateDriver")){
            refreshDriverInfo();
        }else if(event.getTag().equalsIgnoreCase("startAddress")){
            binding.refreshLayout.autoRefresh();
        }else if(event.getTag().equalsIgnoreCase("endAddress")){
            binding.refreshLayout.autoRefresh();
        }else if(event.getTag().equalsIgnoreCase("filterType")){
            sortType= (Integer) event.getObj();
            binding.refreshLayout.autoRefresh();
        }else if(event.getTag().equalsIgnoreCase("go_refresh_waybill")){
            binding.refreshLayout.autoRefresh();
        }else if(event.getTag().equalsIgnoreCase("refresh_waybill")){
            binding.refreshLayout.autoRefresh();
        }else if(event.getTag().equalsIgnoreCase("bdLocation")){
            // Stores the fix without refreshing, so existing rows keep their distance text until
            // they are bound again.
            BDLocation location= (BDLocation) event.getObj();
            latitude=location.getLatitude();
            longitude=location.getLongitude();
            city=location.getCity();
        }
    }

    /**
     * Takes the first driver returned and stores it as userInfo, driverId and a formatted
     * createTime. It then posts updateDriverWithData and refreshes the list; an empty result
     * changes nothing.
     */
    protected void refreshDriverInfo() {
        request.apiCall(request.create(ApiService.IGetService.class).pageDrivers(), new NoTipCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                List<UserInfo> userInfos = JSON.parseArray(data.getString("pageList"), UserInfo.class);
                if(userInfos.size()>0){
                    userInfo = userInfos.get(0);
                    MMKVUtils.putValue("userInfo", JSON.toJSONString(userInfo));
                    MMKVUtils.putValue("driverId", userInfo.getId());
                    MMKVUtils.putValue("createTime", TimeUtil.formatTimestamp(userInfo.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
                    EventBus.getDefault().post(new MessageEvent("updateDriverWithData", ""));
                    binding.refreshLayout.autoRefresh();
                }
            }
        });
    }

    private View createTagView(String text) {
        // Inflated without a parent, so the layout root's layout_ attributes are dropped and the
        // FlexboxLayout applies its own defaults when the view is added.
        View tagView = LayoutInflater.from(getContext()).inflate(R.layout.flexview_round_greytag, null);
        TextView tvTitle = tagView.findViewById(R.id.tvTitle);
        tvTitle.setText(text);
        return tagView;
    }

    public void startLocation(){
        LocationService.requestLocationPermission(fragment);
    }

    /**
     * Without a stored user that has an ID card number, a confirm dialog offers the certification
     * page and the detail page is not opened.
     */
    private void goToSupplyDetail(OrderList item) {
        //判断身份证是否填写
        if(userInfo==null||StringUtils.isEmpty(userInfo.getIdCardNo())){
            Utils.showConfirm(requireContext(),"请完善个人信息",(confirmed) -> {
                if(confirmed==true){
                    openPage(CertificationFragment1.class);
                }
            });
            return;
        }

        // Writes the current location, possibly null, and status 0 onto the list's own item before
        // serializing it for the detail page.
        item.setLat(latitude);
        item.setLng(longitude);

        item.setStatus(0);
        openPage(SupplyDetailFragment.class, "orderItem",serializeObject(item));
    }

    /**
     * Uses the same identity check as goToSupplyDetail. The scan page receives only the order
     * number.
     */
    private void startOrderScan(OrderList item) {
        if(userInfo==null||StringUtils.isEmpty(userInfo.getIdCardNo())){
            Utils.showConfirm(requireContext(),"请完善个人信息",(confirmed) -> {
                if(confirmed==true){
                    openPage(CertificationFragment1.class);
                }
            });
            return;
        }
        openPage(OrderScanStartFragment.class, "orderNo",item.getOrderNo());
    }

}
