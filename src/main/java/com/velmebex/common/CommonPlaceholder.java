/*
 * Empty final class with no fields or methods beyond the implicit constructor.
 */
package com.velmebex.common;

public final class CommonPlaceholder {
}
