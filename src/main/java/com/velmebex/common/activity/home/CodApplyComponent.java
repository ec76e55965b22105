/*
 * Gives the activity component a method that injects a CodApplyActivity. CodApplyActivityBase
 * casts its component to this interface to call it.
 */
package com.velmebex.common.activity.home;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = CodApplyActivity.class
)
@GeneratedEntryPoint
@InstallIn(dagger.hilt.android.components.ActivityComponent.class)
public interface CodApplyComponent {
  void injectCodApplyActivity(
      CodApplyActivity aCodApplyActivity);
}
