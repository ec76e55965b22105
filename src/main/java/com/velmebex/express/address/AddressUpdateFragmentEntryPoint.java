/*
 * Declares the hook the fragment component implements; AddressUpdateFragmentBase.inject casts that
 * component to this interface to fill an AddressUpdateFragment's fields.
 */
package com.velmebex.express.address;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(
        topLevelClass = AddressUpdateFragment.class
)
@GeneratedEntryPoint
public interface AddressUpdateFragmentEntryPoint {
  void injectAddressUpdateFragment(AddressUpdateFragment addressUpdateFragment);
}
