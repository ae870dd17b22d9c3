/*
 * Offers only a static helper that asks AppModule for an InputMethodManager from a Context and
 * null-checks the result. The class is abstract and defines no get() of its own.
 */
package app.di2;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class InputMethodManagerFactory implements Factory<InputMethodManager> {

    public static InputMethodManager provideInputMethodManager(AppModule module, Context context) {
        return Preconditions.checkNotNullFromProvides(
                module.getInputMethodManager(context)
        );
    }
}
