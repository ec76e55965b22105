/*
 * Callback contract that supplies a version string when asked.
 */
package app.unity;

public interface VersionProvider {
    String getUnityVersion();
}
