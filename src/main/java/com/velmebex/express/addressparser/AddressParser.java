/*
 * Turns address text and a mode string into string key-value pairs through a native library loaded
 * when the class initializes.
 */
package com.velmebex.express.addressparser;

import java.util.Map;

public class AddressParser {

    static {
        //加载 AddressParser so 库
        System.loadLibrary("AddressParser");
    }

    /**
     * 调用so库里面定义的方法
     */
    public static native Map<String, String> parse(String content, String mode);
}
