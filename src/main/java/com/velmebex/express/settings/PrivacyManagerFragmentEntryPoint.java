/*
 * Hilt entry point installed in FragmentComponent; PrivacyManagerFragmentBase.inject casts its
 * component to this interface and calls the method below to fill the fragment's fields.
 */
package com.velmebex.express.settings;

import dagger.hilt.android.components.FragmentComponent;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = PrivacyManagerFragment.class
)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface PrivacyManagerFragmentEntryPoint {
  void injectPrivacyManagerFragment(PrivacyManagerFragment fragment);
}
