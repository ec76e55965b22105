package com.velmebex.express.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point installed in a_2; HiltMaterialOrderActivityBase.inject() casts to it.
 */
@OriginatingElement(
    topLevelClass = MaterialOrderActivity.class
)
@GeneratedEntryPoint
@InstallIn(qb.a_2.class)
public interface MaterialOrderActivityComponent {
  void injectMaterialOrderActivity(MaterialOrderActivity instance);
}
