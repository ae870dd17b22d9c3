/*
 * Binds the favourites screen, whose header contains an included toolbar layout with its own
 * binding. The theme model set here is passed down to the toolbar binding during executeBindings.
 * Invalidation, pending-work checks and lifecycle owner changes are all forwarded to that nested
 * binding, so both stay in step. Changes reported by the toolbar binding arrive through
 * onFieldChange as local field 0.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.zennetec.support.R;

import app.favorites.FavoritesViewModel;
import app.theme.ThemeColors;

public class FavoritesScreenBinding extends BaseFavoritesScreenBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // The toolbar include belongs to the view in slot 1, the header layout, and its binding is
        // stored in slot 2.
        sIncludes.setIncludes(1
            , new String[] {"toolbar_favorites_screen"}
            , new int[] {2}
            , new int[] {R.layout.toolbar_favorites_screen});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bannerMessageView, 3);
        sViewsWithIds.put(R.id.tv_sortType, 4);
        sViewsWithIds.put(R.id.swipeRefreshLayout, 5);
        sViewsWithIds.put(R.id.rv_favorites, 6);
        sViewsWithIds.put(R.id.param_input_search_progress_view, 7);
        sViewsWithIds.put(R.id.empty_state, 8);
    }
    private long mDirtyFlags = -1L;

    public FavoritesScreenBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private FavoritesScreenBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: one observed field, the toolbar binding, tracked as
        // local field 0.
        super(bindingComponent, root, 1
                , (com.zennetec.mobilesky.ui.offline.BannerMessageView) bindings[3]
                , (com.zennetec.sdk.mam.ui.views.TextView) bindings[8]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (com.zennetec.nowviews.ProgressView) bindings[7]
                , (androidx.recyclerview.widget.RecyclerView) bindings[6]
                , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[5]
                , (ToolbarFavoritesScreenBinding) bindings[2]
                , (android.widget.LinearLayout) bindings[1]
                , (com.zennetec.sdk.mam.ui.views.TextView) bindings[4]
                );
        this.rootLayout.setTag(null);
        // Links the toolbar binding to this one as its container before the first rebind is
        // requested.
        setContainedBinding(this.toolbarLayout);
        this.headerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-invalidate bit; executeBindings tests it through the mask 0xa,
                // together with the model bit 0x2.
                mDirtyFlags = 0x8L;
        }
        // The nested binding keeps its own flags, so it must be invalidated separately for a full
        // refresh to reach the toolbar views.
        toolbarLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar counts too, even when this binding's own flags are clear.
        if (toolbarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (124 == variableId) {
            setModel((ThemeColors) variable);
        }
        else if (133 == variableId) {
            setSortType((FavoritesViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(ThemeColors model) {
        this.mModel = model;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(124);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Observers inside the toolbar binding need the same owner to follow lifecycle-aware data.
        toolbarLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onListChanged((ToolbarFavoritesScreenBinding) object, fieldId);
        }
        return false;
    }
    private boolean onListChanged(ToolbarFavoritesScreenBinding list, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ThemeColors model = mModel;
        // 0xa is 0x8 | 0x2, so the model is pushed to the toolbar on a full rebind or after
        // setModel, including a null model.
        if ((dirtyFlags & 0xaL) != 0) {
            this.toolbarLayout.setModel(model);
        }
        // Runs the toolbar's pending bindings right after its model was set, within the same pass
        // as this binding.
        executeBindingsOn(toolbarLayout);
    }
    // the layout binds nothing to this variable
    @Override
    public void setSortType(FavoritesViewModel sortType) {
    }
}
