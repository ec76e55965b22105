// Stand-in for Google Authenticator's TotpClock (com.google.android.apps.authenticator, published
// in no registry): the time TOTP codes are made for, the device's clock.
package com.google.android.apps.authenticator;

import android.content.Context;

public class TotpClock {
    public TotpClock(Context context) {
    }

    public long nowMillis() {
        return System.currentTimeMillis();
    }
}
