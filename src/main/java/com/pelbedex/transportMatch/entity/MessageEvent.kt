/*
 * Event holding a required string tag and an optional payload of any type, which is null by
 * default.
 */
package com.pelbedex.transportMatch.entity

import androidx.annotation.Keep

@Keep
data class MessageEvent(var tag: String,
                        var obj: Any? = null)
