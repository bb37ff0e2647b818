/*
 * Dagger factory that builds an AccessTokenAuthenticator by taking an AccessTokenProvider from its
 * provider on each get() call and passing it to the constructor. create wraps a provider in a new
 * factory, while newInstance builds directly from an AccessTokenProvider that is already resolved.
 */
package ir.telvotec.vms.api;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AccessTokenAuthenticator_Factory implements Factory<AccessTokenAuthenticator> {
  // This factory keeps no cached instance, so each get() asks this provider again.
  public final Provider<AccessTokenProvider> accessTokenProvider;

  public AccessTokenAuthenticator_Factory(Provider<AccessTokenProvider> accessTokenProvider) {
    this.accessTokenProvider = accessTokenProvider;
  }

  @Override
  public AccessTokenAuthenticator get() {
    return newInstance(accessTokenProvider.get());
  }

  public static AccessTokenAuthenticator_Factory create(
      Provider<AccessTokenProvider> accessTokenProvider) {
    return new AccessTokenAuthenticator_Factory(accessTokenProvider);
  }

  public static AccessTokenAuthenticator newInstance(AccessTokenProvider accessTokenProvider) {
    return new AccessTokenAuthenticator(accessTokenProvider);
  }
}
