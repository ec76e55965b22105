// Stand-in for Huawei KFS's KfsException (com.huawei.wisesecurity.kfs, not served by any registry
// here; the tree holds only part of the library).
package com.huawei.wisesecurity.kfs.exception;

public class KfsException extends Exception {
    public KfsException(String message) {
        super(message);
    }
}
