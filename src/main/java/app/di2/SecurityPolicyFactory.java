/*
 * Dagger factory for SecurityPolicy. get() resolves the Context right away but hands the
 * ServerPropertiesStore provider itself to AppModule.createSecurityPolicy, so the module decides
 * when, or whether, the store is obtained.
 */
package app.di2;

import android.content.Context;

import com.zennetec.sdk.SecurityPolicy;
import com.zennetec.sdk.properties.ServerPropertiesStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SecurityPolicyFactory implements Factory<SecurityPolicy> {
  private final AppModule component;

  private final Provider<ServerPropertiesStore> settingsProvider;

  private final Provider<Context> contextProvider;

  public SecurityPolicyFactory(AppModule component,
      Provider<ServerPropertiesStore> settingsProvider, Provider<Context> contextProvider) {
    this.component = component;
    this.settingsProvider = settingsProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public SecurityPolicy get() {
    // settingsProvider is passed on unresolved, unlike contextProvider, which leaves the store
    // lookup to createSecurityPolicy.
    return provideSecurityPolicy(component, settingsProvider, contextProvider.get());
  }

  public static SecurityPolicyFactory create(AppModule component,
      Provider<ServerPropertiesStore> settingsProvider, Provider<Context> contextProvider) {
    return new SecurityPolicyFactory(component, settingsProvider, contextProvider);
  }

  public static SecurityPolicy provideSecurityPolicy(AppModule component,
      Provider<ServerPropertiesStore> settings, Context context) {
    // A null policy from the module throws NullPointerException through Dagger's provides check.
    return Preconditions.checkNotNullFromProvides(component.createSecurityPolicy(settings, context));
  }
}
