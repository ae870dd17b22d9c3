/*
 * Dagger factory that wraps a Gson instance in a new DeepLinkParamsParser on every get(),
 * resolving Gson from its provider each time.
 */
package app.deeplink;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.google.gson.Gson;

public final class GsonSerializerFactory implements Factory<DeepLinkParamsParser> {

    private final Provider<Gson> gsonProvider;

    public GsonSerializerFactory(Provider<Gson> gsonProvider) {
        this.gsonProvider = gsonProvider;
    }

    public static GsonSerializerFactory create(Provider<Gson> gsonProvider) {
        return new GsonSerializerFactory(gsonProvider);
    }

    /**
     * Builds the parser without Dagger, from any Gson instance the caller supplies.
     */
    public static DeepLinkParamsParser newInstance(Gson gson) {
        return new DeepLinkParamsParser(gson);
    }

    @Override
    public DeepLinkParamsParser get() {
        return newInstance(gsonProvider.get());
    }
}
