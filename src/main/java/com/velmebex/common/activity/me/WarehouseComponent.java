package com.velmebex.common.activity.me;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = WarehouseActivity.class
)
@GeneratedEntryPoint
@InstallIn(qb.a_2.class)
public interface WarehouseComponent {
  /**
   * Called from the base class's inject(), whose flag allows one call per instance.
   */
  void injectWarehouseActivity(
      WarehouseActivity aWarehouseActivity);
}
