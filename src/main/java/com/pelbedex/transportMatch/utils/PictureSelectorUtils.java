/*
 * Static helpers for picking, compressing and saving images. The gallery and camera builders share
 * one Luban-based compression engine. showImagePickerSheet asks for camera and storage permissions
 * and then lets the user choose between those builders, with results delivered under the caller's
 * request code. Saving takes a URL through Glide into a Bitmap, writes it as a timestamped JPEG in
 * a "Code" folder, registers it with MediaStore and has it scanned. saveImagesSequentially chains
 * these downloads one at a time through SaveState callbacks.
 */
package com.pelbedex.transportMatch.utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.luck.picture.lib.basic.PictureSelectionCameraModel;
import com.luck.picture.lib.basic.PictureSelectionModel;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.utils.DateUtils;
import com.xuexiang.xui.widget.dialog.bottomsheet.BottomSheet;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;
import top.zibin.luban.OnRenameListener;

/**
 * 图片选择器工具类
 */
public final class PictureSelectorUtils {

    /**
     * Throws so that no instance can be made even through reflection; every member is static.
     */
    private PictureSelectorUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }


    /**
     * 压缩引擎
     */
    public static CompressFileEngine compressEngine = new CompressFileEngine() {
        // Each source gets one call on the listener: the compressed file's absolute path on
        // success, or null on error, so the selector hears back about every image.
        @Override
        public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
            Luban.Builder builder = Luban.with(context);
            builder.load(source);
            // Luban leaves files of about 100 KB or less uncompressed.
            builder.ignoreBy(100);
            builder.setRenameListener(new OnRenameListener() {
                @Override
                public String rename(String filePath) {
                    // Keeps the extension from the last dot, or uses .jpg when there is none; for
                    // example photo.png becomes a CMP_-prefixed date-based name ending in .png.
                    int index = filePath.lastIndexOf(".");
                    String postfix = index != -1 ? filePath.substring(index) : ".jpg";
                    return DateUtils.getCreateFileName("CMP_") + postfix;
                }
            });
            builder.setCompressListener(new OnNewCompressListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(String source, File compressFile) {
                    // call may be null, so both outcomes check it before reporting.
                    if (call != null) {
                        call.onCallback(source, compressFile.getAbsolutePath());
                    }
                }

                @Override
                public void onError(String source, Throwable e) {
                    if (call != null) {
                        call.onCallback(source, null);
                    }
                }
            });
            // Compression runs asynchronously, and results arrive only through the listener above.
            builder.launch();
        }
    };


    /**
     * 图片选择器
     * 设置图片选择引擎
     * 设置最多选中照片
     * 设置最少选中照片
     * 多选模式
     * 设置是否可预览图片
     * 是否显示拍照
     */
    public static PictureSelectionModel openImageGallery(Fragment fragment) {
        // Defaults to 1 to 8 images in multi-select mode, with preview, no camera tile, Glide for
        // display and the shared compression engine. Callers can override any setting on the
        // returned model before starting it.
        return PictureSelector.create(fragment)
                .openGallery(SelectMimeType.ofImage())//.ofImage() 表示只查询图片类型
                .setImageEngine(GlideEngine.createGlideEngine())
                .setMaxSelectNum(8)
                .setMinSelectNum(1)
                .setSelectionMode(SelectModeConfig.MULTIPLE)
                .isPreviewImage(true)
                .isDisplayCamera(false)
                .setCompressEngine(compressEngine);
    }

    public static PictureSelectionCameraModel openCameraModel(Fragment fragment) {
        // Camera capture limited to images, with the same compression engine as the gallery.
        return PictureSelector.create(fragment)
                .openCamera(SelectMimeType.ofImage())
                .setCompressEngine(compressEngine);
    }

    /**
     * requestCode is used for both choices, so the result handler cannot tell camera from gallery
     * by code alone; maxSelectNum replaces the gallery's default of 8.
     */
    public static void showImagePickerSheet(final Fragment fragment, final Integer requestCode, final Integer maxSelectNum) {
        XXPermissions.with(fragment)
                .permission(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                        // Any refusal sends the user to the app's permission settings instead of
                        // opening the sheet.
                        XXPermissions.startPermissionActivity(fragment, permissions);
                    }

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        BottomSheet.BottomListSheetBuilder builder = new BottomSheet.BottomListSheetBuilder(fragment.getContext());
                        builder.addItem("拍照");
                        builder.addItem("相册");
                        builder.setIsCenter(true);
                        builder.setOnSheetItemClickListener((dialog, itemView, position, tag) -> {
                            // Position follows the order of addItem: 0 is take photo, and any
                            // other position is the album.
                            if (position == 0) {
                                PictureSelectorUtils.openCameraModel(fragment).forResultActivity(requestCode);
                            } else {
                                PictureSelectorUtils.openImageGallery(fragment).setMaxSelectNum(maxSelectNum).forResult(requestCode);
                            }

                            dialog.dismiss();
                        });
                        builder.build().show();
                    }
                });
    }


    /**
     * 保存位图到库
     */
    public static void saveBitmapToGallery(final Fragment fragment, final Bitmap bitmap) {
        // From Android 10 the file goes into the app's own external Pictures/Code folder, which
        // needs no storage permission. Older versions ask for permissions first and write to Code
        // at the storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            saveBitmapToFile(fragment.getContext(), new File(fragment.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Code"), bitmap);
        } else {
            XXPermissions.with(fragment)
                    .permission(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .request(new OnPermissionCallback() {

                        @Override
                        public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                            XXPermissions.startPermissionActivity(fragment, permissions);
                        }

                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            PictureSelectorUtils.saveBitmapToFile(fragment.getContext(), new File(Environment.getExternalStorageDirectory(), "Code"), bitmap);
                        }
                    });
        }
    }

    private static void saveBitmapToFile(Context context, File newDir, Bitmap bitmap) {
        if (!newDir.exists()) {
            newDir.mkdir();
        }
        // Names the file after the current time in milliseconds, so a save in a new millisecond
        // gets a new .jpg name.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(newDir, fileName);

        try {
            FileOutputStream out = new FileOutputStream(file);
            // Writes JPEG at quality 100, the maximum; a write failure is only logged, and the
            // steps below still run.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            // Registers the saved file with MediaStore under fileName; a failure is logged and
            // scanning still follows.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // 最后通知图库更新
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // From API 19 the media scanner is asked to index just this one file.
            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
        } else {
            Intent intent;
            // Below API 19 a broadcast triggers the scan: a whole-volume rescan for a directory,
            // or a single-file scan otherwise.
            if (file.isDirectory()) {
                intent = new Intent(Intent.ACTION_MEDIA_MOUNTED);
                intent.setClassName("com.android.providers.media", "com.android.providers.media.MediaScannerReceiver");
                intent.setData(Uri.fromFile(Environment.getExternalStorageDirectory()));
            } else {
                intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(file));
            }
            context.sendBroadcast(intent);
        }
    }


    /**
     * true means the bitmap arrived and was passed to saveBitmapToGallery. On older API levels the
     * write waits for permission, so it may happen later or not at all. A cleared target or a
     * failed load reports false.
     */
    public static void downloadAndSaveImage(final Fragment fragment, final String url, final PictureSelectorUtils.SaveState callback) {

        // The fragment must be attached when this is called, since Glide rejects a null context.
        Glide.with(fragment.getContext()).asBitmap().load(url)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {

                        saveBitmapToGallery(fragment, bitmap);
                        callback.onResult(true);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                        callback.onResult(false);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        callback.onResult(false);
                    }
                });
    }


    /**
     * Receives the outcome of downloadAndSaveImage, or of a whole saveImagesSequentially chain.
     */
    public interface SaveState {

        void onResult(Boolean isSuccess);

    }


    /**
     * Saves urls from index onward, one at a time: each download starts only after the previous
     * one reports true, by recursing from its callback. Once index reaches the list size, callback
     * gets true, so an empty list or an index at or past the end reports true at once. A false
     * result stops the chain and callback is not called. For two urls from index 0: save 0, then
     * 1, then index 2 reports true.
     */
    public static void saveImagesSequentially(final Fragment fragment, final List<String> urls, final int index, final PictureSelectorUtils.SaveState callback) {
        if (index < urls.size()) {
            final String url = urls.get(index);
            downloadAndSaveImage(fragment, url, new PictureSelectorUtils.SaveState() {
                @Override
                public void onResult(Boolean isSuccess) {
                    if (isSuccess) {
                        saveImagesSequentially(fragment, urls, index + 1, callback);
                    }
                }
            });
        } else {
            callback.onResult(true);
        }
    }

}
