package app.form;

import androidx.annotation.NonNull;

import com.zennetec.mobilesky.ui.documents.templates.activitystream.BottomSheetMenuItem;

import java.util.List;

import app.form.screen.ActionSheetFragment;

/**
 * What a form screen offers the templates embedded in it: its quick-action sheet, its offline
 * state, a refresh, and analytics events.
 */
public interface FormCallbacks {
    void setBottomSheetListener(ActionSheetFragment.ActionSheetListener listener);

    void setBottomSheetItems(List<BottomSheetMenuItem> items);

    boolean isOfflineMode();

    void setOfflineMode(boolean isOffline);

    void onRefresh();

    void trackEvent(@NonNull String category, @NonNull String action);
}
