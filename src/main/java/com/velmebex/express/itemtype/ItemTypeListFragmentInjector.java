/*
 * Hilt entry point installed in FragmentComponent; Hilt_ItemTypeListFragment.inject() casts its
 * component to this to inject the fragment.
 */
package com.velmebex.express.itemtype;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(dagger.hilt.android.components.FragmentComponent.class)
@OriginatingElement(
   topLevelClass = ItemTypeListFragment.class
)
public interface ItemTypeListFragmentInjector {
   void injectItemTypeListFragment(ItemTypeListFragment itemTypeListFragment);
}
