/*
 * Fills CertificationFragment2.userInfo through XRouter injection. inject looks up a
 * SerializationService from XRouter, casts the target to CertificationFragment2, and parses the
 * "userInfo" string from the fragment's arguments into a UserInfo object.
 */
package com.pelbedex.transportMatch.fragment.other.certification;

import com.xuexiang.xrouter.facade.service.SerializationService;
import com.xuexiang.xrouter.facade.template.ISyringe;
import com.xuexiang.xrouter.launcher.XRouter;
import com.xuexiang.xrouter.logs.XRLog;
import com.xuexiang.xrouter.model.TypeWrapper;

/**
 * 自动注入 实现类
 *
 */
public class CertificationFragment2$$XRouter$$AutoWired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = XRouter.getInstance().navigation(SerializationService.class);
        CertificationFragment2 substitute = (CertificationFragment2) target;
            // With no SerializationService available, only a debug log is written and userInfo
            // keeps whatever value it already had.
            if (null != serializationService) {
            substitute.userInfo = serializationService.parseObject(substitute.getArguments().getString("userInfo"), new TypeWrapper<com.pelbedex.transportMatch.entity.user.UserInfo>(){}.getType());
        } else {
            XRLog.d("You want automatic inject the field 'userInfo' in class 'CertificationFragment2' , then you should implement 'SerializationService' to support object auto inject!");
        }
    }
}
