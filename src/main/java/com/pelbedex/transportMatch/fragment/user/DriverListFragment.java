/*
 * Lists the drivers of the user's team in a refresh-only list and opens the driver certification
 * flow from its bottom button. loadData reads the "pageList" array out of the response, fills
 * empty expiry dates, and hands the list with pageNum to RecyclerViewUtils.updateListData, which
 * shows it through the adapter built in initViews. Pull-to-refresh and a "driver_refresh"
 * MessageEvent both reach loadData through autoRefresh. EventBus registration lasts from
 * registerEvents to onDestroyView.
 */
package com.pelbedex.transportMatch.fragment.user;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelbedex.transportMatch.adapter.DriverAdapter;
import com.pelbedex.transportMatch.core.BaseFragment;
import com.pelbedex.transportMatch.core.http.callback.TipCallBack;
import com.pelbedex.transportMatch.databinding.FragmentRecyclerviewButtonBinding;
import com.pelbedex.transportMatch.entity.MessageEvent;
import com.pelbedex.transportMatch.entity.user.UserInfo;
import com.pelbedex.transportMatch.fragment.other.certification.CertificationDriverFragment1;
import com.pelbedex.transportMatch.utils.RecyclerViewUtils;
import com.pelbedex.transportMatch.widget.callback.SingleClick;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xutil.common.StringUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Page(name = "我的司机")
public class DriverListFragment extends BaseFragment<FragmentRecyclerviewButtonBinding> {
    @Override
    protected void loadData() {
        super.loadData();
        // On error the refresh layout and status view show the server's display message instead of
        // the list.
        request.apiCall(apiService.getTeamDriver(), new TipCallBack<JSONObject>() {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                RecyclerViewUtils.showErrorText(binding.refreshLayout, binding.statusView, e.getDisplayMessage());
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                // The drivers sit under the "pageList" key of the JSON object rather than being
                // the response itself.
                List<UserInfo> data = JSON.parseArray(jsonObject.getString("pageList"), UserInfo.class);
                // Missing expiry dates are shown as long-term valid
                for (UserInfo userInfo : data) {
                    // An entry whose endUseDate is empty gets "9999-12-31", while one with a value
                    // keeps it; drivingEndUseDate is checked on its own, so one date can be filled
                    // while the other is kept.
                    if (StringUtils.isEmpty(userInfo.getEndUseDate())) {
                        userInfo.setEndUseDate("9999-12-31");
                    }
                    if (StringUtils.isEmpty(userInfo.getDrivingEndUseDate())) {
                        userInfo.setDrivingEndUseDate("9999-12-31");

                    }

                }
                RecyclerViewUtils.updateListData(pageNum, adapter, data, binding.refreshLayout, binding.statusView);
            }
        });
    }

    /**
     * Created in initViews and filled by loadData's success callback.
     */
    DriverAdapter adapter;

    private void onRefresh(RefreshLayout refreshLayout) {
        loadData();
    }

    @Override
    protected void initViews() {
        // Built with fragment and attached to the recycler view here, before any load can try to
        // fill it.
        adapter = new DriverAdapter(fragment);
        RecyclerViewUtils.setupVirtualLayout(getContext(), binding.recyclerView, adapter);

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // A MessageEvent whose tag equals "driver_refresh", ignoring case, reloads the list on the
        // main thread; other tags are ignored.
        if (messageEvent.getTag().equalsIgnoreCase("driver_refresh")) {
            binding.refreshLayout.autoRefresh();

        }

    }
    @Override
    protected TitleBar createTitleBar() {
        TitleBar titleBar = super.createTitleBar();
        titleBar.setTitle("我的司机");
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
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);
        // Load-more is off, so only pulls to refresh and autoRefresh call loadData.
        binding.refreshLayout.setEnableLoadMore(false);
        // Must come after setOnRefreshListener, because the first load runs through that listener.
        binding.refreshLayout.autoRefresh();
        binding.nextButton.setText("新增司机");
        binding.nextButton.setOnClickListener(new SingleClick() {
            @Override
            protected void onSingleClick(View v) {
                openPage(CertificationDriverFragment1.class);
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register call in registerEvents, so events stop once the view is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @NonNull
    @Override
    protected FragmentRecyclerviewButtonBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentRecyclerviewButtonBinding.inflate(inflater, container, false);
    }
}
