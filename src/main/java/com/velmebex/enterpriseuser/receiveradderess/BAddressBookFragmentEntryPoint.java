package com.velmebex.enterpriseuser.receiveradderess;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Installed in the fragment component; HiltBAddressBookFragment's inject() casts the component to this type.
 */
@InstallIn(FragmentComponent.class)
@OriginatingElement(
        topLevelClass = BAddressBookFragment.class
)
@GeneratedEntryPoint
public interface BAddressBookFragmentEntryPoint {
  void injectBAddressBookFragment(BAddressBookFragment bAddressBookFragment);
}
