/*
 * Holds one billing record with amount, tax, payer and bank fields; every property defaults to
 * null, so an instance can be built with no arguments and filled in field by field.
 */
package com.pelbedex.transportMatch.entity

import androidx.annotation.Keep

    @Keep
    data class Bill(
            var id: Int? = null,
            var applyNo: String? = null,
            var status: Int? = null,
            var invoiceMoney: String? = null,
            var shipperBranchName: String? = null,
            var taxRate: String? = null,
            var taxPayable: String? = null,
            var waybillNum: Int? = null,
            var invoiceHerder: String? = null,
            var taxIdentificationNo: String? = null,
            var bankName: String? = null,
            var bankNo: String? = null,
            var telephone: String? = null,
            var address: String? = null,
            var invoiceGoodsName: String? = null
    )
