/*
 * Installed in the fragment component, so EditInvoiceFragmentBase can cast its component to this
 * type and call it to inject an EditInvoiceFragment.
 */
package com.velmebex.common.invoice;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = EditInvoiceFragment.class
)
@GeneratedEntryPoint
public interface EditInvoiceFragmentEntryPoint {
  void injectEditInvoiceFragment(EditInvoiceFragment fragment);
}
