/*
 * Declares the views, bindable variables and included error banner binding of a settings row, and
 * leaves setItem and setViewModel to a concrete subclass. The protected constructor stores each
 * view passed in, including the switch and both columns, together with the included errorBanner
 * binding. mItem carries the theme colors and mViewModel the notifications view model for that
 * subclass's bindings.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.theme.ThemeColors;
import settings.SettingsNotificationsFragmentViewModel;

public abstract class SettingsBinding extends ViewDataBinding {

    // views
    @NonNull
    public final android.view.View divider;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout container;
    @NonNull
    public final androidx.appcompat.widget.SwitchCompat toggle;
    @NonNull
    public final com.zennetec.sdk.mam.ui.views.TextView titleView;
    @NonNull
    public final com.zennetec.sdk.mam.ui.views.TextView subtitleView;
    @NonNull
    public final android.widget.LinearLayout leftColumn;
    @NonNull
    public final android.widget.LinearLayout rightColumn;
    // variables
    @Bindable
    protected ThemeColors mItem;
    @Bindable
    protected SettingsNotificationsFragmentViewModel mViewModel;
    // View Bindings
    @Nullable
    public final ErrorBannerBinding errorBanner;

    /**
     * Passes _localFieldCount unchanged to ViewDataBinding and assigns every other argument to the
     * field of the same name.
     */
    protected SettingsBinding(Object _bindingComponent, View _root, int _localFieldCount
            , @NonNull androidx.constraintlayout.widget.ConstraintLayout container
            , @NonNull androidx.appcompat.widget.SwitchCompat toggle
            , @NonNull com.zennetec.sdk.mam.ui.views.TextView titleView
            , @NonNull com.zennetec.sdk.mam.ui.views.TextView subtitleView
            , @NonNull android.view.View divider
            , @NonNull android.widget.LinearLayout leftColumn
            , @NonNull android.widget.LinearLayout rightColumn
            , @Nullable ErrorBannerBinding errorBanner
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.toggle = toggle;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.divider = divider;
        this.leftColumn = leftColumn;
        this.rightColumn = rightColumn;
        this.errorBanner = errorBanner;
    }
    public abstract void setItem(@Nullable ThemeColors Item);

    public abstract void setViewModel(@Nullable SettingsNotificationsFragmentViewModel ViewModel);

}
