/*
 * Hilt entry point installed in the fragment component; PersonalFragmentBase casts the component
 * to this type and calls injectPersonalFragment to fill the fragment's fields.
 */
package com.velmebex.express.person;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = PersonalFragment.class
)
public interface PersonalFragmentEntryPoint {
  void injectPersonalFragment(PersonalFragment personalFragment);
}
