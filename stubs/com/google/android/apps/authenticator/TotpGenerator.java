// Stand-in for Google Authenticator's time-based code maker (com.google.android.apps.authenticator,
// published in no registry): RFC 6238 TOTP, HMAC-SHA1 over 30-second
// steps of the clock, six digits, from a Base32 secret (RFC 4648).
package com.google.android.apps.authenticator;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class TotpGenerator {
    private static final long STEP_SECONDS = 30;
    private static final int DIGITS = 6;
    private static final String BASE32 = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";

    private final TotpClock clock;

    public TotpGenerator(TotpClock clock) {
        this.clock = clock;
    }

    /** The code for the current time step; throws IllegalArgumentException for a secret that is not Base32. */
    public String getNextCode(String secret, OtpType type) throws GeneralSecurityException {
        long counter = clock.nowMillis() / 1000 / STEP_SECONDS;
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(decodeBase32(secret), "RAW"));
        byte[] hash = mac.doFinal(ByteBuffer.allocate(8).putLong(counter).array());
        int offset = hash[hash.length - 1] & 0x0f;
        int binary = ((hash[offset] & 0x7f) << 24) | ((hash[offset + 1] & 0xff) << 16)
                | ((hash[offset + 2] & 0xff) << 8) | (hash[offset + 3] & 0xff);
        int code = binary % (int) Math.pow(10, DIGITS);
        return String.format(Locale.US, "%0" + DIGITS + "d", code);
    }

    static byte[] decodeBase32(String secret) {
        String clean = secret.replace(" ", "").replace("-", "").replaceAll("=+$", "").toUpperCase(Locale.US);
        if (clean.isEmpty()) throw new IllegalArgumentException("empty secret");
        ByteBuffer out = ByteBuffer.allocate(clean.length() * 5 / 8);
        int buffer = 0;
        int bits = 0;
        for (char c : clean.toCharArray()) {
            int value = BASE32.indexOf(c);
            if (value < 0) throw new IllegalArgumentException("not Base32: " + c);
            buffer = (buffer << 5) | value;
            bits += 5;
            if (bits >= 8) {
                out.put((byte) (buffer >> (bits - 8)));
                bits -= 8;
            }
        }
        return out.array();
    }
}
