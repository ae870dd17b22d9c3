package common;

import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.zennetec.mobilesky.utils.ActionManager;
import com.zennetec.mobilesky.utils.SnackbarBuilder;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Shows a screen's snackbars in the view attached for it, until the attaching owner is destroyed;
 * the screen attached last is the one shown in, and when it goes away the one attached before it
 * (a screen that opened another for a result, say) shows them again.
 */
public class SnackbarDisplayManager implements DefaultLifecycleObserver {
    private View container;
    private ActionManager actionManager;
    private LifecycleOwner owner;
    /** The screens attached before the current one, the latest last. */
    private final List<Attached> earlier = new ArrayList<>();

    /** A screen attached earlier: its owner, ActionManager and view. */
    private static final class Attached {
        final LifecycleOwner owner;
        final ActionManager actionManager;
        final View container;

        Attached(LifecycleOwner owner, ActionManager actionManager, View container) {
            this.owner = owner;
            this.actionManager = actionManager;
            this.container = container;
        }
    }

    @Inject
    public SnackbarDisplayManager() {
    }

    public void attach(LifecycleOwner owner, ActionManager actionManager, View container) {
        if (this.owner != null && this.owner != owner) {
            earlier.add(new Attached(this.owner, this.actionManager, this.container));
        }
        this.owner = owner;
        this.actionManager = actionManager;
        this.container = container;
        owner.getLifecycle().addObserver(this);
    }

    /**
     * A screen that goes away after another one attached leaves that one's view in place; the
     * current one going away gives the view back to the screen attached before it.
     */
    @Override
    public void onDestroy(LifecycleOwner owner) {
        owner.getLifecycle().removeObserver(this);
        earlier.removeIf(attached -> attached.owner == owner);
        if (owner == this.owner) {
            this.owner = null;
            container = null;
            actionManager = null;
            if (!earlier.isEmpty()) {
                Attached previous = earlier.remove(earlier.size() - 1);
                this.owner = previous.owner;
                this.actionManager = previous.actionManager;
                this.container = previous.container;
            }
        }
    }

    /**
     * Shows the banner in the attached view; nothing while no view is attached. Its screen actions
     * (SnackbarAction) run through the attached screen's ActionManager: the main one as the
     * banner's action, the secondary one when the message is cut off.
     */
    public void show(SnackbarBuilder banner) {
        if (container != null) {
            if (banner.getCallback() != null) {
                banner.getCallback().show(banner, actionManager, false);
            }
            if (banner.getSecondaryCallback() != null) {
                banner.getSecondaryCallback().show(banner, actionManager, true);
            }
            banner.show(container);
        }
    }

    /** Shows the refresh message of a write-back's response, if it has one. */
    public void showRefreshMessage(String message) {
        if (container != null && !TextUtils.isEmpty(message)) {
            SnackbarBuilder.ofTextLong(message).show(container);
        }
    }

    /** Shows the snackbar in the attached view, as show does. */
    public void display(SnackbarBuilder snackbarBuilder) {
        show(snackbarBuilder);
    }
}
