package app.di;

import android.app.Application;

import com.zennetec.mobilesky.SkyNowApp;
import com.zennetec.mobilesky.ui.cabrillo.AuthenticatedWebView;
import com.zennetec.mobilesky.utils.ActionManager;

import dagger.android.AndroidInjector;

/**
 * The app graph: injects the application, and through its DispatchingAndroidInjector the
 * activities, fragments and services; objects created outside Dagger inject themselves here.
 */
public interface AppComponent extends AndroidInjector<SkyNowApp> {

    void inject(ActionManager actionManager);

    void inject(AuthenticatedWebView authenticatedWebView);

    interface Builder {
        Builder application(Application application);

        AppComponent build();
    }
}
