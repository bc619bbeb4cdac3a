/*
 * Lists the user's trucks in a pull-to-refresh list and routes each row's buttons to view, edit,
 * photo, driver, set-default and delete or transfer actions. initViews builds truckAdapter and
 * then sets up the delegate layout, which calls back through CarListAdapterCallback into
 * attachAdapter to add it. loadData fetches the list from pageDriversTruck and hands it to
 * RecyclerViewUtils.updateListData. Actions that open a page first fetch the truck again by plate
 * number, copy review fields from the row's truck, and serialize the result into the "truck"
 * argument. ownerMode, set from the stored isOwner value, switches labels and the driver button.
 */
package com.pelbedex.transportMatch.fragment.user.car;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelbedex.transportMatch.R;
import com.pelbedex.transportMatch.adapter.base.delegate.SimpleDelegateAdapter;
import com.pelbedex.transportMatch.core.BaseFragment;
import com.pelbedex.transportMatch.core.http.api.ApiService;
import com.pelbedex.transportMatch.core.http.callback.NoTipCallBack;
import com.pelbedex.transportMatch.core.http.callback.TipCallBack;
import com.pelbedex.transportMatch.core.http.callback.TipProgressLoadingCallBack;
import com.pelbedex.transportMatch.databinding.FragmentRecyclerviewButtonBinding;
import com.pelbedex.transportMatch.entity.MessageEvent;
import com.pelbedex.transportMatch.entity.Truck;
import com.pelbedex.transportMatch.utils.MMKVUtils;
import com.pelbedex.transportMatch.utils.RecyclerViewUtils;
import com.pelbedex.transportMatch.utils.Utils;
import com.pelbedex.transportMatch.utils.XToastUtils;
import com.pelbedex.transportMatch.widget.callback.SingleClick;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.core.PageOption;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.textview.label.LabelTextView;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Page(name = "车辆管理")
public class CarListFragment extends BaseFragment<FragmentRecyclerviewButtonBinding> {


    /**
     * The RefreshLayout argument is not used; every pull simply reloads the whole list.
     */
    private void refreshTruckList(RefreshLayout refreshLayout) {
        loadData();
    }

    /**
     * Created in initViews and filled by loadData through updateListData.
     */
    SimpleDelegateAdapter<Truck> truckAdapter;


    /**
     * isOwner 为 2 时取 2
     */
    Integer ownerMode;

    /**
     * truckAdapter must already exist. initViews creates it before setupDelegateLayout reaches this
     * through the callback.
     */
    private DelegateAdapter addTruckAdapter(DelegateAdapter delegateAdapter) {
        // Adds the one truck adapter to the delegate, so the list holds a single section.
        delegateAdapter.addAdapter(truckAdapter);
        return delegateAdapter;
    }

    //0=查看；2=编辑车辆；3=车辆关联照片；4=协议照片；
    private void openTruckPage(String plateNumber, Integer type, Truck mainTruck) {

        // Looks up the truck by plate number while the progress loader is shown. Type values other
        // than 0, 2, 3 and 4 open nothing.
        request.apiCall(request.create(ApiService.IGetService.class).getPlateNumberList(plateNumber), new TipProgressLoadingCallBack<JSONObject>(getProgressLoader()) {
            @Override
            public void onSuccess(JSONObject response) {
                // A null response or a missing truck ends silently, with no page opened.
                if (response == null) {
                    return;
                }
                JSONObject truckJson = null;
                // truckInfo may be an object or an array. From an array only the first element is
                // used, and an empty array opens nothing.
                if (response.get("truckInfo") instanceof JSONObject) {
                    truckJson = response.getJSONObject("truckInfo");
                } else if (response.get("truckInfo") instanceof JSONArray) {
                    JSONArray truckArray = response.getJSONArray("truckInfo");
                    if (truckArray != null && truckArray.size() != 0) {
                        truckJson = truckArray.getJSONObject(0);
                    }
                }
                if (truckJson == null) {
                    return;
                }

                // The JSON object is serialized to a string and parsed again to get a Truck.
                Truck truck = JSON.parseObject(truckJson.toJSONString(), Truck.class);
                // The owner value comes from the stored isOwner entry and defaults to 0.
                truck.setOwner(MMKVUtils.getInt("isOwner", 0));

                // These five review fields come from the list row's truck, not from the lookup, so
                // the opened page gets the same flags the row used to hide its buttons.
                truck.setAgreementPhoto(mainTruck.getAgreementPhoto());
                truck.setTeamTruckCheckFlag(mainTruck.getTeamTruckCheckFlag());
                truck.setDriverTruckCheckFlag(mainTruck.getDriverTruckCheckFlag());
                truck.setTeamTruckCheckLog(mainTruck.getTeamTruckCheckLog());
                truck.setDriverTruckCheckLog(mainTruck.getDriverTruckCheckLog());

                if (type == 0) {
                    // The "truck" key matches the argument that CarIDInfoFragment's injector
                    // parses into its truck field.
                    openPage(CarIDInfoFragment.class, "truck", serializeObject(truck));
                } else if (type == 2) {
                    // Edit mode opens CarIDInfoAddFragment with type 2.
                    PageOption pageOption = new PageOption(CarIDInfoAddFragment.class);
                    pageOption.putString("truck", serializeObject(truck));
                    pageOption.putInt("type", type);
                    openPage(pageOption);
                } else if (type == 3) {
                    // Types 3 and 4 open the same CarIDInfoAddFragment2, and the type argument
                    // tells the two apart.
                    PageOption pageOption = new PageOption(CarIDInfoAddFragment2.class);
                    pageOption.putString("truck", serializeObject(truck));
                    pageOption.putInt("type", type);
                    openPage(pageOption);
                } else if (type == 4) {
                    PageOption pageOption = new PageOption(CarIDInfoAddFragment2.class);
                    pageOption.putString("truck", serializeObject(truck));
                    pageOption.putInt("type", type);
                    openPage(pageOption);
                }
            }
        });
    }

    @Override
    protected void initViews() {

        binding.nextButton.setText("添加车辆");
        // Load-more is off because loadData fetches the whole list in one call.
        binding.refreshLayout.setEnableLoadMore(false);

        Integer isOwner = MMKVUtils.getInt("isOwner", 0);
        // Any stored value other than 2 leaves ownerMode null, which is why each check below tests
        // for null first.
        if (isOwner == 2) {
            ownerMode = 2;
        }

        // Binds one truck row. Every view is set again on each bind because holders are reused.
        truckAdapter = new SimpleDelegateAdapter<Truck>(R.layout.adapter_car, new LinearLayoutHelper()) {
            @Override
            protected void bindData(@NonNull RecyclerViewHolder holder, int position, Truck truck) {

                holder.text(R.id.tvCarName, truck.getPlateNumber());

                int length = truck.getPlateNumber().length();
                // A plate longer than 7 characters shows ivCarTag; for example, an 8-character
                // plate shows it and a 7-character plate hides it.
                if (length > 7) {
                    holder.visible(R.id.ivCarTag, View.VISIBLE);
                } else {
                    holder.visible(R.id.ivCarTag, View.GONE);
                }

                // The three buttons are made visible first, so that a reused holder does not keep
                // a button hidden by an earlier row; the flag checks below may hide them again.
                holder.visible(R.id.btnEdit, View.VISIBLE);
                holder.visible(R.id.btnAgreementPhoto, View.VISIBLE);
                holder.visible(R.id.btnRelTruckPhoto, View.VISIBLE);

                // In owner mode 2, the driver button appears, the delete button reads 转让, and the
                // agreement button reads 挂靠租赁.
                if (ownerMode != null && ownerMode == 2) {
                    holder.visible(R.id.btnDriver, View.VISIBLE);
                    holder.text(R.id.btnDelete, "转让");
                    holder.text(R.id.btnAgreementPhoto, "挂靠租赁");
                } else {
                    holder.visible(R.id.btnDriver, View.GONE);
                    holder.text(R.id.btnDelete, "删除");
                    holder.text(R.id.btnAgreementPhoto, "转车主");
                }

                // A value of 2 hides the matching button: checkFlag hides edit, the team flag
                // hides agreement, and the driver flag hides the related photo button.
                if (truck.getCheckFlag() != null && truck.getCheckFlag() == 2) {
                    holder.visible(R.id.btnEdit, View.GONE);
                }
                if (truck.getTeamTruckCheckFlag() != null && truck.getTeamTruckCheckFlag() == 2) {
                    holder.visible(R.id.btnAgreementPhoto, View.GONE);
                }

                if (truck.getDriverTruckCheckFlag() != null && truck.getDriverTruckCheckFlag() == 2) {
                    holder.visible(R.id.btnRelTruckPhoto, View.GONE);
                }

                LabelTextView labelTextView = holder.findViewById(R.id.labelCheck);

                // An empty type or "0" shows the placeholder, checked here with Apache Commons
                // StringUtils.
                if (StringUtils.isEmpty(truck.getTruckType()) || truck.getTruckType().equalsIgnoreCase("0")) {
                    holder.text(R.id.tvCarType, "未选择车型");
                } else {
                    holder.text(R.id.tvCarType, Utils.toDisplayString(truck.getTruckType()));
                }

                if (StringUtils.isEmpty(truck.getTruckSize()) || truck.getTruckSize().equalsIgnoreCase("0")) {
                    holder.text(R.id.tvCarType2, "未选择尺寸");
                } else {
                    // "米" is appended before Utils.toDisplayString is applied, so the helper sees
                    // the unit too.
                    holder.text(R.id.tvCarType2, "尺寸：" + Utils.toDisplayString(truck.getTruckSize() + "米"));
                }

                holder.text(R.id.tvFullLoadWeight, "满载质量(吨):" + Utils.divideBy1000(truck.getFullLoadWeight()));
                // The load weight text is cleared, so only the full load weight is shown in the
                // row.
                holder.text(R.id.tvLoadWeight, "");

                // checkFlag values 0 to 3 choose the tag image and the review label. When
                // checkFlag is null, this bind sets neither of them.
                if(truck.getCheckFlag()!=null) {
                    if (truck.getCheckFlag() == 0) {
                        holder.image(R.id.ivTag, R.mipmap.ic_truck_tag_1);
                        holder.visible(R.id.labelCheck, View.VISIBLE);
                        labelTextView.setLabelText("待提交");
                        labelTextView.setLabelBackgroundColor(getResources().getColor(R.color.text_color3));

                    } else if (truck.getCheckFlag() == 1) {
                        holder.image(R.id.ivTag, R.mipmap.ic_truck_tag_2);
                        holder.visible(R.id.labelCheck, View.GONE);
                    } else if (truck.getCheckFlag() == 2) {
                        holder.visible(R.id.labelCheck, View.VISIBLE);
                        labelTextView.setLabelText("审核通过");
                        labelTextView.setLabelBackgroundColor(getResources().getColor(R.color.text_color_e));

                        // For an approved truck, relCheckFlag values 0 to 3 choose one of four tag
                        // images; any other value leaves the image as it was.
                        if (truck.getRelCheckFlag() != null) {
                            if (truck.getRelCheckFlag() == 0) {
                                holder.image(R.id.ivTag, R.mipmap.ic_truck_tag_4);
                            } else if (truck.getRelCheckFlag() == 1) {
                                holder.image(R.id.ivTag, R.mipmap.ic_truck_tag_5);
                            } else if (truck.getRelCheckFlag() == 2) {
                                holder.image(R.id.ivTag, R.mipmap.ic_truck_tag_6);
                            } else if (truck.getRelCheckFlag() == 3) {
                                holder.image(R.id.ivTag, R.mipmap.ic_truck_tag_7);
                            }
                        }
                    } else if (truck.getCheckFlag() == 3) {
                        holder.image(R.id.ivTag, R.mipmap.ic_truck_tag_3);
                        holder.visible(R.id.labelCheck, View.VISIBLE);
                        labelTextView.setLabelText("审核不通过");
                        labelTextView.setLabelBackgroundColor(getResources().getColor(R.color.text_color_red));
                    }
                }
                // This runs after the branch above, so ivTag ends hidden on every row, whatever
                // image was set.
                holder.visible(R.id.ivTag, View.GONE);

                holder.click(R.id.main, new SingleClick() {
                    @Override
                    protected void onSingleClick(View v) {
                        // Tapping the row opens the read-only view (type 0).
                        openTruckPage(truck.getPlateNumber(), 0, truck);
                    }
                });

                holder.click(R.id.btnEdit, new SingleClick() {
                    @Override
                    protected void onSingleClick(View v) {
                        openTruckPage(truck.getPlateNumber(), 2, truck);
                    }
                });

                holder.click(R.id.btnAgreementPhoto, new SingleClick() {
                    @Override
                    protected void onSingleClick(View v) {
                        // The agreement button uses type 4 and the related photo button uses type
                        // 3, while both open the same page.
                        openTruckPage(truck.getPlateNumber(), 4, truck);
                    }
                });

                holder.click(R.id.btnRelTruckPhoto, new SingleClick() {
                    @Override
                    protected void onSingleClick(View v) {
                        openTruckPage(truck.getPlateNumber(), 3, truck);
                    }
                });

                // Delete and transfer call the same endpoint, deleteRelDriversTruck; only the
                // prompt and the toast differ by ownerMode.
                holder.click(R.id.btnDelete, new SingleClick() {
                    @Override
                    protected void onSingleClick(View v) {
                        String tip = "确定删除该车辆？";
                        if (ownerMode != null && ownerMode == 2) {
                            tip = "确定转让该车辆？";
                        }
                        Utils.showConfirm(getContext(), tip, isConfirm -> deleteTruck(truck, isConfirm));
                    }

                    private void deleteTruck(Truck truck, Boolean isConfirm) {
                        // A cancelled confirm sends nothing.
                        if (!isConfirm) {
                            return;
                        }
                        request.apiCall(request.create(ApiService.IGetService.class).deleteRelDriversTruck(truck.getId() + ""), new TipCallBack<Boolean>() {
                            @Override
                            public void onSuccess(Boolean result) {
                                if (ownerMode != null && ownerMode == 2) {
                                    XToastUtils.showSuccessToast("转让成功");
                                } else {
                                    XToastUtils.showSuccessToast("删除成功");
                                }
                                // autoRefresh starts the refresh listener, which reloads the list
                                // through loadData.
                                binding.refreshLayout.autoRefresh();
                            }
                        });
                    }
                });

                AppCompatRadioButton radioButton = holder.findViewById(R.id.setDefault);
                // The radio is checked only when the default value equals 1; null counts as
                // unchecked.
                boolean isChecked = truck.getDefault() != null && truck.getDefault() == 1;
                radioButton.setChecked(isChecked);

                holder.click(R.id.setDefault, new SingleClick() {
                    @Override
                    protected void onSingleClick(View v) {
                        // Sets the default truck by plate number. The refresh afterwards reloads
                        // the list, so the radio shows the server's state.
                        request.apiCall(request.create(ApiService.IGetService.class).defaultTruck(truck.getPlateNumber()), new NoTipCallBack<Boolean>() {
                            @Override
                            public void onSuccess(Boolean result) {
                                XToastUtils.showSuccessToast("设为默认成功");
                                binding.refreshLayout.autoRefresh();
                            }
                        });
                    }
                });

                holder.click(R.id.btnDriver, new SingleClick() {
                    @Override
                    protected void onSingleClick(View v) {
                        // Opens the driver list for this truck, keyed by its id.
                        openPage(CarDriverListFragment.class, "truckId", truck.getId());
                    }
                });
            }
        };

        // truckAdapter must already exist here, because the callback adds it to the delegate
        // during this setup.
        RecyclerViewUtils.setupDelegateLayout(getContext(), binding.recyclerView, new CarListAdapterCallback(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // Only a tag equal to "truckAddSuccess", ignoring case, reloads the list.
        if (messageEvent.getTag().equalsIgnoreCase("truckAddSuccess")) {
            binding.refreshLayout.autoRefresh();
            loadData();
        }
    }

    @Override
    protected TitleBar initTitleBar() {
        // Unlike CarIDInfoFragment, this starts from super.initTitleBar and then sets the title.
        TitleBar titleBar = super.initTitleBar();
        titleBar.setTitle("车辆管理");
        return titleBar;
    }

    @Override
    protected void loadData() {
        super.loadData();
        // No page number is sent; the response holds the full list.
        request.apiCall(request.create(ApiService.IGetService.class).pageDriversTruck(), new NoTipCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                // The rows come from the "pageList" string of the response; pageNum is passed on
                // with them.
                List<Truck> truckList = JSON.parseArray(response.getString("pageList"), Truck.class);
                // updateListData also gets the refresh layout and status view, so it can finish
                // the refresh and update the status view.
                RecyclerViewUtils.updateListData(pageNum, truckAdapter, truckList, binding.refreshLayout, binding.statusView);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register in registerEvents.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void registerEvents() {
        super.registerEvents();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // The listener is set before autoRefresh, so the first load also goes through
        // refreshTruckList and loadData.
        binding.refreshLayout.setOnRefreshListener(this::refreshTruckList);
        binding.refreshLayout.autoRefresh();
        binding.nextButton.setOnClickListener(new SingleClick() {
            @Override
            protected void onSingleClick(View v) {
                // The add button opens CarIDCheckFragment as the first step of adding a truck.
                openPage(CarIDCheckFragment.class);
            }
        });
    }

    @Override
    @NonNull
    protected FragmentRecyclerviewButtonBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentRecyclerviewButtonBinding.inflate(inflater, container, false);
    }

    /**
     * Public entry used by CarListAdapterCallback. It returns the same delegate it was given.
     */
    public DelegateAdapter attachAdapter(DelegateAdapter delegateAdapter) {
        addTruckAdapter(delegateAdapter);
        return delegateAdapter;
    }
}
