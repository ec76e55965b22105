/*
 * Installed in the fragment component, so InvoiceApplyFragmentBase can cast its component to this
 * type and call it to inject an InvoiceApplyFragment.
 */
package com.velmebex.common.invoice;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = InvoiceApplyFragment.class
)
@GeneratedEntryPoint
public interface InvoiceApplyFragmentEntryPoint {
  void injectInvoiceApplyFragment(InvoiceApplyFragment fragment);
}
