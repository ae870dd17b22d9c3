package app.di2;

import com.google.gson.f_2;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GsonFactory implements Factory<f_2> {

    private final AppModule component;

    public GsonFactory(AppModule component) {
        this.component = component;
    }

    public static GsonFactory create(AppModule component) {
        return new GsonFactory(component);
    }

    /**
     * Returns createGson's result. A null throws NullPointerException at provision time.
     */
    public static f_2 provideGson(AppModule instance) {
        return Preconditions.checkNotNullFromProvides(
                instance.createGson()
        );
    }

    @Override
    public f_2 get() {
        return provideGson(this.component);
    }
}
