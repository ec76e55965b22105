// Stand-in for wildma IDCardCamera's root path of saved pictures (com.wildma.idcardcamera, not
// served by any registry here): the app's own pictures folder, ending in a separator.
package com.wildma.idcardcamera.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public final class PathUtils {
    private PathUtils() {
    }

    public static String getDirRootPath(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        return dir.getAbsolutePath() + File.separator;
    }
}
