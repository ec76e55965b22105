// Stand-in for MMKV (com.tencent:mmkv): the served 1.3.2 loads its native library "mmkv", which does not
// load under Robolectric. The app only calls initialize(Context), which makes the store's root folder
// (files/mmkv) and returns its path.
package com.tencent.mmkv;

import android.content.Context;

import java.io.File;

public class MMKV {
    public static String initialize(Context context) {
        File root = new File(context.getFilesDir(), "mmkv");
        root.mkdirs();
        return root.getAbsolutePath();
    }
}
