/*
 * Fills the userInfo field of a CertificationDriverFragment2 from its arguments. It looks up a
 * SerializationService through XRouter, reads the "userInfo" argument string and parses it into a
 * UserInfo. If no such service is registered, the field is left as it was and only a debug message
 * is logged.
 */
package com.pelbedex.transportMatch.fragment.other.certification;

import com.pelbedex.transportMatch.entity.user.UserInfo;
import com.xuexiang.xrouter.facade.service.SerializationService;
import com.xuexiang.xrouter.facade.template.ISyringe;
import com.xuexiang.xrouter.launcher.XRouter;
import com.xuexiang.xrouter.logs.XRLog;
import com.xuexiang.xrouter.model.TypeWrapper;

public class CertificationDriverFragment2$$XRouter$$AutoWired implements ISyringe {

  /**
   * Looked up again on every inject call, so a service registered later is picked up on the next
   * injection.
   */
  private SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService = XRouter.getInstance().navigation(SerializationService.class);
    CertificationDriverFragment2 substitute = (CertificationDriverFragment2) target;
    if (null != serializationService) {
        // getArguments() is used without a check, so the fragment's arguments must be set before
        // inject runs.
        substitute.userInfo = serializationService.parseObject(substitute.getArguments().getString("userInfo"), new TypeWrapper<UserInfo>() {
        }.getType());
    } else {
        XRLog.d("You want automatic inject the field 'userInfo' in class 'CertificationDriverFragment2' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
