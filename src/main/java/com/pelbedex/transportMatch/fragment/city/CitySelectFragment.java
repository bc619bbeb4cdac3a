/*
 * One level of a three-level cascading picker, shown as wrapping chips. The status argument picks
 * the level: 5 lists every top-level City from the city.json asset, 10 lists the children of the
 * City picked one level up, and 15 lists that City's children with multi-select. Sibling instances
 * talk through EventBus messages whose tags start with the shared tag argument. A pick posts
 * "selectProvince", "selectCity" or "selectArea", and onMessageEvent in the lower level stores the
 * picked City and reloads. Create instances with newInstance so initArgs finds both arguments.
 */
package com.pelbedex.transportMatch.fragment.city;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.gson.reflect.TypeToken;
import com.pelbedex.transportMatch.adapter.FlexboxLayoutAdapter;
import com.pelbedex.transportMatch.core.BaseFragment;
import com.pelbedex.transportMatch.databinding.FragmentCitySelectBinding;
import com.pelbedex.transportMatch.entity.City;
import com.pelbedex.transportMatch.entity.MessageEvent;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xutil.net.JsonUtil;
import com.xuexiang.xutil.resource.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Page(name = "省市区选择子页面")
public class CitySelectFragment extends BaseFragment<FragmentCitySelectBinding> {
    /**
     * City picked one level up, delivered by onMessageEvent; its children fill levels 10 and 15.
     * It stays null until the first such event, so those levels show nothing before then.
     */
    private City selectedCity;
    private String tag; // 用于事件的接收区分
    /**
     * Level this instance shows: 5, 10 or 15. Any other value leaves the list without an adapter.
     */
    private Integer status;
    FlexboxLayoutAdapter adapter;

    public static FlexboxLayoutManager createLayoutManager(Context context) {
        // 创建一个FlexboxLayoutManager
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(context);

        // 设置FlexboxLayout的方向，可以是FLEX_DIRECTION_ROW或FLEX_DIRECTION_ROW_REVERSE
        layoutManager.setFlexDirection(FlexDirection.ROW);

        // 设置子项超出一行时自动换行
        layoutManager.setFlexWrap(FlexWrap.WRAP);

        // 设置主轴对齐方式，子项从起点开始排列
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);

        return layoutManager;
    }

    @Override
    protected void initArgs() {
        super.initArgs();
        status = getArguments().getInt("status", 0);
        tag = getArguments().getString("tag", "");
        // Paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
    }


    @Override
    protected TitleBar initTitleBar() {
        return null;
    }


    @Override
    protected void loadData() {
        super.loadData();
        // The layout manager is set again on every call because onMessageEvent calls loadData each
        // time the level above changes.
        binding.recyclerView.setLayoutManager(createLayoutManager(getContext()));
        if (status == 5) {
            // Posting defers the asset read and JSON parse to a later message on the current
            // thread's looper; the work does not leave that thread.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    List<City> cityInfos = JsonUtil.fromJson(ResourceUtils.readStringFromAssets("city.json"), new TypeToken<List<City>>() {
                    }.getType());
                    ArrayList<String> items = new ArrayList<>();
                    for (City city : cityInfos) {
                        items.add(city.getLabel());
                    }
                    // The array is sized exactly, and its indices match cityInfos, so a click
                    // position maps straight back to its City.
                    String[] data = new String[items.size()];
                    items.toArray(data);
                    binding.recyclerView.setAdapter(adapter = new FlexboxLayoutAdapter(data));
                    // The lambda captures this cityInfos list, so the position the adapter reports
                    // indexes it directly.
                    adapter.setOnItemClickListener((view, label, position) -> onProvinceClick(cityInfos, view, label, position));
                }
            });
        } else if (status == 10) {
            // Until a selectProvince event arrives, this level has no adapter and stays empty.
            if (selectedCity != null) {
                List<City> cityInfos = selectedCity.getChildren();
                ArrayList<String> items = new ArrayList<>();
                for (City city : cityInfos) {
                    items.add(city.getLabel());
                }
                String[] data = new String[items.size()];
                items.toArray(data);
                binding.recyclerView.setAdapter(adapter = new FlexboxLayoutAdapter(data));
                adapter.setOnItemClickListener((view, label, position) -> onCityClick(cityInfos, view, label, position));
            }
        } else if (status == 15) {
            if (selectedCity != null) {
                List<City> areas = selectedCity.getChildren();
                ArrayList<String> items = new ArrayList<>();
                for (City city : areas) {
                    items.add(city.getLabel());
                }
                String[] data = new String[items.size()];
                items.toArray(data);
                adapter = new FlexboxLayoutAdapter(data);
                // Only this level allows several chips to be selected at once.
                adapter.setMultiSelectable(true);
                binding.recyclerView.setAdapter(adapter);
                adapter.setOnItemClickListener((view, label, position) -> onAreaClick(areas, view, label, position));
            }
        }
    }


    private void onProvinceClick(List<City> cityInfos, View v, String label, int position) {
        // The event goes out only when adapter.select returns true. It carries the City at the
        // clicked position, and the tag prefix keeps separate pickers apart; for example, tag
        // "start" posts "startselectProvince".
        if (adapter.select(position)) {
            EventBus.getDefault().post(new MessageEvent(tag + "selectProvince", cityInfos.get(position)));
        }
    }

    private void onCityClick(List<City> cityInfos, View v, String label, int position) {
        if (adapter.select(position)) {
            EventBus.getDefault().post(new MessageEvent(tag + "selectCity", cityInfos.get(position)));
        }
    }

    /**
     * Both outcomes post an event with the clicked City: true from adapter.select sends
     * "selectArea" and false sends "selectArea2".
     */
    private void onAreaClick(List<City> cityInfos, View v, String label, int position) {
        if (adapter.select(position)) {
            EventBus.getDefault().post(new MessageEvent(tag + "selectArea", cityInfos.get(position)));
        } else {
            EventBus.getDefault().post(new MessageEvent(tag + "selectArea2", cityInfos.get(position)));
        }
    }


    /**
     * Stores status and tag where initArgs reads them; for example, newInstance(10, "from") builds
     * the middle level, which reacts to "fromselectProvince".
     */
    public static CitySelectFragment newInstance(int status, String tag) {
        CitySelectFragment fragment = new CitySelectFragment();
        // 创建 Bundle 对象用于传递参数
        Bundle args = new Bundle();
        args.putInt("status", status);
        args.putString("tag", tag);
        // 将 Bundle 设置为 Fragment 的参数
        fragment.setArguments(args);
        // 返回实例化后的 Fragment
        return fragment;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Every instance gets every event. It compares the tag case-insensitively against its own
        // prefix and acts only on the tags meant for its level.
        if (event.getTag().equalsIgnoreCase(tag + "selectProvince")) {
            // Every instance stores the province, but only level 10 rebuilds its chips from it.
            this.selectedCity = (City) event.getObj();
            if (status == 10) {
                loadData();
            }
        } else if (event.getTag().equalsIgnoreCase(tag + "selectCity")) {
            this.selectedCity = (City) event.getObj();
            if (status == 15) {
                loadData();
            }
        } else if (event.getTag().equalsIgnoreCase(tag + "selectAreaDelete")) {
            // Finds the removed entry among the current City's children and calls select on that
            // index. indexOf relies on City.equals and gives -1 when the entry is absent.
            List<City> areas = this.selectedCity.getChildren();
            adapter.select(areas.indexOf(event.getObj()));
        }
    }

    @Override
    protected void initViews() {
        // Data loads when the view is built; levels 10 and 15 stay empty until an event supplies
        // selectedCity.
        loadData();
    }

    @Override
    protected void initListeners() {

    }

    @NonNull
    @Override
    protected FragmentCitySelectBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentCitySelectBinding.inflate(inflater, container, false);
    }


}
