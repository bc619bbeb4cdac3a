/*
 * Fetches an image's display URL from the server by type and access key, then loads it into an
 * ImageView. Both methods build a fresh request with the fastjson converter and act only in the
 * success callback. The preview variant also makes the image open a full-screen preview once the
 * URL has arrived.
 */
package com.pelbedex.transportMatch.utils;

import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.pelbedex.transportMatch.core.BaseFragment;
import com.pelbedex.transportMatch.core.converter.FastJsonConverterFactory;
import com.pelbedex.transportMatch.core.http.api.ApiService;
import com.pelbedex.transportMatch.core.http.callback.NoTipCallBack;
import com.pelbedex.transportMatch.widget.callback.SingleClick;
import com.xuexiang.xhttp2.request.CustomRequest;
import com.xuexiang.xui.widget.imageview.ImageLoader;
import com.xuexiang.xutil.common.StringUtils;

import java.util.ArrayList;

public class ImageLoaderUtils {

    public static void loadImage(ImageView imageView, String type, String accessKey) {

        // An empty key returns at once, leaving the view untouched and sending no request.
        if (StringUtils.isEmpty(accessKey)) return;
        CustomRequest request = new CustomRequest();
        request.addConverterFactory(FastJsonConverterFactory.create());
        request.apiCall(request.create(ApiService.IGetService.class).viewImg(type, accessKey), new NoTipCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                // The URL is read from the url field of the JSON response.
                ImageLoader.get().loadImage(imageView, data.getString("url"));
            }
        });
    }

    /**
     * Unlike loadImage, no empty-key check is done here, so a request is sent for any key.
     */
    public static void loadPreviewImage(BaseFragment fragment, ImageView imageView, String type, String accessKey) {
        CustomRequest request = new CustomRequest();
        request.addConverterFactory(FastJsonConverterFactory.create());
        request.apiCall(request.create(ApiService.IGetService.class).viewImg(type, accessKey), new NoTipCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                ImageLoader.get().loadImage(imageView, data.getString("url"));
                ArrayList<LocalMedia> list = new ArrayList<>();
                LocalMedia media = new LocalMedia();
                media.setPath(data.getString("url"));
                list.add(media);
                // The click listener is set only after a successful reply, so before that, or if
                // the request fails, tapping the image opens no preview from here.
                imageView.setOnClickListener(new SingleClick() {
                    @Override
                    protected void onSingleClick(View v) {
                        // 点击图片，放大预览
                        PictureSelector.create(fragment).openPreview().setImageEngine(GlideEngine.createGlideEngine()).startActivityPreview(0, false, list);
                    }
                });
            }
        });
    }

}
