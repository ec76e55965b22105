/*
 * Installed in the fragment component, so InvoiceTitleFragmentBase can cast its component to this
 * type and call it to inject an InvoiceTitleFragment.
 */
package com.velmebex.common.invoice;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = InvoiceTitleFragment.class
)
@GeneratedEntryPoint
public interface InvoiceTitleFragmentEntryPoint {
  void injectInvoiceTitleFragment(InvoiceTitleFragment fragment);
}
