/*
 * Shows the drivers linked to one truck in a pull-to-refresh list. truckId reaches the fragment
 * through the generated XRouter injector, which reads it from the arguments. initListeners
 * installs a refresh listener and starts the first refresh. That refresh, and each later one, runs
 * loadData. loadData parses the response's "pageList" array into UserInfo items and hands them to
 * RecyclerViewUtils with the adapter. A "driver_refresh" event posted on EventBus starts a refresh
 * again. The fragment registers with the bus in registerEvents and unregisters in onDestroyView.
 */
package com.pelbedex.transportMatch.fragment.user.car;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelbedex.transportMatch.adapter.DriverAdapter;
import com.pelbedex.transportMatch.core.BaseFragment;
import com.pelbedex.transportMatch.core.http.callback.TipCallBack;
import com.pelbedex.transportMatch.databinding.FragmentRecyclerviewBinding;
import com.pelbedex.transportMatch.entity.MessageEvent;
import com.pelbedex.transportMatch.entity.user.UserInfo;
import com.pelbedex.transportMatch.utils.RecyclerViewUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xrouter.annotation.AutoWired;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Page(name = "车辆司机")
public class CarDriverListFragment extends BaseFragment<FragmentRecyclerviewBinding> {
    /**
     * Created in initViews and filled only through RecyclerViewUtils.updateListData in the success
     * callback.
     */
    DriverAdapter adapter;
    @AutoWired
    Integer truckId;
    // ---------------------------------基础方法---------------------------------

    @Override
    protected void initViews() {
        adapter = new DriverAdapter(fragment,1);

        //2.配置适配器
        RecyclerViewUtils.setupVirtualLayout(getContext(), binding.recyclerView, adapter);
    }


    // ---------------------------------eventBus---------------------------------

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        //刷新司机列表
        if (event.getTag().equalsIgnoreCase("driver_refresh")) {
            // autoRefresh fires the listener set in initListeners, so the event ends in onRefresh
            // and then loadData rather than calling loadData directly.
            binding.refreshLayout.autoRefresh();
        }
    }


    // ---------------------------------数据处理---------------------------------

    /**
     * 刷新
     *
     */
    @Override
    protected void loadData() {
        super.loadData();

        // Each reload asks for the whole driver list of truckId. pageNum is not sent with the
        // request and only reaches updateListData.
        request.apiCall(apiService.getDriverTruckList(truckId), new TipCallBack<JSONObject>() {
            @Override
            public void onError(ApiException e) {
                // The base TipCallBack runs first, and then the refresh layout and status view are
                // switched to the error message.
                super.onError(e);
                RecyclerViewUtils.showErrorText(binding.refreshLayout, binding.statusView, e.getDisplayMessage());
            }

            @Override
            public void onSuccess(JSONObject data) {
                // The list sits under the "pageList" key as a JSON string and is parsed straight
                // into UserInfo objects; other keys in the response are ignored.
                List<UserInfo> items = JSON.parseArray(data.getString("pageList"), UserInfo.class);
                RecyclerViewUtils.updateListData(pageNum, adapter, items, binding.refreshLayout, binding.statusView);
            }
        });
    }


    // ---------------------------------界面逻辑---------------------------------

    /**
     * 标题栏
     */
    @Override
    protected TitleBar initTitleBar() {
        TitleBar titleBar = super.initTitleBar();
        titleBar.setTitle("车辆司机");
        return titleBar;
    }


    // ---------------------------------系统接口---------------------------------

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in registerEvents; without it, the bus would keep
        // delivering "driver_refresh" to a fragment whose binding views are gone.
        EventBus.getDefault().unregister(this);//注销
    }
    @Override
    protected void registerEvents() {
        super.registerEvents();
        EventBus.getDefault().register(this); //注册
    }
    @Override
    protected void initListeners() {
        super.initListeners();
        //1.刷新监听
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);
        // Load-more is turned off, so the only way to fetch data is a refresh, which matches
        // loadData requesting the whole list at once.
        binding.refreshLayout.setEnableLoadMore(false);
        //2.主动请求
        binding.refreshLayout.autoRefresh();
    }

    /**
     * The RefreshLayout argument is not used; each refresh just reruns loadData.
     */
    private void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadData();
    }


    @Override
    @NonNull
    protected FragmentRecyclerviewBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentRecyclerviewBinding.inflate(inflater, container, false);
    }

}
