package app.favorites;

import android.content.Context;

/** Base of the helpers that show an agreement document through a {@link UrlCallback}. */
public abstract class AlertBannerFactory {
    public abstract void show(Context context, UrlCallback agreementViewer);
}
