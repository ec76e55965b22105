/*
 * Declares the single method through which the activity-scoped Hilt component fills in a
 * FhInvoiceActivity's members; FhInvoiceActivityBase.inject() calls it once per instance.
 */
package com.velmebex.common.invoice.fh;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import dagger.hilt.android.components.ActivityComponent;

/**
 * Hilt 为 {@link FhInvoiceActivity} 生成的注入入口。
 */
@OriginatingElement(
    topLevelClass = FhInvoiceActivity.class
)
@GeneratedEntryPoint
@InstallIn({ActivityComponent.class})
public interface FhInvoiceActivityEntryPoint {
  void injectFhInvoiceActivity(FhInvoiceActivity activity);
}
