package app.di2;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class InputMethodManagerFactory implements Factory<InputMethodManager> {

    /**
     * A null from getInputMethodManager throws NullPointerException here.
     */
    public static InputMethodManager provideInputMethodManager(AppModule annotatedType, Context context) {
        return Preconditions.checkNotNullFromProvides(
                annotatedType.getInputMethodManager(context)
        );
    }
}
