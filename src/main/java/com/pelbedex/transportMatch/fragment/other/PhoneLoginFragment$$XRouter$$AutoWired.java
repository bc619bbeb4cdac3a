/*
 * XRouter calls this injector for PhoneLoginFragment. It overwrites loginType with the int "type"
 * argument; getInt returns 0 when the key is absent, which matches the field's default.
 */
package com.pelbedex.transportMatch.fragment.other;

import com.xuexiang.xrouter.facade.service.SerializationService;
import com.xuexiang.xrouter.facade.template.ISyringe;
import com.xuexiang.xrouter.launcher.XRouter;

public class PhoneLoginFragment$$XRouter$$AutoWired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = XRouter.getInstance().navigation(SerializationService.class);
    PhoneLoginFragment substitute = (PhoneLoginFragment)target;
    substitute.loginType = substitute.getArguments().getInt("type");
  }
}
