/*
 * Dagger factory for the Handler from AppModule.createMainHandler. It needs no dependency beyond
 * the module, calls the module again on every get(), and throws NullPointerException if the module
 * returns null.
 */
package app.di2;

import android.os.Handler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HandlerFactory implements Factory<Handler> {
  private final AppModule component;

  public HandlerFactory(AppModule component) {
    this.component = component;
  }

  @Override
  public Handler get() {
    return provideHandler(component);
  }

  public static HandlerFactory create(AppModule component) {
    return new HandlerFactory(component);
  }

  public static Handler provideHandler(AppModule component) {
    return Preconditions.checkNotNullFromProvides(component.createMainHandler());
  }
}
