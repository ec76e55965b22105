/*
 * Hilt entry point installed in ActivityComponent; Hilt_ItemTypeActivity.inject() casts its
 * component to this interface to inject an ItemTypeActivity's members.
 */
package com.velmebex.express.itemtype;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(dagger.hilt.android.components.ActivityComponent.class)
@OriginatingElement(
   topLevelClass = ItemTypeActivity.class
)
public interface ItemTypeActivityInjector {
   void injectItemTypeActivity(ItemTypeActivity itemTypeActivity);
}
