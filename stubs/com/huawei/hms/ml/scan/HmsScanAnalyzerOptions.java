// Stand-in for Huawei Scan Kit's HmsScanAnalyzerOptions (com.huawei.hms.ml.scan): the default options,
// which accept every kind of code.
package com.huawei.hms.ml.scan;

public class HmsScanAnalyzerOptions {
    public static class Creator {
        public HmsScanAnalyzerOptions create() {
            return new HmsScanAnalyzerOptions();
        }
    }
}
