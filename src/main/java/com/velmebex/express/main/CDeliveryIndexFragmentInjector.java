package com.velmebex.express.main;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import qb.c_2;

/**
 * Entry point used to inject fields into a PersonalFragment2 instance that already exists.
 */
@GeneratedEntryPoint
@InstallIn(c_2.class)
@OriginatingElement(
    topLevelClass = PersonalFragment2.class
)
public interface CDeliveryIndexFragmentInjector {
  void injectCDeliveryIndexFragment(PersonalFragment2 personalFragment2);
}
