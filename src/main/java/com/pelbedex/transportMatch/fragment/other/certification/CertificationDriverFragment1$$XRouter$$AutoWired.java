/*
 * Fills the userInfo field of a CertificationDriverFragment1 from its arguments bundle by parsing
 * the "userInfo" string into a UserInfo with an XRouter SerializationService.
 */
package com.pelbedex.transportMatch.fragment.other.certification;

import com.pelbedex.transportMatch.entity.user.UserInfo;
import com.xuexiang.xrouter.facade.service.SerializationService;
import com.xuexiang.xrouter.facade.template.ISyringe;
import com.xuexiang.xrouter.launcher.XRouter;
import com.xuexiang.xrouter.logs.XRLog;
import com.xuexiang.xrouter.model.TypeWrapper;

public class CertificationDriverFragment1$$XRouter$$AutoWired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The service is looked up again on every inject call. If none is registered, userInfo is left
    // as it was and only a debug message is logged.
    serializationService = XRouter.getInstance().navigation(SerializationService.class);
    CertificationDriverFragment1 substitute = (CertificationDriverFragment1)target;
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass keeps the generic UserInfo type so the parser knows
      // what to build.
      substitute.userInfo = serializationService.parseObject(substitute.getArguments().getString("userInfo"), new TypeWrapper<UserInfo>(){}.getType());
    } else {
      XRLog.d("You want automatic inject the field 'userInfo' in class 'CertificationDriverFragment1' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
