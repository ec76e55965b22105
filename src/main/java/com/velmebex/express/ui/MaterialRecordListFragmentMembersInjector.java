/*
 * Sets the materialActionApi field of a MaterialRecordListFragment to a MaterialNavigator taken
 * from a provider. injectMembers asks the provider for one navigator per call and passes it to the
 * static setter, which can also be called directly with a navigator already in hand.
 */
package com.velmebex.express.ui;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import express.navigation.MaterialNavigator;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class MaterialRecordListFragmentMembersInjector implements MembersInjector<MaterialRecordListFragment> {
  /**
   * Asked once per injectMembers call, so whether fragments share a navigator depends on how the
   * provider is scoped.
   */
  private final Provider<MaterialNavigator> materialActionApiProvider;

  public MaterialRecordListFragmentMembersInjector(
      Provider<MaterialNavigator> materialActionApiProvider) {
    this.materialActionApiProvider = materialActionApiProvider;
  }

  public static MembersInjector<MaterialRecordListFragment> create(
      Provider<MaterialNavigator> materialActionApiProvider) {
    return new MaterialRecordListFragmentMembersInjector(materialActionApiProvider);
  }

  @Override
  public void injectMembers(MaterialRecordListFragment instance) {
    injectMaterialActionApi(instance, materialActionApiProvider.get());
  }

  @InjectedFieldSignature("com.velmebex.express.ui.MaterialRecordListFragment.materialActionApi")
  public static void injectMaterialActionApi(MaterialRecordListFragment instance,
      MaterialNavigator materialActionApi) {
    // Writes the field directly, so the fragment's field must not be private; no null check is
    // made here.
    instance.materialActionApi = materialActionApi;
  }
}
