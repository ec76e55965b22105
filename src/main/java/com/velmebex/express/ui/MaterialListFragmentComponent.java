/*
 * Its single method takes a MaterialListFragment and fills its injected members from the fragment
 * component. Because the base class guards the call with its injected flag, it runs at most once
 * per instance.
 */
package com.velmebex.express.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point installed in FragmentComponent; HiltMaterialListFragmentBase.inject() casts to it.
 */
@OriginatingElement(
    topLevelClass = MaterialListFragment.class
)
@GeneratedEntryPoint
@InstallIn(dagger.hilt.android.components.FragmentComponent.class)
public interface MaterialListFragmentComponent {
  void injectMaterialListFragment(MaterialListFragment instance);
}
