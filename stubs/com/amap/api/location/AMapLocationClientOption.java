// Stand-in for AMap's AMapLocationClientOption (com.amap.api.location): how AMapLocationClient locates.
package com.amap.api.location;

public class AMapLocationClientOption {
    /** Battery_Saving locates from the network providers only, without GPS. */
    public enum AMapLocationMode { Battery_Saving }

    AMapLocationMode mode;
    long interval = 2000L;
    boolean once;

    public void setLocationMode(AMapLocationMode mode) {
        this.mode = mode;
    }

    /** Interval between location updates, in milliseconds. */
    public void setInterval(long interval) {
        this.interval = interval;
    }

    /** True: deliver one result, then stop. */
    public void setOnceLocation(boolean once) {
        this.once = once;
    }
}
