/*
 * Entry point in the fragment component. CFillFragmentBase casts its component to this type and
 * calls injectCFillFragment, which takes a ReceiverFillFragment, so the attached fragment must be
 * one.
 */
package com.velmebex.express.fill;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import dagger.hilt.android.components.FragmentComponent;

@OriginatingElement(
    topLevelClass = ReceiverFillFragment.class
)
@InstallIn({FragmentComponent.class})
@GeneratedEntryPoint
public interface CFillFragmentInjector {
  void injectCFillFragment(ReceiverFillFragment cfillFragment);
}
