/*
 * Compression engine for the picture selector whose onStartCompress does nothing, so the result
 * listener is never called and no compressed paths are produced.
 */
package com.pelbedex.transportMatch.utils;

import android.content.Context;
import android.net.Uri;

import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;

import java.util.ArrayList;

class NoOpCompressFileEngine implements CompressFileEngine {
    @Override
    public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
        // 空实现
    }
}
