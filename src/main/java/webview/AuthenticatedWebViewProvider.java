package webview;

import android.content.Context;

import com.zennetec.mobilesky.ui.cabrillo.AuthenticatedWebView;

import javax.inject.Inject;
import javax.inject.Provider;

/** Makes a new signed-in web view on each get; call it on the main thread. */
public class AuthenticatedWebViewProvider implements Provider<AuthenticatedWebView> {
    private final Context context;

    @Inject
    public AuthenticatedWebViewProvider(Context context) {
        this.context = context;
    }

    @Override
    public AuthenticatedWebView get() {
        return new AuthenticatedWebView(context);
    }
}
