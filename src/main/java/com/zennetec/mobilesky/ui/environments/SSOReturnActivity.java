package com.zennetec.mobilesky.ui.environments;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import net.openid.appauth.AuthorizationManagementActivity;

/**
 * Receives the redirect that ends an SSO sign-in and hands it back to AppAuth, which returns the
 * result to SSOLoginActivity.
 */
public class SSOReturnActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(AuthorizationManagementActivity.createResponseHandlingIntent(this, getIntent().getData()));
        finish();
    }
}
