/*
 * XRouter calls this injector for PDFViewerFragment. It copies the "pdfURL" string from the
 * fragment's arguments into pdfUrl, so the arguments must be set before it runs and it must run
 * before pdfUrl is read.
 */
package com.pelbedex.transportMatch.fragment;

import com.xuexiang.xrouter.facade.service.SerializationService;
import com.xuexiang.xrouter.facade.template.ISyringe;
import com.xuexiang.xrouter.launcher.XRouter;

public class PDFViewerFragment$$XRouter$$AutoWired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = XRouter.getInstance().navigation(SerializationService.class);
    PDFViewerFragment substitute = (PDFViewerFragment)target;
    substitute.pdfUrl = substitute.getArguments().getString("pdfURL");
  }
}
