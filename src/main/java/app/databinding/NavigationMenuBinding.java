/*
 * Binds the navigation menu layout to a NavigationViewModel and a ThemeColors object, keeping view
 * visibility, switch states, text colors, click listeners and an included header binding in step
 * with them. Setters and change handlers OR bits into the shared mDirtyFlags word under a lock and
 * request a rebind. invalidateAll instead sets that word to the 0x2000 bit, which every
 * view-updating mask includes. executeBindings later takes and clears the word and touches only
 * the views whose mask overlaps the taken bits. Each LiveData read there is registered into a
 * numbered slot, and onFieldChange maps a change in that slot back to its bit.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import adapters.BindingAdapters;
import app.favorites.NavigationViewModel;
import callback.ClickCallback;
import app.theme.ThemeColors;

import com.zennetec.sdk.rest.models.general.UserModel;

/**
 * Subclass of NavigationMenuBindingBase that is also the listener handed to its own ClickCallback
 * instances, so clicks on the three wired views come back into onViewClick below.
 */
public class NavigationMenuBinding extends NavigationMenuBindingBase implements ClickCallback.NavigationItemClickListener {

    /**
     * Describes the single included layout, settings_nav_header. It is placed inside the view at
     * binding index 1, and its binding is stored at index 18. The object is built once in the
     * static block and passed to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the resource ids of views found by id to their slots 19 to 58 in the bindings array, so
     * mapBindings can place them for the constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * Binding index 1, the parent of the included header; the only mapped view kept in this class
     * rather than passed to the base constructor.
     */
    @NonNull
    private final android.widget.LinearLayout contentLayout;
    /**
     * Click listeners created once in the constructor with ids 2, 3 and 1. executeBindings
     * attaches id 1 to analyticsLabel, 2 to analyticsSwitch and 3 to geolocationSwitch, and
     * onViewClick branches on the same ids.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    /**
     * Bit set of pending changes, touched only inside synchronized(this). Bits 0x1 to 0x400 follow
     * slots 0 to 10, where slot 8 is the header binding. 0x800 marks the theme, 0x1000 the view
     * model and 0x2000 a full invalidate. The -1 start value is replaced by 0x2000 when the
     * constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    static {
        // The 59 must match the size given to mapBindings, since both describe the same bindings
        // array with indices 0 to 58.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(59);

        // First array: the parent at index 1. Second array: slot 18, where the header's binding
        // object is stored.
        sIncludes.setIncludes(1,
                new String[]{"settings_nav_header"},
                new int[]{18},
                new int[]{com.zennetec.support.R.layout.settings_nav_header});
        sViewsWithIds = new android.util.SparseIntArray();

        // Each put pairs a view id with its array slot. The constructor casts those slots to
        // concrete view types, so moving a slot here means moving the matching cast there.
        sViewsWithIds.put(com.zennetec.support.R.id.navigation_menu_scroll_view, 19);
        sViewsWithIds.put(com.zennetec.support.R.id.linearLayout, 20);
        sViewsWithIds.put(com.zennetec.support.R.id.bannerMessageView, 21);
        sViewsWithIds.put(com.zennetec.support.R.id.profileArea, 22);
        sViewsWithIds.put(com.zennetec.support.R.id.tv_login_date, 23);
        sViewsWithIds.put(com.zennetec.support.R.id.nav_menu_constraint_layout_instance, 24);
        sViewsWithIds.put(com.zennetec.support.R.id.instanceLabel, 25);
        sViewsWithIds.put(com.zennetec.support.R.id.tv_instance_name, 26);
        sViewsWithIds.put(com.zennetec.support.R.id.navigation_menu_constraint_layout_version, 27);
        sViewsWithIds.put(com.zennetec.support.R.id.tv_app_version, 28);
        sViewsWithIds.put(com.zennetec.support.R.id.security, 29);
        sViewsWithIds.put(com.zennetec.support.R.id.arrow_security, 30);
        sViewsWithIds.put(com.zennetec.support.R.id.offline_info, 31);
        sViewsWithIds.put(com.zennetec.support.R.id.offline, 32);
        sViewsWithIds.put(com.zennetec.support.R.id.offline_time_stamp, 33);
        sViewsWithIds.put(com.zennetec.support.R.id.arrow_offline, 34);
        sViewsWithIds.put(com.zennetec.support.R.id.frame_preferences_notifications, 35);
        sViewsWithIds.put(com.zennetec.support.R.id.tv_preferences_notifications, 36);
        sViewsWithIds.put(com.zennetec.support.R.id.arrow_preferences_notifications, 37);
        sViewsWithIds.put(com.zennetec.support.R.id.tv_indoor_navigation, 38);
        sViewsWithIds.put(com.zennetec.support.R.id.arrow_indoor_navigation, 39);
        sViewsWithIds.put(com.zennetec.support.R.id.navigation_menu_constraint_layout_analytics, 40);
        sViewsWithIds.put(com.zennetec.support.R.id.analytics, 41);
        sViewsWithIds.put(com.zennetec.support.R.id.arrow_analytics, 42);
        sViewsWithIds.put(com.zennetec.support.R.id.geolocation_tracking, 43);
        sViewsWithIds.put(com.zennetec.support.R.id.location_tracking_text_view, 44);
        sViewsWithIds.put(com.zennetec.support.R.id.tv_location_tracking_time, 45);
        sViewsWithIds.put(com.zennetec.support.R.id.arrow_location, 46);
        sViewsWithIds.put(com.zennetec.support.R.id.chart_accessibility_info, 47);
        sViewsWithIds.put(com.zennetec.support.R.id.chart_accessibility_title, 48);
        sViewsWithIds.put(com.zennetec.support.R.id.chart_accessibility_desc, 49);
        sViewsWithIds.put(com.zennetec.support.R.id.frame_preferences, 50);
        sViewsWithIds.put(com.zennetec.support.R.id.tv_preferences, 51);
        sViewsWithIds.put(com.zennetec.support.R.id.arrow_preferences, 52);
        sViewsWithIds.put(com.zennetec.support.R.id.frame_legal, 53);
        sViewsWithIds.put(com.zennetec.support.R.id.tv_legal, 54);
        sViewsWithIds.put(com.zennetec.support.R.id.arrow, 55);
        sViewsWithIds.put(com.zennetec.support.R.id.debug_drawer_title, 56);
        sViewsWithIds.put(com.zennetec.support.R.id.debug_drawer_subtitle, 57);
        sViewsWithIds.put(com.zennetec.support.R.id.nav_giveFeedback, 58);
    }

    /**
     * Public entry point. mapBindings walks root once and fills a 59-element array from tagged
     * views, sIncludes and sViewsWithIds; the private constructor then unpacks that array.
     */
    public NavigationMenuBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 59, sIncludes, sViewsWithIds));
    }

    private NavigationMenuBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 11 is the count of observed slots and matches cases 0 to 10 in onFieldChange. The
        // remaining arguments hand the mapped views to the base class in the order its constructor
        // declares them, each cast to the type expected at that slot.
        super(bindingComponent, root, 11
                , (com.zennetec.sdk.mam.ui.views.TextView) bindings[41]
                , (com.zennetec.sdk.mam.ui.views.TextView) bindings[4]
                , (android.widget.ImageView) bindings[55]
                , (android.widget.ImageView) bindings[42]
                , (android.widget.ImageView) bindings[39]
                , (android.widget.ImageView) bindings[46]
                , (android.widget.ImageView) bindings[34]
                , (android.widget.ImageView) bindings[52]
                , (android.widget.ImageView) bindings[37]
                , (android.widget.ImageView) bindings[30]
                , (com.zennetec.mobilesky.ui.offline.BannerMessageView) bindings[21]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
                , (com.zennetec.sdk.mam.ui.views.TextView) bindings[49]
                , (android.widget.LinearLayout) bindings[47]
                , (androidx.appcompat.widget.SwitchCompat) bindings[11]
                , (com.zennetec.sdk.mam.ui.views.TextView) bindings[48]
                , (com.zennetec.sdk.mam.ui.views.TextView) bindings[16]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
                , (android.widget.LinearLayout) bindings[13]
                , (com.zennetec.sdk.mam.ui.views.TextView) bindings[57]
                , (androidx.appcompat.widget.SwitchCompat) bindings[14]
                , (com.zennetec.sdk.mam.ui.views.TextView) bindings[56]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[53]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[50]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[35]
                , (android.widget.LinearLayout) bindings[43]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
                , (com.zennetec.sdk.mam.ui.views.TextView) bindings[25]
                , (com.zennetec.sdk.ui.views.NowImageView) bindings[2]
                , (android.widget.LinearLayout) bindings[20]
                , (com.zennetec.sdk.mam.ui.views.TextView) bindings[44]
                , (com.zennetec.sdk.mam.ui.views.TextView) bindings[15]
                , (com.zennetec.sdk.mam.ui.views.TextView) bindings[58]
                , (com.zennetec.sdk.mam.ui.views.TextView) bindings[17]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[40]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[27]
                , (android.widget.ScrollView) bindings[19]
                , (android.widget.LinearLayout) bindings[0]
                , (com.zennetec.sdk.mam.ui.views.TextView) bindings[32]
                , (com.zennetec.sdk.mam.ui.views.TextView) bindings[7]
                , (android.widget.LinearLayout) bindings[31]
                , (com.zennetec.sdk.mam.ui.views.TextView) bindings[33]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
                , (com.zennetec.sdk.mam.ui.views.TextView) bindings[29]
                , (app.databinding.SettingsNavHeaderBinding) bindings[18]
                , (com.zennetec.sdk.mam.ui.views.TextView) bindings[28]
                , (com.zennetec.sdk.mam.ui.views.TextView) bindings[38]
                , (com.zennetec.sdk.mam.ui.views.TextView) bindings[26]
                , (com.zennetec.sdk.mam.ui.views.TextView) bindings[54]
                , (com.zennetec.sdk.mam.ui.views.TextView) bindings[45]
                , (com.zennetec.sdk.mam.ui.views.TextView) bindings[23]
                , (com.zennetec.sdk.mam.ui.views.TextView) bindings[51]
                , (com.zennetec.sdk.mam.ui.views.TextView) bindings[36]
                , (com.zennetec.sdk.mam.ui.views.TextView) bindings[3]
        );
        // Views that were located through their layout tags get the tag reset to null once they
        // are mapped.
        this.analyticsLabel.setTag(null);
        this.managedLayout.setTag(null);
        this.analyticsSwitch.setTag(null);
        this.instanceName.setTag(null);
        this.arrowOffline.setTag(null);
        this.instanceLayout.setTag(null);
        this.geolocationSwitch.setTag(null);
        this.indoorNavigationArrow.setTag(null);
        this.userNameText.setTag(null);
        // contentLayout is assigned here, after the base constructor, because that constructor
        // takes no argument for index 1. Its tag is then cleared like the others.
        this.contentLayout = (android.widget.LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.arrowLocation.setTag(null);
        this.themedLabel.setTag(null);
        this.arrowPreferences.setTag(null);
        this.internalSectionLayout.setTag(null);
        this.arrowSecurityIcon.setTag(null);
        this.loginDateText.setTag(null);
        this.offlineTimeStamp.setTag(null);
        // Ties the included header binding to this one; onFieldChange slot 8 handles change events
        // typed as that header binding.
        setContainedBinding(this.settingsNavHeader);
        this.userEmail.setTag(null);
        // Tags the root view with this binding so it can be looked up from the view.
        setRootTag(root);
        // listeners
        mCallback2 = new ClickCallback(this, 2);
        mCallback3 = new ClickCallback(this, 3);
        mCallback1 = new ClickCallback(this, 1);
        // Called last, so every field above exists before the first rebind is requested.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs, which drops any earlier bits. That is enough because 0x2000 is part
     * of every mask that writes a view, so the next executeBindings recomputes everything,
     * rewrites every view and reattaches the click listeners. The header is invalidated as well,
     * because it keeps its own dirty state.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 8192L;
        }
        settingsNavHeader.invalidateAll();
        requestRebind();
    }

    /**
     * Pending if any bit is set here or if the header reports pending work of its own. The lock
     * covers only the read of mDirtyFlags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (settingsNavHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Routes a generic variable id to the typed setter: 124 to the theme and 133 to the view
     * model. Any other id returns false and leaves state untouched. A non-null object of the wrong
     * type makes the cast throw ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (124 == variableId) {
            setThemeSettings((ThemeColors) variable);
        } else if (133 == variableId) {
            setViewModel((app.favorites.NavigationViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the theme, marks 0x800 and requests a rebind. The only mask with 0x800 is 0x2800,
     * which covers switch theming, the two label colors and the header's theme. So a theme change
     * leaves visibility and checked states alone.
     */
    @Override
    public void setThemeSettings(@Nullable ThemeColors ThemeSettings) {
        this.mThemeSettings = ThemeSettings;
        synchronized (this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(124);
        super.requestRebind();
    }

    /**
     * Bit 0x1000 is in every mask that reads the view model. A new view model therefore makes each
     * LiveData slot re-register against it and rebinds every dependent view, while the theme-only
     * writes are skipped.
     */
    @Override
    public void setViewModel(@Nullable app.favorites.NavigationViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(133);
        super.requestRebind();
    }

    /**
     * Forwarding the owner ties the header's LiveData observation to the same lifecycle as this
     * binding's.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        settingsNavHeader.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * localFieldId is the slot passed to updateLiveDataRegistration in executeBindings. The slots
     * are: 0 security, 1 geolocation tracking, 2 preferences, 3 analytics, 4 internal section, 5
     * offline, 6 attachment count, 7 indoor navigation, 9 user and 10 geolocation toggle enabled.
     * Each handler sets bit 1 shifted left by its slot number, for example slot 6 sets 0x40.
     * Unknown slots return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onFlag1Changed((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1:
                return onFlag2Changed((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2:
                return onFlag4Changed((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3:
                return onFlag8Changed((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 4:
                return onFlag10Changed((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 5:
                return onFlag20Changed((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 6:
                return onCountChanged((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 7:
                return onFlag80Changed((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 8:
                return onNavHeaderChanged((app.databinding.SettingsNavHeaderBinding) object, fieldId);
            case 9:
                return onUserChanged((androidx.lifecycle.LiveData<com.zennetec.sdk.rest.models.general.UserModel>) object, fieldId);
            case 10:
                return onFlag400Changed((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }

    /**
     * Slot 0, filled from getSecurityShown. Only fieldId 0 counts as a change: it marks 0x1 and
     * returns true to report that a rebind is needed. Any other fieldId is ignored and returns
     * false.
     */
    private boolean onFlag1Changed(androidx.lifecycle.LiveData<java.lang.Boolean> viewModelNIsAnalyticsB, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1, from getGeolocationTrackingOn. Bit 0x2 drives the geolocation switch's checked state
     * and the location arrow.
     */
    private boolean onFlag2Changed(androidx.lifecycle.LiveData<java.lang.Boolean> viewModelNIsPreferencesB, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 2, from getPreferencesShown. Bit 0x4 drives only the preferences arrow.
     */
    private boolean onFlag4Changed(androidx.lifecycle.LiveData<java.lang.Boolean> viewModelNIsLegalB, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 3, from getAnalyticsEnabled. Bit 0x8 drives only the analytics switch's checked state.
     */
    private boolean onFlag8Changed(androidx.lifecycle.LiveData<java.lang.Boolean> viewModelNIsSecurityB, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 4, from getInternalSectionShown. Bit 0x10 recomputes the internal section, which also
     * needs the user's external flag.
     */
    private boolean onFlag10Changed(androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsListShowB, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 5, from getOfflineShown. Bit 0x20 drives the offline arrow.
     */
    private boolean onFlag20Changed(androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsOfflineEnabledB, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 6, from getTasksWithAttachmentCount. Bit 0x40 rewrites the text and visibility of
     * offlineTimeStamp.
     */
    private boolean onCountChanged(androidx.lifecycle.LiveData<java.lang.Integer> viewModelTasksWithAttachmentCount, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 7, from getIndoorNavigationShown. Bit 0x80 drives the indoor navigation arrow.
     */
    private boolean onFlag80Changed(androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowGeolocationisAnyPendingAttachment, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 8 is typed as the included header binding and marks bit 0x100.
     */
    private boolean onNavHeaderChanged(app.databinding.SettingsNavHeaderBinding NavHeader, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 9, from getUser. Bit 0x200 rebinds the name, the email and the views hidden for
     * external users, and it also recomputes the internal section.
     */
    private boolean onUserChanged(androidx.lifecycle.LiveData<com.zennetec.sdk.rest.models.general.UserModel> viewModelUser, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 10, from getGeolocationToggleEnabled. Bit 0x400 only enables or disables the
     * geolocation switch.
     */
    private boolean onFlag400Changed(androidx.lifecycle.LiveData<java.lang.Boolean> viewModelEnableGeolocationB, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Takes a snapshot of the dirty bits and clears them under the lock, so a change arriving
     * during the pass sets fresh bits for the next pass instead of being lost. It then derives
     * values only where a mask overlaps the snapshot, writes only those views, and finally runs
     * the header's own pending bindings.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both variables are read once into locals, so the whole pass works from one pair even if
        // a setter runs meanwhile.
        ThemeColors themeSettings = mThemeSettings;
        NavigationViewModel viewModel = mViewModel;
        int textColor;
        // 0x2800 is the full-invalidate bit plus the theme bit. With no theme set, textColor stays
        // 0 and both labels are given that value.
        if ((dirtyFlags & 0x2800L) != 0 && themeSettings != null) {
            textColor = themeSettings.getTextColor();
        } else {
            textColor = 0;
        }
        LiveData<UserModel> viewModelUser = null;
        boolean securityShown;
        boolean geolocationTrackingOn;
        boolean preferencesShown;
        boolean analyticsEnabled;
        boolean internalSectionShown;
        boolean offlineShown;
        boolean indoorNavigationShown;
        boolean geolocationToggleEnabled;
        boolean managed;
        int countVisibility;
        String countText;
        UserModel user;
        boolean userExt;
        boolean notUserExt;
        int userVisibility;

        // 0x36ff combines full invalidate (0x2000), view model (0x1000), slots 9 and 10 (0x600)
        // and slots 0 to 7 (0xff). If none of these bits is set, every derived value takes the
        // default in the else branch.
        if ((dirtyFlags & 0x36ffL) != 0) {

            // Each block below follows one pattern. It tests the slot's bit together with 0x3000
            // and fetches the LiveData from the view model, which is null when there is no view
            // model. It then re-registers the LiveData in its slot so later changes reach
            // onFieldChange, and unboxes the value, where safeUnbox turns null into false or 0.
            if ((dirtyFlags & 0x3001L) != 0) {
                LiveData<Boolean> liveData = viewModel != null ? viewModel.getSecurityShown() : null;
                updateLiveDataRegistration(0, liveData);
                securityShown = ViewDataBinding.safeUnbox(liveData != null ? liveData.getValue() : null);
            } else {
                securityShown = false;
            }
            if ((dirtyFlags & 0x3002L) != 0) {
                LiveData<Boolean> liveData = viewModel != null ? viewModel.getGeolocationTrackingOn() : null;
                updateLiveDataRegistration(1, liveData);
                geolocationTrackingOn = ViewDataBinding.safeUnbox(liveData != null ? liveData.getValue() : null);
            } else {
                geolocationTrackingOn = false;
            }
            if ((dirtyFlags & 0x3004L) != 0) {
                LiveData<Boolean> liveData = viewModel != null ? viewModel.getPreferencesShown() : null;
                updateLiveDataRegistration(2, liveData);
                preferencesShown = ViewDataBinding.safeUnbox(liveData != null ? liveData.getValue() : null);
            } else {
                preferencesShown = false;
            }
            if ((dirtyFlags & 0x3008L) != 0) {
                LiveData<Boolean> liveData = viewModel != null ? viewModel.getAnalyticsEnabled() : null;
                updateLiveDataRegistration(3, liveData);
                analyticsEnabled = ViewDataBinding.safeUnbox(liveData != null ? liveData.getValue() : null);
            } else {
                analyticsEnabled = false;
            }
            // When the section is shown, local bit 0x8000 is set. That bit is tested after this
            // block to re-read the user, because the section's visibility needs the external flag
            // even when 0x200 was not dirty.
            long internalSectionFlags = dirtyFlags & 0x3210L;
            if (internalSectionFlags != 0) {
                LiveData<Boolean> liveData = viewModel != null ? viewModel.getInternalSectionShown() : null;
                updateLiveDataRegistration(4, liveData);
                internalSectionShown = ViewDataBinding.safeUnbox(liveData != null ? liveData.getValue() : null);
                if (internalSectionFlags != 0) {
                    if (internalSectionShown) {
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                    }
                }
            } else {
                internalSectionShown = false;
            }
            if ((dirtyFlags & 0x3020L) != 0) {
                LiveData<Boolean> liveData = viewModel != null ? viewModel.getOfflineShown() : null;
                updateLiveDataRegistration(5, liveData);
                offlineShown = ViewDataBinding.safeUnbox(liveData != null ? liveData.getValue() : null);
            } else {
                offlineShown = false;
            }
            // Example: a LiveData value of 3 gives countText "3" and VISIBLE. A null value or a
            // missing LiveData gives countValue 0, countText "0" through safeUnbox, and GONE. A
            // count of -2 gets text "-2" but also stays GONE.
            long countFlags = dirtyFlags & 0x3040L;
            if (countFlags != 0) {
                LiveData<Integer> countData = viewModel != null ? viewModel.getTasksWithAttachmentCount() : null;
                updateLiveDataRegistration(6, countData);
                Integer count = countData != null ? countData.getValue() : null;
                int countValue = count != null ? count.intValue() : 0;
                int unboxedCount = ViewDataBinding.safeUnbox(count);
                boolean hasCount = countValue > 0;
                countText = String.valueOf(unboxedCount);
                if (countFlags != 0) {
                    dirtyFlags |= hasCount ? 0x200000L : 0x100000L;
                }
                // the count is only shown when positive
                countVisibility = hasCount ? View.VISIBLE : View.GONE;
            } else {
                countText = null;
                countVisibility = 0;
            }
            if ((dirtyFlags & 0x3080L) != 0) {
                LiveData<Boolean> liveData = viewModel != null ? viewModel.getIndoorNavigationShown() : null;
                updateLiveDataRegistration(7, liveData);
                indoorNavigationShown = ViewDataBinding.safeUnbox(liveData != null ? liveData.getValue() : null);
            } else {
                indoorNavigationShown = false;
            }
            // A missing view model, LiveData or user counts as not external, so a null user leaves
            // instanceLayout and geolocationSwitch VISIBLE. Only a user whose isUserExt returns
            // true hides them.
            long userFlags = dirtyFlags & 0x3200L;
            if (userFlags != 0) {
                viewModelUser = viewModel != null ? viewModel.getUser() : null;
                updateLiveDataRegistration(9, viewModelUser);
                user = viewModelUser != null ? viewModelUser.getValue() : null;
                userExt = user != null ? user.isUserExt() : false;
                notUserExt = !userExt;
                if (userFlags != 0) {
                    if (notUserExt) {
                        dirtyFlags |= 0x80000L;
                    } else {
                        dirtyFlags |= 0x40000L;
                    }
                }
                // external users do not see these views
                userVisibility = notUserExt ? View.VISIBLE : View.GONE;
            } else {
                viewModelUser = null;
                user = null;
                userVisibility = 0;
                userExt = false;
                notUserExt = false;
            }
            // isManaged is a plain call, not LiveData, so it is read only on a full invalidate or
            // when the view model is replaced. A later change in its result reaches the view only
            // through setViewModel or invalidateAll.
            if ((dirtyFlags & 0x3000L) != 0 && viewModel != null) {
                managed = viewModel.isManaged();
            } else {
                managed = false;
            }
            if ((dirtyFlags & 0x3400L) != 0) {
                LiveData<Boolean> liveData = viewModel != null ? viewModel.getGeolocationToggleEnabled() : null;
                updateLiveDataRegistration(10, liveData);
                geolocationToggleEnabled = ViewDataBinding.safeUnbox(liveData != null ? liveData.getValue() : null);
            } else {
                geolocationToggleEnabled = false;
            }
        } else {
            // Defaults for a pass with no view-model-related bit. Every write below that uses
            // these values is guarded by a mask that is also clear in this case, so none of them
            // reaches a view.
            user = null;
            countText = null;
            geolocationToggleEnabled = false;
            managed = false;
            indoorNavigationShown = false;
            preferencesShown = false;
            geolocationTrackingOn = false;
            securityShown = false;
            analyticsEnabled = false;
            offlineShown = false;
            internalSectionShown = false;
            userVisibility = 0;
            countVisibility = 0;
            userExt = false;
            notUserExt = false;
        }

        // the internal section also depends on the user, so it is read again when the section is shown
        if ((dirtyFlags & 0x8000L) != 0) {
            // Falls back to the LiveData already fetched in the user block. Registering slot 9
            // again keeps the user observed even when only the section's bit was dirty. If no
            // LiveData is found, user keeps its earlier value, and when user is null the external
            // flag falls back to the earlier userExt.
            LiveData<UserModel> userData = viewModel != null ? viewModel.getUser() : viewModelUser;
            updateLiveDataRegistration(9, userData);
            if (userData != null) {
                user = userData.getValue();
            }
            notUserExt = !(user != null ? user.isUserExt() : userExt);
            if ((dirtyFlags & 0x3200L) != 0) {
                if (notUserExt) {
                    dirtyFlags |= 0x80000L;
                } else {
                    dirtyFlags |= 0x40000L;
                }
            }
        }

        // 0x3210 covers full invalidate, view model, user and section bits. The section is visible
        // only when it is shown and the user is not external. Example: shown true with a
        // non-external user gives VISIBLE, while shown false forces notUserExt to false and GONE
        // whatever the user. Overwriting notUserExt here does not affect userVisibility, which was
        // computed earlier.
        long sectionFlags = dirtyFlags & 0x3210L;
        int internalSectionVisibility;
        if (sectionFlags != 0) {
            if (!internalSectionShown) {
                notUserExt = false;
            }
            if (sectionFlags != 0) {
                dirtyFlags |= notUserExt ? 0x20000L : 0x10000L;
            }
            internalSectionVisibility = notUserExt ? View.VISIBLE : View.GONE;
        } else {
            internalSectionVisibility = 0;
        }

        // Listeners are attached only on a full invalidate. They read mViewModel at click time, so
        // replacing the view model needs no reattach.
        if ((dirtyFlags & 0x2000L) != 0) {
            this.analyticsLabel.setOnClickListener(mCallback1);
            this.analyticsSwitch.setOnClickListener(mCallback2);
            this.geolocationSwitch.setOnClickListener(mCallback3);
        }
        // Each write below is guarded by the mask of the values it uses, so a view is touched only
        // when one of its inputs changed. For example, a slot 3 change (0x8) rewrites only the
        // analytics switch's checked state.
        if ((dirtyFlags & 0x3000L) != 0) {
            BindingAdapters.setVisible(this.managedLayout, managed);
        }
        if ((dirtyFlags & 0x3008L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.analyticsSwitch, analyticsEnabled);
        }
        // Restyles both switches, recolors two labels and passes the theme on to the header, whose
        // own pending work runs at the end of this method.
        if ((dirtyFlags & 0x2800L) != 0) {
            BindingAdapters.applyTheme(this.analyticsSwitch, themeSettings);
            this.instanceName.setTextColor(textColor);
            BindingAdapters.applyTheme(this.geolocationSwitch, themeSettings);
            this.themedLabel.setTextColor(textColor);
            this.settingsNavHeader.setThemeSettings(themeSettings);
        }
        if ((dirtyFlags & 0x3020L) != 0) {
            BindingAdapters.setVisible(this.arrowOffline, offlineShown);
        }
        // External users lose both instanceLayout and geolocationSwitch. Name and email are bound
        // from the same user, which may be null.
        if ((dirtyFlags & 0x3200L) != 0) {
            this.instanceLayout.setVisibility(userVisibility);
            this.geolocationSwitch.setVisibility(userVisibility);
            BindingAdapters.bindUserName(this.userNameText, user);
            BindingAdapters.bindUserEmail(this.userEmail, user);
        }
        // The tracking value both checks the switch and sets the location arrow, so the two always
        // change together.
        if ((dirtyFlags & 0x3002L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.geolocationSwitch, geolocationTrackingOn);
            BindingAdapters.setVisible(this.arrowLocation, geolocationTrackingOn);
        }
        if ((dirtyFlags & 0x3400L) != 0) {
            this.geolocationSwitch.setEnabled(geolocationToggleEnabled);
        }
        if ((dirtyFlags & 0x3080L) != 0) {
            BindingAdapters.setVisible(this.indoorNavigationArrow, indoorNavigationShown);
        }
        if ((dirtyFlags & 0x3004L) != 0) {
            BindingAdapters.setVisible(this.arrowPreferences, preferencesShown);
        }
        if ((dirtyFlags & 0x3210L) != 0) {
            this.internalSectionLayout.setVisibility(internalSectionVisibility);
        }
        if ((dirtyFlags & 0x3001L) != 0) {
            BindingAdapters.setVisible(this.arrowSecurityIcon, securityShown);
        }
        // offlineTimeStamp carries the attachment count as text and is hidden when the count is
        // not positive.
        if ((dirtyFlags & 0x3040L) != 0) {
            this.offlineTimeStamp.setVisibility(countVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.offlineTimeStamp, countText);
        }
        // Runs last so the theme just handed to the header is applied in this same pass.
        executeBindingsOn(settingsNavHeader);
    }

    // callbacks
    @Override
    public final void onViewClick(int sourceId, android.view.View callbackArg_0) {
        // sourceId is the id given to ClickCallback in the constructor. Each branch reads
        // mViewModel at click time and drops the click when it is null. Ids outside 1 to 3 do
        // nothing.
        switch (sourceId) {
            case 1: {
                app.favorites.NavigationViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onAnalyticsLabelClick();
                }
                break;
            }
            case 2: {
                app.favorites.NavigationViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onAnalyticsSwitchClick();
                }
                break;
            }
            case 3: {
                app.favorites.NavigationViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onGeolocationSwitchClick();
                }
                break;
            }
        }
    }
}
