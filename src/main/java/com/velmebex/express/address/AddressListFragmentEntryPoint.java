/*
 * Declares the hook the fragment component implements; AddressListFragmentBase.inject casts that
 * component to this interface to fill an AddressListFragment's fields.
 */
package com.velmebex.express.address;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(
        topLevelClass = AddressListFragment.class
)
@GeneratedEntryPoint
public interface AddressListFragmentEntryPoint {
  void injectAddressListFragment(AddressListFragment addressListFragment);
}
