/*
 * Pairs an id with display text and a value, each nullable.
 */
package com.pelbedex.transportMatch.entity

import androidx.annotation.Keep

@Keep
data class TruckChoose(var id: Int?,
                       var text: String?,
                       var value:String?
)
