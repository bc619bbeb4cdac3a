/*
 * Shows a list of truck entries fetched through pageDriversTruck, reloaded by pull-to-refresh or a
 * "truckAddSuccess" event. Each row shows only its plate number. The SimpleDelegateAdapter is
 * created first in initViews and is then added to the recycler's DelegateAdapter through
 * attachAdapter when setupDelegateLayout calls it. loadData later pushes each response into that
 * adapter together with pageNum. EventBus registration lasts from registerEvents to onDestroyView.
 */
package com.pelbedex.transportMatch.fragment.user;

import android.view.LayoutInflater;
import android.view.ViewGroup;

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
import com.pelbedex.transportMatch.databinding.FragmentRecyclerviewBinding;
import com.pelbedex.transportMatch.entity.MessageEvent;
import com.pelbedex.transportMatch.entity.Truck;
import com.pelbedex.transportMatch.utils.RecyclerViewUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Page(name = "消息中心")
public class NotificationListFragment extends BaseFragment<FragmentRecyclerviewBinding> {
    @Override
    protected void loadData() {


        super.loadData();
        request.apiCall(request.create(ApiService.IGetService.class).pageDriversTruck(), new NoTipCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // Rows come from the "pageList" array of the JSON object, parsed into Truck
                // entries.
                List<Truck> data = JSON.parseArray(jsonObject.getString("pageList"), Truck.class);
                RecyclerViewUtils.updateListData(pageNum, adapter, data, binding.refreshLayout, binding.statusView);


            }
        });
    }

    /**
     * Reached through setupDelegateLayout. adapter must already be assigned at that point,
     * which is why initViews creates it before that call.
     */
    private DelegateAdapter addSimpleAdapter(DelegateAdapter delegateAdapter) {
        delegateAdapter.addAdapter(adapter);
        return delegateAdapter;
    }


    /**
     * Public entry point passed as a method reference to setupDelegateLayout.
     */
    public DelegateAdapter attachAdapter(DelegateAdapter delegateAdapter) {
        return addSimpleAdapter(delegateAdapter);
    }

    /**
     * Created in initViews before the recycler view is set up.
     */
    SimpleDelegateAdapter adapter;

    private void onRefresh(RefreshLayout refreshLayout) {
        loadData();
    }

    @Override
    protected void initViews() {
        // Each row binds the truck's plate number into tvTitle; no other truck field is shown.
        adapter = new SimpleDelegateAdapter<Truck>(R.layout.adapter_notification, new LinearLayoutHelper()) {
            @Override
            protected void bindData(@NonNull RecyclerViewHolder holder, int position, Truck truck) {
                holder.text(R.id.tvTitle, truck.getPlateNumber());

            }
        };
        RecyclerViewUtils.setupDelegateLayout(getContext(), binding.recyclerView, this::attachAdapter);


    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // A MessageEvent whose tag equals "truckAddSuccess", ignoring case, reloads the list;
        // autoRefresh fires onRefresh, which itself calls loadData.
        if (messageEvent.getTag().equalsIgnoreCase("truckAddSuccess")) {
            binding.refreshLayout.autoRefresh();


            loadData();

        }

    }

    @Override
    protected TitleBar createTitleBar() {
        TitleBar titleBar = super.createTitleBar();
        titleBar.setTitle("消息中心");
        return titleBar;
    }

    @Override
    protected void registerEvents() {
        super.registerEvents();
        EventBus.getDefault().register(this);

    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // The listener must be set before autoRefresh, because the first load runs through it.
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);
        binding.refreshLayout.autoRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register call in registerEvents, so events stop once the view is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @NonNull
    @Override
    protected FragmentRecyclerviewBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentRecyclerviewBinding.inflate(inflater, container, false);
    }
}
