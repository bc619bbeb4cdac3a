package com.pelbedex.transportMatch.fragment.user.car;

import android.view.View;

import com.luck.picture.lib.basic.PictureSelector;
import com.pelbedex.transportMatch.utils.GlideEngine;
import com.pelbedex.transportMatch.widget.callback.SingleClick;

class CarIDInfoAddFragment2$3 extends SingleClick {
  CarIDInfoAddFragment2 fragment;

  @Override
  protected void onSingleClick(View v) {
    // The tag must hold an Integer position. Any other tag fails the cast, and a null tag fails on
    // unboxing.
    PictureSelector.create(fragment.activity)
                .openPreview()
                .setImageEngine(GlideEngine.createGlideEngine())
                .startActivityPreview((Integer) v.getTag(), false, fragment.selectedMedia);
  }
}
