/*
 * Binds the bill detail layout, giving typed access to its buyer and info sections and a tag
 * label. inflate builds the tree and passes it to bind. bind finds three children by id in order,
 * throws on the first missing one, and uses the root LinearLayout itself as the content view.
 */
package com.pelbedex.transportMatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbedex.transportMatch.R;

public final class FragmentBillDetailBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;

    @NonNull public final LinearLayout buyerLayout;

    @NonNull public final LinearLayout infoLayout;

    @NonNull public final TextView tagText;

    private FragmentBillDetailBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout buyerLayout, @NonNull LinearLayout infoLayout,
            @NonNull LinearLayout llContent, @NonNull TextView tagText) {
        this.rootView = rootView;
        this.buyerLayout = buyerLayout;
        this.infoLayout = infoLayout;
        this.tagText = tagText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBillDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent here only supplies layout params. Attaching is done separately and needs
        // parent to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_bill_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBillDetailBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // Order is llBuyer, llInfo, tvTag: if llBuyer is missing, id stays R.id.llBuyer and the
        // other two are never checked.
        missingId: {
            id = R.id.llBuyer;
            LinearLayout buyerLayout = rootView.findViewById(id);
            if (buyerLayout == null) {
                break missingId;
            }

            id = R.id.llInfo;
            LinearLayout infoLayout = rootView.findViewById(id);
            if (infoLayout == null) {
                break missingId;
            }

            // The root is cast rather than looked up, so a non-LinearLayout root fails here with
            // ClassCastException, not with the missing-view message.
            LinearLayout llContent = (LinearLayout) rootView;

            id = R.id.tvTag;
            TextView tagText = rootView.findViewById(id);
            if (tagText == null) {
                break missingId;
            }

            // The same root reference is passed both as rootView and as llContent.
            return new FragmentBillDetailBinding(llContent, buyerLayout, infoLayout,
                    llContent, tagText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
