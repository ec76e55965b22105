/*
 * Declares the hook the fragment component implements; AddressManageFragmentBase.inject casts that
 * component to this interface to fill an AddressManageFragment's fields.
 */
package com.velmebex.express.address;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(
        topLevelClass = AddressManageFragment.class
)
@GeneratedEntryPoint
public interface AddressManageFragmentEntryPoint {
  void injectAddressManageFragment(AddressManageFragment addressManageFragment);
}
