/*
 * Holds one order record with shipper and consignee names, phones and addresses, the consignee
 * branch, goods name and creation time, all nullable and mutable.
 */
package com.pelbedex.transportMatch.entity

import androidx.annotation.Keep
import java.util.Date

@Keep
data class RouterList(var id: Int?,
                      var tenantId: String?,
                      var orderNo: String?,
                      var shipperName: String?,
                      var shipperPhone: String?,
                      var shippingAddress: String?,
                      var consigneeBranch: String?,
                      var consigneeName: String?,
                      var consigneePhone: String?,
                      var consigneeAddress: String?,
                      var goodsName: String?,
                      var createTime: Date?)
