/*
 * Abstract application base that stores itself in a static field, runs DaggerApplication's
 * startup, and then initialises the injected AppDelegate. Subclasses supply the AppComponent that
 * serves as the injector.
 */
package app.injection;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.multidex.MultiDex;

import app.di.AppComponent;

import dagger.android.support.DaggerApplication;

public abstract class BaseApplication extends DaggerApplication {
    protected static BaseApplication instance;

    protected AppComponent injectorHelper;

    protected AppDelegate appComponent;

    @SuppressLint("CheckResult")
    @Override
    public void onCreate() {
        instance = this;

        super.onCreate();
        // Must come after super.onCreate, where DaggerApplication injects members; before that,
        // appComponent can still be null.
        appComponent.init(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    public void injectMembers() {
        appComponent.onApplicationCreate(this);
    }

    public abstract AppComponent getAppComponent();

    @Override
    protected AppComponent applicationInjector() {
        return getAppComponent();
    }
}
