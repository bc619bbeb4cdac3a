/*
 * Binds the second car verification info layout, exposing its next button, two images, the
 * agreement, error and verification sections, a list and five text views. inflate builds the tree
 * and delegates to bind. bind checks twelve ids in a fixed order and casts the root to
 * LinearLayout, so any missing child stops binding with an exception naming its resource. Callers
 * then read the twelve public fields and get the root through getRoot.
 */
package com.pelbedex.transportMatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelbedex.transportMatch.R;

/**
 * Only bind constructs this class, after it has confirmed that every required view exists.
 */
public final class FragmentCarVerifyInfo2Binding implements ViewBinding {
    @NonNull private final LinearLayout rootView;

    @NonNull public final Button nextButton;

    @NonNull public final ImageView carBusinessImage;

    @NonNull public final ImageView peopleVerifyImage;

    @NonNull public final LinearLayout agreementLayout;

    @NonNull public final LinearLayout errorLayout;

    @NonNull public final LinearLayout peopleVerifyLayout;

    /**
     * Despite its name, this field is the view with id picDemo2 and is typed as TextView.
     */
    @NonNull public final TextView demoText;

    @NonNull public final RecyclerView recyclerView;

    @NonNull public final TextView errorText;

    @NonNull public final TextView plateNumberText;

    @NonNull public final TextView title1Text;

    @NonNull public final TextView title2Text;

    private FragmentCarVerifyInfo2Binding(@NonNull LinearLayout rootView,
            @NonNull Button nextButton, @NonNull ImageView carBusinessImage,
            @NonNull ImageView peopleVerifyImage, @NonNull LinearLayout agreementLayout,
            @NonNull LinearLayout errorLayout, @NonNull LinearLayout rootLayout,
            @NonNull LinearLayout peopleVerifyLayout, @NonNull TextView demoText,
            @NonNull RecyclerView recyclerView, @NonNull TextView errorText,
            @NonNull TextView plateNumberText, @NonNull TextView title1Text,
            @NonNull TextView title2Text) {
        this.rootView = rootView;
        this.nextButton = nextButton;
        this.carBusinessImage = carBusinessImage;
        this.peopleVerifyImage = peopleVerifyImage;
        this.agreementLayout = agreementLayout;
        this.errorLayout = errorLayout;
        this.peopleVerifyLayout = peopleVerifyLayout;
        this.demoText = demoText;
        this.recyclerView = recyclerView;
        this.errorText = errorText;
        this.plateNumberText = plateNumberText;
        this.title1Text = title1Text;
        this.title2Text = title2Text;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCarVerifyInfo2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater uses parent for layout params and leaves attaching to the code below, which
        // calls addView on parent and so needs it non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_car_verify_info2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCarVerifyInfo2Binding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // Lookups go btnNext, ivCarBussiness, ivPeopleVerify, llAgreement, llError, then
        // llPeopleVerify through tvTitle2. For example, if llError is absent, id is R.id.llError
        // at the break and the last seven views are never searched.
        missingId: {
            id = R.id.btnNext;
            Button nextButton = rootView.findViewById(id);
            if (nextButton == null) {
                break missingId;
            }

            // The id is spelled ivCarBussiness in resources. The spelling must match exactly or
            // this lookup returns null and binding fails.
            id = R.id.ivCarBussiness;
            ImageView carBusinessImage = rootView.findViewById(id);
            if (carBusinessImage == null) {
                break missingId;
            }

            id = R.id.ivPeopleVerify;
            ImageView peopleVerifyImage = rootView.findViewById(id);
            if (peopleVerifyImage == null) {
                break missingId;
            }

            id = R.id.llAgreement;
            LinearLayout agreementLayout = rootView.findViewById(id);
            if (agreementLayout == null) {
                break missingId;
            }

            id = R.id.llError;
            LinearLayout errorLayout = rootView.findViewById(id);
            if (errorLayout == null) {
                break missingId;
            }

            // The root is cast rather than found by id, so it records no id. A root that is not a
            // LinearLayout throws ClassCastException here.
            LinearLayout rootLayout = (LinearLayout) rootView;

            id = R.id.llPeopleVerify;
            LinearLayout peopleVerifyLayout = rootView.findViewById(id);
            if (peopleVerifyLayout == null) {
                break missingId;
            }

            // findViewById is generic, so if the view with id picDemo2 is not a TextView, this
            // assignment throws ClassCastException instead of returning null.
            id = R.id.picDemo2;
            TextView demoText = rootView.findViewById(id);
            if (demoText == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.tvError;
            TextView errorText = rootView.findViewById(id);
            if (errorText == null) {
                break missingId;
            }

            id = R.id.tvPlateNumber;
            TextView plateNumberText = rootView.findViewById(id);
            if (plateNumberText == null) {
                break missingId;
            }

            id = R.id.tvTitle1;
            TextView title1Text = rootView.findViewById(id);
            if (title1Text == null) {
                break missingId;
            }

            // tvTitle2 is the twelfth and last lookup. Passing it means every required view
            // exists.
            id = R.id.tvTitle2;
            TextView title2Text = rootView.findViewById(id);
            if (title2Text == null) {
                break missingId;
            }

            // rootLayout is passed both as the root and as the separate rootLayout argument,
            // because the two are the same view.
            return new FragmentCarVerifyInfo2Binding(rootLayout, nextButton,
                    carBusinessImage, peopleVerifyImage, agreementLayout, errorLayout, rootLayout,
                    peopleVerifyLayout, demoText, recyclerView, errorText, plateNumberText,
                    title1Text, title2Text);
        }
        // The resource name comes from the id held when the block was left, so the message names
        // the first missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
