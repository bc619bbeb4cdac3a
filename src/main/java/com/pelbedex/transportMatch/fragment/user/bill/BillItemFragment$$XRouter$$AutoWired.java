/*
 * Fills BillItemFragment fields from its argument Bundle: "totalTax" as a String and "id" as an
 * int boxed into the Integer field. The fragment reads both in initViews and loadData, so
 * injection must happen first.
 */
package com.pelbedex.transportMatch.fragment.user.bill;

import com.xuexiang.xrouter.facade.service.SerializationService;
import com.xuexiang.xrouter.facade.template.ISyringe;
import com.xuexiang.xrouter.launcher.XRouter;

public class BillItemFragment$$XRouter$$AutoWired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = XRouter.getInstance().navigation(SerializationService.class);
    BillItemFragment substitute = (BillItemFragment)target;
    substitute.totalTax = substitute.getArguments().getString("totalTax");
    // Bundle.getInt returns 0 when "id" is absent, so id is never null after injection.
    substitute.id = substitute.getArguments().getInt("id");
  }
}
