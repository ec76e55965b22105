// Stand-in for Google Authenticator's OtpType (com.google.android.apps.authenticator, published in
// no registry): the app only makes time-based codes.
package com.google.android.apps.authenticator;

public enum OtpType {
    TOTP
}
