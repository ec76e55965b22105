/*
 * Declares the hook through which the fragment component fills a BaseInquireRouteFragment's
 * injected fields; Hilt_BaseInquireRouteFragment.inject() casts its component to this interface
 * and calls it.
 */
package com.velmebex.express.parcel.query.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import dagger.hilt.android.components.FragmentComponent;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = BaseInquireRouteFragment.class
)
public interface BaseInquireRouteFragmentEntryPoint {
  void injectBaseInquireRouteFragment(BaseInquireRouteFragment baseInquireRouteFragment);
}
