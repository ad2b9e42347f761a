// Stand-in for AMap's AMapLocation (com.amap.api.location): a platform Location with an error code
// (0 when located) and the address that the platform Geocoder found for it.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    int errorCode;
    String errorInfo = "";
    String province = "";
    String city = "";
    String district = "";
    String street = "";
    String address = "";

    AMapLocation(Location location) {
        super(location);
    }

    AMapLocation(int errorCode, String errorInfo) {
        super("lbs");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    /** Error code: 0 when located, 12 without location permission, 13 when no provider or fix is at hand. */
    public int i() {
        return errorCode;
    }

    public String j() {
        return errorInfo;
    }

    public String n() {
        return province;
    }

    public String e() {
        return city;
    }

    public String h() {
        return district;
    }

    public String p() {
        return street;
    }

    public String b() {
        return address;
    }
}
