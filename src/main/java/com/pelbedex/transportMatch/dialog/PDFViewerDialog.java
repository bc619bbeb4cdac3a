/*
 * Dialog that downloads a PDF from url and shows it, with a button that closes it. setUrl must run
 * before initView, which starts the load. An AsyncTask opens the stream off the main thread, and
 * the view is fed on the main thread once the task ends.
 */
package com.pelbedex.transportMatch.dialog;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.pelbedex.transportMatch.core.BaseDialog;
import com.pelbedex.transportMatch.databinding.DialogPdfviewBinding;
import com.pelbedex.transportMatch.utils.XToastUtils;
import com.pelbedex.transportMatch.widget.callback.SingleClick;
import com.xuexiang.xpage.annotation.Page;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

@Page(name = "PDF显示页面")
public class PDFViewerDialog extends BaseDialog<DialogPdfviewBinding> {
    public String url;

    private void loadPdf(String url) {
        // This one-element array lets the anonymous task, which can only capture effectively final
        // locals, pass the opened stream from the background step to onPostExecute.
        InputStream[] inputStream = new InputStream[1];
        new AsyncTask<Void, Void, Void>() {
            @SuppressLint({"WrongThread", "StaticFieldLeak"})
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // Network access happens here because Android forbids it on the main thread.
                    // An IOException, which includes a malformed URL, leaves the slot null.
                    inputStream[0] = new URL(url).openStream();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                // A stream that could not be opened is reported, not handed to the view.
                if (inputStream[0] == null) {
                    XToastUtils.showToast("文件加载失败");
                    return;
                }
                PDFView.Configurator configurator = binding.pdfView.fromStream(inputStream[0]);
                // Pages are scaled to the width of the view.
                configurator.pageFitPolicy(FitPolicy.WIDTH);
                configurator.load();
            }
        }.execute();
    }

    @Override
    protected void initView() {
        loadPdf(url);
        binding.tvSure.setOnClickListener(new SingleClick() {
            @Override
            protected void onSingleClick(View v) {
                // Qualified with the outer class because a plain this inside the anonymous
                // listener refers to the SingleClick.
                PDFViewerDialog.this.dismiss();
            }
        });
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @NonNull
    @Override
    protected DialogPdfviewBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return DialogPdfviewBinding.inflate(inflater, container, false);
    }
}
