package mapTemplate;

import android.content.Context;

import javax.inject.Inject;

import app.theme.ThemeColors;

/** Builds the card list of a map screen, in the instance's theme colours. */
public class MailLauncher {
    @Inject
    public MailLauncher() {
    }

    public MapCardAdapter createAdapter(Context context, ThemeColors theme) {
        return new MapCardAdapter(theme);
    }
}
