// Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer), native renderer only: how pages fit the view.
package com.github.barteksc.pdfviewer.util;

public enum FitPolicy {
    /**
     * Only WIDTH exists here, while AndroidPdfViewer also has HEIGHT and BOTH.
     */
    WIDTH
}
