// Stand-in for RxTool's RxDeviceTool (com.vondear.rxtool): device identifiers from the platform.
package com.vondear.rxtool;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.net.NetworkInterface;
import java.net.SocketException;

public class RxDeviceTool {
    /** The device's ANDROID_ID. */
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The wlan0 MAC address as "aa:bb:..", or "" when there is none. */
    public static String getMacAddress() {
        try {
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            byte[] mac = wlan == null ? null : wlan.getHardwareAddress();
            if (mac == null) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (byte x : mac) {
                sb.append(sb.length() == 0 ? "" : ":").append(String.format("%02x", x));
            }
            return sb.toString();
        } catch (SocketException e) {
            return "";
        }
    }

    /** The hardware serial number as the platform gives it to apps. */
    @SuppressWarnings("deprecation")
    public static String getSerialNumber() {
        return Build.SERIAL;
    }
}
