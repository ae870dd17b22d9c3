/*
 * Dagger factory that supplies the module's process LifecycleOwner, needing no input besides the
 * module.
 */
package app.di2;

import androidx.lifecycle.LifecycleOwner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LifecycleOwnerFactory implements Factory<LifecycleOwner> {
  private final AppModule module;

  public LifecycleOwnerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public LifecycleOwner get() {
    return provideLifecycleOwner(module);
  }

  public static LifecycleOwnerFactory create(AppModule module) {
    return new LifecycleOwnerFactory(module);
  }

  /**
   * The owner from getProcessLifecycleOwner is null-checked, and a null throws.
   */
  public static LifecycleOwner provideLifecycleOwner(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getProcessLifecycleOwner());
  }
}
