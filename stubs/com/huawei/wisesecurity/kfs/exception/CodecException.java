// Stand-in for Huawei KFS's CodecException (com.huawei.wisesecurity.kfs, not served by any registry
// here; the tree holds only part of the library): an encoding or decoding failed.
package com.huawei.wisesecurity.kfs.exception;

public class CodecException extends KfsException {
    public CodecException(String message) {
        super(message);
    }
}
