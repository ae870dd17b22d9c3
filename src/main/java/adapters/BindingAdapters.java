package adapters;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.CompoundButtonCompat;

import android.content.res.ColorStateList;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.zennetec.sdk.rest.models.general.UrlModel;
import com.zennetec.sdk.rest.models.general.UserModel;

import app.theme.ThemeColors;
import model.ServiceUrl;

/** Binding adapters the generated bindings call. */
public final class BindingAdapters {
    private BindingAdapters() {
    }

    public static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static void setShowing(View view, boolean showing) {
        view.setVisibility(showing ? View.VISIBLE : View.INVISIBLE);
    }

    /** Tints a switch or check box with the theme's check box colour. */
    public static void applyTheme(CompoundButton button, ThemeColors themeColors) {
        if (themeColors != null) {
            CompoundButtonCompat.setButtonTintList(button, ColorStateList.valueOf(themeColors.getCheckBoxColor()));
        }
    }

    public static void bindUserName(TextView view, UserModel user) {
        view.setText(user != null ? user.getName() : null);
    }

    /** The user model carries no e-mail address, so the line stays empty and hidden. */
    public static void bindUserEmail(TextView view, UserModel user) {
        view.setText(null);
        view.setVisibility(View.GONE);
    }

    /** Loads an instance image with the session, with rounded corners of the given radius. */
    public static void loadImage(ImageView view, UrlModel url, float cornerRadius) {
        if (url == null || url.isEmpty()) {
            view.setImageDrawable(null);
            return;
        }
        Glide.with(view)
                .load(new ServiceUrl(url.getFullUrl()))
                .transform(new RoundedCorners(Math.max(1, (int) cornerRadius)))
                .into(view);
    }
}
