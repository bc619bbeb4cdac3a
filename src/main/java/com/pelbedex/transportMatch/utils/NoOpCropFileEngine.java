/*
 * Crop engine for the picture selector whose onStartCrop does nothing, so no crop screen opens and
 * nothing is written to the destination Uri.
 */
package com.pelbedex.transportMatch.utils;

import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.engine.CropFileEngine;

import java.util.ArrayList;

class NoOpCropFileEngine implements CropFileEngine {
    @Override
    public void onStartCrop(Fragment fragment, Uri currentUri, Uri destinationUri, ArrayList<String> dataSource, int requestCode) {
        // 空实现
    }
}
