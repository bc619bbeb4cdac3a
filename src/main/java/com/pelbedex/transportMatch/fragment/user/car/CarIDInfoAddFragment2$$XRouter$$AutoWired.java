/*
 * Fills a CarIDInfoAddFragment2's fields from its arguments: the "truck" string is parsed into a
 * Truck through the router's SerializationService, and the "type" int is read directly.
 */
package com.pelbedex.transportMatch.fragment.user.car;

import com.pelbedex.transportMatch.entity.Truck;
import com.xuexiang.xrouter.facade.service.SerializationService;
import com.xuexiang.xrouter.facade.template.ISyringe;
import com.xuexiang.xrouter.launcher.XRouter;
import com.xuexiang.xrouter.logs.XRLog;
import com.xuexiang.xrouter.model.TypeWrapper;

public class CarIDInfoAddFragment2$$XRouter$$AutoWired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object object) {
    serializationService = XRouter.getInstance().navigation(SerializationService.class);
    CarIDInfoAddFragment2 substitute = (CarIDInfoAddFragment2)object;
    if (null != serializationService) {
      // TypeWrapper keeps the generic Truck type for the parser; without the service, truck stays
      // unset and only a debug log is written.
      substitute.truck = serializationService.parseObject(substitute.getArguments().getString("truck"), new TypeWrapper<Truck>() {}.getType());
    } else {
      XRLog.d("You want automatic inject the field 'truck' in class 'CarIDInfoAddFragment2' , then you should implement 'SerializationService' to support object auto inject!");
    }
    // Bundle.getInt gives 0 for a missing key, so type is never null after injection.
    substitute.type = substitute.getArguments().getInt("type");
  }
}
