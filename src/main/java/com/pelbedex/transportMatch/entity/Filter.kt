/*
 * Pairs a nullable numeric tag with a nullable name; both must be passed, since neither has a
 * default.
 */
package com.pelbedex.transportMatch.entity

import androidx.annotation.Keep

@Keep
data class Filter(var tag: Int?,
                  var name: String?)
