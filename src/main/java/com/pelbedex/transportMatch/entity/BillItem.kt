/*
 * Data class for one bill line whose fields are all nullable and default to null, so an instance
 * can be built empty and filled in field by field; amounts and dates are kept as strings.
 */
package com.pelbedex.transportMatch.entity

import androidx.annotation.Keep

@Keep
data class BillItem(
    var id: Int? = null,
    var taxName: String? = null,
    var taxCode: Int? = null,
    var startDate: String? = null,
    var endDate: String? = null,
    var taxBasis: String? = null,
    var taxRate: String? = null,
    var taxPayable: String? = null,
    var taxSavings: String? = null,
    var taxPayment: String? = null,
    var desc: String? = null,
    var show: Boolean? = null
)
