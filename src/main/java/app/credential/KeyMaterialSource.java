/*
 * Fetches raw key bytes per service name and key alias.
 */
package app.credential;

import com.huawei.wisesecurity.ucs.common.exception.UcsKeyStoreException;

public interface KeyMaterialSource {

    byte[] getKeyBytes(String serviceName, String keyAlias) throws UcsKeyStoreException;
}
