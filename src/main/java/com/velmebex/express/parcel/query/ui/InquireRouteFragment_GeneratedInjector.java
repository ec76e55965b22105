/*
 * Declares how the fragment component injects an InquireRouteFragment; Hilt_InquireRouteFragment
 * casts its component to this interface and calls it during attach.
 */
package com.velmebex.express.parcel.query.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import dagger.hilt.android.components.FragmentComponent;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = InquireRouteFragment.class
)
public interface InquireRouteFragment_GeneratedInjector {
  void injectInquireRouteFragment(InquireRouteFragment inquireRouteFragment);
}
