/*
 * Stand-in for HUAWEI Scan Kit (com.huawei.hms.ml.scan), written from this project's callers:
 * the options of a scan. The stand-in scanner takes the code's text as typed, so the chosen
 * types have nothing to restrict and are not kept.
 */
package com.huawei.hms.ml.scan;

public class HmsScanAnalyzerOptions {

    private HmsScanAnalyzerOptions() {
    }

    public static class Creator {

        /** 只扫这些类型的码（HmsScanBase.*_SCAN_TYPE） */
        public Creator setHmsScanTypes(int type, int... moreTypes) {
            return this;
        }

        public HmsScanAnalyzerOptions create() {
            return new HmsScanAnalyzerOptions();
        }
    }
}
