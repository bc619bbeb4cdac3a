/*
 * Copies routed values from the target fragment's argument bundle into its annotated fields. Each
 * field has one bundle key and is read with the getter for its type. The "id" key fills waybillId,
 * and the "signPhoto" and "departPhoto" keys fill the photo id strings.
 */
package com.pelbedex.transportMatch.fragment.waybill;

import com.xuexiang.xrouter.facade.service.SerializationService;
import com.xuexiang.xrouter.facade.template.ISyringe;
import com.xuexiang.xrouter.launcher.XRouter;

public class WayBillStartFragment$$XRouter$$AutoWired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = XRouter.getInstance().navigation(SerializationService.class);
    WayBillStartFragment substitute = (WayBillStartFragment)target;
    // Bundle.getInt and getDouble return 0 for an absent key, so status, ids and weights become
    // boxed zeros rather than null; getString returns null for an absent coordinate or photo key.
    substitute.status = substitute.getArguments().getInt("status");
    substitute.waybillId = substitute.getArguments().getInt("id");
    substitute.shipperId = substitute.getArguments().getInt("shipperId");
    substitute.startLat = substitute.getArguments().getString("startLat");
    substitute.startLng = substitute.getArguments().getString("startLng");
    substitute.endLat = substitute.getArguments().getString("endLat");
    substitute.endLng = substitute.getArguments().getString("endLng");
    substitute.signPhotoIds = substitute.getArguments().getString("signPhoto");
    substitute.departPhotoIds = substitute.getArguments().getString("departPhoto");
    substitute.departWeight = substitute.getArguments().getDouble("departWeight");
    substitute.departGrossWeight = substitute.getArguments().getDouble("departGrossWeight");
    substitute.signWeight = substitute.getArguments().getDouble("signWeight");
    substitute.signGrossWeight = substitute.getArguments().getDouble("signGrossWeight");
    substitute.publishWeight = substitute.getArguments().getDouble("publishWeight");
  }
}
