/*
 * Binds the car id verification layout: a change button and a next button, a library InputView, a
 * background image and a licence image, and a scan row with its label. inflate creates the tree
 * and passes it to bind. bind requires seven children, found by id in a fixed order, and returns a
 * holder of final view references only when all are present.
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
import androidx.viewbinding.ViewBinding;

import com.parkingwang.keyboard.view.InputView;
import com.pelbedex.transportMatch.R;
import com.xuexiang.xui.widget.button.roundbutton.RoundButton;

/**
 * Created only by bind, which checks each required view first, so holders always carry non-null
 * views.
 */
public final class FragmentCarVerifyIdBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;

    @NonNull public final RoundButton changeButton;

    @NonNull public final Button nextButton;

    @NonNull public final InputView inputView;

    @NonNull public final ImageView truckLicenseImage;

    /**
     * Filled from R.id.ll_main, not from an id that matches the field's name. Renaming either one
     * must keep this pairing in bind.
     */
    @NonNull public final LinearLayout scanLayout;

    @NonNull public final TextView scanText;

    private FragmentCarVerifyIdBinding(@NonNull LinearLayout rootView,
            @NonNull RoundButton changeButton, @NonNull Button nextButton,
            @NonNull InputView inputView, @NonNull ImageView backgroundImage,
            @NonNull ImageView truckLicenseImage, @NonNull LinearLayout scanLayout,
            @NonNull TextView scanText) {
        this.rootView = rootView;
        this.changeButton = changeButton;
        this.nextButton = nextButton;
        this.inputView = inputView;
        this.truckLicenseImage = truckLicenseImage;
        this.scanLayout = scanLayout;
        this.scanText = scanText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCarVerifyIdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given only for layout params. The explicit addView below needs a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_car_verify_id, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCarVerifyIdBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // Order is btnChange, btnNext, input_view, ivBg, ivTruckLicense, ll_main, tvScan. If
        // btnChange and btnNext exist but input_view does not, id holds R.id.input_view when the
        // block is left.
        missingId: {
            id = R.id.btnChange;
            RoundButton changeButton = rootView.findViewById(id);
            if (changeButton == null) {
                break missingId;
            }

            id = R.id.btnNext;
            Button nextButton = rootView.findViewById(id);
            if (nextButton == null) {
                break missingId;
            }

            id = R.id.input_view;
            InputView inputView = rootView.findViewById(id);
            if (inputView == null) {
                break missingId;
            }

            // The background image must be present for binding to succeed, just like the views
            // exposed as fields.
            id = R.id.ivBg;
            ImageView backgroundImage = rootView.findViewById(id);
            if (backgroundImage == null) {
                break missingId;
            }

            id = R.id.ivTruckLicense;
            ImageView truckLicenseImage = rootView.findViewById(id);
            if (truckLicenseImage == null) {
                break missingId;
            }

            // Looked up by R.id.ll_main, and the result is stored as scanLayout.
            id = R.id.ll_main;
            LinearLayout scanLayout = rootView.findViewById(id);
            if (scanLayout == null) {
                break missingId;
            }

            id = R.id.tvScan;
            TextView scanText = rootView.findViewById(id);
            if (scanText == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new FragmentCarVerifyIdBinding((LinearLayout) rootView, changeButton, nextButton,
                    inputView, backgroundImage, truckLicenseImage, scanLayout, scanText);
        }
        // Turns the last assigned id into its resource name so the exception shows which view is
        // absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
