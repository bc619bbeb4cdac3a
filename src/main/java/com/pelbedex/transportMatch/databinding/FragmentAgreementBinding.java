/*
 * Wraps the inflated agreement layout and exposes its two menu entries as typed fields. Callers
 * either call inflate, which builds the tree and hands it to bind, or pass an already inflated
 * tree straight to bind. bind finds each required child by id and throws if one is absent, so a
 * binding, once built, holds non-null views.
 */
package com.pelbedex.transportMatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbedex.transportMatch.R;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

public final class FragmentAgreementBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;

    @NonNull public final SuperTextView menuFdd;

    @NonNull public final SuperTextView menuPrivacy;

    private FragmentAgreementBinding(@NonNull LinearLayout rootView, @NonNull SuperTextView menuFdd,
            @NonNull SuperTextView menuPrivacy) {
        this.rootView = rootView;
        this.menuFdd = menuFdd;
        this.menuPrivacy = menuPrivacy;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The parent is given to the inflater only so it can build layout params; attaching happens
     * below, so a true attachToParent needs a non-null parent.
     */
    @NonNull
    public static FragmentAgreementBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_agreement, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAgreementBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // Lookups run in field order: with menuFDD found and menuPrivacy absent, id still holds
        // R.id.menuPrivacy at the break and the message names that resource.
        missingId: {
            id = R.id.menuFDD;
            SuperTextView menuFdd = rootView.findViewById(id);
            if (menuFdd == null) {
                break missingId;
            }

            id = R.id.menuPrivacy;
            SuperTextView menuPrivacy = rootView.findViewById(id);
            if (menuPrivacy == null) {
                break missingId;
            }

            // The root itself must be a LinearLayout, or this cast throws ClassCastException
            // instead of the missing-view error.
            return new FragmentAgreementBinding((LinearLayout) rootView, menuFdd, menuPrivacy);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
