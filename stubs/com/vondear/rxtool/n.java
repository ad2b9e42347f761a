// Stand-in for RxTool's permission tool (com.vondear.rxtool.n): collects permissions, requests the missing ones.
package com.vondear.rxtool;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class n {
    public static a_2 a(Activity activity) {
        return new a_2(activity);
    }

    public static class a_2 {
        private final Activity activity;
        private final List<String> permissions = new ArrayList<>();

        a_2(Activity activity) {
            this.activity = activity;
        }

        public a_2 a(String permission) {
            permissions.add(permission);
            return this;
        }

        /** Requests, with request code 1, the added permissions not granted yet. */
        public void a() {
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
