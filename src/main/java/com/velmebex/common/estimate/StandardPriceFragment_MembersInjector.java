/*
 * Injects three fields into StandardPriceFragment: a UserCacheService, a Syncable stored as
 * resourceService and a ViewVisibilitySwitch. injectMembers reads each provider and calls the
 * matching static setter, which writes straight into the field. Because the setters assign fields
 * directly, those fields cannot be private. The static setters are public, so other wiring can set
 * one field alone without the full injector.
 */
package com.velmebex.common.estimate;

import com.velmebex.express.main.api.ViewVisibilitySwitch;
import com.velmebex.express.user.api.UserCacheService;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import dagger.MembersInjector;

import javax.inject.Provider;

import app.sync.Syncable;

@QualifierMetadata
@DaggerGenerated
public final class StandardPriceFragment_MembersInjector implements MembersInjector<StandardPriceFragment> {
  private final Provider<UserCacheService> userCacheServiceProvider;

  /**
   * Named for the target field resourceService, though the type it provides is Syncable.
   */
  private final Provider<Syncable> resourceServiceProvider;

  private final Provider<ViewVisibilitySwitch> visibilitySwitchProvider;

  public StandardPriceFragment_MembersInjector(
      Provider<UserCacheService> userCacheServiceProvider,
      Provider<Syncable> resourceServiceProvider,
      Provider<ViewVisibilitySwitch> visibilitySwitchProvider) {
    this.userCacheServiceProvider = userCacheServiceProvider;
    this.resourceServiceProvider = resourceServiceProvider;
    this.visibilitySwitchProvider = visibilitySwitchProvider;
  }

  /**
   * Fields are set in this fixed order, userCacheService, then resourceService, then
   * visibilitySwitch. If a provider throws, the fields set before it stay set and the rest stay
   * unset.
   */
  @Override
  public void injectMembers(StandardPriceFragment instance) {
    injectUserCacheService(instance, userCacheServiceProvider.get());
    injectResourceService(instance, resourceServiceProvider.get());
    injectVisibilitySwitch(instance, visibilitySwitchProvider.get());
  }

  /**
   * Returns the injector under its MembersInjector interface, holding the providers without
   * calling them yet.
   */
  public static MembersInjector<StandardPriceFragment> create(
      Provider<UserCacheService> userCacheServiceProvider,
      Provider<Syncable> resourceServiceProvider,
      Provider<ViewVisibilitySwitch> visibilitySwitchProvider) {
    return new StandardPriceFragment_MembersInjector(userCacheServiceProvider, resourceServiceProvider, visibilitySwitchProvider);
  }

  /**
   * The signature names the exact field written. Renaming the field in StandardPriceFragment
   * requires matching changes here.
   */
  @InjectedFieldSignature("com.velmebex.common.estimate.StandardPriceFragment.resourceService")
  public static void injectResourceService(StandardPriceFragment instance,
      Syncable resourceService) {
    instance.resourceService = resourceService;
  }

  /**
   * Assigns directly with no null check, so a null from the provider ends up in the field.
   */
  @InjectedFieldSignature("com.velmebex.common.estimate.StandardPriceFragment.userCacheService")
  public static void injectUserCacheService(StandardPriceFragment instance,
      UserCacheService userCacheService) {
    instance.userCacheService = userCacheService;
  }

  /**
   * Direct assignment to visibilitySwitch. Each injectMembers call replaces any earlier value.
   */
  @InjectedFieldSignature("com.velmebex.common.estimate.StandardPriceFragment.visibilitySwitch")
  public static void injectVisibilitySwitch(StandardPriceFragment instance,
      ViewVisibilitySwitch visibilitySwitch) {
    instance.visibilitySwitch = visibilitySwitch;
  }
}
