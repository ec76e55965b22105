/*
 * Installed in the activity component, so HuaWeiActivityBase can cast its component to this type
 * and call it to inject a HuaWeiActivity.
 */
package com.velmebex.common.huaweisearch;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = HuaWeiActivity.class
)
@GeneratedEntryPoint
public interface HuaWeiActivityEntryPoint {
  void injectHuaWeiActivity(HuaWeiActivity activity);
}
