/*
 * Holds one bank card record; all eight properties are nullable and mutable, and equality, hashing
 * and copy are generated from them.
 */
package com.pelbedex.transportMatch.entity

import androidx.annotation.Keep

@Keep
data class BankCard(
        var id: Int?,
        var isDefault: Int?,
        var isDefaultName: String?,
        var accountNo: String?,
        var bankType: String?,
        var cardType: String?,
        var bankId: Int?,
        var bankBranchNo: String?)
