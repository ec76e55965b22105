/*
 * Entry point installed in the activity component. The activity's Hilt base class casts the
 * component to this type and calls it to fill the injected members of an
 * ElectronicReceiptActivity.
 */
package com.velmebex.common.receipt;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import dagger.hilt.android.components.ActivityComponent;

@OriginatingElement(
    topLevelClass = ElectronicReceiptActivity.class
)
@InstallIn(ActivityComponent.class)
@GeneratedEntryPoint
public interface ElectronicReceiptActivityInjector {
  /**
   * Called from HiltElectronicReceiptActivity.inject, where the injected flag limits it to one
   * call per activity.
   */
  void injectElectronicReceiptActivity(ElectronicReceiptActivity activity);
}
