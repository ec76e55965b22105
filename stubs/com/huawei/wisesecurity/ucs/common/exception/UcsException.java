// Stand-in for Huawei UCS's UcsException (com.huawei.wisesecurity.ucs, not served by any registry
// here): a credential failure with its error code.
package com.huawei.wisesecurity.ucs.common.exception;

public class UcsException extends Exception {
    public UcsException(long errorCode, String message) {
        super("[" + errorCode + "] " + message);
    }
}
