// Stand-in for the vendor location service's fix: an android.location.Location with an error code,
// its text and an address.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    /** No last known position on the device. */
    public static final int ERROR_NO_LOCATION = 12;
    private final int errorCode;
    private final String errorInfo;
    private final String address;

    AMapLocation(Location fix, String address) {
        super(fix);
        this.errorCode = 0;
        this.errorInfo = "";
        this.address = address;
    }

    AMapLocation(int errorCode, String errorInfo) {
        super("none");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
        this.address = "";
    }

    /** The error code, 0 for a good fix. */
    public int getErrorCode() {
        return errorCode;
    }

    /** The error text. */
    public String getErrorInfo() {
        return errorInfo;
    }

    /** The address of the fix, "" when the device can't tell it. */
    public String getAddress() {
        return address;
    }
}
