/*
 * Abstract base for a parameter screen binding. It holds final references to the root, toolbar,
 * content layout, frame container, progress bar and action button, each assigned once in the
 * constructor. It also holds two bindable values: a ThemeColors item and an environment login view
 * model. Subclasses implement setItem and setEnvironment.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zennetec.mobilesky.ui.environments.EnvironmentLoginViewModel;
import app.theme.ThemeColors;

public abstract class ParameterBindingBase extends ViewDataBinding {
    public final LinearLayout contentLayout;
    public final AppCompatButton actionButton;
    public final FrameLayout frameContainer;
    public final ProgressBar progressBar;
    /**
     * mItem and mEnvironment stay null until assigned; this class never assigns them.
     */
    @Bindable
    protected ThemeColors mItem;
    @Bindable
    protected EnvironmentLoginViewModel mEnvironment;
    public final ConstraintLayout rootLayout;
    public final Toolbar toolbar;

    protected ParameterBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
                                         ConstraintLayout rootLayout, AppCompatButton actionButton, FrameLayout frameContainer, ProgressBar progressBar, LinearLayout contentLayout, Toolbar toolbar) {
        // The view arguments are stored as given, and none is checked for null.
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.frameContainer = frameContainer;
        this.progressBar = progressBar;
        this.contentLayout = contentLayout;
        this.toolbar = toolbar;
    }

    public abstract void setItem(ThemeColors item);
    public abstract void setEnvironment(EnvironmentLoginViewModel environment);
}
