package di;

import android.app.Application;
import android.content.Context;

/** Reaches the application object from any context, for classes that inject themselves. */
public final class AppInjector {
    private final Application application;

    private AppInjector(Application application) {
        this.application = application;
    }

    public static AppInjector from(Context context) {
        return new AppInjector((Application) context.getApplicationContext());
    }

    public Application getApplication() {
        return application;
    }
}
