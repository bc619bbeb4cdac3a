/*
 * Shows the user's bound bank cards in a pull-to-refresh list and lets each card be deleted after
 * a confirm dialog. It offers the add button only when the list comes back empty. Every reload
 * goes through loadData, which the refresh listener, a successful delete and a "refreshCard" event
 * all reach by calling autoRefresh. The adapter built in initViews is the shared state that
 * loadData's success callback fills. EventBus registration in registerEvents is paired with
 * unregistering in onDestroyView, so events arrive only while the view exists.
 */
package com.pelbedex.transportMatch.fragment.user;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.pelbedex.transportMatch.R;
import com.pelbedex.transportMatch.adapter.base.delegate.SimpleDelegateAdapter;
import com.pelbedex.transportMatch.core.BaseFragment;
import com.pelbedex.transportMatch.core.http.api.ApiService;
import com.pelbedex.transportMatch.core.http.callback.TipCallBack;
import com.pelbedex.transportMatch.core.http.callback.TipProgressLoadingCallBack;
import com.pelbedex.transportMatch.databinding.FragmentRecyclerviewButtonBinding;
import com.pelbedex.transportMatch.entity.BankCard;
import com.pelbedex.transportMatch.entity.MessageEvent;
import com.pelbedex.transportMatch.utils.RecyclerViewUtils;
import com.pelbedex.transportMatch.utils.Utils;
import com.pelbedex.transportMatch.utils.XToastUtils;
import com.pelbedex.transportMatch.widget.callback.SingleClick;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Page(name = "银行卡列表")
public class BankCardListFragment extends BaseFragment<FragmentRecyclerviewButtonBinding> {
    /**
     * Fetches the card list from pageBankAccount; on error the refresh layout and status view show
     * the server's display message in place of the list.
     */
    @Override
    protected void loadData() {
        super.loadData();
        request.apiCall(request.create(ApiService.IGetService.class).pageBankAccount(), new TipCallBack<List<BankCard>>() {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                RecyclerViewUtils.showErrorText(binding.refreshLayout, binding.statusView, e.getDisplayMessage());

            }

            @Override
            public void onSuccess(List<BankCard> data) {
                // The list and the button are driven by the same response: one or more cards hides
                // the button, zero cards shows it.
                RecyclerViewUtils.setListData(adapter, data, binding.refreshLayout, binding.statusView);
                // Only offer adding a card while none is bound
                if (data.size() > 0) {
                    binding.nextButton.setVisibility(View.GONE);
                } else {
                    binding.nextButton.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Created in initViews and read in the success callback of loadData.
     */
    SimpleDelegateAdapter adapter;

    /**
     * Target of the refresh listener; each pull, and each autoRefresh, reloads the whole list
     * through loadData.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        loadData();
    }

    @Override
    protected void initViews() {
        // Each row shows bank type, card type and account number, and its cancel view starts the
        // delete flow for that row's card.
        adapter = new SimpleDelegateAdapter<BankCard>(R.layout.adapter_bank, new LinearLayoutHelper()) {
            @Override
            protected void bindData(@NonNull RecyclerViewHolder holder, int position, BankCard bankCard) {
                holder.text(R.id.tvBankName, bankCard.getBankType());
                holder.text(R.id.tvBankCard, bankCard.getCardType());
                holder.text(R.id.tvCardNum, bankCard.getAccountNo());

                holder.click(R.id.tvCancel, new SingleClick() {
                    @Override
                    protected void onSingleClick(View v) {
                        Utils.showConfirm(BankCardListFragment.this.getContext(), "确认删除此银行卡？", isConfirm -> {

                            if (isConfirm) {
                                // The card id is turned into a string for the request, and the
                                // fragment's progress loader is handed to the callback for the
                                // duration of the delete.
                                request.apiCall(request.create(ApiService.IGetService.class).deleteBankAccount(bankCard.getId() + ""), new TipProgressLoadingCallBack<Boolean>(getProgressLoader()) {
                                    @Override
                                    public void onSuccess(Boolean aBoolean) {
                                        XToastUtils.showSuccessToast("删除成功");
                                        // autoRefresh fires the refresh listener, so both the list
                                        // and the add button are recomputed from the server after
                                        // the delete.
                                        binding.refreshLayout.autoRefresh();

                                    }
                                });
                            }


                        });
                    }
                });


            }
        };
        RecyclerViewUtils.setupVirtualLayout(getContext(), binding.recyclerView, adapter);
        // Hidden until the first load answers, so the add button never shows while the card count
        // is still unknown; it also stays hidden if that load fails, since onError does not touch
        // it.
        binding.nextButton.setVisibility(View.GONE);


    }


    /**
     * A MessageEvent whose tag equals "refreshCard", ignoring case, reloads the list on the main
     * thread; any other tag is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        if (messageEvent.getTag().equalsIgnoreCase("refreshCard")) {
            binding.refreshLayout.autoRefresh();

        }

    }

    @Override
    protected TitleBar initTitleBar() {
        TitleBar titleBar = super.createTitleBar();
        titleBar.setTitle("银行卡");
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
        // The listener must be set before autoRefresh, because autoRefresh triggers it to run the
        // first load.
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);
        binding.refreshLayout.autoRefresh();
        binding.nextButton.setText("添加银行卡");
        binding.nextButton.setOnClickListener(new SingleClick() {
            @Override
            protected void onSingleClick(View v) {
                openPage(BankCardAddFragment.class);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register call in registerEvents, so no event reaches this fragment's binding
        // after its view is gone.
        EventBus.getDefault().unregister(this);
    }

    @NonNull
    @Override
    protected FragmentRecyclerviewButtonBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentRecyclerviewButtonBinding.inflate(inflater, container, false);
    }
}
