/*
 * Declares the hook the fragment component implements; DeliverAddressSupplierFragmentBase.inject
 * casts that component to this interface to fill a DeliverAddressFragment's fields.
 */
package com.velmebex.express.address;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(
        topLevelClass = DeliverAddressFragment.class
)
@GeneratedEntryPoint
public interface DeliverAddressSupplierFragmentEntryPoint {
  void injectDeliverAddressSupplierFragment(
      DeliverAddressFragment deliverAddressFragment);
}
