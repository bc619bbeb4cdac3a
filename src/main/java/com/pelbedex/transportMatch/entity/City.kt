/*
 * Recursive tree node: each City may hold child City entries, and null children ends a branch.
 */
package com.pelbedex.transportMatch.entity

import androidx.annotation.Keep

@Keep
data class City(
    var label: String?,
    var value: String?,
    var children: List<City>?
)
