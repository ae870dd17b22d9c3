/*
 * Declares the abstract base of a navigation menu binding. It holds typed references to the menu's
 * views and to one nested header binding, plus two bindable variables: a theme color set and a
 * navigation view model. A concrete subclass maps the inflated layout, passes every view to the
 * protected constructor and implements the two abstract setters for those variables. Nothing in
 * this class schedules or runs bindings, so how a change reaches the views is decided entirely in
 * the subclass.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

/** Base of NavigationMenuBinding: the settings menu with profile, instance, offline, location and legal rows. */
public abstract class NavigationMenuBindingBase extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final com.zennetec.sdk.mam.ui.views.TextView analyticsLabel;

  @NonNull
  public final com.zennetec.sdk.mam.ui.views.TextView userEmail;

  @NonNull
  public final android.widget.ImageView arrowLegal;

  @NonNull
  public final android.widget.ImageView arrowAnalytics;

  @NonNull
  public final android.widget.ImageView indoorNavigationArrow;

  @NonNull
  public final android.widget.ImageView arrowLocation;

  @NonNull
  public final android.widget.ImageView arrowOffline;

  @NonNull
  public final android.widget.ImageView arrowPreferences;

  @NonNull
  public final android.widget.ImageView arrowPreferencesNotifications;

  @NonNull
  public final android.widget.ImageView arrowSecurityIcon;

  /**
   * This custom banner view is held like the plain widgets, and this class calls nothing on it.
   */
  @NonNull
  public final com.zennetec.mobilesky.ui.offline.BannerMessageView bannerMessageView;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout analyticsLayout;

  @NonNull
  public final com.zennetec.sdk.mam.ui.views.TextView chartAccessibilityDesc;

  @NonNull
  public final android.widget.LinearLayout chartAccessibilityInfo;

  /**
   * The SwitchCompat fields expose the widgets themselves, so any checked state or listener lives
   * on the widget; this class binds neither.
   */
  @NonNull
  public final androidx.appcompat.widget.SwitchCompat analyticsSwitch;

  @NonNull
  public final com.zennetec.sdk.mam.ui.views.TextView chartAccessibilityTitle;

  @NonNull
  public final com.zennetec.sdk.mam.ui.views.TextView geolocationLabel;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout managedLayout;

  @NonNull
  public final android.widget.LinearLayout internalSectionLayout;

  @NonNull
  public final com.zennetec.sdk.mam.ui.views.TextView debugDrawerSubtitle;

  @NonNull
  public final androidx.appcompat.widget.SwitchCompat geolocationSwitch;

  @NonNull
  public final com.zennetec.sdk.mam.ui.views.TextView debugDrawerTitle;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout frameLegal;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout framePreferences;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout framePreferencesNotifications;

  @NonNull
  public final android.widget.LinearLayout geolocationTracking;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout geolocationLayout;

  @NonNull
  public final com.zennetec.sdk.mam.ui.views.TextView instanceLabel;

  @NonNull
  public final com.zennetec.sdk.ui.views.NowImageView avatarImage;

  @NonNull
  public final android.widget.LinearLayout linearLayout;

  @NonNull
  public final com.zennetec.sdk.mam.ui.views.TextView locationTrackingTextView;

  @NonNull
  public final com.zennetec.sdk.mam.ui.views.TextView managedLabel;

  @NonNull
  public final com.zennetec.sdk.mam.ui.views.TextView navGiveFeedback;

  @NonNull
  public final com.zennetec.sdk.mam.ui.views.TextView internalSectionTitle;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout instanceLayout;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout navigationMenuConstraintLayoutAnalytics;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout offlineLayout;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout securityLayout;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout profileLayout;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout navigationMenuConstraintLayoutVersion;

  @NonNull
  public final android.widget.ScrollView navigationMenuScrollView;

  @NonNull
  public final android.widget.LinearLayout rootLayout;

  @NonNull
  public final com.zennetec.sdk.mam.ui.views.TextView offline;

  @NonNull
  public final com.zennetec.sdk.mam.ui.views.TextView themedLabel;

  @NonNull
  public final android.widget.LinearLayout offlineInfo;

  @NonNull
  public final com.zennetec.sdk.mam.ui.views.TextView offlineTimeStamp;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout profileArea;

  @NonNull
  public final com.zennetec.sdk.mam.ui.views.TextView security;

  /**
   * Unlike the other fields, this is a nested binding rather than a View, and its views are
   * reached through it. Any forwarding of invalidateAll, hasPendingBindings or the lifecycle owner
   * to it, as ParameterBinding does for its includes, has to come from the subclass.
   */
  @NonNull
  public final app.databinding.SettingsNavHeaderBinding settingsNavHeader;

  @NonNull
  public final com.zennetec.sdk.mam.ui.views.TextView tvAppVersion;

  @NonNull
  public final com.zennetec.sdk.mam.ui.views.TextView tvIndoorNavigation;

  @NonNull
  public final com.zennetec.sdk.mam.ui.views.TextView instanceName;

  @NonNull
  public final com.zennetec.sdk.mam.ui.views.TextView tvLegal;

  @NonNull
  public final com.zennetec.sdk.mam.ui.views.TextView tvLocationTrackingTime;

  @NonNull
  public final com.zennetec.sdk.mam.ui.views.TextView loginDateText;

  @NonNull
  public final com.zennetec.sdk.mam.ui.views.TextView tvPreferences;

  @NonNull
  public final com.zennetec.sdk.mam.ui.views.TextView tvPreferencesNotifications;

  @NonNull
  public final com.zennetec.sdk.mam.ui.views.TextView userNameText;

  /**
   * Protected so that the subclass setter can assign it. It stays null until that setter runs, and
   * getThemeSettings returns it unchanged.
   */
  @Bindable
  protected app.theme.ThemeColors mThemeSettings;

  /**
   * Follows the same pattern as mThemeSettings: it is assigned by the subclass's setViewModel and
   * read through getViewModel.
   */
  @Bindable
  protected app.favorites.NavigationViewModel mViewModel;

  /**
   * Views arrive by position, in exactly the order the subclass passes them. Many parameters share
   * a type (many TextViews, several ImageViews and ConstraintLayouts, two SwitchCompats). Swapping
   * two same-typed arguments still compiles but silently ties a field to the wrong view, so a
   * layout change means editing both the subclass call and this list in step.
   */
  protected NavigationMenuBindingBase(Object _bindingComponent,
      View _root,
      int _localFieldCount,
      com.zennetec.sdk.mam.ui.views.TextView analyticsLabel,
      com.zennetec.sdk.mam.ui.views.TextView userEmail,
      android.widget.ImageView arrowLegal,
      android.widget.ImageView arrowAnalytics,
      android.widget.ImageView indoorNavigationArrow,
      android.widget.ImageView arrowLocation,
      android.widget.ImageView arrowOffline,
      android.widget.ImageView arrowPreferences,
      android.widget.ImageView arrowPreferencesNotifications,
      android.widget.ImageView arrowSecurityIcon,
      com.zennetec.mobilesky.ui.offline.BannerMessageView bannerMessageView,
      androidx.constraintlayout.widget.ConstraintLayout analyticsLayout,
      com.zennetec.sdk.mam.ui.views.TextView chartAccessibilityDesc,
      android.widget.LinearLayout chartAccessibilityInfo,
      androidx.appcompat.widget.SwitchCompat analyticsSwitch,
      com.zennetec.sdk.mam.ui.views.TextView chartAccessibilityTitle,
      com.zennetec.sdk.mam.ui.views.TextView geolocationLabel,
      androidx.constraintlayout.widget.ConstraintLayout managedLayout,
      android.widget.LinearLayout internalSectionLayout,
      com.zennetec.sdk.mam.ui.views.TextView debugDrawerSubtitle,
      androidx.appcompat.widget.SwitchCompat geolocationSwitch,
      com.zennetec.sdk.mam.ui.views.TextView debugDrawerTitle,
      androidx.constraintlayout.widget.ConstraintLayout frameLegal,
      androidx.constraintlayout.widget.ConstraintLayout framePreferences,
      androidx.constraintlayout.widget.ConstraintLayout framePreferencesNotifications,
      android.widget.LinearLayout geolocationTracking,
      androidx.constraintlayout.widget.ConstraintLayout geolocationLayout,
      com.zennetec.sdk.mam.ui.views.TextView instanceLabel,
      com.zennetec.sdk.ui.views.NowImageView avatarImage,
      android.widget.LinearLayout linearLayout,
      com.zennetec.sdk.mam.ui.views.TextView locationTrackingTextView,
      com.zennetec.sdk.mam.ui.views.TextView managedLabel,
      com.zennetec.sdk.mam.ui.views.TextView navGiveFeedback,
      com.zennetec.sdk.mam.ui.views.TextView internalSectionTitle,
      androidx.constraintlayout.widget.ConstraintLayout instanceLayout,
      androidx.constraintlayout.widget.ConstraintLayout navigationMenuConstraintLayoutAnalytics,
      androidx.constraintlayout.widget.ConstraintLayout offlineLayout,
      androidx.constraintlayout.widget.ConstraintLayout securityLayout,
      androidx.constraintlayout.widget.ConstraintLayout profileLayout,
      androidx.constraintlayout.widget.ConstraintLayout navigationMenuConstraintLayoutVersion,
      android.widget.ScrollView navigationMenuScrollView,
      android.widget.LinearLayout rootLayout,
      com.zennetec.sdk.mam.ui.views.TextView offline,
      com.zennetec.sdk.mam.ui.views.TextView themedLabel,
      android.widget.LinearLayout offlineInfo,
      com.zennetec.sdk.mam.ui.views.TextView offlineTimeStamp,
      androidx.constraintlayout.widget.ConstraintLayout profileArea,
      com.zennetec.sdk.mam.ui.views.TextView security,
      app.databinding.SettingsNavHeaderBinding settingsNavHeader,
      com.zennetec.sdk.mam.ui.views.TextView tvAppVersion,
      com.zennetec.sdk.mam.ui.views.TextView tvIndoorNavigation,
      com.zennetec.sdk.mam.ui.views.TextView instanceName,
      com.zennetec.sdk.mam.ui.views.TextView tvLegal,
      com.zennetec.sdk.mam.ui.views.TextView tvLocationTrackingTime,
      com.zennetec.sdk.mam.ui.views.TextView loginDateText,
      com.zennetec.sdk.mam.ui.views.TextView tvPreferences,
      com.zennetec.sdk.mam.ui.views.TextView tvPreferencesNotifications,
      com.zennetec.sdk.mam.ui.views.TextView userNameText) {
    // _localFieldCount goes to ViewDataBinding, which sizes its table of observed fields with it.
    // The subclass chooses the number, and the views are assigned only after this call returns.
    super(_bindingComponent, _root, _localFieldCount);
    this.analyticsLabel = analyticsLabel;
    this.userEmail = userEmail;
    this.arrowLegal = arrowLegal;
    this.arrowAnalytics = arrowAnalytics;
    this.indoorNavigationArrow = indoorNavigationArrow;
    this.arrowLocation = arrowLocation;
    this.arrowOffline = arrowOffline;
    this.arrowPreferences = arrowPreferences;
    this.arrowPreferencesNotifications = arrowPreferencesNotifications;
    this.arrowSecurityIcon = arrowSecurityIcon;
    this.bannerMessageView = bannerMessageView;
    this.analyticsLayout = analyticsLayout;
    this.chartAccessibilityDesc = chartAccessibilityDesc;
    this.chartAccessibilityInfo = chartAccessibilityInfo;
    this.analyticsSwitch = analyticsSwitch;
    this.chartAccessibilityTitle = chartAccessibilityTitle;
    this.geolocationLabel = geolocationLabel;
    this.managedLayout = managedLayout;
    this.internalSectionLayout = internalSectionLayout;
    this.debugDrawerSubtitle = debugDrawerSubtitle;
    this.geolocationSwitch = geolocationSwitch;
    this.debugDrawerTitle = debugDrawerTitle;
    this.frameLegal = frameLegal;
    this.framePreferences = framePreferences;
    this.framePreferencesNotifications = framePreferencesNotifications;
    this.geolocationTracking = geolocationTracking;
    this.geolocationLayout = geolocationLayout;
    this.instanceLabel = instanceLabel;
    this.avatarImage = avatarImage;
    this.linearLayout = linearLayout;
    this.locationTrackingTextView = locationTrackingTextView;
    this.managedLabel = managedLabel;
    this.navGiveFeedback = navGiveFeedback;
    this.internalSectionTitle = internalSectionTitle;
    this.instanceLayout = instanceLayout;
    this.navigationMenuConstraintLayoutAnalytics = navigationMenuConstraintLayoutAnalytics;
    this.offlineLayout = offlineLayout;
    this.securityLayout = securityLayout;
    this.profileLayout = profileLayout;
    this.navigationMenuConstraintLayoutVersion = navigationMenuConstraintLayoutVersion;
    this.navigationMenuScrollView = navigationMenuScrollView;
    this.rootLayout = rootLayout;
    this.offline = offline;
    this.themedLabel = themedLabel;
    this.offlineInfo = offlineInfo;
    this.offlineTimeStamp = offlineTimeStamp;
    this.profileArea = profileArea;
    this.security = security;
    this.settingsNavHeader = settingsNavHeader;
    this.tvAppVersion = tvAppVersion;
    this.tvIndoorNavigation = tvIndoorNavigation;
    this.instanceName = instanceName;
    this.tvLegal = tvLegal;
    this.tvLocationTrackingTime = tvLocationTrackingTime;
    this.loginDateText = loginDateText;
    this.tvPreferences = tvPreferences;
    this.tvPreferencesNotifications = tvPreferencesNotifications;
    this.userNameText = userNameText;
  }

  /**
   * Returns the field as it is, so a caller must handle null before the subclass setter has run.
   */
  @Nullable
  public app.theme.ThemeColors getThemeSettings() {
    return mThemeSettings;
  }

  /**
   * Likewise returns null until a model has been stored.
   */
  @Nullable
  public app.favorites.NavigationViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * The body comes from the subclass, and getThemeSettings reflects a new value only if that body
   * assigns mThemeSettings.
   */
  public abstract void setThemeSettings(@Nullable app.theme.ThemeColors themeSettings);

  /**
   * Likewise, getViewModel reflects only what the subclass assigns to mViewModel.
   */
  public abstract void setViewModel(@Nullable app.favorites.NavigationViewModel viewModel);
}
