/*
 * Lets the user choose a text scale from eight fixed steps and saves the chosen one. initViews
 * reads the saved scale from MMKV, turns it into a slider position and hands that to the
 * FontSizeView, whose change callback is preview; preview stores the position and resizes the
 * three sample texts. The save button writes SCALES[position] back and leaves the page, so
 * position is the state shared by the three methods.
 */
package com.pelbedex.transportMatch.fragment.setting;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.pelbedex.transportMatch.core.BaseFragment;
import com.pelbedex.transportMatch.databinding.FragmentFontSizeBinding;
import com.pelbedex.transportMatch.utils.MMKVUtils;
import com.pelbedex.transportMatch.utils.XToastUtils;
import com.pelbedex.transportMatch.view.FontSizeView;
import com.xuexiang.xpage.annotation.Page;

/**
 * 字体大小: pick a step on the slider, preview it, save the scale under FontSizeView.FONT_SCALE_KEY.
 */
@Page(name = "字体大小")
public class FontSizeFragment extends BaseFragment<FragmentFontSizeBinding> {

    /** Scale of each step of the slider (step 1 is the standard size). */
    private static final float[] SCALES = {0.875f, 1f, 1.125f, 1.25f, 1.375f, 1.5f, 1.625f, 1.75f};
    private int position;

    @NonNull
    @Override
    protected FragmentFontSizeBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentFontSizeBinding.inflate(inflater, container, false);
    }

    @Override
    protected void initViews() {
        float saved = MMKVUtils.getFloat(FontSizeView.FONT_SCALE_KEY, 1f);
        // Exact float comparison matches values written by the save button, which stores an
        // element of SCALES; a value that matches none leaves position at its initial 0, the first
        // step.
        for (int i = 0; i < SCALES.length; i++) {
            if (SCALES[i] == saved) {
                position = i;
            }
        }
        binding.fsvFontSize.setChangeCallbackListener(this::preview);
        binding.fsvFontSize.setDefaultPosition(position);
    }

    private void preview(int index) {
        position = index;
        // At the device's own scale: this page's context already carries the saved one.
        DisplayMetrics device = Resources.getSystem().getDisplayMetrics();
        // For step 2 the scale is 1.125, so the large sample is 16 × 1.125 = 18 sp and the small
        // ones 14 × 1.125 = 15.75 sp, turned into pixels with the device's metrics and set in px
        // so the page's own scale is not applied again.
        float large = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16 * SCALES[index], device);
        float small = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14 * SCALES[index], device);
        binding.tvFontSize1.setTextSize(TypedValue.COMPLEX_UNIT_PX, large);
        binding.tvFontSize2.setTextSize(TypedValue.COMPLEX_UNIT_PX, small);
        binding.tvFontSize3.setTextSize(TypedValue.COMPLEX_UNIT_PX, small);
    }

    @Override
    protected void initListeners() {
        binding.btnSave.setOnClickListener(v -> {
            MMKVUtils.putValue(FontSizeView.FONT_SCALE_KEY, SCALES[position]);
            XToastUtils.showSuccessToast("保存成功");
            popToBack();
        });
    }
}
