/*
 * Dagger factory for AccessTokenInterceptor, which needs both an AccessTokenProvider and
 * SharedPreferences. get() resolves the two providers in that order and hands the results to
 * newInstance, which passes them to the constructor in the same order.
 */
package ir.telvotec.vms.api;

import android.content.SharedPreferences;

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
public final class AccessTokenInterceptor_Factory implements Factory<AccessTokenInterceptor> {
  public final Provider<AccessTokenProvider> accessTokenProvider;

  public final Provider<SharedPreferences> sharedPreferencesProvider;

  public AccessTokenInterceptor_Factory(Provider<AccessTokenProvider> accessTokenProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.accessTokenProvider = accessTokenProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public AccessTokenInterceptor get() {
    // Both providers are consulted on every call and nothing is cached here, so each get() returns
    // a newly constructed interceptor.
    return newInstance(accessTokenProvider.get(), sharedPreferencesProvider.get());
  }

  public static AccessTokenInterceptor_Factory create(
      Provider<AccessTokenProvider> accessTokenProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new AccessTokenInterceptor_Factory(accessTokenProvider, sharedPreferencesProvider);
  }

  // Builds directly from dependencies that are already resolved, without going through the
  // providers.
  public static AccessTokenInterceptor newInstance(AccessTokenProvider accessTokenProvider,
      SharedPreferences sharedPreferences) {
    return new AccessTokenInterceptor(accessTokenProvider, sharedPreferences);
  }
}
