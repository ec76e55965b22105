// Stand-in for wildma IDCardCamera's FileUtils (com.wildma.idcardcamera, not served by any
// registry here).
package com.wildma.idcardcamera.utils;

import java.io.File;

public final class FileUtils {
    private FileUtils() {
    }

    /** True when the folder exists or could be made. */
    public static boolean createOrExistsDir(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }
}
