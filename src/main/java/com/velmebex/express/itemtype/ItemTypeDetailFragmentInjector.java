/*
 * Hilt entry point installed in FragmentComponent; Hilt_ItemTypeDetailFragment.inject() casts its
 * component to this interface to inject the fragment.
 */
package com.velmebex.express.itemtype;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(dagger.hilt.android.components.FragmentComponent.class)
@OriginatingElement(
   topLevelClass = ItemTypeDetailFragment.class
)
public interface ItemTypeDetailFragmentInjector {
   void injectItemTypeDetailFragment(ItemTypeDetailFragment itemTypeDetailFragment);
}
