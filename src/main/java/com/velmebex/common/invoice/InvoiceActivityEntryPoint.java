/*
 * Installed in the activity component, so InvoiceActivityBase can cast its component to this type
 * and call it to inject an InvoiceActivity.
 */
package com.velmebex.common.invoice;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = InvoiceActivity.class
)
@GeneratedEntryPoint
public interface InvoiceActivityEntryPoint {
  void injectInvoiceActivity(InvoiceActivity activity);
}
