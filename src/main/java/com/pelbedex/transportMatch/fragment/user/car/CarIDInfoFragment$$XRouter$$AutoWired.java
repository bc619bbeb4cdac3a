/*
 * Fills the truck field of a CarIDInfoFragment from its arguments. On each inject call it looks up
 * a SerializationService through XRouter; if one is found, it parses the "truck" argument string
 * into a Truck, and otherwise it only logs a debug message.
 */
package com.pelbedex.transportMatch.fragment.user.car;

import com.pelbedex.transportMatch.entity.Truck;
import com.xuexiang.xrouter.facade.service.SerializationService;
import com.xuexiang.xrouter.facade.template.ISyringe;
import com.xuexiang.xrouter.launcher.XRouter;
import com.xuexiang.xrouter.logs.XRLog;
import com.xuexiang.xrouter.model.TypeWrapper;

public class CarIDInfoFragment$$XRouter$$AutoWired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = XRouter.getInstance().navigation(SerializationService.class);
    
    CarIDInfoFragment substitute = (CarIDInfoFragment)target;
    // The field is left untouched when no service is found, so the fragment then sees whatever
    // truck already held.
    if (null != serializationService) {substitute.truck = serializationService.parseObject(substitute.getArguments().getString("truck"), new TypeWrapper<Truck>(){}.getType());}
    else {XRLog.d("You want automatic inject the field 'truck' in class 'CarIDInfoFragment' , then you should implement 'SerializationService' to support object auto inject!");}
  }
}
