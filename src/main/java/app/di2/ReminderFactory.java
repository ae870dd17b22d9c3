package app.di2;

import app.theme.ThemeColors;
import app.theme.ThemeRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies ThemeColors from getThemeColors with the resolved ThemeRepository. The
 * repository is fetched on every get(), and a null result throws NullPointerException.
 */
public final class ReminderFactory implements Factory<ThemeColors> {
  private final AppModule component;

  private final Provider<ThemeRepository> provider;

  public ReminderFactory(AppModule component, Provider<ThemeRepository> provider) {
    this.component = component;
    this.provider = provider;
  }

  @Override
  public ThemeColors get() {
    return provideReminder(component, provider.get());
  }

  public static ReminderFactory create(AppModule component,
      Provider<ThemeRepository> provider) {
    return new ReminderFactory(component, provider);
  }

  public static ThemeColors provideReminder(AppModule component, ThemeRepository repository) {
    return Preconditions.checkNotNullFromProvides(component.getThemeColors(repository));
  }
}
