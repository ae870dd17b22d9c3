/*
 * Dagger factory for SpeechRecognizer. Each get() resolves a Context and calls
 * AppModule.createSpeechRecognizer with it, so every request gets what the module creates for that
 * Context.
 */
package app.di2;

import android.content.Context;
import android.speech.SpeechRecognizer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SpeechRecognizerFactory implements Factory<SpeechRecognizer> {
  private final AppModule component;

  private final Provider<Context> contextProvider;

  public SpeechRecognizerFactory(AppModule component, Provider<Context> contextProvider) {
    this.component = component;
    this.contextProvider = contextProvider;
  }

  @Override
  public SpeechRecognizer get() {
    return provideSpeechRecognizer(component, contextProvider.get());
  }

  public static SpeechRecognizerFactory create(AppModule component,
      Provider<Context> contextProvider) {
    return new SpeechRecognizerFactory(component, contextProvider);
  }

  /**
   * A null recognizer from the module throws NullPointerException here, through Dagger's provides
   * check, rather than being injected.
   */
  public static SpeechRecognizer provideSpeechRecognizer(AppModule component, Context context) {
    return Preconditions.checkNotNullFromProvides(component.createSpeechRecognizer(context));
  }
}
