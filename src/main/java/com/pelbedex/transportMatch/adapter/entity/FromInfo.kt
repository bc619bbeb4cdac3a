/*
 * Plain data holder of nullable display and input settings plus a callback that takes a String;
 * @Keep stops code shrinking from removing the class.
 */
package com.pelbedex.transportMatch.adapter.entity

import androidx.annotation.Keep

@Keep
data class FromInfo(
    var style:Int?,
    var title:String?,
    var content:String?,
    var valueHint:Any?,
    var toast:String?,
    var placeholder:Int?,
    var inputType:Int?,
    var canEdit: Boolean?,
    var callback: (String) -> Unit,
)
