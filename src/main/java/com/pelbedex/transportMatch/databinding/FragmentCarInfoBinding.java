/*
 * Binds the car info layout, which holds operation, identity-verification and licence images,
 * several sections, and a list inside a refresh container. inflate builds the tree and hands it to
 * bind. bind looks up ten required children in a fixed order and throws on the first missing one.
 * After binding succeeds, callers get nine public view fields and the root LinearLayout through
 * getRoot.
 */
package com.pelbedex.transportMatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelbedex.transportMatch.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * The private constructor means bind is the only way to get an instance, which guarantees every
 * field is non-null.
 */
public final class FragmentCarInfoBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;

    @NonNull public final ImageView optImage;

    @NonNull public final ImageView peopleVerifyImage;

    /**
     * Found through R.id.ivTruckLicense, while truckLicenseImage2 below comes from the separate id
     * R.id.ivTruckLicense2. Swapping them would swap which image each caller updates.
     */
    @NonNull public final ImageView truckLicenseImage;

    @NonNull public final ImageView truckLicenseImage2;

    @NonNull public final LinearLayout agreementLayout;

    @NonNull public final LinearLayout infoLayout;

    @NonNull public final LinearLayout optLayout;

    @NonNull public final LinearLayout peopleVerifyLayout;

    @NonNull public final RecyclerView recyclerView;

    private FragmentCarInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView optImage,
            @NonNull ImageView peopleVerifyImage, @NonNull ImageView truckLicenseImage,
            @NonNull ImageView truckLicenseImage2, @NonNull LinearLayout agreementLayout,
            @NonNull LinearLayout infoLayout, @NonNull LinearLayout optLayout,
            @NonNull LinearLayout peopleVerifyLayout, @NonNull RecyclerView recyclerView,
            @NonNull SmartRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.optImage = optImage;
        this.peopleVerifyImage = peopleVerifyImage;
        this.truckLicenseImage = truckLicenseImage;
        this.truckLicenseImage2 = truckLicenseImage2;
        this.agreementLayout = agreementLayout;
        this.infoLayout = infoLayout;
        this.optLayout = optLayout;
        this.peopleVerifyLayout = peopleVerifyLayout;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCarInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params only. When attachToParent is true, parent must be non-null
        // because addView is called on it.
        View root = inflater.inflate(R.layout.fragment_car_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCarInfoBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // The ids are checked in the order ivOpt, ivPeopleVerify, ivTruckLicense, ivTruckLicense2,
        // llAgreement, llInfo, llOpt, llPeopleVerify, recyclerView, refreshLayout. For example, a
        // layout missing both llOpt and recyclerView reports only llOpt, since the break comes at
        // the first failure.
        missingId: {
            id = R.id.ivOpt;
            ImageView optImage = rootView.findViewById(id);
            if (optImage == null) {
                break missingId;
            }

            id = R.id.ivPeopleVerify;
            ImageView peopleVerifyImage = rootView.findViewById(id);
            if (peopleVerifyImage == null) {
                break missingId;
            }

            id = R.id.ivTruckLicense;
            ImageView truckLicenseImage = rootView.findViewById(id);
            if (truckLicenseImage == null) {
                break missingId;
            }

            id = R.id.ivTruckLicense2;
            ImageView truckLicenseImage2 = rootView.findViewById(id);
            if (truckLicenseImage2 == null) {
                break missingId;
            }

            id = R.id.llAgreement;
            LinearLayout agreementLayout = rootView.findViewById(id);
            if (agreementLayout == null) {
                break missingId;
            }

            id = R.id.llInfo;
            LinearLayout infoLayout = rootView.findViewById(id);
            if (infoLayout == null) {
                break missingId;
            }

            id = R.id.llOpt;
            LinearLayout optLayout = rootView.findViewById(id);
            if (optLayout == null) {
                break missingId;
            }

            id = R.id.llPeopleVerify;
            LinearLayout peopleVerifyLayout = rootView.findViewById(id);
            if (peopleVerifyLayout == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            // refreshLayout is among the required views, so a layout without it fails to bind even
            // though every other child is present.
            id = R.id.refreshLayout;
            SmartRefreshLayout refreshLayout = rootView.findViewById(id);
            if (refreshLayout == null) {
                break missingId;
            }

            // The root is cast to LinearLayout here, so a different root type throws
            // ClassCastException after all lookups have passed.
            return new FragmentCarInfoBinding((LinearLayout) rootView, optImage, peopleVerifyImage,
                    truckLicenseImage, truckLicenseImage2, agreementLayout, infoLayout, optLayout,
                    peopleVerifyLayout, recyclerView, refreshLayout);
        }
        // The resource name comes from the id left by the failing lookup and becomes part of the
        // NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
