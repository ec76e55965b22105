/*
 * Holds two numeric error code constants that other code can refer to.
 */
package app.codes;

public class ErrorCodes {
    public static final int firstCode = 100001;
    public static final int secondCode = 100002;
}
