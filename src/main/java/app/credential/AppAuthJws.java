package app.credential;

import android.text.TextUtils;

import com.huawei.wisesecurity.ucs.common.exception.UcsException;

/**
 * Struct for App Authentication JWS
 */
@Deprecated
public class AppAuthJws {

    // Header
    public String header;

    // Payload
    public String payload;

    // Signature
    public String signature;

    /**
     * Get App Authentication JWS
     * @return Complete JWS string
     * @throws UcsException UCS exception.
     */
    public String getJws() throws UcsException {
        // All three parts must be non-empty, or error 2001 is thrown. The compact form joins them
        // with dots, so "h", "p" and "s" give "h.p.s".
        if (TextUtils.isEmpty(header) || TextUtils.isEmpty(payload) || TextUtils.isEmpty(signature)) {
           throw new UcsException(2001L, "get  AppAuthtication JWS is empty...");
        }

        return getSignStr() + "." + signature;
    }

    /**
     * Get App Authentication Signature string
     * @return Signing input in the form header.payload
     * @throws UcsException UCS exception.
     */
    public String getSignStr() throws UcsException {
        // Signature is not required here, so the signing input can be built before a signature
        // exists.
        if (TextUtils.isEmpty(header) || TextUtils.isEmpty(payload)) {
            throw new UcsException(2001L, "Get AppAuthtication signStr error");
        }

        return header + "." + payload;
    }
}
