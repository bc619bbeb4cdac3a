/*
 * Fills SupplyDetailFragment's orderItem field from its fragment arguments: the string stored
 * under the key "orderItem" is deserialized into an OrderList by the router's
 * SerializationService. If no such service is registered, the field is left unchanged and only a
 * debug message is logged.
 */
package com.pelbedex.transportMatch.fragment.supply;

import com.pelbedex.transportMatch.entity.order.OrderList;
import com.xuexiang.xrouter.facade.service.SerializationService;
import com.xuexiang.xrouter.facade.template.ISyringe;
import com.xuexiang.xrouter.launcher.XRouter;
import com.xuexiang.xrouter.logs.XRLog;
import com.xuexiang.xrouter.model.TypeWrapper;

public class SupplyDetailFragment$$XRouter$$AutoWired implements ISyringe {
  private  SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = XRouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException if inject is handed any object other than a
    // SupplyDetailFragment.
    SupplyDetailFragment substitute = (SupplyDetailFragment)target;
    if (null != serializationService) {
      substitute.orderItem = serializationService.parseObject(substitute.getArguments().getString("orderItem"), new TypeWrapper<OrderList>(){}.getType());
    } else {
      XRLog.d("You want automatic inject the field 'orderItem' in class 'SupplyDetailFragment' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
