// Stand-in for the ID-number helper shipped with the authenticator code
// (com.google.android.apps.authenticator, published in no registry).
// The number shown on the user's barcode is this prefix followed by the current TOTP code; the
// prefix is ten digits: the format version (one digit), the user id (eight digits, its last eight
// when longer) and a Luhn check digit over those and the code.
package com.google.android.apps.authenticator;

import java.util.Locale;

public final class IDNumberGenerator {
    private IDNumberGenerator() {
    }

    public static String generateIDNumber(int version, long userId, String otpCode) {
        String body = (version % 10) + String.format(Locale.US, "%08d", Math.abs(userId) % 100_000_000L);
        return body + luhnDigit(body + (otpCode == null ? "" : otpCode));
    }

    /** The digit that makes digits plus it pass the Luhn check. */
    static int luhnDigit(String digits) {
        int sum = 0;
        boolean twice = true;
        for (int i = digits.length() - 1; i >= 0; i--) {
            int d = digits.charAt(i) - '0';
            if (d < 0 || d > 9) throw new IllegalArgumentException("not a digit: " + digits.charAt(i));
            if (twice) {
                d *= 2;
                if (d > 9) d -= 9;
            }
            sum += d;
            twice = !twice;
        }
        return (10 - sum % 10) % 10;
    }
}
