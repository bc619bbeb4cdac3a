/*
 * Fills CarDriverListFragment's truckId from its argument bundle when XRouter injects the
 * fragment; the serialization service is fetched first but is not read in this method.
 */
package com.pelbedex.transportMatch.fragment.user.car;

import com.xuexiang.xrouter.facade.service.SerializationService;
import com.xuexiang.xrouter.facade.template.ISyringe;
import com.xuexiang.xrouter.launcher.XRouter;

public class CarDriverListFragment$$XRouter$$AutoWired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = XRouter.getInstance().navigation(SerializationService.class);
    CarDriverListFragment substitute = (CarDriverListFragment)target;
    // Bundle.getInt returns the primitive 0 when the key is absent, and that value is boxed into
    // the Integer field; the fragment must already have arguments, or getArguments() is null and
    // this line throws.
    substitute.truckId = substitute.getArguments().getInt("truckId");
  }
}
