/*
 * Shows the driver's frequently-run routes in a pull-to-refresh list, with a delete and an edit
 * button on each row and a button to add a route. Pulling to refresh, or calling autoRefresh, runs
 * loadData, which fetches all routes and passes them to RecyclerViewUtils.updateListData. The
 * fragment registers on the EventBus in initArgs and unregisters in onDestroyView, and a
 * "refreshRoute" event from the add or edit page reloads the list. Edit opens AddressAddFragment
 * with the row's fields under the keys its injector reads.
 */
package com.pelbedex.transportMatch.fragment.user;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelbedex.transportMatch.R;
import com.pelbedex.transportMatch.adapter.base.delegate.SimpleDelegateAdapter;
import com.pelbedex.transportMatch.core.BaseFragment;
import com.pelbedex.transportMatch.core.http.api.ApiService;
import com.pelbedex.transportMatch.core.http.callback.NoTipCallBack;
import com.pelbedex.transportMatch.core.http.callback.TipCallBack;
import com.pelbedex.transportMatch.databinding.FragmentRecyclerviewButtonBinding;
import com.pelbedex.transportMatch.entity.MessageEvent;
import com.pelbedex.transportMatch.entity.Route;
import com.pelbedex.transportMatch.utils.RecyclerViewUtils;
import com.pelbedex.transportMatch.utils.Utils;
import com.pelbedex.transportMatch.utils.XToastUtils;
import com.pelbedex.transportMatch.widget.callback.SingleClick;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.core.PageOption;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 包 名: com.pelbedex.transportMatch.fragment.user
 * 描 述: 我的地址
 */
@Page(name = "常跑路线")
public class AddressListFragment extends BaseFragment<FragmentRecyclerviewButtonBinding> {
    /**
     * Built in initViews before setupDelegateLayout runs, because attachDelegate adds this field
     * to the delegate adapter from that callback.
     */
    SimpleDelegateAdapter adapter;

    @Override
    protected void initViews() {
        binding.nextButton.setText("添加路线");
        // Load-more is disabled because pageDriversRoute takes no page arguments and each load
        // replaces the list.
        binding.refreshLayout.setEnableLoadMore(false);
        adapter = new SimpleDelegateAdapter<Route>(R.layout.adapter_my_address, new LinearLayoutHelper()) {
            @Override
            protected void bindData(@NonNull RecyclerViewHolder holder, int position, Route route) {
                holder.text(R.id.tvAddressFrom, route.getStartAreaName());
                holder.text(R.id.tvAddressTo, route.getEndAreaName());
                Button btnCancel=holder.findViewById(R.id.btnCancel);
                Button btnGo=holder.findViewById(R.id.btnGo);
                btnCancel.setOnClickListener(new SingleClick() {
                    private void deleteRoute(Route item, Boolean isConfirm) {
                        if (isConfirm) {
                            // The route id is turned into a string by concatenation before it is
                            // sent.
                            request.apiCall(apiService.deleteDriversRoute("" + item.getId()), new TipCallBack<Boolean>() {
                                @Override
                                public void onSuccess(Boolean data) {
                                    XToastUtils.showSuccessToast("删除成功");
                                    // autoRefresh fires the refresh listener set in initListeners,
                                    // which reloads the list without the deleted route.
                                    binding.refreshLayout.autoRefresh();
                                }
                            });
                        }
                    }

                    @Override
                    protected void onSingleClick(View v) {
                        // The dialog's answer is passed to deleteRoute, and a negative answer does
                        // nothing.
                        Utils.showConfirm(getContext(), "确定删除该路线？", isConfirm-> deleteRoute(route,isConfirm));

                    }
                });
                btnGo.setOnClickListener(new SingleClick() {
                    @Override
                    protected void onSingleClick(View v) {
                        // These keys must match those read by AddressAddFragment's injector; a
                        // nonzero "id" opens that page in edit mode.
                        PageOption option = new PageOption(AddressAddFragment.class);
                        option.putString("startArea", route.getStartAreaName());
                        option.putString("endArea", route.getEndAreaName());
                        option.putString("startCode", route.getStartAreaCode());
                        option.putString("endCode", route.getEndAreaCode());
                        option.putInt("id", route.getId());
                        openPage(option);
                    }
                });
            }

        };
        RecyclerViewUtils.setupDelegateLayout(getContext(), binding.recyclerView, delegateAdapter -> attachAdapter(delegateAdapter));
    }

    /**
     * Delivered on the main thread, so the handler can touch the refresh layout and list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        if (messageEvent.getTag().equalsIgnoreCase("refreshRoute")) {
            // autoRefresh also triggers the refresh listener, which calls loadData, so a single
            // event can start two loads.
            binding.refreshLayout.autoRefresh();
            loadData();
        }

    }

    @Override
    protected TitleBar initTitleBar() {
        TitleBar titleBar = super.initTitleBar();
        titleBar.setTitle("常跑路线");
        return titleBar;
    }

    @Override
    protected void loadData() {
        super.loadData();
        request.apiCall(request.create(ApiService.IGetService.class).pageDriversRoute(), new NoTipCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                // The route array is read from the "pageList" field as a JSON string and parsed
                // into Route objects.
                List<Route> routes = JSON.parseArray(data.getString("pageList"), Route.class);
                // pageNum comes from BaseFragment; updateListData fills the adapter and updates
                // the refresh layout and status view.
                RecyclerViewUtils.updateListData(pageNum, adapter, routes, binding.refreshLayout, binding.statusView);
            }
        });

    }
    /**
     * The refresh layout argument is ignored, and every refresh reloads the full list.
     */
    private void refreshRoutes(RefreshLayout refreshLayout){
        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the register in initArgs, so the bus stops holding this fragment and
        // delivering events once its views are gone.
        EventBus.getDefault().unregister(this);
    }

    @NonNull
    @Override
    protected FragmentRecyclerviewButtonBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentRecyclerviewButtonBinding.inflate(inflater, container, false);
    }

    @Override
    protected void initArgs() {
        super.initArgs();
        // Registered in initArgs, so subscription starts before the views and listeners are set
        // up.
        EventBus.getDefault().register(this);
    }

    private void openAddAddress(View v) {
        openPage(AddressAddFragment.class);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        binding.refreshLayout.setOnRefreshListener(refreshLayout -> {
            refreshRoutes(refreshLayout);
        });
        // Called after the refresh listener is set, so this first automatic refresh reaches
        // refreshRoutes and loads the initial list.
        binding.refreshLayout.autoRefresh();
        binding.nextButton.setOnClickListener(v -> {
            openAddAddress(v);
        });
    }

    /**
     * Passed to setupDelegateLayout as its callback, and it returns the same delegate adapter
     * after the route adapter is added.
     */
    public DelegateAdapter attachAdapter(DelegateAdapter adapter) {
        attachDelegate(adapter);
        return adapter;
    }

    private DelegateAdapter attachDelegate(DelegateAdapter adapter) {
        adapter.addAdapter(this.adapter);
        return adapter;
    }
}
