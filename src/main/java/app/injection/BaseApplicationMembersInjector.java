/*
 * Writes the given AppDelegate straight into BaseApplication's protected appComponent field.
 */
package app.injection;

import dagger.MembersInjector;

public final class BaseApplicationMembersInjector {
    public static void injectAppComponent(BaseApplication instance, AppDelegate appComponent) {
        instance.appComponent = appComponent;
    }
}
