// Stand-in for AMap's location client (com.amap.api.location.AMapLocationClient), not the AMap service:
// it locates with the platform LocationManager (last known fix, then updates at the option's interval),
// fills the address from the platform Geocoder on a worker thread, and hands each result to the listener
// on the main thread.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

import java.io.IOException;
import java.util.List;

public class AMapLocationClient implements LocationListener {
    private final Context context;
    private final LocationManager manager;
    private final Geocoder geocoder;
    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;
    // In continuous mode a client that cannot locate yet tries again at each interval.
    private final Runnable retry = new Runnable() {
        @Override
        public void run() {
            if (started) startLocation();
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
        manager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
        geocoder = new Geocoder(this.context);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        stopLocation();
        started = true;
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            deliver(new AMapLocation(12, "缺少定位权限"));
            if (!option.once) main.postDelayed(retry, option.interval);
            return;
        }
        Location best = null;
        boolean listening = false;
        for (String provider : manager.getProviders(true)) {
            if (option.mode == AMapLocationClientOption.AMapLocationMode.Battery_Saving && LocationManager.GPS_PROVIDER.equals(provider)) {
                continue;
            }
            try {
                manager.requestLocationUpdates(provider, option.interval, 0, this, Looper.getMainLooper());
                listening = true;
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (best == null || last.getTime() > best.getTime())) best = last;
            } catch (SecurityException e) {
                // this provider needs a permission that was not granted
            }
        }
        if (best != null) {
            onLocationChanged(best);
        } else {
            deliver(new AMapLocation(13, listening ? "暂无定位结果" : "定位服务未开启"));
        }
    }

    public void stopLocation() {
        started = false;
        main.removeCallbacks(retry);
        manager.removeUpdates(this);
    }

    /** Stops locating and releases the client. */
    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    @Override
    public void onLocationChanged(final Location location) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Latitude and longitude pass on as the platform fix gave them (WGS-84 from GPS),
                // whereas AMap's own client reports GCJ-02 coordinates inside mainland China, so
                // points can sit some hundreds of metres off where AMap would put them.
                AMapLocation result = new AMapLocation(location);
                try {
                    List<Address> found = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    if (found != null && !found.isEmpty()) {
                        Address a = found.get(0);
                        result.province = text(a.getAdminArea());
                        result.city = text(a.getLocality());
                        result.district = text(a.getSubLocality());
                        result.street = text(a.getThoroughfare());
                        result.address = text(a.getAddressLine(0));
                    }
                } catch (IOException | IllegalArgumentException e) {
                    // no geocoding at hand: the location keeps an empty address
                }
                deliver(result);
            }
        }).start();
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }

    private void deliver(final AMapLocation result) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!started || listener == null) return;
                if (option.once) stopLocation();
                listener.onLocationChanged(result);
            }
        });
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
