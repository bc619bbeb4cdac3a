/*
 * Copies the id, applyNo, tag and waybillNum arguments of a BillDetailFragment into its auto-wired
 * fields when XRouter injects it.
 */
package com.pelbedex.transportMatch.fragment.user.bill;

import com.xuexiang.xrouter.facade.service.SerializationService;
import com.xuexiang.xrouter.facade.template.ISyringe;
import com.xuexiang.xrouter.launcher.XRouter;

public class BillDetailFragment$$XRouter$$AutoWired implements ISyringe {

    private SerializationService serializationService;

    /**
     * {@inheritDoc}
     */
    @Override
    public void inject(Object target) {
        serializationService = XRouter.getInstance().navigation(SerializationService.class);
        BillDetailFragment substitute = (BillDetailFragment)target;
        // Bundle.getInt gives 0 for a missing key and getString gives null, so absent arguments
        // arrive as 0 or null rather than failing.
        substitute.id = substitute.getArguments().getInt("id");
        substitute.applyNo = substitute.getArguments().getString("applyNo");
        substitute.tag = substitute.getArguments().getInt("tag");
        substitute.waybillNum = substitute.getArguments().getInt("waybillNum");
    }
}
