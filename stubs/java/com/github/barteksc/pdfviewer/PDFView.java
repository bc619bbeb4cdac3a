// Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer), native renderer only: PDF view without rendering.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.util.FitPolicy;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Renders no pages: load() reads the document off the main thread and shows one line saying
 * whether it is a PDF and how many bytes it has.
 */
public class PDFView extends FrameLayout {
    private final TextView status;
    private FitPolicy fitPolicy = FitPolicy.WIDTH;

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        status = new TextView(context);
        addView(status);
    }

    public Configurator fromStream(InputStream stream) {
        return new Configurator(stream);
    }

    private void show(byte[] data) {
        if (data == null) {
            status.setText("PDF could not be read");
        } else {
            boolean pdf = data.length >= 5 && new String(data, 0, 5).equals("%PDF-");
            status.setText((pdf ? "PDF, " : "Not a PDF, ") + data.length + " bytes");
        }
    }

    public class Configurator {
        private final InputStream stream;

        Configurator(InputStream stream) {
            this.stream = stream;
        }

        public Configurator pageFitPolicy(FitPolicy policy) {
            // The policy is only stored and never read, so it changes nothing here, unlike
            // AndroidPdfViewer, which lays pages out by it.
            fitPolicy = policy;
            return this;
        }

        public void load() {
            Handler main = new Handler(Looper.getMainLooper());
            new Thread(() -> {
                byte[] data = null;
                if (stream != null) {
                    try (InputStream in = stream) {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                        }
                        data = out.toByteArray();
                    } catch (IOException e) {
                        data = null;
                    }
                }
                byte[] result = data;
                main.post(() -> show(result));
            }).start();
        }
    }
}
