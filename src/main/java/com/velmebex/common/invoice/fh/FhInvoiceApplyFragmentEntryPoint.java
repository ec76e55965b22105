/*
 * Declares the method through which the fragment-scoped Hilt component fills in a
 * FhInvoiceApplyFragment's members; FhInvoiceApplyFragmentBase.inject() calls it at most once per
 * instance.
 */
package com.velmebex.common.invoice.fh;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import dagger.hilt.android.components.FragmentComponent;

/**
 * Hilt 为 {@link FhInvoiceApplyFragment} 生成的注入入口。
 */
@OriginatingElement(
    topLevelClass = FhInvoiceApplyFragment.class
)
@GeneratedEntryPoint
@InstallIn({FragmentComponent.class})
public interface FhInvoiceApplyFragmentEntryPoint {
  void injectFhInvoiceApplyFragment(FhInvoiceApplyFragment fragment);
}
