/*
 * Nullable string totals for a bill, each defaulting to null, so an empty instance is valid.
 */
package com.pelbedex.transportMatch.entity

import androidx.annotation.Keep

@Keep
data class BillTotal(var freight: String? = null,
                     var taxTotal: String? = null,
                     var shippingCharge: String? = null,
                     var totalRecord: String? = null)
