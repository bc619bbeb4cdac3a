/*
 * Holds type, size and arrival-day filter values as nullable strings.
 */
package com.pelbedex.transportMatch.entity

import androidx.annotation.Keep

@Keep
data class SupplyFilter(var typeValues: String?,
                        var sizeValues: String?,
                        var arriveDay: String?
    ){
    /**
     * Starts with every filter unset (null).
     */
    constructor():this(null,null,null)
}
