/*
 * Builds ProblematicViewModel instances for Hilt. get pulls a ProblematicApi from the injected
 * provider and passes it to newInstance, which calls the constructor directly.
 */
package com.velmebex.express.problematic;

import app.problematic.ProblematicApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ProblematicViewModel_Factory implements Factory<ProblematicViewModel> {
  private final Provider<ProblematicApi> dataProvider;

  public ProblematicViewModel_Factory(Provider<ProblematicApi> dataProvider) {
    this.dataProvider = dataProvider;
  }

  @Override
  public ProblematicViewModel get() {
    // The provider is asked again on every get, so each view model receives whatever instance the
    // provider's binding yields at that moment.
    return newInstance(dataProvider.get());
  }

  public static ProblematicViewModel_Factory create(Provider<ProblematicApi> dataProvider) {
    return new ProblematicViewModel_Factory(dataProvider);
  }

  public static ProblematicViewModel newInstance(ProblematicApi data) {
    return new ProblematicViewModel(data);
  }
}
