/*
 * Holds one user's identity, contact, document-photo, licence-date and verification fields as a
 * mutable record that fastjson maps to and from JSON. Every property is nullable and defaults to
 * null, so a payload missing any key still builds an instance.
 */
package com.pelbedex.transportMatch.entity.user

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField

@Keep
data class UserInfo(
        var id:Int? = null ,
        var idCardNo:String? = null,
        var token:String? = null,
        var realname:String? = null,
        var isOwner:Int? = null,
        var blacklistStatus:Int? = null,
        var mobilePhone:String? = null,
        var checkFlag:Int? = null,
        var checkLog:String? = null,
        var fddStatus:Int? = null,
        var contractNo:String? = null,
        var address:String? = null,
        var createTime:String? = null,
        var driverSign:Int? = null,
        var idCardNoFront:String? = null,
        var idCardNoBack:String? = null,
        var drivingLicensePhoto:String? = null,
        var drivingStartUseDate:String? = null,
        var drivingEndUseDate:String? = null,
        var qualificationCertPhoto:String? = null,
        var issuingOrganizations:String? = null,
        var driverType:String? = null,
        var startUseDate:String? = null,
        var endUseDate:String? = null,
        var unionid:String? = null,
        var birthDate:String? = null,
        @JSONField(name = "isDefault") var default:Int? = null,
        var sex:Int? = null
)
