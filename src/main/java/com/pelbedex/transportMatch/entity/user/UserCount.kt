/*
 * Holds three mutable integer counts together as one data value.
 */
package com.pelbedex.transportMatch.entity.user

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming this class.
 */
@Keep
data class UserCount(
    var waybillCount: Int,
    var truckCount: Int,
    var bankCount: Int
)
