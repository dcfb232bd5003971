/*
 * Stand-in for HUAWEI Scan Kit (com.huawei.hms.ml.scan), written from this project's callers:
 * the code types a scan can be limited to.
 */
package com.huawei.hms.ml.scan;

public class HmsScanBase {

    /** 二维码 */
    public static final int QRCODE_SCAN_TYPE = 1;
}
