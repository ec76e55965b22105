// Stand-in for Huawei UCS's UcsKeyStoreException (com.huawei.wisesecurity.ucs, not served by any
// registry here): a key store failure.
package com.huawei.wisesecurity.ucs.common.exception;

public class UcsKeyStoreException extends UcsException {
    public UcsKeyStoreException(long errorCode, String message) {
        super(errorCode, message);
    }
}
