/*
 * Hilt entry point in the activity component; InjectableShellActivity casts its generated
 * component to this interface and calls it once to fill AdvertisementActivity's injected members.
 */
package com.velmebex.common.advertisement;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = AdvertisementActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface AdvertisementActivity_GeneratedInjector {
  void injectAdvertisementActivity(AdvertisementActivity advertisementActivity);
}
