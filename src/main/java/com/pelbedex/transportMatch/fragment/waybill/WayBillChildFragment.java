/*
 * Shows waybills filtered by one status passed in through newInstance, loading pages of 10 counted
 * by pageNum. initArgs reads the status from the arguments and registers for EventBus. initViews
 * builds WayBillAdapter with its cancel dialog, and initListeners starts the first auto-refresh.
 * The waybills in each response get their matching operation logs before
 * RecyclerViewUtils.updateListData shows them. A "refresh_waybill" event reloads from page 1, and
 * each resume pushes the stored coordinates into the adapter.
 */
package com.pelbedex.transportMatch.fragment.waybill;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelbedex.transportMatch.adapter.WayBillAdapter;
import com.pelbedex.transportMatch.core.BaseFragment;
import com.pelbedex.transportMatch.core.http.api.ApiService;
import com.pelbedex.transportMatch.core.http.callback.NoTipCallBack;
import com.pelbedex.transportMatch.databinding.FragmentRecyclerviewBinding;
import com.pelbedex.transportMatch.dialog.CancelTipDialog;
import com.pelbedex.transportMatch.entity.MessageEvent;
import com.pelbedex.transportMatch.entity.waybill.WaybillList;
import com.pelbedex.transportMatch.utils.MMKVUtils;
import com.pelbedex.transportMatch.utils.RecyclerViewUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 运单列表页 - 以订单状态筛选
 */
@Page(name = "运单列表子页面")
public class WayBillChildFragment extends BaseFragment<FragmentRecyclerviewBinding> {
    /**
     * @Description: 订单状态，负数时不传
     */
    private Integer status;
    /**
     * Built in initViews, and attachAdapter and onPageResume both need it to exist already.
     */
    private WayBillAdapter waybillAdapter;

    /**
     * Refresh starts over at page 1.
     */
    private void refreshFirstPage(RefreshLayout refreshLayout) {
        pageNum = 1;
        loadData();
    }

    /**
     * This raises pageNum before the request, and onError lowers it again if the request fails.
     */
    private void loadNextPage(RefreshLayout refreshLayout) {
        pageNum++;
        loadData();
    }

    //绑定适配器
    DelegateAdapter attachAdapter(DelegateAdapter delegateAdapter) {
        delegateAdapter.addAdapter(waybillAdapter);
        return delegateAdapter;
    }


    /**
     * @param status 订单状态
     */
    public static WayBillChildFragment newInstance(int status) {
        // The status goes into the arguments Bundle under "status" so that initArgs can read it
        // back.
        WayBillChildFragment fragment = new WayBillChildFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void initArgs() {
        super.initArgs();

        // onDestroyView unregisters this, so registration lasts for one view's lifetime.
        EventBus.getDefault().register(this);

        Bundle bundle = this.getArguments();
        // A missing key gives 0. For example, newInstance(-1) stores -1, which becomes null below,
        // while newInstance(2) keeps 2.
        status = bundle.getInt("status", 0);
        if (status < 0) {
            status = null;
        }
    }

    @Override
    protected void initViews() {
        waybillAdapter = new WayBillAdapter(this);

        waybillAdapter.cancelDialog = new CancelTipDialog(this);

        RecyclerViewUtils.setupDelegateLayout(getContext(), binding.recyclerView, this::attachAdapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getTag().equalsIgnoreCase("refresh_waybill")) {
            binding.refreshLayout.autoRefresh();
        }
    }

    @Override
    protected TitleBar initTitleBar() {
        return null;
    }

    @Override
    protected void loadData() {
        // The request sends status, which is null when the stored value was negative, together
        // with pageNum and a page size of 10.
        super.loadData();

        request.apiCall(request.create(ApiService.IGetService.class).getWaybillList(status, pageNum, 10), new NoTipCallBack<JSONObject>() {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // For example, if load-more to page 4 fails, pageNum returns to 3 and the next
                // load-more asks for page 4 again. A failed page 1 leaves pageNum at 1.
                if (pageNum > 1) {
                    pageNum--;
                }
                RecyclerViewUtils.showErrorText(binding.refreshLayout, binding.statusView, e.getDisplayMessage());
            }

            @Override
            public void onSuccess(JSONObject object) {
                List<WaybillList> modelList = JSON.parseArray(object.getJSONArray("pageList").toJSONString(), WaybillList.class);
                // The "operateLog" array holds the log entries of every waybill on this page
                // together.
                List<JSONObject> logList = JSON.parseArray(object.getJSONArray("operateLog").toJSONString(), JSONObject.class);
                //给出运单日志
                for (WaybillList model : modelList) {
                    // Each waybill gets a fresh list of the entries whose objId matches its id,
                    // and the list is empty when none match.
                    List<JSONObject> logs = new ArrayList<>();
                    for (JSONObject log : logList) {
                        // The int cast unboxes objId, so every log entry must carry a numeric
                        // objId.
                        if ((int) log.get("objId") == model.getId()) {
                            logs.add(log);
                        }
                    }
                    model.setOperateLog(logs);
                }

                RecyclerViewUtils.updateListData(pageNum, waybillAdapter, modelList, binding.refreshLayout, binding.statusView);
            }
        });
    }


    @Override
    protected void initListeners() {
        binding.refreshLayout.setOnRefreshListener(this::refreshFirstPage);
        binding.refreshLayout.setOnLoadMoreListener(this::loadNextPage);
        binding.refreshLayout.autoRefresh();
    }

    @Override
    public void onPageResume() {
        super.onPageResume();
        // Null while MMKV holds no "lat" or "lng". waybillAdapter must already exist when
        // onPageResume runs.
        waybillAdapter.latitude = MMKVUtils.containsKey("lat") ? MMKVUtils.getDouble("lat", 0.0) : null;
        waybillAdapter.longitude = MMKVUtils.containsKey("lng") ? MMKVUtils.getDouble("lng", 0.0) : null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the register call in initArgs, so no refresh event reaches this fragment after
        // its view is gone.
        EventBus.getDefault().unregister(this);
    }


    @NonNull
    @Override
    protected FragmentRecyclerviewBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
        return FragmentRecyclerviewBinding.inflate(inflater, parent, false);
    }
}
