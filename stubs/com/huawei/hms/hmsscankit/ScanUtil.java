// Stand-in for Huawei Scan Kit's ScanUtil (com.huawei.hms.hmsscankit), not the camera scanner: startScan
// opens ScanKitActivity, which answers the caller's onActivityResult like the scan screen.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

public class ScanUtil {
    public static void startScan(Activity activity, int requestCode, HmsScanAnalyzerOptions options) {
        activity.startActivityForResult(new Intent(activity, ScanKitActivity.class), requestCode);
    }
}
