package com.zennetec.mobilesky.ui.dynamic_menu.core;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zennetec.mobilesky.repository.DocumentRepository;
import com.zennetec.mobilesky.ui.dynamic_menu.core.destination.DestinationFactory;
import com.zennetec.mobilesky.ui.dynamic_menu.core.destination.RedirectionDestinationScreen;
import com.zennetec.sdk.rest.models.application.report.params.values.ParamValue;
import com.zennetec.sdk.rest.models.general.Redirection;

import java.util.ArrayList;
import java.util.List;

/**
 * The back stack of one tab (or of a single-screen activity): its screens are shown one at a
 * time in a container, the last one on top.
 */
public class DynamicMenuNavigator {
    private final FragmentManager fragmentManager;
    private final int containerId;
    private final DocumentRepository documents;
    private final ArrayList<DestinationFactory> stack = new ArrayList<>();
    private final MutableLiveData<MenuEvent> menuEvents = new MutableLiveData<>();
    private boolean active = true;

    /** The documents of the user client tell the screen a redirection's document opens in. */
    public DynamicMenuNavigator(FragmentManager fragmentManager, int containerId, DestinationFactory root,
                                DocumentRepository documents) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
        this.documents = documents;
        stack.add(root);
    }

    /** The screen on top. */
    public DestinationFactory getDestination() {
        return stack.get(stack.size() - 1);
    }

    /** The tag of the fragment of the screen on top. */
    public String getCurrentTag() {
        return "destination_" + (stack.size() - 1);
    }

    public LiveData<MenuEvent> getMenuEvents() {
        return menuEvents;
    }

    /** Tells the screen on top that its tab was selected again. */
    public void onMenuReselected() {
        menuEvents.setValue(MenuEvent.create());
    }

    public void navigate(DestinationFactory destination) {
        stack.add(destination);
        show();
    }

    public void openRedirection(Redirection redirection, List<? extends ParamValue<?>> params, String masterItemId) {
        navigate(new RedirectionDestinationScreen(redirection, params, masterItemId, null));
    }

    /** Drops the screen on top; false when only the root is left. */
    public boolean goBack() {
        if (stack.size() <= 1) {
            return false;
        }
        stack.remove(stack.size() - 1);
        show();
        return true;
    }

    public void resetToRoot() {
        while (stack.size() > 1) {
            stack.remove(stack.size() - 1);
        }
        show();
    }

    /** Builds the screen on top again. */
    public void reload() {
        show();
    }

    /** Builds the screen on top again if the fragment with this tag shows it. */
    public void reloadFragment(String tag) {
        if (getCurrentTag().equals(tag)) {
            show();
        }
    }

    /** Only the navigator of the current tab shows its screens; the others keep their stack. */
    public void setActive(boolean active) {
        this.active = active;
    }

    /** Shows the screen on top in the container. */
    public void show() {
        if (!active || fragmentManager.isStateSaved()) {
            return;
        }
        DestinationFactory destination = getDestination();
        // A redirection's document opens in the screen of its type, which the user client's documents tell.
        if (destination instanceof RedirectionDestinationScreen) {
            destination = ((RedirectionDestinationScreen) destination).withMetadata(documents);
        }
        Fragment fragment = destination.createFragment();
        fragmentManager.beginTransaction()
                .replace(containerId, fragment, getCurrentTag())
                .commit();
    }

    public void saveState(Bundle outState, String key) {
        outState.putParcelableArrayList(key, stack);
    }

    public void restoreState(Bundle savedState, String key) {
        ArrayList<DestinationFactory> saved = savedState.getParcelableArrayList(key);
        if (saved != null && !saved.isEmpty()) {
            stack.clear();
            stack.addAll(saved);
        }
    }

    /** Whether the fragment with this tag shows the root screen of the stack. */
    public boolean isRoot(String tag) {
        return "destination_0".equals(tag);
    }
}
