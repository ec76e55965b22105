package com.velmebex.common.activity.delivery;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import dagger.hilt.android.components.ActivityComponent;

@OriginatingElement(
    topLevelClass = IssueOrderActivity.class
)
@InstallIn(
    ActivityComponent.class
)
@GeneratedEntryPoint
public interface IssueOrderActivityEntryPoint {
  /**
   * Implemented by the ActivityComponent component. IssueOrderActivityBase.inject() casts the component to this
   * type.
   */
  void injectIssueOrderActivity(IssueOrderActivity issueOrderActivity);
}
