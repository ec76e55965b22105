// Stand-in for HMS Scan Kit's HmsScanBase (com.huawei.hms.ml.scan, not served by any registry
// here): the code formats, as flags; ALL_SCAN_TYPE (0) puts no limit on the format.
package com.huawei.hms.ml.scan;

public class HmsScanBase {
    public static final int ALL_SCAN_TYPE = 0;
    public static final int QRCODE_SCAN_TYPE = 1;
    public static final int CODE128_SCAN_TYPE = 1 << 1;
}
