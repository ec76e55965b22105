/*
 * Callback told, through one boolean, whether a load finished successfully.
 */
package location.vdr.callback;

public interface LoadResultListener {
    void handleLoadResult(boolean success);
}
