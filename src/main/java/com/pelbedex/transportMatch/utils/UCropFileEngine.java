/*
 * Crop engine that opens a UCrop screen for the picture selector. It builds a crop from the source
 * and destination Uris and the selection list with default options, gives UCrop a Glide-based
 * image loader, and starts it so the result comes back to the fragment under requestCode.
 */
package com.pelbedex.transportMatch.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.engine.CropFileEngine;
import com.luck.picture.lib.utils.ActivityCompatHelper;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropImageEngine;

import java.util.ArrayList;

class UCropFileEngine implements CropFileEngine {

    @Override
    public void onStartCrop(Fragment fragment, Uri srcUri, Uri destinationUri, ArrayList<String> dataSource, int requestCode) {
        UCrop.Options options = new UCrop.Options();
        //裁剪的配置对象    Crop配置对象
        UCrop uCrop = UCrop.of(srcUri, destinationUri, dataSource);
        //设置高级配置Options
        uCrop.withOptions(options);
        uCrop.setImageEngine(new UCropImageEngine() {
            @Override
            public void loadImage(Context context, String url, ImageView imageView) {

                // Skips loading when ActivityCompatHelper rejects the context; otherwise the image
                // is loaded at 180 by 180 pixels.
                if (!ActivityCompatHelper.assertValidRequest(context)) {
                    return;
                }
                Glide.with(context).load(url).override(180, 180).into(imageView);
            }

            @Override
            public void loadImage(Context context, Uri url, int maxWidth, int maxHeight, UCropImageEngine.OnCallbackListener<Bitmap> call) {
                // Loads the Uri as a Bitmap sized to the given bounds. call receives the bitmap,
                // or null if the load is cleared, and a null call is skipped.
                Glide.with(context).asBitmap()
                        .load(url)
                        .override(maxWidth, maxHeight)
                        .into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {

                                if (call != null) {
                                    call.onCall(bitmap);
                                }
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {

                                if (call != null) {
                                    call.onCall(null);
                                }
                            }
                        });
            }
        });

        // requireActivity throws if the fragment is not attached; the crop result returns to
        // fragment with requestCode.
        uCrop.start(fragment.requireActivity(), fragment, requestCode);
    }


}
