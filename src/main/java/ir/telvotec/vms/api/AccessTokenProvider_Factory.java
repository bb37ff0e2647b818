/*
 * Dagger factory for AccessTokenProvider, whose constructor takes a UserManager, an
 * RxAuthenticationNetworkService and a ConfigRepository. Each get() resolves the three providers
 * in that order and passes the results through newInstance. create only wraps the providers in a
 * new factory and resolves nothing until get() runs.
 */
package ir.telvotec.vms.api;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import ir.telvotec.vms.api.managers.UserManager;
import ir.telvotec.vms.repository.ConfigRepository;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AccessTokenProvider_Factory implements Factory<AccessTokenProvider> {
  public final Provider<UserManager> userManagerProvider;

  public final Provider<RxAuthenticationNetworkService> networkServiceProvider;

  public final Provider<ConfigRepository> configRepositoryProvider;

  public AccessTokenProvider_Factory(Provider<UserManager> userManagerProvider,
      Provider<RxAuthenticationNetworkService> networkServiceProvider,
      Provider<ConfigRepository> configRepositoryProvider) {
    this.userManagerProvider = userManagerProvider;
    this.networkServiceProvider = networkServiceProvider;
    this.configRepositoryProvider = configRepositoryProvider;
  }

  @Override
  public AccessTokenProvider get() {
    // All three providers are resolved on every call and none is cached by this factory, so each
    // call builds a new AccessTokenProvider from whatever the providers return.
    return newInstance(userManagerProvider.get(), networkServiceProvider.get(), configRepositoryProvider.get());
  }

  public static AccessTokenProvider_Factory create(Provider<UserManager> userManagerProvider,
      Provider<RxAuthenticationNetworkService> networkServiceProvider,
      Provider<ConfigRepository> configRepositoryProvider) {
    return new AccessTokenProvider_Factory(userManagerProvider, networkServiceProvider, configRepositoryProvider);
  }

  public static AccessTokenProvider newInstance(UserManager userManager,
      RxAuthenticationNetworkService networkService, ConfigRepository configRepository) {
    return new AccessTokenProvider(userManager, networkService, configRepository);
  }
}
