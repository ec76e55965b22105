/*
 * Runs a keystore provider's static install method once per process, reaching it by reflection so
 * there is no compile-time link to that class. getInstance builds the single instance, and its
 * constructor does the install. Any lookup or invocation failure surfaces as a KfsException and
 * leaves the instance unset, so a later call tries again.
 */
package com.huawei.wisesecurity.kfs.util;

import com.huawei.wisesecurity.kfs.exception.KfsException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import text.StringBuilderUtil;

public class HwKeyStoreInstaller {
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile HwKeyStoreInstaller instance;

    private HwKeyStoreInstaller() throws KfsException {
        installKeyStore();
    }

    private void installKeyStore() throws KfsException {
        try {
            Method method = Class.forName("com.huawei.security.keystore.HwUniversalKeyStoreProvider").getMethod("install", new Class[0]);
            method.setAccessible(true);
            method.invoke(null, new Object[0]);
        } catch (ClassNotFoundException | NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            throw new KfsException(StringBuilderUtil.create("install HwKeyStore fail:").append(e.getMessage()).toString());
        }
    }

    public static HwKeyStoreInstaller getInstance() throws KfsException {
        if (instance == null) {
            synchronized (HwKeyStoreInstaller.class) {
                if (instance == null) {
                    instance = new HwKeyStoreInstaller();
                }
            }
        }
        return instance;
    }
}
