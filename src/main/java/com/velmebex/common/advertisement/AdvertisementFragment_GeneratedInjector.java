/*
 * Hilt entry point in the fragment component; InjectableShellFragment.inject casts the generated
 * component to this interface and calls it once to inject AdvertisementFragment's fields.
 */
package com.velmebex.common.advertisement;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = AdvertisementFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface AdvertisementFragment_GeneratedInjector {
  void injectAdvertisementFragment(AdvertisementFragment advertisementFragment);
}
