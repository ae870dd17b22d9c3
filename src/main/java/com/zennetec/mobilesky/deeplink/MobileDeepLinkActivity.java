/*
 * Sends the intent's URI to MobileDeepLinkViewModel, which answers either with an intent to start
 * or with an error message. Either answer ends the activity: an intent right after it is started,
 * a message once its dialog is dismissed.
 */
package com.zennetec.mobilesky.deeplink;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import javax.inject.Inject;

import app.deeplink.MobileDeepLinkViewModel;
import dagger.android.support.DaggerAppCompatActivity;
import com.zennetec.mobilesky.ui.dynamic_menu.core.DynamicMenuNavigator;

/**
 * Opens a mobile deep link of an app that is not installed: the link is resolved (through its
 * dynamic link) and started, or the reason it can't be is shown.
 */
public class MobileDeepLinkActivity extends DaggerAppCompatActivity {
    public DynamicMenuNavigator navigator;
    @Inject
    public ViewModelProvider.Factory viewModelFactory;

    /**
     * FLAG_ACTIVITY_NEW_TASK is added only when the caller is not an Activity, because Android
     * refuses to start an activity from other contexts without it.
     */
    public static void start(Context context, Uri uri) {
        Intent intent = new Intent(context, MobileDeepLinkActivity.class).setData(uri);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobileDeepLinkViewModel viewModel = new ViewModelProvider(this, viewModelFactory).get(MobileDeepLinkViewModel.class);
        viewModel.getDeepLinkIntentLiveData().observe(this, intent -> {
            startActivity(intent);
            finish();
        });
        // The dismiss listener finishes the activity whether the user taps OK or dismisses the
        // dialog any other way.
        viewModel.getErrorMessageLiveData().observe(this, message -> new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(dialog -> finish())
                .show());
        // The link is opened only on first creation. After a configuration change, the retained
        // view model's LiveData delivers its last value to the new observers instead.
        if (savedInstanceState == null) {
            viewModel.openDeepLink(getIntent().getData());
        }
    }
}
