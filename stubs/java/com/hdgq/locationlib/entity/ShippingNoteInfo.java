// Stand-in for the freight-tracking location SDK (com.hdgq.locationlib), vendor-only with native code: one shipping note.
package com.hdgq.locationlib.entity;

public class ShippingNoteInfo {
    private String shippingNoteNumber;
    private String serialNumber;
    private String startRegionCode;
    private double startLongitude;
    private double startLatitude;
    private String startAddress;
    private String endRegionCode;
    private double endLongitude;
    private double endLatitude;
    private String endAddress;

    /** Sets the shipping note number. */
    public void setShippingNoteNumber(String value) {
        shippingNoteNumber = value;
    }

    /** Sets the serial number. */
    public void setSerialNumber(String value) {
        serialNumber = value;
    }

    /** Sets the start region code. */
    public void setStartRegionCode(String value) {
        startRegionCode = value;
    }

    /** Sets the start longitude. */
    public void setStartLongitude(double value) {
        startLongitude = value;
    }

    /** Sets the start latitude. */
    public void setStartLatitude(double value) {
        startLatitude = value;
    }

    /** Sets the start address. */
    public void setStartAddress(String value) {
        startAddress = value;
    }

    /** Sets the end region code. */
    public void setEndRegionCode(String value) {
        endRegionCode = value;
    }

    /** Sets the end longitude. */
    public void setEndLongitude(double value) {
        endLongitude = value;
    }

    /** Sets the end latitude. */
    public void setEndLatitude(double value) {
        endLatitude = value;
    }

    /** Sets the end address. */
    public void setEndAddress(String value) {
        endAddress = value;
    }
}
