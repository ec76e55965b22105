/*
 * Installed in the fragment component, so InvoiceFragmentBase can cast its component to this type
 * and call it to inject an InvoiceFragment.
 */
package com.velmebex.common.invoice;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = InvoiceFragment.class
)
@GeneratedEntryPoint
public interface InvoiceFragmentEntryPoint {
  void injectInvoiceFragment(InvoiceFragment fragment);
}
