/*
 * Loads the two native libraries in order and reports any Throwable, such as a link error, by
 * returning false. If the first library fails, the second is never attempted.
 */
package app.liveness;

public final class NativeLibLoader {

    public static boolean loadLibraries() {
        try {
            System.loadLibrary("megface");
            System.loadLibrary("MegActionFmpJni");
            return true;
        } catch (Throwable error) {
            error.printStackTrace();
            return false;
        }
    }
}
