/*
 * Binds the bill item layout: a background image, a status container holding a refreshable list,
 * and date and tax labels. inflate creates the tree and delegates to bind. bind requires six
 * children, found by id in a fixed order, and treats the root LinearLayout as the content view. A
 * missing child ends binding with an exception that names its resource, so a returned binding
 * never holds null views.
 */
package com.pelbedex.transportMatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelbedex.transportMatch.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xuexiang.xui.widget.statelayout.MultipleStatusView;

/**
 * Built only through bind, because the constructor is private.
 */
public final class FragmentBillItemBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;

    @NonNull public final MultipleStatusView llStateful;

    @NonNull public final RecyclerView recyclerView;

    @NonNull public final SmartRefreshLayout refreshLayout;

    @NonNull public final TextView dateText;

    @NonNull public final TextView taxText;

    private FragmentBillItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView background,
            @NonNull LinearLayout llContent, @NonNull MultipleStatusView llStateful,
            @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout,
            @NonNull TextView dateText, @NonNull TextView taxText) {
        this.rootView = rootView;
        this.llStateful = llStateful;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.dateText = dateText;
        this.taxText = taxText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBillItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater uses parent for layout params but does not attach the view. The addView
        // call attaches it only when asked, and parent must then be non-null.
        View root = inflater.inflate(R.layout.fragment_bill_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBillItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // The background image is checked first. If the layout lacks it, id is R.id.background and
        // the list, refresh and text views are never searched.
        missingId: {
            id = R.id.background;
            ImageView background = rootView.findViewById(id);
            if (background == null) {
                break missingId;
            }

            // No lookup is needed here: the root is the content view, and the cast throws
            // ClassCastException if the root is not a LinearLayout.
            LinearLayout llContent = (LinearLayout) rootView;

            id = R.id.ll_stateful;
            MultipleStatusView llStateful = rootView.findViewById(id);
            if (llStateful == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.refreshLayout;
            SmartRefreshLayout refreshLayout = rootView.findViewById(id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.tvDate;
            TextView dateText = rootView.findViewById(id);
            if (dateText == null) {
                break missingId;
            }

            // tvTax is the last required view. Reaching the return below means all six lookups
            // succeeded.
            id = R.id.tvTax;
            TextView taxText = rootView.findViewById(id);
            if (taxText == null) {
                break missingId;
            }

            // llContent fills both the rootView and llContent slots, because both are the same
            // root view.
            return new FragmentBillItemBinding(llContent, background, llContent,
                    llStateful, recyclerView, refreshLayout, dateText, taxText);
        }
        // Builds the error text from the resource name of whichever id was last assigned before
        // the break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
