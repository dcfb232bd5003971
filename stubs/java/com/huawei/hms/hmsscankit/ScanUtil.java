/*
 * Stand-in for HUAWEI Scan Kit (com.huawei.hms.hmsscankit), written from this project's callers:
 * starts the scan screen for a result. No camera can be had here, so the scan screen is
 * ScanKitActivity, where the code's text is typed in.
 */
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

public class ScanUtil {

    /** 结果 Intent 里 HmsScan 的键 */
    public static final String RESULT = "SCAN_RESULT";

    private ScanUtil() {
    }

    /**
     * 打开扫码界面，结果回到 activity.onActivityResult(requestCode, RESULT_OK, data)，
     * data 里 RESULT 是 HmsScan；取消时为 RESULT_CANCELED
     */
    public static void startScan(Activity activity, int requestCode, HmsScanAnalyzerOptions options) {
        // The options are ignored here, unlike Scan Kit, which applies them to the camera scan.
        activity.startActivityForResult(new Intent(activity, ScanKitActivity.class), requestCode);
    }
}
