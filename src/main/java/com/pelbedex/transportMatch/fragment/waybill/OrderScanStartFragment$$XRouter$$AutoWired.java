/*
 * Copies the "orderNo" string from the target fragment's arguments bundle into its orderNo field
 * when XRouter injection runs, after first looking up the serialization service.
 */
package com.pelbedex.transportMatch.fragment.waybill;

import com.xuexiang.xrouter.facade.service.SerializationService;
import com.xuexiang.xrouter.facade.template.ISyringe;
import com.xuexiang.xrouter.launcher.XRouter;

public class OrderScanStartFragment$$XRouter$$AutoWired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = XRouter.getInstance().navigation(SerializationService.class);
    OrderScanStartFragment substitute = (OrderScanStartFragment)target;
    substitute.orderNo = substitute.getArguments().getString("orderNo");
  }
}
