/*
 * Copies the "type" int from the fragment's arguments into SignUpFragment.type during XRouter
 * injection; the arguments must be set, and a missing key gives getInt's default of 0.
 */
package com.pelbedex.transportMatch.fragment.other;

import com.xuexiang.xrouter.facade.service.SerializationService;
import com.xuexiang.xrouter.facade.template.ISyringe;
import com.xuexiang.xrouter.launcher.XRouter;

public class SignUpFragment$$XRouter$$AutoWired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = XRouter.getInstance().navigation(SerializationService.class);
        SignUpFragment substitute = (SignUpFragment)target;
        substitute.type = substitute.getArguments().getInt("type");
    }
}
