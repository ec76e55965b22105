package com.velmebex.common.activity.delivery;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import qb.a_2;

@OriginatingElement(
    topLevelClass = IssueOrderActivity.class
)
@InstallIn(
    a_2.class
)
@GeneratedEntryPoint
public interface IssueOrderActivityEntryPoint {
  /**
   * Implemented by the a_2 component. IssueOrderActivityBase.inject() casts the component to this
   * type.
   */
  void injectIssueOrderActivity(IssueOrderActivity issueOrderActivity);
}
