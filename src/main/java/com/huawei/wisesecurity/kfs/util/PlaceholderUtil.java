/*
 * A final class with no members, holding no code or state.
 */
package com.huawei.wisesecurity.kfs.util;

public final class PlaceholderUtil {
}
