/*
 * Base for bottom sheets: subclasses supply createBinding and may override initView, which runs
 * from onViewCreated so the binding is set by then. Each instance builds its own fastjson-backed
 * request for its HTTP calls.
 */
package com.pelbedex.transportMatch.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import androidx.viewbinding.ViewBinding;

import com.pelbedex.transportMatch.core.converter.FastJsonConverterFactory;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.request.CustomRequest;

/**
 * The base of the bottom sheets: inflates the binding, then runs initView once the sheet exists.
 */
public abstract class BaseBottomSheetDialog<Binding extends ViewBinding> extends BottomSheetDialogFragment {

    /**
     * Set in onCreateView; null before it.
     */
    protected Binding binding;
    /**
     * Created when the instance is built, one per sheet.
     */
    protected CustomRequest request = XHttp.custom().addConverterFactory(FastJsonConverterFactory.create());

    protected abstract Binding createBinding(LayoutInflater inflater, ViewGroup container);

    /**
     * Empty by default; runs on each view creation, so it runs again if the view is recreated.
     */
    protected void initView() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = createBinding(inflater, container);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }
}
