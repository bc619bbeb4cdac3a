// Stand-in for uCrop (com.yalantis.ucrop), not served: image crop screen.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/**
 * There is no crop screen: start() hands the uncropped source back to the fragment as a
 * successful result (output under MediaStore.EXTRA_OUTPUT), on the main thread.
 */
public class UCrop {
    private final Uri source;
    private final Uri destination;
    private final ArrayList<String> dataSource;
    private Options options;
    private UCropImageEngine imageEngine;

    private UCrop(Uri source, Uri destination, ArrayList<String> dataSource) {
        this.source = source;
        this.destination = destination;
        this.dataSource = dataSource;
    }

    public static UCrop of(Uri source, Uri destination, ArrayList<String> dataSource) {
        return new UCrop(source, destination, dataSource);
    }

    public UCrop withOptions(Options options) {
        this.options = options;
        return this;
    }

    public void setImageEngine(UCropImageEngine engine) {
        imageEngine = engine;
    }

    @SuppressWarnings("deprecation")
    public void start(Activity activity, Fragment fragment, int requestCode) {
        // The destination, options and image engine go unused and nothing is written here, whereas
        // uCrop opens its crop screen and saves the crop to the destination.
        Intent result = new Intent().putExtra(MediaStore.EXTRA_OUTPUT, source);
        new Handler(Looper.getMainLooper()).post(
                () -> fragment.onActivityResult(requestCode, Activity.RESULT_OK, result));
    }

    /** Crop settings; the defaults are used. */
    public static class Options {
    }
}
