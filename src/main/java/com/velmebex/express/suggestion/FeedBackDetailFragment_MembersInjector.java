/*
 * Dagger members injector that writes two fields into a FeedBackDetailFragment. injectMembers
 * takes one value from each provider and passes it to a static setter for each field. Each setter
 * assigns its field directly, so both fields must stay visible within this package. A setter can
 * also be called on its own to set a single field.
 */
package com.velmebex.express.suggestion;

import com.velmebex.creditpay.api.FcpForeignApi;
import com.velmebex.express.main.api.ViewVisibilitySwitch;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import dagger.MembersInjector;

@DaggerGenerated
@QualifierMetadata
public final class FeedBackDetailFragment_MembersInjector implements MembersInjector<FeedBackDetailFragment> {
  private final Provider<FcpForeignApi> fcpForeignApiProvider;

  private final Provider<ViewVisibilitySwitch> visibilitySwitchProvider;

  public FeedBackDetailFragment_MembersInjector(Provider<FcpForeignApi> fcpForeignApiProvider,
      Provider<ViewVisibilitySwitch> visibilitySwitchProvider) {
    this.fcpForeignApiProvider = fcpForeignApiProvider;
    this.visibilitySwitchProvider = visibilitySwitchProvider;
  }

  public static MembersInjector<FeedBackDetailFragment> create(
      Provider<FcpForeignApi> fcpForeignApiProvider,
      Provider<ViewVisibilitySwitch> visibilitySwitchProvider) {
    return new FeedBackDetailFragment_MembersInjector(fcpForeignApiProvider, visibilitySwitchProvider);}

  @Override
  public void injectMembers(FeedBackDetailFragment instance) {
    // The fields are set in this order, so if the second provider throws, the API field has
    // already been assigned and the visibility switch has not.
    injectFcpForeignApi(instance, fcpForeignApiProvider.get());
    injectVisibilitySwitch(instance, visibilitySwitchProvider.get());
  }

  @InjectedFieldSignature("com.velmebex.express.suggestion.FeedBackDetailFragment.fcpForeignApi")
  public static void injectFcpForeignApi(FeedBackDetailFragment instance,
      FcpForeignApi fcpForeignApi) {
    instance.fcpForeignApi = fcpForeignApi;
  }

  @InjectedFieldSignature("com.velmebex.express.suggestion.FeedBackDetailFragment.visibilitySwitch")
  public static void injectVisibilitySwitch(FeedBackDetailFragment instance,
      ViewVisibilitySwitch visibilitySwitch) {
    instance.visibilitySwitch = visibilitySwitch;
  }
}
