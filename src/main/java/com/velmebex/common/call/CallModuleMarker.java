/*
 * Empty final class with no members; it holds no state or behaviour.
 */
package com.velmebex.common.call;

public final class CallModuleMarker {
}
