package com.zennetec.sdk.properties;

import com.zennetec.sdk.ServerPropertiesApi;
import com.zennetec.sdk.auth.rest.responses.ServerPropertiesResponse;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.List;
import com.zennetec.sdk.rest.models.dynamic_menu.UserClientModel;

/** The instance's properties for the mobile app, loaded after sign-in. */
public class ServerPropertiesStore {
  private final ServerPropertiesApi api;
  private volatile ServerPropertiesApi.ServerProperties properties;
  private final BehaviorSubject<Properties> updates = BehaviorSubject.create();

  public ServerPropertiesStore(ServerPropertiesApi api) {
    this.api = api;
  }

  /** Loads the properties from the instance and keeps them. */
  public Completable load() {
    return api.fetch().map(ServerPropertiesResponse::getServerProperties).flatMapCompletable(this::saveProperties);
  }

  public String getAnalyticsId() {
    ServerPropertiesApi.ServerProperties current = properties;
    return current != null ? current.analyticsId : null;
  }

  public boolean isEditTextPolicyEnabled() {
    ServerPropertiesApi.ServerProperties current = properties;
    return current != null && current.editTextPolicy;
  }

  /** Whether the instance's virtual agent is used in its web client rather than the native chat. */
  public boolean isWebChatEnabled() {
    ServerPropertiesApi.ServerProperties current = properties;
    return current != null && current.webChatEnabled;
  }

  /** The latest properties, and each later load. */
  public Observable<Properties> observeProperties() {
    return updates;
  }

  /** Whether the instance has the chart accessibility setting at all. */
  public boolean isServerAccessibilitySupported() {
    ServerPropertiesApi.ServerProperties current = properties;
    return current != null && current.chartAccessibilityRequired != null;
  }

  /** The instance's default for chart accessibility. */
  public boolean isServerAccessibilityDefault() {
    ServerPropertiesApi.ServerProperties current = properties;
    return current != null && Boolean.TRUE.equals(current.chartAccessibilityRequired);
  }

  /** A property the instance may send. */
  public enum Property {
    UI_IS_CHART_ACCESSIBILITY_REQUIRED
  }

  /** One load of the properties: which of them the instance sent. */
  public static class Properties {
    private final List<Property> flags = new ArrayList<>();

    Properties(ServerPropertiesApi.ServerProperties loaded) {
      if (loaded.chartAccessibilityRequired != null) {
        flags.add(Property.UI_IS_CHART_ACCESSIBILITY_REQUIRED);
      }
    }

    public List<Property> getFlags() {
      return flags;
    }
  }

  /** Whether the instance refuses rooted devices. */
  public boolean isRootedDeviceBlocked() {
    ServerPropertiesApi.ServerProperties current = properties;
    return current != null && current.blockRootedDevices;
  }

  private volatile UserClientModel.SystemProperties systemProperties;

  /** Keeps the system properties the user client brought. */
  public Completable saveServerProperties(UserClientModel.SystemProperties systemProperties) {
    return Completable.fromAction(() -> this.systemProperties = systemProperties);
  }

  /** Whether the instance turned off the preset filters of lists. */
  public boolean isFilterPresetDisabled() {
    ServerPropertiesApi.ServerProperties current = properties;
    return current != null && current.filterPresetDisabled;
  }

  /** Keeps the given properties and tells the observers. */
  public Completable saveProperties(ServerPropertiesApi.ServerProperties loaded) {
    return Completable.fromAction(() -> {
      properties = loaded;
      updates.onNext(new Properties(loaded));
    });
  }

  /** Whether the instance lets the app work offline. */
  public boolean isOfflineModeEnabled() {
    ServerPropertiesApi.ServerProperties current = properties;
    return current != null && current.offlineModeEnabled;
  }

  /** Whether the instance asks for an app PIN. */
  public boolean isPinRequired() {
    ServerPropertiesApi.ServerProperties current = properties;
    return current != null && current.pinRequired;
  }

  /** The text the instance shows at the foot of pickers; null without one. */
  public String getFooterText() {
    ServerPropertiesApi.ServerProperties current = properties;
    return current != null ? current.footerText : null;
  }

  /** The app title the instance sets; null without one. */
  public String getTitle() {
    ServerPropertiesApi.ServerProperties current = properties;
    return current != null ? current.title : null;
  }

  /** Whether the instance forbids copying text out of documents. */
  public boolean isTextCopyDisabled() {
    ServerPropertiesApi.ServerProperties current = properties;
    return current != null && current.textCopyDisabled;
  }

  /** Whether the app runs on a tablet (smallest screen width of 600dp or more). */
  public boolean isTablet() {
    return android.content.res.Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600;
  }
}
