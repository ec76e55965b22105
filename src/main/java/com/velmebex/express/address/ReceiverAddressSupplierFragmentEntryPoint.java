/*
 * Declares the hook the fragment component implements; ReceiverAddressSupplierFragmentBase.inject
 * casts that component to this interface to fill a ReceiverAddressSupplierFragment's fields.
 */
package com.velmebex.express.address;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(
        topLevelClass = ReceiverAddressSupplierFragment.class
)
@GeneratedEntryPoint
public interface ReceiverAddressSupplierFragmentEntryPoint {
  void injectReceiverAddressSupplierFragment(
      ReceiverAddressSupplierFragment receiverAddressSupplierFragment);
}
