/*
 * Copies the "shipperId" string from the target OrderScanSupplyFragment's argument Bundle into its
 * shipperId field, while from and to are not read here.
 */
package com.pelbedex.transportMatch.fragment.waybill;

import com.xuexiang.xrouter.facade.service.SerializationService;
import com.xuexiang.xrouter.facade.template.ISyringe;
import com.xuexiang.xrouter.launcher.XRouter;

public class OrderScanSupplyFragment$$XRouter$$AutoWired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = XRouter.getInstance().navigation(SerializationService.class);
    // The target must be that fragment type and have arguments set.
    OrderScanSupplyFragment substitute = (OrderScanSupplyFragment)target;
    substitute.shipperId = substitute.getArguments().getString("shipperId");
  }
}
