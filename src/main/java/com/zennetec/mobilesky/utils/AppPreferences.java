/*
 * Typed getters and setters over a preferences store named "AppPreferences", covering environment
 * name and URL, offline flags, a feedback countdown, a logout message, start time, version code,
 * API version and an edge-swipe flag. Construction first copies the legacy "SkyGirrafePrefs" file
 * into this store and deletes it. Most setters go through the base class's put helpers, while
 * getters read the inherited preferences field directly with a fixed default for each key.
 */
package com.zennetec.mobilesky.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.common.PreferencesStore;
import ef.ChartAxisUtils;

import com.zennetec.sdk.EnvironmentSettings;

public class AppPreferences extends PreferencesStore {

    public AppPreferences(Application application, ChartAxisUtils secureStorage) {
        super(secureStorage);
        // Migration finishes before the constructor returns, so the first read through any getter
        // already sees migrated values.
        migrateLegacyPrefs(application);
    }

    private void migrateLegacyPrefs(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("SkyGirrafePrefs", Context.MODE_PRIVATE);
        // An empty legacy file skips the copying but still reaches the delete below.
        boolean isEmpty = sharedPreferences.getAll().isEmpty();
        if (!isEmpty) {
            String name = sharedPreferences.getString("Environment_name", "");
            String url = sharedPreferences.getString("Environment_url", "");
            boolean offlineEnabled = sharedPreferences.getBoolean("isOfflineEnabled", false);
            // Only non-empty legacy strings are copied, and the offline flag only when true, so
            // empty or false legacy values never overwrite what this store holds.
            if (!TextUtils.isEmpty(name)) {
                setEnvironmentName(name);
            }
            if (!TextUtils.isEmpty(url)) {
                setEnvironmentUrl(url);
            }
            if (offlineEnabled) {
                setOfflineEnabled(true);
            }
        }
        // Runs on every construction, whether or not the legacy file held values; getPrefsFile
        // resolves the file from the context and the name.
        getPrefsFile(context, "SkyGirrafePrefs").delete();
    }

    @Override
    protected String getPreferencesName() {
        return "AppPreferences";
    }

    public void setEnvironmentName(String name) {
        putString("Environment_name", name);
    }

    public String getEnvironmentName() {
        return preferences.getString("Environment_name", "");
    }

    public void setEnvironmentUrl(String url) {
        putString("Environment_url", url);
    }

    public String getEnvironmentUrl() {
        return preferences.getString("Environment_url", "");
    }

    public void setCountDownForFeedbackPrompt(int count) {
        putInt2("countDownForFeedbackPrompt", count);
    }

    public void setForceLogoutExplanationMsg(String msg) {
        putString("forceLogoutExplanationMsg", msg);
    }

    public int getCountDownForFeedbackPrompt() {
        return preferences.getInt("countDownForFeedbackPrompt", 0);
    }

    public String getForceLogoutExplanationMsg() {
        return preferences.getString("forceLogoutExplanationMsg", "");
    }

    public long getLastAppStartTime() {
        return preferences.getLong("last_app_start_time", 0);
    }

    public void setLastAppStartTime(long startTime) {
        putLong("last_app_start_time", startTime);
    }

    public int getLastVersionCode() {
        // -1 is returned when no version code has been stored yet.
        return preferences.getInt("lastVersionCode", -1);
    }

    public void setLastVersionCode(int version) {
        // Writes through edit().apply() directly instead of a base-class helper; apply updates
        // memory at once and writes to disk asynchronously.
        preferences.edit().putInt("lastVersionCode", version).apply();
    }

    public void setOfflineEnabled(boolean isOfflineEnabled) {
        putBoolean("isOfflineEnabled", isOfflineEnabled);
    }

    public boolean isOfflineEnabled() {
        return preferences.getBoolean("isOfflineEnabled", false);
    }

    public void clearOfflineState(){
        // Both offline keys are removed in one editor, so later reads of either flag fall back to
        // false.
        preferences.edit().remove("isOfflineEnabled").remove("user_went_offline_through_snackbar").apply();
    }

    public void clearForceLogoutExplanationMsg() {
        remove2("forceLogoutExplanationMsg");
    }

    public void setUserWentOfflineThroughSnackbar(boolean offline) {
        putBoolean("user_went_offline_through_snackbar", offline);
    }

    public boolean isUserWentOfflineThroughSnackbar() {
        return preferences.getBoolean("user_went_offline_through_snackbar", false);
    }

    public EnvironmentSettings getEnvironmentApiVersion() {
        String version = preferences.getString("environment_api_version", "");
        // An unset value reaches fromName as an empty string; what that yields is decided by
        // EnvironmentSettings.
        return EnvironmentSettings.fromName(version);
    }

    public void setEnvironmentApiVersion(EnvironmentSettings version) {
        // Stored as the enum constant's name so the getter can map it back with fromName; a null
        // argument throws NullPointerException.
        putString("environment_api_version", version.name());
    }

    public void setSwipeFromEdgeEnabled(boolean enable) {
        putBoolean("swipe_from_edge_enabled", enable);
    }

    public boolean isSwipeFromEdgeEnabled() {
        return preferences.getBoolean("swipe_from_edge_enabled", false);
    }

}
