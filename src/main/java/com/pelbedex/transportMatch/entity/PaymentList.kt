/*
 * Holds one payment record in nullable, mutable fields, so any value may be absent.
 */
package com.pelbedex.transportMatch.entity

import androidx.annotation.Keep

@Keep
data class PaymentList(
	var id:Int?,
	var agentId:Int?,
	var tenantId:String?,
	var paymentNo:String?,
	var money:Double?,
	var createTime:String?,
	var paymentTime:String?,
	var waybillNo:String?,
	var payStatus:Int?
)
