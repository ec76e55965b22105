/*
 * Final class with no fields or behaviour beyond its public constructor.
 */
package com.velmebex.core.download;

public final class EmptyMarker {
    public EmptyMarker() {
    }
}
