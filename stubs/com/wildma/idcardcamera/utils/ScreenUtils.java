// Stand-in for wildma IDCardCamera's ScreenUtils (com.wildma.idcardcamera, not served by any
// registry here).
package com.wildma.idcardcamera.utils;

import android.content.Context;

public final class ScreenUtils {
    private ScreenUtils() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
