/*
 * Describes a screen chosen by a fixed Type and an optional Bundle of arguments, and turns it into
 * the matching fragment. createFragment first maps any type not in JOINED to EMPTY. It then either
 * returns a fragment from a factory that takes the Bundle, or creates a fragment directly and
 * attaches the Bundle as its arguments. The id is the type's name, and that name plus the Bundle
 * is all that goes into a Parcel.
 */
package com.zennetec.mobilesky.ui.dynamic_menu.core.destination;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import com.zennetec.mobilesky.ui.cabrillo.CabrilloWebViewFragment;
import com.zennetec.mobilesky.ui.documents.templates.embedded.EmptyFragment;
import com.zennetec.mobilesky.ui.notifications.NotificationsFragment;
import com.zennetec.mobilesky.ui.offline.OutboxFragment;
import com.zennetec.mobilesky.ui.search.GlobalSearchResultsFragment;
import com.zennetec.mobilesky.ui.search.SearchFragment;

import app.alp.ui.AlpFragment;
import app.alp.ui.ApplicationsFragment;
import app.favorites.FavoritesFragment;
import app.form.screen.FormScreenFragment;
import app.impersonate.ImpersonateMenuFragment;
import app.impersonate.ImpersonateSearchListFragment;
import category.CategoryDetailFragment;
import globalsearch.DestinationScreenFactory;
import java.util.EnumSet;

import qb.AlertsFragment;
import settings.SettingsNotificationsFragment;

/** A screen of a fixed kind, built from its arguments. */
public class StaticDestinationScreen extends DestinationFactory {

    /** The kinds of static screens. */
    public enum Type {
        /**
         * Constants are written to a Parcel by name, so renaming one stops a saved screen of that
         * type from being read back. Adding or reordering constants does not affect this.
         */
        CABRILLO_WEBVIEW,
        OUTBOX,
        GLOBAL_SEARCH,
        IMPERSONATE_LIST,
        IMPERSONATE_MENU,
        SETTINGS_NOTIFICATION_PREFERENCES,
        FAVORITES,
        FORM,
        FORM_SCREEN,
        ALERTS,
        /**
         * OFFLINE_SETTINGS is not in JOINED, so createFragment turns it into the empty screen.
         */
        OFFLINE_SETTINGS,
        /** One notification category's settings (arguments EXTRA_CATEGORY_ID, EXTRA_CATEGORY_NAME). */
        SETTINGS_NOTIFICATION_CATEGORY,
        /** All results of one global search group. */
        GLOBAL_SEARCH_GROUP,
        /** The home page of an ALP (arguments AlpFragment.createArgs). */
        ALP,
        /** The applications of the user's client. */
        APPLICATIONS,
        /** The received push notifications (the inbox). */
        NOTIFICATIONS,
        /** A tab whose screen this app doesn't have. */
        EMPTY
    }

    /** The kinds whose screens are joined to the app so far; the others show the empty screen (README). */
    private static final EnumSet<Type> JOINED = EnumSet.of(Type.ALERTS, Type.ALP, Type.APPLICATIONS, Type.EMPTY,
            Type.FORM, Type.FORM_SCREEN, Type.CABRILLO_WEBVIEW, Type.NOTIFICATIONS, Type.SETTINGS_NOTIFICATION_PREFERENCES,
            Type.SETTINGS_NOTIFICATION_CATEGORY, Type.FAVORITES,
            Type.GLOBAL_SEARCH, Type.GLOBAL_SEARCH_GROUP, Type.IMPERSONATE_LIST, Type.IMPERSONATE_MENU,
            Type.OUTBOX);

    private final Type type;
    /**
     * May be null. It is passed to every fragment as it is, except GLOBAL_SEARCH, which gets an
     * empty Bundle instead.
     */
    private final Bundle args;

    public StaticDestinationScreen(Type type, Bundle args) {
        this.type = type;
        this.args = args;
    }

    public Type getStaticScreenType() {
        return type;
    }

    @Override
    public String getId() {
        return type.name();
    }

    @Override
    public Fragment createFragment() {
        Fragment fragment;
        // A type outside JOINED, such as OFFLINE_SETTINGS, reaches the default branch and yields
        // an EmptyFragment. EMPTY has no case of its own and lands there too.
        switch (JOINED.contains(type) ? type : Type.EMPTY) {
            // The cases down to FORM_SCREEN return at once from factories that receive args
            // themselves, so they skip the setArguments call after the switch.
            case CABRILLO_WEBVIEW:
                return CabrilloWebViewFragment.newFragment(args);
            case GLOBAL_SEARCH:
                // Only the search screen replaces a null args with an empty Bundle.
                return SearchFragment.Companion.newInstance(args != null ? args : new Bundle());
            case SETTINGS_NOTIFICATION_PREFERENCES:
                return SettingsNotificationsFragment.Companion.newInstance(args);
            case FAVORITES:
                return FavoritesFragment.newInstance(args);
            case FORM:
            // FORM and FORM_SCREEN open the same screen.
            case FORM_SCREEN:
                return FormScreenFragment.newInstance(args);
            case OUTBOX:
                fragment = new OutboxFragment();
                break;
            case IMPERSONATE_LIST:
                fragment = new ImpersonateSearchListFragment();
                break;
            case IMPERSONATE_MENU:
                fragment = new ImpersonateMenuFragment();
                break;
            case ALERTS:
                fragment = new AlertsFragment();
                break;
            case ALP:
                fragment = new AlpFragment();
                break;
            case APPLICATIONS:
                fragment = new ApplicationsFragment();
                break;
            case NOTIFICATIONS:
                fragment = new NotificationsFragment();
                break;
            case SETTINGS_NOTIFICATION_CATEGORY:
                fragment = new CategoryDetailFragment();
                break;
            // This case needs a non-null args. It reads four keys from it, and a missing key
            // passes null to that setter.
            case GLOBAL_SEARCH_GROUP:
                // The search of the group's value within the group alone, as given (no typo correction).
                GlobalSearchResultsFragment results = new GlobalSearchResultsFragment();
                results.setSearchQuery(args.getString(DestinationScreenFactory.KEY_SEARCH_VALUE));
                results.setSourceFilter(args.getString(DestinationScreenFactory.KEY_GROUP_ID));
                results.setSearchContext(args.getString(DestinationScreenFactory.KEY_SCOPE_ID));
                results.setSelectFact(args.getString(DestinationScreenFactory.KEY_SEARCH_ID));
                results.setFiltered(true);
                fragment = results;
                break;
            default:
                fragment = new EmptyFragment();
                break;
        }
        // Each branch that breaks out of the switch reaches this line. So the fragments created
        // directly, the group search results and the empty screen all carry args as their
        // arguments, even when args is null.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type.name());
        dest.writeBundle(args);
    }

    public static final Parcelable.Creator<StaticDestinationScreen> CREATOR = new Parcelable.Creator<StaticDestinationScreen>() {
        @Override
        public StaticDestinationScreen createFromParcel(Parcel source) {
            // Type.valueOf throws IllegalArgumentException if the stored name matches no constant.
            // The Bundle is read with this class's loader so that its values can be unparcelled.
            return new StaticDestinationScreen(Type.valueOf(source.readString()),
                    source.readBundle(StaticDestinationScreen.class.getClassLoader()));
        }

        @Override
        public StaticDestinationScreen[] newArray(int size) {
            return new StaticDestinationScreen[size];
        }
    };
}
