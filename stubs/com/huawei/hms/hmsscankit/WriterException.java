// Stand-in for HMS Scan Kit's WriterException (com.huawei.hms.hmsscankit, not served by any
// registry here): the content cannot be drawn as the asked code.
package com.huawei.hms.hmsscankit;

public class WriterException extends Exception {
    public WriterException(String message, Throwable cause) {
        super(message, cause);
    }
}
