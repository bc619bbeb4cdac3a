/*
 * Fills in CarIDInfoAddFragment's truck and pageType fields from the fragment's arguments bundle
 * when the router injects it.
 */
package com.pelbedex.transportMatch.fragment.user.car;

import com.pelbedex.transportMatch.entity.Truck;
import com.xuexiang.xrouter.facade.service.SerializationService;
import com.xuexiang.xrouter.facade.template.ISyringe;
import com.xuexiang.xrouter.launcher.XRouter;
import com.xuexiang.xrouter.logs.XRLog;
import com.xuexiang.xrouter.model.TypeWrapper;

public class CarIDInfoAddFragment$$XRouter$$AutoWired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = XRouter.getInstance().navigation(SerializationService.class);
        CarIDInfoAddFragment substitute = (CarIDInfoAddFragment)target;
        if (serializationService != null) {
            // The truck arrives as a JSON string under "truck"; without a SerializationService the
            // field is not set.
            substitute.truck = serializationService.parseObject(substitute.getArguments().getString("truck"), new TypeWrapper<Truck>(){}.getType());
        } else {
            XRLog.d("You want automatic inject the field 'truck' in class 'CarIDInfoAddFragment' , then you should implement 'SerializationService' to support object auto inject!");
        }
        // Bundle.getInt returns 0 when "type" is absent, which the fragment treats as edit mode.
        substitute.pageType = substitute.getArguments().getInt("type");
    }
}
