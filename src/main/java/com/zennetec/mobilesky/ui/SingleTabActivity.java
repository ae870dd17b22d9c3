/*
 * Shows one screen with its own back stack, outside the tabs, inside R.id.container through a
 * DynamicMenuNavigator. onCreate picks the start in a fixed order: first a stack saved in the
 * instance state, then a destination extra, then a push action extra. A push action is resolved by
 * NotificationRepository on an io thread before anything is shown. The navigator field is shared
 * with fragments through getNavigatorProvider, with back handling and with state saving. Each of
 * these copes with the navigator being null while a resolution is still running.
 */
package com.zennetec.mobilesky.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.Toast;

import com.zennetec.mobilesky.database.app.ActionModelAction;
import com.zennetec.mobilesky.repository.DocumentRepository;
import com.zennetec.mobilesky.repository.NotificationRepository;
import com.zennetec.mobilesky.ui.dynamic_menu.core.DynamicMenuNavigator;
import com.zennetec.mobilesky.ui.dynamic_menu.core.destination.DestinationFactory;
import com.zennetec.support.R;

import org.parceler.Parcels;

import java.util.ArrayList;

import javax.inject.Inject;
import javax.inject.Provider;

import dagger.android.support.DaggerAppCompatActivity;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import logging.Logger;

/**
 * Shows one screen, outside the tabs, with its own back stack. The screen is given directly, or
 * as the redirection of a push notification action.
 */
public class SingleTabActivity extends DaggerAppCompatActivity implements FragmentStackManagerProvider {
    /**
     * Extra holding the DestinationFactory to show; it is written by the first newIntent and read
     * in onCreate.
     */
    private static final String EXTRA_DESTINATION = "destination";
    /**
     * Extra holding the push action, wrapped by Parceler; onCreate unwraps it and casts it back to
     * ActionModelAction.
     */
    private static final String EXTRA_PUSH_ACTION = "push_action_extra";
    /**
     * Bundle key under which the navigator saves its stack; onCreate reads the same key back to
     * rebuild after recreation.
     */
    private static final String KEY_STACK = "single_tab_stack";

    @Inject
    NotificationRepository notificationRepository;
    @Inject
    DocumentRepository documentRepository;

    private DynamicMenuNavigator navigator;
    /**
     * The running redirection lookup. onDestroy disposes it so a late result does not reach a
     * destroyed activity.
     */
    private Disposable resolution;

    public static Intent newIntent(Context context, DestinationFactory destination) {
        return new Intent(context, SingleTabActivity.class).putExtra(EXTRA_DESTINATION, destination);
    }

    public static Intent newIntent(Context context, ActionModelAction action) {
        // Parcels.wrap turns the Parceler model into a Parcelable that can be put as an extra.
        return new Intent(context, SingleTabActivity.class).putExtra(EXTRA_PUSH_ACTION, Parcels.wrap(action));
    }

    public static void start(Context context, DestinationFactory destination) {
        Intent intent = newIntent(context, destination);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity, such as a service or the application.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_tab);
        ArrayList<DestinationFactory> saved =
                savedInstanceState != null ? savedInstanceState.getParcelableArrayList(KEY_STACK) : null;
        DestinationFactory destination = getIntent().getParcelableExtra(EXTRA_DESTINATION);
        Parcelable action = getIntent().getParcelableExtra(EXTRA_PUSH_ACTION);
        // A saved stack takes precedence over the extras, because the intent still carries them
        // after recreation and would otherwise rebuild the screen at its root.
        if (saved != null && !saved.isEmpty()) {
            // The first saved entry serves as the root, and restoreState then rebuilds the rest of
            // the stack from the bundle.
            navigator = new DynamicMenuNavigator(getSupportFragmentManager(), R.id.container, saved.get(0), documentRepository);
            navigator.restoreState(savedInstanceState, KEY_STACK);
        } else if (destination != null) {
            show(destination);
        } else if (action != null) {
            // The lookup runs on an io thread and its result is shown on the main thread;
            // navigator stays null until it arrives.
            resolution = notificationRepository.resolveRedirection((ActionModelAction) Parcels.unwrap(action))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::show, this::onResolutionFailed);
        } else {
            // With no saved stack, destination or action there is nothing to show, so the activity
            // closes at once.
            finish();
        }
    }

    private void show(DestinationFactory destination) {
        navigator = new DynamicMenuNavigator(getSupportFragmentManager(), R.id.container, destination, documentRepository);
        navigator.show();
    }

    /**
     * Logs the failure, shows its message and closes the activity, because no screen could be
     * resolved.
     */
    private void onResolutionFailed(Throwable error) {
        Logger.e(error);
        Toast.makeText(this, error.getMessage(), Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public Provider<DynamicMenuNavigator> getNavigatorProvider() {
        // The lambda reads the field on each get, so a holder of the provider sees a navigator
        // that is set later by the async resolution; before that, get returns null.
        return () -> navigator;
    }

    @Override
    public void onBackPressed() {
        // goBack returning false means the stack has nothing left to pop, so the default handling
        // runs, which finishes the activity.
        if (navigator == null || !navigator.goBack()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // While a resolution is pending nothing is saved, so after recreation onCreate finds no
        // stack and resolves the push action from the intent again.
        if (navigator != null) {
            navigator.saveState(outState, KEY_STACK);
        }
    }

    @Override
    protected void onDestroy() {
        // Disposing before super.onDestroy stops show or onResolutionFailed from running on this
        // instance after it is gone.
        if (resolution != null) {
            resolution.dispose();
        }
        super.onDestroy();
    }
}
