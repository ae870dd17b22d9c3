/*
 * Shows a PDF stored in the vault. launch packs the title, vault path and start page into the
 * intent. onCreate applies the window security policy, sets up the toolbar, opens a DocumentSource
 * from the vault and loads it into the PDF view with swipe, double tap, antialiasing and page
 * spacing 2, starting at the requested page. If the vault has no such file, the error is logged
 * and the activity closes.
 */
package com.zennetec.mobilesky.ui.core.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;

import dagger.android.support.DaggerAppCompatActivity;

import databinding.ActivityPdfViewBinding;

import com.zennetec.mobilesky.ui.theming.ThemedActivityHelper;
import com.zennetec.sdk.SecurityPolicy;
import com.zennetec.storage.FileVault;
import com.zennetec.support.R;

import com.github.barteksc.pdfviewer.source.DocumentSource;

import logging.Logger;

import java.io.FileNotFoundException;

import app.theme.ThemeColors;

public class PdfViewActivity extends DaggerAppCompatActivity {
    SecurityPolicy securityPolicy;
    ThemedActivityHelper themeHelper;
    ThemeColors themeColors;
    FileVault vault;

    private String getDocTitleExtra() {
        return getIntent().getStringExtra("doc_title");
    }

    private String getFilePathExtra() {
        return getIntent().getStringExtra("file_path");
    }

    private int getStartPosExtra() {
        // Defaults to 0, the first page, when the extra is absent; it is passed as the view's
        // default page.
        return getIntent().getIntExtra("start_pos", 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window security policy is applied before any content is shown.
        securityPolicy.applyTo(getWindow());
        ActivityPdfViewBinding binding = DataBindingUtil
                .setContentView(this, R.layout.activity_pdf_view);
        setSupportActionBar(binding.toolbarLayout.toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        binding.toolbarLayout.toolbarTitle.setText(getDocTitleExtra());
        binding.setThemeColors(themeColors);
        DocumentSource fileSource;
        try {
            fileSource = vault.openSource(getFilePathExtra());
        } catch (FileNotFoundException e) {
            Logger.exception(e);
            finish();
            return;
        }
        binding.pdfView.fromSource(fileSource)
                .enableSwipe(true)
                .defaultPage(getStartPosExtra())
                .enableDoubletap(true)
                .enableAntialiasing(true)
                .spacing(2)
                .load();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up closes the activity instead of navigating to a parent.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Builds the intent with the three extras that onCreate reads back under the same keys.
     */
    public static void launch(Context context, String docTitle, String filePath, int startPos) {
        Intent intent = new Intent(context, PdfViewActivity.class);
        intent.putExtra("doc_title", docTitle);
        intent.putExtra("file_path", filePath);
        intent.putExtra("start_pos", startPos);
        context.startActivity(intent);
    }
}
