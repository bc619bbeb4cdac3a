package com.pelbedex.transportMatch.fragment.user.car;

import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.entity.LocalMedia;
import com.pelbedex.transportMatch.adapter.ImageGridAdapter;
import com.pelbedex.transportMatch.core.http.callback.NoTipCallBack;

class CarIDInfoAddFragment2$4 extends NoTipCallBack<JSONObject> {
  String photoUrl;
  ImageGridAdapter adapter;
  CarIDInfoAddFragment2 fragment;

  /**
   * Same counting as setupPhotoGrid. It pushes the list to the ImageGridAdapter only after every
   * photoUrls entry has resolved.
   */
  @Override
  public void onSuccess(JSONObject data) {
    LocalMedia localMedia = new LocalMedia();
    localMedia.setPath(data.getString("url"));
    localMedia.setCompressPath(photoUrl);
    fragment.selectedMedia.add(localMedia);
    fragment.loadedCount++;
    if (fragment.loadedCount == fragment.photoUrls.size()) {
      adapter.updateData(fragment.selectedMedia);
    }
  }
}
