/*
 * Provides a Gson from the held AppModule's createGson, with no other inputs.
 */
package app.di2;

import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GsonFactory implements Factory<Gson> {

    private final AppModule component;

    public GsonFactory(AppModule component) {
        this.component = component;
    }

    public static GsonFactory create(AppModule component) {
        return new GsonFactory(component);
    }

    public static Gson provideGson(AppModule instance) {
        // A null Gson from createGson throws NullPointerException here.
        return Preconditions.checkNotNullFromProvides(
                instance.createGson()
        );
    }

    @Override
    public Gson get() {
        // Each call invokes createGson again, so this class shares no single Gson.
        return provideGson(this.component);
    }
}
