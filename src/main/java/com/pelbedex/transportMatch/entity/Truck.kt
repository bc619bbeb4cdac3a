/*
 * Holds one truck record as it is read from or written to JSON with fastjson. Every property is
 * nullable and defaults to null, so a key absent from the JSON leaves its property null rather
 * than failing. Three properties are bound to JSON keys that differ from their Kotlin names:
 * "isOwner" to owner, "isOwnTruck" to ownTruck and "isDefault" to default. Being a data class,
 * instances compare by value and can be copied with single fields changed.
 */
package com.pelbedex.transportMatch.entity

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField

@Keep
data class Truck(
    var id: Int? = null,
    var driverId: Int? = null,
    var relDriverid: Int? = null,
    var truckId: Int? = null,
    var truckVin: String? = null,
    var ownName: String? = null,
    @JSONField(name = "isOwner")
    var owner: Int? = null,
    var useCharacter: String? = null,
    var model: String? = null,
    var issueDate: String? = null,
    var issuingOrganizations: String? = null,
    var registerDate: String? = null,
    var plateNumber: String? = null,
    var vehicleType: String? = null,
    var energyType: String? = null,
    var height: String? = null,
    var length: String? = null,
    var width: String? = null,
    var checkFlag: Int? = null,
    var relCheckFlag: Int? = null,
    var teamCheckFlag: Int? = null,
    var checkLog: String? = null,
    var fullLoadWeight: String? = null,
    @JSONField(name = "isOwnTruck")
    var ownTruck: Int? = null,
    @JSONField(name = "isDefault")
    var default: Int? = null,
    var loadWeight: String? = null,
    var truckSize: String? = null,
    var truckType: String? = null,
    var truckTypeText: String? = null,
    var truckSizeText: String? = null,
    var vehicleLicensePhoto: String? = null,
    var vehicleLicenseBackPhoto: String? = null,
    var businessCertificatePhoto: String? = null,
    var driverTruckPhoto: String? = null,
    var driverTruckId: Int? = null,
    var relTruckId: Int? = null,
    var optCertPhoto: String? = null,
    var agreementPhoto: String? = null,
    var teamTruckCheckFlag: Int? = null,
    var driverTruckCheckFlag: Int? = null,
    var teamTruckCheckLog: String? = null,
    var driverTruckCheckLog: String? = null,
    var relIsPersonal: Int? = null,
    var isUpdate: Boolean? = null
)
