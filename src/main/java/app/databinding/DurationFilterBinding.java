/*
 * Declares the view fields and bindable variables of a duration filter row, and leaves the two
 * variable setters to a concrete subclass that also runs the bindings. That subclass resolves the
 * views from the inflated layout and passes them to the protected constructor, which stores them
 * in the final fields. mItem carries the theme colors and mDurationFilter the filter model, and
 * both stay available to the subclass when it rebinds.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.theme.ThemeColors;

public abstract class DurationFilterBinding extends ViewDataBinding {

    // views
    @NonNull
    public final android.view.View separator;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout container;
    @NonNull
    public final com.zennetec.sdk.mam.ui.views.TextView titleView;
    @NonNull
    public final com.zennetec.sdk.mam.ui.views.TextView valueView;
    @NonNull
    public final com.zennetec.sdk.mam.ui.views.TextView labelView;
    @NonNull
    public final com.zennetec.sdk.mam.ui.views.TextView helperView;
    @NonNull
    public final com.zennetec.sdk.mam.ui.views.TextView actionView;
    // variables
    @Bindable
    protected ThemeColors mItem;
    @Bindable
    protected com.zennetec.sdk.rest.models.application.report.documents.filters.DurationFilter mDurationFilter;

    /**
     * Passes _localFieldCount unchanged to ViewDataBinding and assigns each stored view by
     * position. A subclass must therefore supply the views in exactly this parameter order, or
     * views of the same type, such as the five TextViews, end up in the wrong fields.
     */
    protected DurationFilterBinding(Object _bindingComponent, View _root, int _localFieldCount
            , @NonNull androidx.constraintlayout.widget.ConstraintLayout container
            , @NonNull android.view.View view
            , @NonNull androidx.constraintlayout.widget.ConstraintLayout layout
            , @NonNull com.zennetec.sdk.mam.ui.views.TextView titleView
            , @NonNull com.zennetec.sdk.mam.ui.views.TextView valueView
            , @NonNull android.view.View separator
            , @NonNull com.zennetec.sdk.mam.ui.views.TextView labelView
            , @NonNull com.zennetec.sdk.mam.ui.views.TextView helperView
            , @NonNull com.zennetec.sdk.mam.ui.views.TextView actionView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.titleView = titleView;
        this.valueView = valueView;
        this.separator = separator;
        this.labelView = labelView;
        this.helperView = helperView;
        this.actionView = actionView;
    }
    public abstract void setItem(@Nullable ThemeColors Item);

    public abstract void setDurationFilter(@Nullable com.zennetec.sdk.rest.models.application.report.documents.filters.DurationFilter durationFilter);

}
