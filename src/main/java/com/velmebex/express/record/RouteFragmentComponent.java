/*
 * Entry point in FragmentComponent for injecting a RouteRecordFragment.
 * ComponentFragmentBase.inject casts its own component to this type.
 */
package com.velmebex.express.record;

import dagger.hilt.android.components.FragmentComponent;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({FragmentComponent.class})
@OriginatingElement(topLevelClass = RouteRecordFragment.class)
@GeneratedEntryPoint
public interface RouteFragmentComponent {
    void injectCRouteFragment(RouteRecordFragment routeRecordFragment);
}
