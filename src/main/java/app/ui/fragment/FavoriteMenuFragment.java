/*
 * Adds a bookmark menu item to document fragments and keeps it in step with a
 * DocumentFavoritesViewModel. onCreateOptionsMenu builds the item hidden and then subscribes, at
 * most once per view lifecycle, to six LiveData streams. These enable, show and re-icon the item,
 * open a naming dialog, and show failure or success snackbars. Tapping the item calls
 * toggleFavorite, a name entered in the dialog goes to addScreenToFavorites, and the success
 * snackbar's action can refresh and open saved screens on a TabsActivity host. Read-only mode
 * overrides enablement and greys the icon.
 */
package app.ui.fragment;

import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.core.view.MenuItemCompat;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.snackbar.Snackbar;
import com.zennetec.mobilesky.ui.dynamic_menu.core.TabsActivity;
import com.zennetec.mobilesky.utils.SnackbarBuilder;
import com.zennetec.support.R;

import app.common.IconDrawables;

import app.document.ui.DocumentFavoritesViewModel;

import logging.Logger;

public abstract class FavoriteMenuFragment extends BaseDocumentFragment
        implements FavoriteTextInputDialog.Listener {

    /**
     * Null until onCreateOptionsMenu runs; each update handler skips its work while it is null.
     */
    private MenuItem favoriteMenuItem;

    /** The view lifecycle the observers were added for; the menu is rebuilt many times per view. */
    private LifecycleOwner observedOwner;

    /**
     * Wired as the success snackbar's action in showSavedSnackbar, so it runs when the user taps
     * "show" rather than on a plain dismissal.
     */
    private void onSnackbarDismissed(Snackbar snackbar) {
        snackbar.dismiss();

        // Only a TabsActivity host gets its tabs refreshed and shows the saved screens. Other
        // hosts skip both.
        if (getActivity() instanceof TabsActivity) {
            TabsActivity activity = (TabsActivity) getActivity();
            activity.refreshTabs();
            activity.openSavedScreens();
        }
    }

    @Override
    public abstract DocumentFavoritesViewModel getViewModel();

    private void observeViewModel() {

        final DocumentFavoritesViewModel viewModel = getViewModel();
        // getViewLifecycleOwner throws if the fragment has no view, so this must run only while
        // the view exists.
        final LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
        // Comparing owners attaches the six observers once per view; a new view brings a new owner
        // and fresh observers, while the old ones end with the old owner.
        if (lifecycleOwner == observedOwner) {
            return;
        }
        observedOwner = lifecycleOwner;

        viewModel.getFavoriteEnabled().observe(lifecycleOwner, this::updateFavoriteEnabled);
        viewModel.getFavoriteFlag().observe(lifecycleOwner, this::updateFavoriteVisible);
        viewModel.getFavoriteStatus().observe(lifecycleOwner, this::updateFavoriteIcon);
        viewModel.getNoFavoriteMessage().observe(lifecycleOwner, this::showFavoriteTextInput);
        viewModel.getErrorMessageRes().observe(lifecycleOwner, this::showAlertFailure);
        viewModel.getSuccessMessage().observe(lifecycleOwner, this::showSavedSnackbar);
    }

    private void updateFavoriteEnabled(boolean isEnabled) {
        Logger.debug("Favorites Flow: setFavoriteMenuButtonEnabled: was called. isEnabled? " + isEnabled + " | (favoriteMenuItem == null) ? " + (favoriteMenuItem == null));
        if (favoriteMenuItem != null) {
            // Read-only always wins: isEnabled true with a read-only view model still disables the
            // item.
            favoriteMenuItem.setEnabled(isEnabled && !getViewModel().isReadOnly());
        }
    }

    private void updateFavoriteVisible(boolean isVisible) {
        Logger.debug("Favorites Flow: setFavoriteMenuButtonVisible: was called. isVisible? " + isVisible + " | (favoriteMenuItem == null) ? " + (favoriteMenuItem == null));
        if (favoriteMenuItem != null) {
            // Starts hidden in onCreateOptionsMenu and becomes visible only when the favorite flag
            // reports true.
            favoriteMenuItem.setVisible(isVisible);
        }
    }

    private void updateFavoriteIcon(boolean isFavorite) {

        final int iconRes;

        Logger.debug("Favorites Flow: setScreenIsFavorite: was called. isFavorite? " + isFavorite + " | (favoriteMenuItem == null) ? " + (favoriteMenuItem == null));

        if (favoriteMenuItem != null) {
            // For example, true selects the solid bookmark and false selects the outline, before
            // tinting.
            if (isFavorite) {
                iconRes = R.drawable.ic_bookmark_solid;
            } else {
                iconRes = R.drawable.ic_bookmark_outline;
            }

            // Tinted white first; the read-only branch replaces this with a grey-tinted copy.
            Drawable icon = IconDrawables.createTintedDrawable(getContext(), com.zennetec.nowchat.R.color.white, iconRes);

            final int contentDescriptionRes;

            // In read-only mode the item is disabled and greyed whatever the favorite state.
            // Otherwise it follows the view model's favorite-enabled value, so an icon update
            // keeps an item that updateFavoriteEnabled had turned off disabled.
            if (getViewModel().isReadOnly()) {
                favoriteMenuItem.setEnabled(false);
                contentDescriptionRes = R.string.bookmark_button_content_description_disabled;
                icon = IconDrawables.createTintedDrawable(getContext(), R.color.disabled_gray, iconRes);
            } else {
                // Only an explicit false disables the item: a null value, meaning none posted yet,
                // counts as enabled.
                favoriteMenuItem.setEnabled(!Boolean.FALSE.equals(getViewModel().getFavoriteEnabled().getValue()));
                contentDescriptionRes = isFavorite
                        ? R.string.bookmark_button_content_description_on
                        : R.string.bookmark_button_content_description_off;
            }

            // If the tinted drawable could not be created, the raw resource is used untinted.
            if (icon != null) {
                favoriteMenuItem.setIcon(icon);
            } else {
                favoriteMenuItem.setIcon(iconRes);
            }

            setFavoriteContentDescription(contentDescriptionRes);
        }
    }

    private void showFavoriteTextInput(final String defaultName) {
        // The tag lookup keeps a repeated message from stacking a second dialog while one is
        // already showing.
        if (getChildFragmentManager().findFragmentByTag("FavoriteTextInputModal") == null) {
            FavoriteTextInputDialog
                    .newInstance(defaultName)
                    .show(getChildFragmentManager(), "FavoriteTextInputModal");
        }
    }

    private void showAlertFailure(int textId) {
        SnackbarBuilder.ofResIdLong(textId)
                .setBackgroundResource(R.drawable.shape_alert_fail_background)
                .setTextColorRes(R.color.alert_fail_text)
                .show(getView());
    }

    private void showSavedSnackbar(final String screenName){
        SnackbarBuilder.ofText(getString(R.string.x_saved_to_your_saved_screens, screenName), 4000)
                .setBackgroundResource(R.drawable.shape_alert_success_background)
                .setTextColorRes(R.color.alert_success_text)
                .setActionResId(R.string.show, this::onSnackbarDismissed)
                .show(getView());
    }

    /**
     * The string is resolved even when the item does not exist yet, and is then applied only if
     * the item is present.
     */
    public void setFavoriteContentDescription(int contentDescriptionRes) {
        final String contentDescription = getString(contentDescriptionRes);
        if (favoriteMenuItem != null) {
            MenuItemCompat.setContentDescription(favoriteMenuItem, contentDescription);
        }
    }

    /**
     * FavoriteTextInputDialog.Listener
     */

    @Override
    public void onFavoriteNameEntered(final String entered, final String parameterizer) {
        getViewModel().addScreenToFavorites(entered);
    }

    /**
     * Lifecycle methods
     */

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        Logger.debug("Favorites Flow : onCreateOptionsMenu: was called");
        // The id R.id.favorite is what onOptionsItemSelected matches; order 20 places the item
        // among other menu entries.
        favoriteMenuItem = menu.add(Menu.NONE, R.id.favorite, 20, R.string.favorite);
        Drawable icon = IconDrawables.createTintedDrawable(getContext(), com.zennetec.nowchat.R.color.white, R.drawable.ic_bookmark_outline);
        if (icon != null) {
            favoriteMenuItem.setIcon(icon);
        }
        favoriteMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // Hidden until the favorite flag observer shows it.
        favoriteMenuItem.setVisible(false);

        // Observers are attached only after the item exists, so values that LiveData delivers on
        // subscription find a non-null item.
        observeViewModel();

        // Runs on every menu build, after observers are in place, so any updates it triggers reach
        // the new item.
        getViewModel().onDocumentRefreshed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any other item id is passed up to the superclass.
        if (item.getItemId() == R.id.favorite) {
            getViewModel().toggleFavorite();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
