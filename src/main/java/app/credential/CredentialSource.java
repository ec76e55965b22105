/*
 * Provides service identity; the event handler reads its service name.
 */
package app.credential;

public interface CredentialSource {

    String getServiceName();

    String getVersion();

    String combine(String serviceName, String subKey);
}
