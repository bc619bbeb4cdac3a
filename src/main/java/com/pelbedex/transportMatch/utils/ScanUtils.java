/*
 * String keys for each kind of scan, from ID cards and truck papers to waybills, invoices, bank
 * cards and driving licences; the fields are public and not final, so any code can reassign them.
 */
package com.pelbedex.transportMatch.utils;

public final class ScanUtils {

    public static String idCardType = "idcard";
    public static String truckType = "truck";

    public static String waybillType = "waybill";
    public static String teamType = "team";
    public static String taxInvoiceType = "taxinvoice";
    public static String idCardFrontType = "id_card_front";
    public static String idCardBackType = "id_card_back";
    public static String vehicleLicenseFrontType = "vehicle_license_front";
    public static String vehicleLicenseBackType = "vehicle_license_back";

    public static String bankCardType = "bank_card";
    public static String drivingLicenceType = "driving_licence";
}
