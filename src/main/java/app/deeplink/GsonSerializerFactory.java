package app.deeplink;

import dg.e_2;
import ph.a_2;

/**
 * Each get() resolves the Gson provider and wraps it in a new DeepLinkParamsParser.
 */
public final class GsonSerializerFactory implements e_2<DeepLinkParamsParser> {

    private final a_2<com.google.gson.f_2> gsonProvider;

    public GsonSerializerFactory(a_2<com.google.gson.f_2> gsonProvider) {
        this.gsonProvider = gsonProvider;
    }

    public static GsonSerializerFactory create(a_2<com.google.gson.f_2> gsonProvider) {
        return new GsonSerializerFactory(gsonProvider);
    }

    public static DeepLinkParamsParser newInstance(com.google.gson.f_2 gson) {
        return new DeepLinkParamsParser(gson);
    }

    @Override
    public DeepLinkParamsParser get() {
        return newInstance(gsonProvider.get());
    }
}
