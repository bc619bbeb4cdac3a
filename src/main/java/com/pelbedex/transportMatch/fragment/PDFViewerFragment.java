/*
 * Screen that downloads a PDF from the injected pdfUrl and renders it scaled to the view's width.
 * initViews passes the URL to loadPdf. loadPdf opens the stream in the task's background step,
 * then on the main thread either shows a failure toast or hands the stream to the PDF view.
 */
package com.pelbedex.transportMatch.fragment;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.pelbedex.transportMatch.core.BaseFragment;
import com.pelbedex.transportMatch.databinding.FragmentPdfviewBinding;
import com.pelbedex.transportMatch.utils.XToastUtils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xrouter.annotation.AutoWired;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * PDF展示页面
 */
@Page(name = "PDF显示页面")
public class PDFViewerFragment extends BaseFragment<FragmentPdfviewBinding> {

    @AutoWired
    public String pdfUrl;

    private void loadPdf(String url) {
        // 使用PDFView加载PDF文件
        InputStream[] inputStream = new InputStream[1];

        new AsyncTask<Void, Void, Void>() {
            @SuppressLint({"WrongThread", "StaticFieldLeak"})
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    URL pdfLink = new URL(url);
                    inputStream[0] = pdfLink.openStream();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (inputStream[0] == null) {
                    XToastUtils.showToast("文件加载失败");
                    return;
                }
                PDFView.Configurator configurator = binding.pdfView.fromStream(inputStream[0]);
                configurator.pageFitPolicy(FitPolicy.WIDTH);
                configurator.load();
            }
        }.execute();
    }


    @Override
    protected void initViews() {
        // pdfUrl must already be injected here. If it is null, new URL throws
        // MalformedURLException, which is caught, so the page ends with the failure toast.
        loadPdf(pdfUrl);
    }


    @Override
    protected TitleBar initTitleBar() {
        TitleBar titleBar = super.initTitleBar();
        titleBar.setTitle("浏览");
        return titleBar;
    }


    @NonNull
    @Override
    protected FragmentPdfviewBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentPdfviewBinding.inflate(inflater, container, false);
    }


    @Override
    protected void initListeners() {
        super.initListeners();
    }


}
