/*
 * Copies an AddressAddFragment's navigation arguments into its fields: the "startArea", "endArea",
 * "startCode" and "endCode" strings and the "id" int. It also looks up the router's serialization
 * service first. The target must have an arguments bundle, because getArguments() is dereferenced
 * directly.
 */
package com.pelbedex.transportMatch.fragment.user;

import com.xuexiang.xrouter.facade.service.SerializationService;
import com.xuexiang.xrouter.facade.template.ISyringe;
import com.xuexiang.xrouter.launcher.XRouter;

public class AddressAddFragment$$XRouter$$AutoWired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = XRouter.getInstance().navigation(SerializationService.class);
    AddressAddFragment substitute = (AddressAddFragment)target;
    substitute.startAreaName = substitute.getArguments().getString("startArea");
    substitute.endAreaName = substitute.getArguments().getString("endArea");
    substitute.startAreaCode = substitute.getArguments().getString("startCode");
    substitute.endAreaCode = substitute.getArguments().getString("endCode");
    // Bundle.getInt returns 0 when "id" is absent, and the fragment treats 0 as adding a new route
    // rather than editing one.
    substitute.routeId = substitute.getArguments().getInt("id");
  }
}
