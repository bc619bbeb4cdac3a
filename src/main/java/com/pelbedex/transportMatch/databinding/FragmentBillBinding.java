/*
 * Binds the bill list layout: a refreshable list inside a status container, an all-select check
 * box, a total readout and a next button. inflate creates the view tree and passes it to bind,
 * which resolves eight children by id in a fixed order and stops at the first one not found. The
 * result only holds final view references; callers read the public fields and use getRoot to get
 * the tree.
 */
package com.pelbedex.transportMatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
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
 * Instances come only from bind, because the constructor is private.
 */
public final class FragmentBillBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;

    @NonNull public final Button nextButton;

    @NonNull public final CheckBox allSelectCheckBox;

    @NonNull public final MultipleStatusView llStateful;

    @NonNull public final LinearLayout submitLayout;

    @NonNull public final LinearLayout totalLayout;

    @NonNull public final RecyclerView recyclerView;

    @NonNull public final SmartRefreshLayout refreshLayout;

    @NonNull public final TextView totalText;

    private FragmentBillBinding(@NonNull LinearLayout rootView, @NonNull Button nextButton,
            @NonNull CheckBox allSelectCheckBox, @NonNull LinearLayout llContent,
            @NonNull MultipleStatusView llStateful, @NonNull LinearLayout submitLayout,
            @NonNull LinearLayout totalLayout, @NonNull RecyclerView recyclerView,
            @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView totalText) {
        this.rootView = rootView;
        this.nextButton = nextButton;
        this.allSelectCheckBox = allSelectCheckBox;
        this.llStateful = llStateful;
        this.submitLayout = submitLayout;
        this.totalLayout = totalLayout;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.totalText = totalText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBillBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params that suit
        // the parent without adding the view. The explicit addView then attaches the view only on
        // request, and that call needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_bill, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBillBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // id always holds the id of the last lookup tried. For example, if btnNext and cbAllSelect
        // resolve but ll_stateful does not, the break leaves R.id.ll_stateful in id and the later
        // views are never searched.
        missingId: {
            id = R.id.btnNext;
            Button nextButton = rootView.findViewById(id);
            if (nextButton == null) {
                break missingId;
            }

            id = R.id.cbAllSelect;
            CheckBox allSelectCheckBox = rootView.findViewById(id);
            if (allSelectCheckBox == null) {
                break missingId;
            }

            // The root itself serves as llContent, so no lookup or recorded id is needed. The cast
            // throws ClassCastException if the root is not a LinearLayout.
            LinearLayout llContent = (LinearLayout) rootView;

            id = R.id.ll_stateful;
            MultipleStatusView llStateful = rootView.findViewById(id);
            if (llStateful == null) {
                break missingId;
            }

            id = R.id.llSubmit;
            LinearLayout submitLayout = rootView.findViewById(id);
            if (submitLayout == null) {
                break missingId;
            }

            id = R.id.llTotal;
            LinearLayout totalLayout = rootView.findViewById(id);
            if (totalLayout == null) {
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

            id = R.id.tvTotal;
            TextView totalText = rootView.findViewById(id);
            if (totalText == null) {
                break missingId;
            }

            // Reached only when all eight lookups have returned views.
            return new FragmentBillBinding((LinearLayout) rootView, nextButton, allSelectCheckBox,
                    llContent, llStateful, submitLayout, totalLayout, recyclerView, refreshLayout,
                    totalText);
        }
        // getResourceName turns the numeric id into its readable package:type/entry name for the
        // exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
