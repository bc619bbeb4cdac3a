/*
 * Fills the waybillList field of a WayBillDetailFragment from its arguments. inject asks the
 * router for a SerializationService, reads the "waybillList" argument string and parses it into a
 * WaybillList. If no such service exists, the field is left as it was and only a debug log line is
 * written.
 */
package com.pelbedex.transportMatch.fragment.waybill;

import com.pelbedex.transportMatch.entity.waybill.WaybillList;
import com.xuexiang.xrouter.facade.service.SerializationService;
import com.xuexiang.xrouter.facade.template.ISyringe;
import com.xuexiang.xrouter.launcher.XRouter;
import com.xuexiang.xrouter.logs.XRLog;
import com.xuexiang.xrouter.model.TypeWrapper;

public class WayBillDetailFragment$$XRouter$$AutoWired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = XRouter.getInstance().navigation(SerializationService.class);
    WayBillDetailFragment substitute = (WayBillDetailFragment)target;
    if (serializationService != null) {
      // The fragment's arguments must already be set, since getString is called on them directly;
      // the anonymous TypeWrapper subclass carries the WaylbillList type into parseObject.
      substitute.waybillList = serializationService.parseObject(substitute.getArguments().getString("waybillList"), new TypeWrapper<WaybillList>() {}.getType());
    } else {
      XRLog.d("You want automatic inject the field 'waybillList' in class 'WayBillDetailFragment' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
