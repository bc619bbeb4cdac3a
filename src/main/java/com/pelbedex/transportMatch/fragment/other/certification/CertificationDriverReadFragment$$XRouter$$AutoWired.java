/*
 * Fills the userInfo field of a CertificationDriverReadFragment from its arguments. It looks up a
 * SerializationService through XRouter and parses the "userInfo" argument string into a UserInfo.
 * If no such service is registered, the field is left as it was and only a debug message is
 * logged.
 */
package com.pelbedex.transportMatch.fragment.other.certification;

import com.pelbedex.transportMatch.entity.user.UserInfo;
import com.xuexiang.xrouter.facade.service.SerializationService;
import com.xuexiang.xrouter.facade.template.ISyringe;
import com.xuexiang.xrouter.launcher.XRouter;
import com.xuexiang.xrouter.logs.XRLog;
import com.xuexiang.xrouter.model.TypeWrapper;

public class CertificationDriverReadFragment$$XRouter$$AutoWired implements ISyringe {

  /**
   * Looked up again on every inject call.
   */
  private SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService = XRouter.getInstance().navigation(SerializationService.class);
    CertificationDriverReadFragment substitute = (CertificationDriverReadFragment) target;
    if (null != serializationService) {
        // getArguments() is used without a check, so arguments must be set before injection.
        substitute.userInfo = serializationService.parseObject(substitute.getArguments().getString("userInfo"), new TypeWrapper<UserInfo>() {
        }.getType());
    } else {
        XRLog.d("You want automatic inject the field 'userInfo' in class 'CertificationDriverReadFragment' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
