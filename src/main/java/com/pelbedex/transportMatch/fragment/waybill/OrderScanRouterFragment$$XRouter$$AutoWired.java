/*
 * Copies the "shipperId", "from" and "to" strings from the target fragment's argument Bundle into
 * its fields of the same names.
 */
package com.pelbedex.transportMatch.fragment.waybill;

import com.xuexiang.xrouter.facade.service.SerializationService;
import com.xuexiang.xrouter.facade.template.ISyringe;
import com.xuexiang.xrouter.launcher.XRouter;

public class OrderScanRouterFragment$$XRouter$$AutoWired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = XRouter.getInstance().navigation(SerializationService.class);
    // The target must be an OrderScanRouterFragment whose arguments are set, and a missing key
    // leaves its field null.
    OrderScanRouterFragment substitute = (OrderScanRouterFragment)target;
    substitute.shipperId = substitute.getArguments().getString("shipperId");
    substitute.from = substitute.getArguments().getString("from");
    substitute.to = substitute.getArguments().getString("to");
  }
}
