// Stand-in for RxTool's RxPermissionsTool (com.vondear.rxtool): collects permissions, requests the missing ones.
package com.vondear.rxtool;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class RxPermissionsTool {
    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static class Builder {
        private final Activity activity;
        private final List<String> permissions = new ArrayList<>();

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder addPermission(String permission) {
            permissions.add(permission);
            return this;
        }

        /** Requests, with request code 1, the added permissions not granted yet. */
        public void initPermission() {
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
            if (!missing.isEmpty()) {
                ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), 1);
            }
        }
    }
}
