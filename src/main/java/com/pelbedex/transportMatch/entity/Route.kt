/*
 * Holds a route from a start area to an end area, each with a code, name and address.
 */
package com.pelbedex.transportMatch.entity

import androidx.annotation.Keep

/**
 * Every field defaults to null, so a Route can be built empty and filled later.
 */
@Keep
data class Route(
    var id: Int? = null,
    var driverId:Int?=null,
    var startAreaCode: String? = null,
    var startAreaName: String? = null,
    var startAddress:String?=null,
    var endAreaCode:String?=null,
    var endAreaName:String?=null,
    var endAddress:String?=null,
    var times:Int?=null
)
