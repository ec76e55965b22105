/*
 * Entry point installed in the activity component. Its one method injects an AddressListActivity
 * and is called by AddressListActivityBase after casting its component.
 */
package com.velmebex.common.activity.me;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = AddressListActivity.class
)
@GeneratedEntryPoint
@InstallIn(dagger.hilt.android.components.ActivityComponent.class)
public interface AddressListComponent {
  void injectAddressListActivity(
      AddressListActivity aAddressListActivity);
}
