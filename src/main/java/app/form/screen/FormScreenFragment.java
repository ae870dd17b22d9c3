/*
 * Shows a form screen: it loads the form's template through FormScreenViewModel, then lays out an
 * optional action header and a pager of embedded templates. The pages are reached either through a
 * tab strip or through a horizontal segment list with an optional header segment, and both map to
 * the same pager positions. onCreate picks one of three load paths from the fragment arguments.
 * onCreateView builds the binding, listeners, pager and toolbar and then subscribes to the view
 * model, whose LiveData drive the header, the tabs, and the favorite and alert menu items. The
 * focused page index lives in the view model and is updated by tab, segment and header selection.
 * The static builders at the end write the argument keys that the argument getters read back.
 */
package app.form.screen;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.zennetec.mobilesky.ui.core.views.IconView;
import com.zennetec.mobilesky.ui.documents.templates.activitystream.ActivityStreamFragment;
import com.zennetec.mobilesky.ui.documents.templates.activitystream.ActivityStreamNotifier;
import com.zennetec.mobilesky.ui.documents.templates.activitystream.BottomSheetMenuItem;
import com.zennetec.mobilesky.ui.documents.templates.activitystream.QuickActionListener;
import com.zennetec.mobilesky.ui.documents.templates.embedded.BasicEmbeddedTemplateModel;
import com.zennetec.mobilesky.ui.documents.templates.embedded.EmbeddedTemplateMapper;
import com.zennetec.mobilesky.ui.dynamic_menu.core.TabsActivity;
import com.zennetec.mobilesky.ui.dynamic_menu.core.destination.StaticDestinationScreen;
import com.zennetec.mobilesky.ui.theming.ThemeHelper;
import com.zennetec.mobilesky.utils.DeviceUtils;
import com.zennetec.mobilesky.utils.IntentFactory;
import com.zennetec.mobilesky.utils.ItemPicker;
import com.zennetec.mobilesky.utils.SnackbarBuilder;
import com.zennetec.sdk.analytics.AnalyticsTracker;
import com.zennetec.sdk.rest.models.application.report.documents.ActionHeader;
import com.zennetec.sdk.rest.models.application.report.documents.EmbeddedTemplate;
import com.zennetec.sdk.rest.models.application.report.documents.FullDocumentNetworkModel;
import com.zennetec.sdk.rest.models.application.report.documents.templates.BaseTemplateModel;
import com.zennetec.sdk.rest.models.application.report.documents.templates.SGVItem;
import com.zennetec.sdk.rest.models.application.report.documents.templates.ScreenAlertModel;
import com.zennetec.sdk.rest.models.application.report.documents.templates.TemplateModel;
import com.zennetec.sdk.rest.models.application.report.documents.templates.action.ActionButtonModel;
import com.zennetec.sdk.rest.models.application.report.documents.templates.action.ActionModel;
import com.zennetec.sdk.rest.models.application.report.documents.templates.action.ActionType;
import com.zennetec.sdk.rest.models.application.report.documents.templates.action.AttachmentActionModel;
import com.zennetec.sdk.rest.models.application.report.documents.templates.activity_stream.ActivityStreamTemplateModel;
import com.zennetec.sdk.rest.models.application.report.documents.templates.cells.CellsTemplateModel;
import com.zennetec.sdk.rest.models.application.report.documents.templates.form.FormScreenTemplateModel;
import com.zennetec.sdk.rest.models.application.report.documents.templates.list.ListTemplateModel;
import com.zennetec.sdk.rest.models.application.report.documents.templates.redirections.RedirectionsTemplateModel;
import com.zennetec.sdk.rest.models.application.report.params.values.ParamValue;
import com.zennetec.sdk.rest.models.general.IconModel;
import com.zennetec.sdk.rest.models.general.Phone;
import com.zennetec.sdk.rest.models.general.UrlModel;
import com.zennetec.sdk.rest.models.sgv.ItemView;
import com.zennetec.sdk.rest.models.sgv.views.SGVModel;

import app.common.AccessibilityUtils;
import app.common.IconDrawables;
import app.common.UiUtils;
import app.chart.ui.ActionButtonsDialog;
import app.databinding.FormScreenBinding;
import app.dialog.ScreenAlertDialog;
import app.ui.fragment.BaseDocumentFragment;
import app.form.FormCallbacks;
import logging.Logger;
import app.metrics.MamFactory;
import app.metrics.PerformanceEvent;
import app.features.PerformanceTraceRepository;
import app.sgv.SGRootView;
import app.sgv.SegmentView;
import app.sgv.SegmentViewFactory;
import app.sgv.VideoPreviewBase;
import app.ui.fragment.FavoriteTextInputDialog;
import app.ui.fragment.PhoneActionHandler;
import app.view.ViewUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.parceler.Parcels;

import javax.inject.Provider;

import kotlin.Unit;

public class FormScreenFragment extends
    BaseDocumentFragment
    implements MailLauncher,
               PhoneActionHandler.PhoneActionListener,
               ActivityStreamNotifier,
               ActionSheetFragment.ActionSheetListener,
               FavoriteTextInputDialog.OnTextInputListener,
               FormCallbacks {

    /**
     * Builds the dial or SMS intent in onPhoneAction; its IntentFactory.MAMBlockedException is
     * turned into a toast there.
     */
    IntentFactory intentFactory;
    /**
     * Handed to ViewModelProvider in onCreate, so it must be set before onCreate runs.
     */
    ViewModelProvider.Factory viewModelFactory;
    /**
     * Each tracking call fetches a tracker from this provider and skips the event when it returns
     * null.
     */
    Provider<AnalyticsTracker> analyticsTrackerProvider;
    /**
     * Receives the performance and screen-name traces, and is also passed into each
     * SegmentAdapter.
     */
    PerformanceTraceRepository performanceTraceRepository;

    /**
     * Inflated in onCreateView; every method that touches views assumes it already exists.
     */
    private FormScreenBinding binding;
    /**
     * Created in onCreate through ViewModelProvider, so it outlives view recreation and keeps
     * state such as the focused index and the header-announced flag.
     */
    private FormScreenViewModel viewModel;
    /**
     * Both menu items stay null until onCreateOptionsMenu runs, so every LiveData handler that
     * touches them checks for null first.
     */
    private MenuItem alertMenuItem;
    private MenuItem favoriteMenuItem;
    /**
     * Created in setupViewPager and reused by every template change, tab refresh and
     * segment-tracking call.
     */
    private FormPagerAdapter pagerAdapter;
    private FormPageChangeListener pageChangeListener;
    // Current offline status
    private boolean isOffline;
    // The number of items displayed by the embedded templates
    private int itemCount = 0;
    // Whether the form-opened event has already been tracked
    private boolean formOpenTracked = false;

    /**
     * Set through setBottomSheetItems; showQuickActionsSheet does nothing while this is null or
     * empty.
     */
    private List<BottomSheetMenuItem> bottomSheetItems;

    /**
     * Target of the bottom sheet selections forwarded by onBottomSheetItemSelected; selections are
     * dropped while it is null.
     */
    private ActionSheetFragment.ActionSheetListener bottomSheetListener;

    /**
     * Both listeners are created in createListeners and must exist before setupViewPager passes
     * them to the pager adapter.
     */
    private BaseTemplateModel.TemplateListener templateListener;

    private QuickActionListener quickActionListener;

    /**
     * Replaced on every applyThemeAndLayout call and stays null for non-segmented forms, which is
     * why the segment code checks it for null.
     */
    private SegmentAdapter segmentAdapter = null;

    /**
     * Horizontal manager of the segment list, rebuilt together with the adapter in
     * setupSegmentList.
     */
    private LinearLayoutManager layoutManager;

    /**
     * Theme-derived color strings, computed in applyThemeAndLayout and passed to every segment
     * view and to the adapter.
     */
    private String borderColor;

    private String backgroundColor;

    /**
     * Last horizontal scroll offset of the segment list, in pixels. It is negated when scrolling
     * to position 0, so the list stays where the user left it.
     */
    private int scrollOffset = 0;

    /**
     * Pixel size of each segment. Both sizes stay -1 until applyThemeAndLayout reads them from the
     * view model.
     */
    private int segmentWidth = -1;

    private int segmentHeight = -1;

    /**
     * Resumes the screen when a bottom sheet dialog is paused and pauses it while a bottom sheet
     * dialog is resumed.
     */
    private final FragmentManager.FragmentLifecycleCallbacks fragmentLifecycleCallbacks =
            new FragmentManager.FragmentLifecycleCallbacks() {
        // When any bottom sheet dialog fragment pauses, the screen is reported to the view model
        // as resumed again, with the template read from the arguments. Other fragment types are
        // ignored.
        @Override
        public void onFragmentPaused(@NonNull FragmentManager fm, @NonNull Fragment f) {
            super.onFragmentPaused(fm, f);
            if (f instanceof BottomSheetDialogFragment) {
                viewModel.onScreenResumed(getTemplateModel());
            }
        }

        // While a bottom sheet dialog fragment is resumed in front of the screen, the screen is
        // reported as paused. These callbacks arrive only between the registration in onResume and
        // the unregistration in onPause.
        @Override
        public void onFragmentResumed(@NonNull FragmentManager fm, @NonNull Fragment f) {
            super.onFragmentResumed(fm, f);

            if (f instanceof BottomSheetDialogFragment) {
                viewModel.onScreenPaused();
            }
        }
    };

    /**
     * Each observer is tied to the view lifecycle, so it is dropped when the view is destroyed and
     * added again by the next onCreateView. Handlers can run before the options menu exists, which
     * is why the menu handlers check for null items.
     */
    private void observeViewModel() {
        final LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        viewModel.getTemplateLiveData().observe(viewLifecycleOwner, this::onFormTemplateChanged);
        viewModel.getFavoriteVisible().observe(viewLifecycleOwner, this::setFavoriteMenuVisible);
        viewModel.getFavoriteEnabled().observe(viewLifecycleOwner, this::setFavoriteMenuEnabled);
        viewModel.getIsFavorite().observe(viewLifecycleOwner, this::updateFavoriteIcon);
        viewModel.getFavoriteNameInput().observe(viewLifecycleOwner, this::showFavoriteInputDialog);
        viewModel.getFavoriteError().observe(viewLifecycleOwner, this::showAlertError);
        viewModel.getFavoriteSaved().observe(viewLifecycleOwner, this::showSavedToast);
        viewModel.getScreenAlert().observe(viewLifecycleOwner, this::showAlert);
        viewModel.getAlertAction().observe(viewLifecycleOwner, this::handleActionButton);
        viewModel.getAlertMenuVisible().observe(viewLifecycleOwner, this::setAlertMenuVisible);
        viewModel.getAlertBadgeVisible().observe(viewLifecycleOwner, this::updateAlertBadge);
    }

    /**
     * The view model's flag is cleared before the adapter is notified, so each request rebuilds
     * the pages only once. This runs on tab selection, on resume, and when the fragment is shown
     * again.
     */
    private void refreshTabs() {
        if (viewModel.shouldRefreshTabs()) {
            viewModel.onTabsRefreshed();
            pagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Positions outside the tab strip give a null tab and are ignored. Selecting a tab moves the
     * pager through setupWithViewPager and fires the listener from setupTabs.
     */
    private void selectTab(int position) {
        final TabLayout.Tab tab = binding.tabs.getTabAt(position);
        if (tab != null) {
            tab.select();
        }
    }

    /**
     * Driven by LiveData and by onPrepareOptionsMenu; it is a no-op until the menu is created.
     */
    private void setAlertMenuVisible(boolean visible) {
        if (alertMenuItem != null) {
            alertMenuItem.setVisible(visible);
        }
    }

    private void setFavoriteMenuEnabled(boolean isEnabled) {
        Logger.debug(
                "Favorites Flow: setFavoriteMenuButtonEnabled: was called. isEnabled? " +
                        isEnabled +
                        " | (favoriteMenuItem == null) ? " +
                        (favoriteMenuItem == null)
        );

        if (favoriteMenuItem != null) {
            favoriteMenuItem.setEnabled(isEnabled);
        }
    }

    private void setFavoriteMenuVisible(boolean isVisible) {
        Logger.debug(
                "Favorites Flow: setFavoriteMenuButtonVisible: was called. isVisible? " +
                        isVisible +
                        " | (favoriteMenuItem == null) ? " +
                        (favoriteMenuItem == null)
        );
        if (favoriteMenuItem != null) {
            favoriteMenuItem.setVisible(isVisible);
        }
    }

    /**
     * Picks the solid or the outline bookmark tinted white. Restricted devices get a gray tint, a
     * disabled item and the disabled description whatever the favorite state is. When tinting
     * returns null, the untinted resource is used instead.
     */
    private void updateFavoriteIcon(boolean isFavorite) {
        Logger.debug(
                "Favorites Flow: setScreenIsFavorite: was called. isFavorite? " +
                        isFavorite +
                        " | (favoriteMenuItem == null) ? " +
                        (favoriteMenuItem == null)
        );

        if (favoriteMenuItem != null) {
            final int icon = isFavorite
                    ? com.zennetec.support.R.drawable.ic_bookmark_solid
                    : com.zennetec.support.R.drawable.ic_bookmark_outline;
            int description;
            Drawable iconDrawable = IconDrawables.createTintedDrawable(getContext(),
                    com.zennetec.nowchat.R.color.white, icon);

            // This enable or disable step runs on every icon update, so it overrides what
            // setFavoriteMenuEnabled set before.
            if (DeviceUtils.isRestricted()) {
                favoriteMenuItem.setEnabled(false);
                iconDrawable = IconDrawables.createTintedDrawable(getContext(),
                        com.zennetec.support.R.color.disabled_gray, icon);
                description = com.zennetec.support.R.string.bookmark_button_content_description_disabled;
            } else {
                favoriteMenuItem.setEnabled(true);
                description = isFavorite
                        ? com.zennetec.support.R.string.bookmark_button_content_description_on
                        : com.zennetec.support.R.string.bookmark_button_content_description_off;
            }

            if (iconDrawable != null) {
                favoriteMenuItem.setIcon(iconDrawable);
            } else {
                favoriteMenuItem.setIcon(icon);
            }

            setFavoriteDescription(description);
        }
    }

    /**
     * The argument is a pager index. With a header segment, index 0 means the header and index n
     * selects list item n-1, so selected 3 selects list item 2. Without a header segment, the
     * index is the list item itself.
     */
    private void selectSegment(int selected) {
        // Determine pagerPosition based on if we are using the header or first embedded item
        // as the favorite item.
        if (viewModel.isHeaderSegmentEnabled()) {
            if (selected == 0) {
                // The header and its children are hidden from accessibility services while its
                // selected state changes, and are then made important again.
                binding.segmentHeader.setImportantForAccessibility(
                        View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
                );

                binding.segmentHeader.setSelected(true);

                binding.segmentHeader.setImportantForAccessibility(
                        View.IMPORTANT_FOR_ACCESSIBILITY_YES
                );

                if (segmentAdapter != null) {
                    segmentAdapter.clearSelection();
                }
                trackSegmentSelected(0);
            } else {
                final int pagerPosition = selected - 1;

                if (segmentAdapter != null) {
                    // Scrolling item 0 to minus the saved offset restores the previous horizontal
                    // scroll. For example, an offset of 240 px places item 0 240 px left of the
                    // list start before the item is selected.
                    layoutManager.scrollToPositionWithOffset(0, scrollOffset * -1);
                    segmentAdapter.selectItem(pagerPosition);
                }
            }
        } else if (segmentAdapter != null) {
            layoutManager.scrollToPositionWithOffset(0, scrollOffset * -1);
            segmentAdapter.selectItem(selected);
        }
    }

    /**
     * Makes the toolbar the activity's support action bar on each call, which is why
     * onHiddenChanged calls it again. With home-as-up, the back arrow gets a description built
     * from the screen title; otherwise navigation is cleared from the toolbar.
     */
    private void updateActionBar() {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity != null) {
            binding.toolbar.setTitle(viewModel.getScreenTitle());
            activity.setSupportActionBar(binding.toolbar);
            ActionBar actionbar = activity.getSupportActionBar();
            if (actionbar != null) {
                if (shouldDisplayHomeAsUp()) {
                    actionbar.setHomeAsUpIndicator(com.zennetec.nowchat.R.drawable.ic_back_white);
                    setBackDescription(viewModel.getScreenTitle());
                    actionbar.setDisplayHomeAsUpEnabled(true);
                    actionbar.setDisplayShowHomeEnabled(true);
                } else {
                    ViewUtils.clearNavigation(binding.toolbar);
                }
            }
        }
    }

    /**
     * Dimensions and colors must be read before updateSegmentHeader and setupSegmentList run,
     * because createSegmentLayout and the SegmentAdapter constructor use these fields.
     */
    private void applyThemeAndLayout() {
        segmentWidth = viewModel.getSegmentWidth(getContext());
        segmentHeight = viewModel.getSegmentHeight(getContext());
        final Map<String, String> themeMap = ThemeHelper.Companion.toColorMap(theme);
        borderColor = viewModel.getSegmentBorderColor(themeMap);
        backgroundColor = viewModel.getSegmentBackgroundColor(themeMap);
        updateSegmentHeader();
        setupSegmentList();
    }

    /**
     * Missing or empty embedded templates leave the pager and tabs as they were and skip the
     * performance events.
     */
    private void showEmbeddedTemplates(final FormScreenTemplateModel formTemplate) {
        // Set the tab/segment titles/layout
        final List<EmbeddedTemplate> embeddedTemplates = formTemplate.getEmbeddedTemplates();

        if (embeddedTemplates == null || embeddedTemplates.isEmpty()) {
            return;
        }

        // The mapped models feed both the pager pages and the tab titles, so tab i shows entry i.
        final List<BasicEmbeddedTemplateModel> titlesModel =
                EmbeddedTemplateMapper.mapTemplates(
                        embeddedTemplates,
                        formTemplate.getEmbeddedTemplatesDocumentMetadata(),
                        null
                );
        final int focusedIndex = viewModel.getFocusedIndex();
        final boolean isSegments = viewModel.isSegmentedForm();
        pagerAdapter.setSegmented(isSegments);
        pagerAdapter.setTemplates(titlesModel);
        final int tabCount = pagerAdapter.getCount();

        // With one page or none, no tab strip is needed. Segmented forms hide it as well and show
        // the segment list instead, but selection still goes through the tabs to move the pager.
        if (tabCount <= 1) {
            binding.setShowTabs(Boolean.FALSE);
        } else {
            binding.setShowTabs(!isSegments);

            // More than three tabs scroll; three or fewer share the width.
            binding.tabs.setTabMode(
                    tabCount > 3
                            ? TabLayout.MODE_SCROLLABLE
                            : TabLayout.MODE_FIXED
            );

            // Clamps a stale focused index to the last tab: a focused index of 5 with 4 tabs
            // selects tab 3.
            int selected =
                focusedIndex < tabCount
                ? focusedIndex
                : tabCount - 1;

            if (isSegments) {
                selectSegment(selected);
            } else {
                setTabTitles(titlesModel);
                updateTabColors(selected);
            }

            // After setting titles, we can show the selected tab
            selectTab(selected);
        }
        // Both performance events are traced whenever embedded templates exist, even with a single
        // page.
        trackScreenEvents();
    }

    /**
     * Method references bound to this fragment: templateListener receives each embedded template
     * so countItems can add its item count, and quickActionListener opens the quick action sheet.
     */
    private void createListeners() {
        templateListener = this::countItems;

        quickActionListener = this::onQuickActionTapped;
    }

    /**
     * Builds a new horizontal list manager and adapter on each call, so a new segmented template
     * replaces the previous adapter and its listener.
     */
    private void setupSegmentList() {
        layoutManager = new LinearLayoutManager(
                getContext(),
                LinearLayoutManager.HORIZONTAL,
                false
        );
        binding.segmentList.setHasFixedSize(true);
        binding.segmentList.setLayoutManager(layoutManager);
        // Recorded on every scroll, so selectSegment can later restore this position.
        binding.segmentList.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Keep the scroll offset to restore the list position when a segment is selected
                scrollOffset = binding.segmentList.computeHorizontalScrollOffset();
            }
        });
        // Relies on segmentWidth, segmentHeight and both colors, which applyThemeAndLayout fills
        // before this runs.
        segmentAdapter = new SegmentAdapter(
                segmentWidth,
                segmentHeight,
                borderColor,
                backgroundColor,
                performanceTraceRepository,
                theme
        );
        segmentAdapter.setHeaderEnabled(viewModel.isHeaderSegmentEnabled());
        // Selecting the header or a segment updates the tab, the focused index and analytics.
        // Positions are shifted when a header segment exists.
        segmentAdapter.setListener(new SegmentAdapter.SegmentListener() {
            @Override
            public void onHeaderSelected() {
                // Without a separate header segment, the list's first item plays the header role,
                // so item 0 is selected instead of the header view.
                if (viewModel.isHeaderSegmentEnabled()) {
                    // The heading item is selected
                    binding.segmentHeader.setSelected(true);
                    segmentAdapter.clearSelection();
                } else {
                    binding.segmentHeader.setSelected(false);
                    segmentAdapter.selectItem(0);
                }

                selectTab(0);
                viewModel.setFocusedIndex(0);
                binding.segmentList.scrollToPosition(0);

                trackSegmentSelected(0);
            }

            @Override
            public void onSegmentSelected(SGVItem sgvItem, int position) {
                // Move the selected item back to the same spot
                scrollOffset = binding.segmentList.computeHorizontalScrollOffset();

                // Adapter positions skip the header but pager positions include it. With a header,
                // list position 0 becomes tab 1.
                if (viewModel.isHeaderSegmentEnabled()) {
                    // Unselect the heading/favorite item if it exists
                    binding.segmentHeader.setSelected(false);
                    // Need to also account for the header in tab title retrieval
                    position += 1;
                }

                selectTab(position);
                viewModel.setFocusedIndex(position);
                trackSegmentSelected(position);
            }
        });
        binding.segmentList.setAdapter(segmentAdapter);
        // Items and their view definitions both come from the view model and are set after the
        // listener, so the first selection is already handled.
        segmentAdapter.setItems(viewModel.getSegmentItems(), viewModel.getSegmentItemViews());
    }

    /**
     * Shows the header segment when the view model has a header item. If that item's view
     * definition does not resolve, hasSegmentHeader is still set to TRUE, but the container is not
     * refilled.
     */
    private void updateSegmentHeader() {
        if (viewModel.getHeaderSegmentItem() == null) {
            binding.setHasSegmentHeader(Boolean.FALSE);
        } else {
            binding.setHasSegmentHeader(Boolean.TRUE);

            final ItemView view = viewModel.getItemView(
                    viewModel.getHeaderSegmentItem().getViewId()
            );

            if (view != null) {
                final FrameLayout frameLayout = createSegmentLayout(view.getRootView(),
                        viewModel.getHeaderSegmentItem());
                // The inner layout is made non-clickable so taps reach segmentHeader, whose click
                // listener is onFavoriteClicked.
                frameLayout.setClickable(false);

                // Old content is removed first, because this runs again for every new segmented
                // template.
                binding.segmentHeader.removeAllViews();
                binding.segmentHeader.setSelected(false);
                binding.segmentHeader.addView(frameLayout);
                binding.segmentHeader.setVisibility(View.VISIBLE);

                binding.segmentHeader.setOnClickListener(this::onFavoriteClicked);

                final View firstChild = frameLayout.getChildAt(0);

                // With 4 segments the description reads "segment 1 out of 4", then the described
                // SGV content, then "double tap to activate".
                if (firstChild instanceof SegmentView) {
                    final StringBuilder description = new StringBuilder();
                    description.append("segment 1 out of ");
                    description.append(viewModel.getSegmentCount());
                    description.append(" ");

                    description.append(
                            AccessibilityUtils.INSTANCE.describe(
                                    (SGRootView) ((SegmentView) firstChild).getRootSGView()
                            )
                    );

                    description.append(" double tap to activate");
                    firstChild.setContentDescription(description.toString());
                }
            }
        }
    }

    /**
     * A swipe routes to onRefresh, which asks the view model to reload.
     */
    private void setupRefresh() {
        binding.swipeRefresh.setOnRefreshListener(this::onRefresh);
    }

    /**
     * The tabs start hidden, and their visibility then follows the binding's showTabs flag.
     */
    private void setupTabs() {
        binding.tabs.setVisibility(View.GONE);
        binding.tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                String selectedTitle = "";
                if (tab.getText() != null) {
                    selectedTitle = tab.getText().toString();
                }

                // Storing the focused index in the view model keeps it across view recreation.
                // Selection analytics are skipped for segmented forms, which report through
                // trackSegmentSelected instead.
                viewModel.setFocusedIndex(tab.getPosition());
                updateTabColors(tab.getPosition());

                AnalyticsTracker tracker = analyticsTrackerProvider.get();
                if (tracker != null && !viewModel.isSegmentedForm()) {
                    tracker.trackSelection(
                            "Embedded screen \"" + selectedTitle + "\"" + " selected"
                    );
                }
                refreshTabs();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {/*do nothing*/}

            @Override
            public void onTabReselected(TabLayout.Tab tab) {/*do nothing*/}
        });
    }

    /**
     * The adapter takes the document identifiers from the arguments and the request context from
     * the template, so the view model and both listeners must already exist. Up to three pages on
     * each side of the current one stay alive.
     */
    private void setupViewPager() {
        pagerAdapter = new FormPagerAdapter(
                getChildFragmentManager(),
                getDocumentId(),
                getDocumentParams(),
                getDocumentContext(),
                getRequestContext(),
                getPreviousDocumentId(),
                getMasterItemId(),
                templateListener,
                quickActionListener
        );
        binding.viewPager.setOffscreenPageLimit(3);
        binding.viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager builds the tabs from the adapter's page titles and keeps tab and
        // pager selection in step.
        binding.tabs.setupWithViewPager(binding.viewPager);
        // The change listener gets this fragment and the adapter; setOfflineMode later refreshes
        // it.
        pageChangeListener = new FormPageChangeListener(this, pagerAdapter);
        binding.viewPager.addOnPageChangeListener(pageChangeListener);
    }

    /**
     * The tag lookup keeps a second dialog from stacking when the name LiveData delivers again,
     * for example after the view is recreated.
     */
    private void showFavoriteInputDialog(String name) {
        if (
                getChildFragmentManager().findFragmentByTag(
                        "FavoriteTextInputModal"
                ) == null
        ) {
            FavoriteTextInputDialog.newInstance(name)
                    .show(getChildFragmentManager(), "FavoriteTextInputModal");
        }
    }

    /**
     * Titles are applied in tab order from the mapped models, and each tab view gets 20 px of
     * padding at both horizontal ends.
     */
    private void setTabTitles(final List<BasicEmbeddedTemplateModel> titlesModel) {
        if (titlesModel == null) {
            return;
        }
        int count = binding.tabs.getTabCount();
        for (int i = 0; i < count; i++) {
            final TabLayout.Tab tab = binding.tabs.getTabAt(i);

            if (tab != null) {
                tab.setText(
                        titlesModel
                                .get(i)
                                .getTitle()
                );
                tab.view.setPaddingRelative(20, 0, 20, 0);
            }
        }
    }

    /**
     * The failure snackbar uses the long duration and the alert-fail background and text colors.
     */
    private void showAlertError(
            @StringRes int stringRes
    ) {
        SnackbarBuilder.ofResIdLong(stringRes)
                .setBackgroundResource(
                        com.zennetec.support.R.drawable.shape_alert_fail_background
                )
                .setTextColorRes(com.zennetec.support.R.color.alert_fail_text)
                .show(getView());
    }

    /**
     * Only tabs with a custom view holding a title view are recolored. The selected tab takes the
     * theme's primary color and every other tab the default tab color.
     */
    private void updateTabColors(int selectedPos) {
        final int unselectedTabColor = getColorCompat(com.zennetec.support.R.color.tab_default);

        int tabCount = binding.tabs.getTabCount();
        for (int i = 0; i < tabCount; i++) {
            final TabLayout.Tab tab = binding.tabs.getTabAt(i);

            if (tab != null && tab.getCustomView() != null) {
                final TextView title = tab.getCustomView().findViewById(com.mappedin.sdk.R.id.title);
                if (title != null) {
                    title.setTextColor(
                            i == selectedPos
                                    ? theme.getPrimaryColor()
                                    : unselectedTabColor
                    );
                }
            }
        }
    }

    /**
     * The success snackbar stays for 4000 ms and offers a show action that opens the saved
     * screens.
     */
    private void showSavedToast(final String formName) {
        SnackbarBuilder.ofText(
                getString(
                        com.zennetec.support.R.string.x_saved_to_your_saved_screens,
                        formName
                ),
                4000
        )
                .setBackgroundResource(
                        com.zennetec.support.R.drawable.shape_alert_success_background
                )
                .setTextColorRes(com.zennetec.support.R.color.alert_success_text)
                .setActionResId(com.zennetec.support.R.string.show, this::onSnackbarAction)
                .show(getView());

    }

    private void trackScreenEvents() {
        performanceTraceRepository.traceEvent(PerformanceEvent.FormScreen.INSTANCE);

        performanceTraceRepository.traceEvent(PerformanceEvent.FormActions.INSTANCE);
    }

    /**
     * Only records the call in analytics; the dial intent itself is built in onPhoneAction.
     */
    private void onCallPhone() {
        AnalyticsTracker tracker = analyticsTrackerProvider.get();
        if (tracker != null) {
            tracker.trackPhoneCall();
        }
    }

    /**
     * Prefers the view model's form name. Before the template loads, it falls back to the name in
     * the template argument; if neither exists, nothing is traced.
     */
    private void trackScreenName() {
        String formName = viewModel.getFormName();
        if (formName != null) {
            performanceTraceRepository.traceScreen(MamFactory.screenEvents.screenEventFor(formName));
            return;
        }

        // The cast assumes that any template argument given to this screen is a form template.
        FormScreenTemplateModel templateModel = (FormScreenTemplateModel) getTemplateModel();
        if (templateModel != null) {
            performanceTraceRepository.traceScreen(
                    MamFactory.screenEvents.screenEventFor(templateModel.getName()));
        }
    }

    private void trackActionClicked(ActionButtonModel actionButton) {
        AnalyticsTracker tracker = analyticsTrackerProvider.get();
        if (tracker != null && actionButton != null) {
            tracker.trackButton(actionButton.getTitle());
        }
    }

    /**
     * formOpenTracked limits this to one event per fragment instance. It is called from
     * onCreateView, where the name may still be null, and again on every template change, so the
     * first non-null name is the one tracked.
     */
    private void trackFormOpened() {
        String formName = viewModel.getFormName();
        if (formName != null && !formOpenTracked) {
            formOpenTracked = true;
            AnalyticsTracker tracker = analyticsTrackerProvider.get();
            if (tracker != null) {
                tracker.trackScreenOpened("Form \"" + formName + "\"");
            }
        }
    }

    /**
     * The position is a pager position with the header included, so the tracked title matches the
     * page. The properties repeat that title, a fixed applet type and the focused index currently
     * held by the view model.
     */
    private void trackSegmentSelected(int position) {
        AnalyticsTracker tracker = analyticsTrackerProvider.get();
        if (tracker != null) {
            String selectedTitle = pagerAdapter.getPageTitle(position).toString();
            tracker.trackSelection("Embedded screen section \"" + selectedTitle + "\"" + " selected");

            HashMap<String, Object> properties = new HashMap<>();
            properties.put(
                    AnalyticsTracker.AnalyticsProperty.APPLET_NAME.getValue(),
                    selectedTitle
            );
            properties.put(
                    AnalyticsTracker.AnalyticsProperty.APPLET_TYPE.getValue(),
                    "Dynamic Segment Form"
            );
            properties.put(
                    AnalyticsTracker.AnalyticsProperty.FOCUSED_SEGMENT_INDEX.getValue(),
                    viewModel.getFocusedIndex()
            );
            tracker.trackEventWithProperties(
                    AnalyticsTracker.AnalyticsEvent.OPEN_DYNAMIC_SEGMENT_FORM.getValue(),
                    properties
            );
        }
    }

    /**
     * Inflated without a parent, so no layout params come from inflation and they are set here.
     * The layout's root must be a FrameLayout for the casts to hold.
     */
    @NonNull
    private FrameLayout createSegmentLayout(
            SGVModel model,
            SGVItem selectedItem
    ) {
        final View containerView = LayoutInflater.from(getContext()).inflate(
                com.zennetec.support.R.layout.item_segment_layout,
                null,
                false
        );

        // Bind the SGV content
        final SegmentView sgvView =
                SegmentViewFactory.createSegmentView(
                        getContext(),
                        model,
                        SegmentViewFactory.Size.MATCH_BOTH,
                        backgroundColor,
                        borderColor
                );
        final Map<String, String> themeMap = ThemeHelper.Companion.toColorMap(theme);
        sgvView.bind(selectedItem, themeMap);

        // Initialize the border
        sgvView.setBorder(borderColor);
        ((FrameLayout) containerView).addView(sgvView, 0);

        // Width and height are the ones read in applyThemeAndLayout, with a margin_1x margin on
        // both the left and the right.
        final ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(segmentWidth, segmentHeight);
        ((LinearLayout.LayoutParams) params).leftMargin =
                (int) getContext().getResources().getDimension(com.zennetec.support.R.dimen.margin_1x);

        ((LinearLayout.LayoutParams) params).rightMargin =
                (int) getContext().getResources().getDimension(com.zennetec.support.R.dimen.margin_1x);

        containerView.setLayoutParams(params);
        return (FrameLayout) containerView;
    }

    /**
     * Falls back to the view model's application when the fragment has no context, and to white
     * when neither exists, so callers always get a color.
     */
    @ColorInt
    private int getColorCompat(@ColorRes int colorRes) {
        Context context = getContext();

        if (context == null) {
            context = viewModel == null ? null : viewModel.getApplication();
        }

        if (context == null) {
            return Color.WHITE;
        }

        return ContextCompat.getColor(
                context,
                colorRes
        );
    }

    /**
     * Reads the cached arguments. A missing key yields null, so getTemplateModel and loadScreen
     * fall through to the template argument.
     */
    private FullDocumentNetworkModel getFullDocumentModel() {
        final Bundle arguments = getArgumentsBundle();

        if (arguments.isEmpty()) {
            Logger.warn("Fragment without arguments");
        }

        // The arguments hold either a full document model or a template model.
        if (!arguments.containsKey("ARG_FULL_DOCUMENT_NETWORK_MODEL")) {
            return null;
        }

        return (FullDocumentNetworkModel) Parcels.unwrap(arguments.getParcelable("ARG_FULL_DOCUMENT_NETWORK_MODEL"));
    }

    /**
     * Returns null when no group id was written.
     */
    private String getGroupId() {
        final Bundle arguments = getArgumentsBundle();

        if (arguments.isEmpty()) {
            Logger.warn("Fragment without arguments");
        }

        return arguments.getString("ARG_GROUP_ID");
    }

    /**
     * Uses the template already loaded in the view model first, then the one in the full-document
     * argument. A non-form template or no template at all gives null.
     */
    private String getRequestContext() {
        final TemplateModel template = viewModel.getTemplate() == null
                ? getFullDocumentModel() == null
                    ? null
                    : getFullDocumentModel().getTemplate()
                : viewModel.getTemplate();

        if (template instanceof FormScreenTemplateModel) {
            return ((FormScreenTemplateModel) template).getRequestContext();
        } else {
            return null;
        }
    }

    /**
     * The full-document argument takes priority over TEMPLATE_MODEL; createDocumentArgs writes the
     * first and createTemplateArgs the second.
     */
    private TemplateModel getTemplateModel() {
        final Bundle arguments = getArgumentsBundle();

        if (arguments.isEmpty()) {
            Logger.warn("Fragment without arguments");
        }

        FullDocumentNetworkModel fullDocumentModel = getFullDocumentModel();
        if (fullDocumentModel != null) {
            return fullDocumentModel.getContent().getTemplate();
        }

        return (TemplateModel) Parcels.unwrap(arguments.getParcelable("TEMPLATE_MODEL"));
    }

    /**
     * Shown under the tag "actions" in the child fragment manager, and only when items have been
     * supplied.
     */
    private void showQuickActionsSheet() {
        if (bottomSheetItems != null && !bottomSheetItems.isEmpty()) {
            ActionSheetFragment
                    .newInstance(bottomSheetItems, false)
                    .show(getChildFragmentManager(), "actions");
        }
    }

    /**
     * Gated by shouldShowAlert. The positive button runs the primary button's action through the
     * repository and tells the view model, while the negative button only closes the dialog. The
     * options menu is invalidated so onPrepareOptionsMenu refreshes the alert item.
     */
    private void showAlert(final ScreenAlertModel alertModel) {
        // If alerts should not be shown, return
        if (!viewModel.shouldShowAlert()) {
            return;
        }
        final ScreenAlertDialog dialog = ScreenAlertDialog.create(alertModel);
        dialog.setListener(
                new ScreenAlertDialog.ScreenAlertListener() {
                    @Override
                    public void onPositiveClick() {
                        final ActionButtonModel primaryButton = alertModel.getPrimaryButton();
                        if (primaryButton != null) {
                            getViewModel().getRepository().executeAction(
                                    primaryButton.getActionModel(),
                                    primaryButton.getTitle(),
                                    getDocumentId(),
                                    null
                            );
                            viewModel.onAlertActionPerformed();
                        }
                    }

                    @Override
                    public void onNegativeClick() {
                    }
                });
        getActivity().invalidateOptionsMenu();
        dialog.show(getChildFragmentManager(), null);
        viewModel.onAlertShown();
    }

    /**
     * Does the same thing as the dialog's positive button, for when the view model emits an alert
     * action directly. Null emissions are ignored.
     */
    private void handleActionButton(ActionButtonModel buttonModel) {
        if (buttonModel != null) {
            getViewModel().getRepository().executeAction(
                    buttonModel.getActionModel(),
                    buttonModel.getTitle(),
                    getDocumentId(),
                    null
            );
            viewModel.onAlertActionPerformed();
        }
    }

    /**
     * A header without an item view counts as no header: the header and its divider are hidden,
     * and the pager adapter is told the header is not visible.
     */
    private void setupActionHeader(ActionHeader header) {
        if (header != null && header.getItemView() != null) {
            // Display the header
            final ItemView view = header.getItemView();
            final SegmentView sgvView =
                    SegmentViewFactory.createHeaderView(
                            getContext(),
                            view.getRootView()
                    );
            final Map<String, String> themeMap = ThemeHelper.Companion.toColorMap(theme);
            sgvView.bind(header, themeMap);
            binding.setIsModifiedOffline(header.isModifiedOffline());

            binding.actionHeader.removeAllViews();
            binding.actionHeader.addView(sgvView);

            // Without an action, the header gets no click listener, and AccessibilityUtils clears
            // its click action.
            if (header.getActionModel() != null) {
                binding.actionHeader.setOnClickListener(v -> onActionHeaderClicked(header, v));
            } else {
                binding.actionHeader.setOnClickListener(null);
                AccessibilityUtils.INSTANCE.clearClickAction(binding.actionHeader);
            }

            pagerAdapter.setHeaderVisible(true);
            binding.actionHeader.setVisibility(View.VISIBLE);
            binding.actionHeader.setImportantForAccessibility(
                    View.IMPORTANT_FOR_ACCESSIBILITY_YES
            );
            // The announced flag lives in the view model, so accessibility focus moves to the
            // header only once, and not again after the view is rebuilt or a new template arrives.
            if (!viewModel.isHeaderAnnounced()) {
                binding.actionHeader.sendAccessibilityEvent(
                        AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED
                );
                viewModel.setHeaderAnnounced(true);
            }
            binding.actionHeaderDivider.setVisibility(View.VISIBLE);

            // Taps on items inside the header view offer their actions through onSGVItemClicked.
            sgvView.setOnSGVIewClickListener(this::onSGVItemClicked);
        } else {
            pagerAdapter.setHeaderVisible(false);
            binding.actionHeader.setVisibility(View.GONE);
            binding.actionHeaderDivider.setVisibility(View.GONE);
        }
    }

    /**
     * Interactive screens load by document id. Otherwise the full-document argument is used when
     * present, and the template argument when it is not. Only onCreate calls this, and only
     * without saved state.
     */
    private void loadScreen() {
        if (isInteractive()) {
            viewModel.loadInteractive(
                    getDocumentId(),
                    getDocumentParams(),
                    getDocumentContext(),
                    getPreviousDocumentId(),
                    getMasterItemId(),
                    getFavoriteId(),
                    null
            );
        } else {
            final FullDocumentNetworkModel content = getFullDocumentModel();
            if (content != null) {
                viewModel.loadFromDocument(
                        content,
                        getDocumentId(),
                        getDocumentParams(),
                        getDocumentContext(),
                        getPreviousDocumentId(),
                        getMasterItemId(),
                        getGroupId(),
                        getFavoriteId()
                );
            } else {
                viewModel.loadFromTemplate(
                        getTemplateModel(),
                        getDocumentId(),
                        getDocumentParams(),
                        getDocumentContext(),
                        getPreviousDocumentId(),
                        getMasterItemId(),
                        getGroupId(),
                        getFavoriteId()
                );
            }
        }
    }

    private void onActionHeaderClicked(
            final ActionHeader header,
            final View view
    ) {
        performAction(header.getActionModel());
    }

    /**
     * Returns Unit because ItemPicker takes this callback as a Kotlin function.
     */
    private Unit onPickedAction(
            final ActionModel actionModel,
            final SGVItem item
    ) {
        performAction(actionModel);
        return Unit.INSTANCE;
    }

    /**
     * The raw action list goes to ItemPicker, which calls onPickedAction back with the chosen
     * action.
     */
    private void onSGVItemClicked(
            final VideoPreviewBase view,
            final List listActions
    ) {
        new ItemPicker()
                .pick(
                        listActions,
                        this::onPickedAction,
                        this
                );
    }

    /**
     * Non-form templates are ignored. The order matters: the action header sets the adapter's
     * header visibility, and the segment fields are filled, before showEmbeddedTemplates selects a
     * segment.
     */
    private void onFormTemplateChanged(final TemplateModel model) {
        if (model instanceof FormScreenTemplateModel) {
            trackFormOpened();

            FormScreenTemplateModel form = (FormScreenTemplateModel) model;
            performanceTraceRepository.traceScreen(
                    MamFactory.screenEvents.formEventFor(
                            form.getName()
                    )
            );
            binding.toolbar.setTitle(form.getTitle());

            setupActionHeader(form.getActionHeader());

            binding.setIsSegmented(viewModel.isSegmentedForm());
            if (viewModel.isSegmentedForm()) {
                applyThemeAndLayout();
            }
            showEmbeddedTemplates(form);
        }
    }

    /**
     * The alert item's custom action view takes the clicks itself, so they are routed into the
     * same handling as a menu selection.
     */
    private void onAlertClicked(View v) {
        onOptionsItemSelected(alertMenuItem);
    }

    private static boolean isActivityStreamFragment(Fragment fragment) {
        return fragment instanceof ActivityStreamFragment;
    }

    private static ActivityStreamFragment asActivityStreamFragment(Fragment fragment) {
        return (ActivityStreamFragment) fragment;
    }

    /**
     * Adds to a running total over every embedded template reported; other template types add
     * nothing. For example, a cells template with 3 visible cells and a list with 2 items leave
     * itemCount at 5.
     */
    private void countItems(TemplateModel model) {
        if (model instanceof CellsTemplateModel) {
            final int visibleCells = ((CellsTemplateModel) model).getVisibleCells().size();
            itemCount += visibleCells;
        } else if (model instanceof ActivityStreamTemplateModel) {
            final int groups = ((ActivityStreamTemplateModel) model).getGroups().size();
            itemCount += groups;
        } else if (model instanceof ListTemplateModel) {
            final int listItems = ((ListTemplateModel) model).getItems().size();
            itemCount += listItems;
        } else if (model instanceof RedirectionsTemplateModel) {
            final int redirections =
                    ((RedirectionsTemplateModel) model).getContentRedirections().size();
            itemCount += redirections;
        }
    }

    /**
     * The tap is tracked before the sheet opens; the sheet itself shows only when items are set.
     */
    private void onQuickActionTapped() {
        AnalyticsTracker tracker = analyticsTrackerProvider.get();
        if (tracker != null) {
            tracker.trackEvent(
                    AnalyticsTracker.AnalyticsEvent.QUICK_ACTION_TAPPED.getValue()
            );
        }
        showQuickActionsSheet();
    }

    /**
     * v is segmentHeader itself, so when it is not yet selected the toggle makes it selected. The
     * first tab is then focused, and the list selection is cleared.
     */
    private void onFavoriteClicked(View v) {
        // Do not progress if we are already selected
        if (binding.segmentHeader.isSelected()) {
            return;
        }

        v.setSelected(!v.isSelected());
        // Go back to the first tab
        selectTab(0);
        viewModel.setFocusedIndex(0);
        // Unselect the other items
        if (segmentAdapter != null) {
            segmentAdapter.clearSelection();
        }
        trackSegmentSelected(0);
    }

    /**
     * Opening the saved screens works only inside TabsActivity; in any other activity the action
     * only dismisses the snackbar.
     */
    private void onSnackbarAction(Snackbar snackbar) {
        snackbar.dismiss();
        if (getActivity() instanceof TabsActivity) {
            ((TabsActivity) getActivity()).openSavedScreens();
        }
    }

    /**
     * The base class handles the action first; this then tracks the button's title, and a null
     * button is not tracked.
     */
    @Override
    public void onActionSelected(
            ActionModel actionModel,
            ActionButtonModel actionButton) {
        super.onActionSelected(actionModel, actionButton);
        trackActionClicked(actionButton);
    }

    @Override
    public void setBottomSheetListener(ActionSheetFragment.ActionSheetListener listener) {
        bottomSheetListener = listener;
    }

    @Override
    public void setBottomSheetItems(List<BottomSheetMenuItem> items) {
        bottomSheetItems = items;
    }

    /**
     * Null or false hides the badge. It needs the action view that onCreateOptionsMenu sets on the
     * alert item.
     */
    public void updateAlertBadge(Boolean showAlertBadge) {
        if (alertMenuItem != null) {
            alertMenuItem.getActionView().findViewById(com.zennetec.support.R.id.alert_badge).setVisibility(
                    showAlertBadge == Boolean.TRUE ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Applied through MenuItemCompat so the description reaches the menu item on all supported
     * versions; nothing happens before the menu exists.
     */
    public void setFavoriteDescription(int resId) {
        if (favoriteMenuItem != null) {
            String description = getString(resId);
            MenuItemCompat.setContentDescription(favoriteMenuItem, description);
        }
    }

    /**
     * Searches only the direct children of this fragment's child manager, which includes the pager
     * pages created through getChildFragmentManager.
     */
    @Override
    public void notifyActivityStreamFragments() {
        getChildFragmentManager().getFragments()
                .stream()
                .filter(FormScreenFragment::isActivityStreamFragment)
                .map(FormScreenFragment::asActivityStreamFragment)
                .forEach(ActivityStreamFragment::refresh);
    }

    @Override
    public void onRefresh() {
        viewModel.refresh();
    }

    /**
     * A form that could not be loaded shows its empty state above the (empty) pages.
     */
    @Override
    protected void addEmptyStateView(View emptyView) {
        // Removing the old views first keeps at most one empty view in the container.
        binding.emptyStateContainer.removeAllViews();
        binding.emptyStateContainer.addView(emptyView);
        binding.emptyStateContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public String getAnalyticsName() {
        return AnalyticsTracker.AnalyticsTemplateType.FORM.getValue();
    }

    /**
     * Attachment actions go to startAttachmentAction from the base class, and all other actions,
     * including a null one, go to the view model. The cast relies on the ATTACHMENT type always
     * coming as an AttachmentActionModel.
     */
    @Override
    public void onActionButtonClicked(final ActionButtonModel actionButton) {
        final ActionModel action = actionButton.getActionModel();
        if (action != null && action.getType() == ActionType.ATTACHMENT) {
            startAttachmentAction((AttachmentActionModel) action);
        } else {
            viewModel.handleAction(
                    actionButton.getActionModel()
            );
        }
    }

    /**
     * The page change listener is refreshed so the current page picks up the new state. Before
     * setupViewPager the listener is null, and only the flag is stored.
     */
    @Override
    public void setOfflineMode(boolean isOffline) {
        this.isOffline = isOffline;
        if (pageChangeListener != null) {
            pageChangeListener.refresh();
        }
    }

    @Override
    public void onBottomSheetItemSelected(BottomSheetMenuItem menuItem) {
        if (bottomSheetListener != null) {
            bottomSheetListener.onBottomSheetItemSelected(menuItem);
        }
    }

    /**
     * Dialing also tracks the call. A blocked intent shows a toast and stops, a null intent does
     * nothing, and a chooser opens only when some app can handle the intent; otherwise a no-app
     * toast appears.
     */
    @Override
    public void onPhoneAction(@NonNull final PhoneActionHandler.PhoneAction action, @NonNull final Phone phone) {
        final Context context = requireContext();
        final Intent intent;

        try {
            if (PhoneActionHandler.PhoneAction.DIAL_NUMBER == action) {
                onCallPhone();
                intent = intentFactory.createDialIntent(phone);
            } else {
                intent = intentFactory.createSmsIntent(phone);
            }
        } catch (IntentFactory.MAMBlockedException mamBlockedException) {
            Toast.makeText(context, com.zennetec.support.R.string.data_leakage_prevented, Toast.LENGTH_LONG).show();
            return;
        }

        if (intent == null) {
            return;
        }

        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(
                    Intent.createChooser(
                            intent,
                            context.getString(
                                    com.zennetec.support.R.string.chooser_title_universal
                            )
                    )
            );
        } else {
            Toast.makeText(context, com.zennetec.support.R.string.err_no_app_for_action, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The restricted-device flag is passed so the dialog can adjust its buttons for it.
     */
    @Override
    public void showActionButtons(List<ActionButtonModel> actions) {
        ActionButtonsDialog
                .newInstance(
                        actions,
                        DeviceUtils.isRestricted()
                )
                .show(getChildFragmentManager(), ActionButtonsDialog.TAG);
    }

    /**
     * Prefixes a title with the screen title and a comma: "Sales" with "Favorite" gives "Sales,
     * Favorite". With no screen title, the result starts with ", ".
     */
    public CharSequence formatTitle(CharSequence title) {
        final String screenTitle = getViewModel().getScreenTitle();
        if (screenTitle == null) {
            return String.format("%s, %s", "", title);
        } else {
            return String.format("%s, %s", screenTitle, title);
        }

    }

    /**
     * The entered value is saved as the favorite name; the second argument is not read.
     */
    @Override
    public void onTextInput(String value, String inputCancelled) {
        viewModel.saveFavorite(value);
    }

    @Override
    public @NonNull
    FormScreenViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public boolean isOfflineMode() {
        return isOffline;
    }

    @Override
    public void trackEvent(@NonNull String category, @NonNull String action) {
        AnalyticsTracker tracker = analyticsTrackerProvider.get();
        if (tracker != null) {
            tracker.trackEventWithLabel(category, action);
        }
    }

    /**
     * Loads only on first creation. After recreation, the view model kept by ViewModelProvider
     * still holds the loaded state.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug("Favorites Flow : onCreate: was called");
        viewModel = new ViewModelProvider(this, this.viewModelFactory).get(FormScreenViewModel.class);
        if (savedInstanceState == null) {
            loadScreen();
        }
    }

    /**
     * The alert item gets a custom action view and starts hidden; LiveData and
     * onPrepareOptionsMenu then set its visibility. The favorite item is added in code with order
     * 20, always shown as an action, and hidden until the view model decides. Every item's title
     * is then passed through formatTitle, and the view model is told the menu exists.
     */
    @Override
    public void onCreateOptionsMenu(
            Menu menu,
            MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(com.zennetec.support.R.menu.menu_form_screen, menu);
        alertMenuItem = menu.findItem(com.zennetec.support.R.id.alert);
        alertMenuItem.setActionView(com.zennetec.support.R.layout.alert_with_badge_layout);
        // Set here, as the item may show before the next onPrepareOptionsMenu.
        alertMenuItem.getActionView().setOnClickListener(this::onAlertClicked);
        updateAlertBadge(viewModel.getAlertBadgeVisible().getValue());
        alertMenuItem.setVisible(false);

        // Add the "favorite" item to the menu
        Logger.debug("Favorites Flow : onCreateOptionsMenu: was called");
        favoriteMenuItem = menu.add(Menu.NONE, com.zennetec.support.R.id.favorite, 20 /* order */,
                com.zennetec.support.R.string.favorite);

        Drawable iconDrawable = IconDrawables.createTintedDrawable(getContext(), com.zennetec.nowchat.R.color.white,
                com.zennetec.support.R.drawable.ic_bookmark_outline);
        if (iconDrawable != null) {
            favoriteMenuItem.setIcon(iconDrawable);
        }
        favoriteMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // Hides favorite menu item until its determined if this feature should be enabled.
        favoriteMenuItem.setVisible(false);

        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            final CharSequence title = item.getTitle();
            item.setTitle(formatTitle(title));
        }
        viewModel.onOptionsMenuCreated();
    }

    /**
     * The binding flags start false so nothing shows before a template arrives. createListeners
     * must run before setupViewPager, and observeViewModel runs last so emitted values find the
     * binding, pager and tabs ready.
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(
                inflater,
                com.zennetec.support.R.layout.fragment_form_screen,
                container,
                false
        );
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setViewModel(viewModel);
        binding.setTheme(theme);
        binding.setShowTabs(Boolean.FALSE);
        binding.setIsSegmented(Boolean.FALSE);
        binding.setHasSegmentHeader(Boolean.FALSE);

        createListeners();

        setupRefresh();
        setupTabs();
        setupViewPager();
        updateActionBar();
        trackFormOpened();
        trackScreenName();
        observeViewModel();

        return binding.getRoot();
    }

    /**
     * When the fragment is shown again, its toolbar is set as the action bar once more, and
     * pending tab refreshes are applied.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            updateActionBar();
            refreshTabs();
        }
    }

    /**
     * Both custom items are consumed here; any other item goes to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        if (itemId == com.zennetec.support.R.id.alert) {
            viewModel.openAlerts(getTemplateModel());
            return true;
        } else if (itemId == com.zennetec.support.R.id.favorite) {
            viewModel.toggleFavorite();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Unregistering here means bottom sheet events are no longer seen once the screen is paused;
     * the view model is then told the screen paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Unregister our fragment lifecycle callback.
        getParentFragmentManager().unregisterFragmentLifecycleCallbacks(fragmentLifecycleCallbacks);
        viewModel.onScreenPaused();
    }

    /**
     * The alert icon is drawn at 24 sp in its font color, with white as the default when the color
     * does not parse, and is set both on the item and on its custom icon view. Visibility is
     * reapplied from the current LiveData value, because the menu may have been rebuilt after the
     * last emission.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {

        super.onPrepareOptionsMenu(menu);

        if (viewModel.getAlertIcon() != null) {
            final float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24, getResources().getDisplayMetrics());
            final float iconSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24, getResources().getDisplayMetrics());

            final IconModel iconModel = viewModel.getAlertIcon();
            final Drawable drawable =
                    IconDrawables.createIconDrawable(
                            getContext(),
                            iconModel,
                            iconSize,
                            textSize,
                            UiUtils.parseColor(
                                    iconModel.getFontColor(),
                                    Color.WHITE
                            )
                    );

            alertMenuItem.setIcon(drawable);

            final View menuActionItem = alertMenuItem.getActionView();

            final IconView alertIconView = menuActionItem.findViewById(com.zennetec.support.R.id.alert_icon_view);
            alertIconView.setIcon(iconModel, false);
        }

        if (viewModel.getAlertMenuVisible().getValue() != null) {
            setAlertMenuVisible(viewModel.getAlertMenuVisible().getValue());
        }

    }

    /**
     * Registered recursively, so bottom sheets shown by nested child fragments are reported too.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Register our fragment lifecycle callback.
        getParentFragmentManager().registerFragmentLifecycleCallbacks(fragmentLifecycleCallbacks, true);
        viewModel.onScreenResumed(getTemplateModel());
        refreshTabs();
    }

    /**
     * Form screens build no permalink model here.
     */
    @Nullable
    @Override
    public UrlModel createUrlModel(@NonNull String permalinkUrl) {
        return null;
    }

    /**
     * Back presses are left to the host.
     */
    @Override
    public boolean consumesBackPress() {
        return false;
    }

    /**
     * Writes the full document under ARG_FULL_DOCUMENT_NETWORK_MODEL, so getTemplateModel and
     * loadScreen use it ahead of any template. IS_STATIC is set to true, and a null params list or
     * document context is omitted.
     */
    public static Bundle createDocumentArgs(
            String documentId,
            List<? extends ParamValue<?>> params,
            String documentContext,
            final FullDocumentNetworkModel content,
            String parentDocId,
            String masterItemId,
            String groupId
    ) {

        final Bundle args = new Bundle();

        args.putString("DOCUMENT_ID", documentId);

        if (params != null) {
            args.putParcelable("DOCUMENT_PARAMS",
                    ParamValue.wrapParcelList(params));
        }

        if (documentContext != null) {
            args.putString("DOCUMENT_CONTEXT", documentContext);
        }

        args.putBoolean("IS_STATIC", true);
        args.putString("PREVIOUS_DOCUMENT_ID", parentDocId);
        args.putString("MASTER_ITEM_ID", masterItemId);
        args.putString("ARG_GROUP_ID", groupId);
        args.putParcelable("ARG_FULL_DOCUMENT_NETWORK_MODEL", Parcels.wrap(content));

        return cacheArguments(args);
    }

    public static FormScreenFragment newInstance(final Bundle args) {
        final FormScreenFragment fragment = new FormScreenFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Uses setEmbeddedArguments and sets no IS_STATIC, unlike the static builders. The params list
     * is always wrapped, and the home-as-up choice and the favorite id are stored for later reads.
     */
    public static FormScreenFragment newInstanceWithArgs(String documentId, List<ParamValue<?>> params,
                                                         String documentContext, String previousDocumentId,
                                                         String masterItemId,
                                                         boolean isShouldDisplayHomeAsUpEnabled, final String favoriteId) {
        FormScreenFragment fragment = new FormScreenFragment();
        Bundle args = new Bundle();
        args.putString("DOCUMENT_ID", documentId);
        args.putString("FAVORITE_ID", favoriteId);
        args.putParcelable("DOCUMENT_PARAMS", ParamValue.wrapParcelList(params));
        args.putString("DOCUMENT_CONTEXT", documentContext);
        args.putString("PREVIOUS_DOCUMENT_ID", previousDocumentId);
        args.putString("MASTER_ITEM_ID", masterItemId);
        args.putBoolean("SHOULD_DISPLAY_HOME_AS_UP_ENABLED", isShouldDisplayHomeAsUpEnabled);
        fragment.setEmbeddedArguments(args);
        return fragment;
    }

    /**
     * Builds a static form destination from a template alone, with no document id, params or
     * context.
     */
    public static StaticDestinationScreen newStaticScreen(
            TemplateModel templateModel,
            String parentDocId,
            String masterItemId) {

        return createStaticScreenWithType(null, null, null, templateModel, parentDocId,
                masterItemId);
    }


    public static StaticDestinationScreen createStaticScreenWithType(
            String id,
            List<ParamValue<?>> params,
            String documentContext,
            TemplateModel templateModel,
            String parentDocId,
            String masterItemId) {
        return new StaticDestinationScreen(
                StaticDestinationScreen.Type.FORM,
                createTemplateArgs(
                        id,
                        params,
                        documentContext,
                        templateModel,
                        parentDocId,
                        masterItemId,
                        null
                )
        );
    }

    /**
     * Stores the template under TEMPLATE_MODEL, which getTemplateModel reads when no full document
     * exists. The group id is written even when it is null.
     */
    public static Bundle createTemplateArgs(
            String documentId,
            List<? extends ParamValue<?>> params,
            String documentContext,
            TemplateModel templateModel,
            String previousDocumentId,
            String masterItemId,
            String groupId
    ) {

        final Bundle args = new Bundle();

        args.putString("DOCUMENT_ID", documentId);

        if (params != null) {
            args.putParcelable("DOCUMENT_PARAMS",
                    ParamValue.wrapParcelList(params));
        }

        if (documentContext != null) {
            args.putString("DOCUMENT_CONTEXT", documentContext);
        }

        args.putParcelable("TEMPLATE_MODEL", Parcels.wrap(templateModel));
        args.putBoolean("IS_STATIC", true);
        args.putString("PREVIOUS_DOCUMENT_ID", previousDocumentId);
        args.putString("MASTER_ITEM_ID", masterItemId);
        args.putString("ARG_GROUP_ID", groupId);

        return cacheArguments(args);
    }
}
