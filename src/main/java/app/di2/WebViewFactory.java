/*
 * Provides a WebView by resolving a Context from its provider, handing it to the held AppModule's
 * createWebView and null-checking the result.
 */
package app.di2;

import android.content.Context;
import com.zennetec.sdk.mam.ui.views.WebView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class WebViewFactory implements Factory<WebView> {

    private final AppModule component;
    private final Provider<Context> contextProvider;

    public WebViewFactory(AppModule component, Provider<Context> contextProvider) {
        this.component = component;
        this.contextProvider = contextProvider;
    }

    public static WebViewFactory create(AppModule component, Provider<Context> contextProvider) {
        return new WebViewFactory(component, contextProvider);
    }

    public static WebView provideWebView(AppModule instance, Context context) {
        // A null WebView throws NullPointerException here rather than reaching the code that
        // injects it.
        return Preconditions.checkNotNullFromProvides(
                instance.createWebView(context)
        );
    }

    @Override
    public WebView get() {
        // The Context is resolved on each call and createWebView runs again each time; no WebView
        // is retained.
        return provideWebView(this.component, this.contextProvider.get());
    }
}
