/*
 * Hilt entry point, installed in the activity component, through which a UserShellActivity
 * receives its injected fields.
 */
package com.velmebex.express.base.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({ActivityComponent.class})
@OriginatingElement(
    topLevelClass = UserShellActivity.class
)
@GeneratedEntryPoint
public interface UserShellActivityInjector {
  void injectUserShellActivity(UserShellActivity activity);
}
