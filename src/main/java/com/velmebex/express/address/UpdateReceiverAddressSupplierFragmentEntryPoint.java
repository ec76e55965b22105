/*
 * Declares the hook the fragment component implements;
 * UpdateReceiverAddressSupplierFragmentBase.inject casts that component to this interface to fill
 * a ReceiverAddressFragment's fields, despite the different interface name.
 */
package com.velmebex.express.address;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(
        topLevelClass = ReceiverAddressFragment.class
)
@GeneratedEntryPoint
public interface UpdateReceiverAddressSupplierFragmentEntryPoint {
  void injectUpdateReceiverAddressSupplierFragment(
      ReceiverAddressFragment receiverAddressFragment);
}
