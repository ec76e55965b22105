// Stand-in for Huawei KFS's StringUtil (com.huawei.wisesecurity.kfs.util, not served by any
// registry here): the default message of a KfsMin check.
package com.huawei.wisesecurity.kfs.util;

import com.huawei.wisesecurity.kfs.validation.constrains.KfsMin;

public final class StringUtil {
    private StringUtil() {
    }

    /** The given message, or when it is empty one that names the minimum. */
    public static String replaceIfEmptyForMin(KfsMin constraint, String message) {
        if (message != null && !message.isEmpty()) return message;
        return "must be greater than or equal to " + constraint.value();
    }
}
