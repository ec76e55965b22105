/*
 * Entry point in FragmentComponent for injecting an UpdateParcelFragment.
 * UpdateParcelComponentFragment.inject casts the component to this type before calling it.
 */
package com.velmebex.express.record;

import dagger.hilt.android.components.FragmentComponent;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({FragmentComponent.class})
@OriginatingElement(topLevelClass = UpdateParcelFragment.class)
@GeneratedEntryPoint
public interface UpdateParcelFragmentComponent {
    void injectUpdateParcelFragment(UpdateParcelFragment updateParcelFragment);
}
