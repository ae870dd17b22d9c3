/*
 * Colors a toolbar from theme colors, shows or hides its title, and keeps the heading's content
 * description in step with the heading text. Bits 0x1 (item) and 0x2 (showing) come from the
 * setters, 0x4 comes from a text watcher on the heading view, and 0x8 comes from invalidateAll.
 * executeBindings snapshots and clears the bits under the lock, computes colors and the
 * description for each dirty group, and applies each group to its views. The text watcher itself
 * is installed only on a full refresh.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.zennetec.support.R;

import adapters.BindingAdapters;
import app.theme.ThemeColors;

public class ToolbarBinding extends BaseToolbarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final android.util.SparseIntArray viewIdMap = new android.util.SparseIntArray();

    static {
        // Only the constraint layout is looked up by id, in slot 3. Slots 0 to 2 are filled by
        // mapBindings without this map.
        viewIdMap.put(R.id.toolbar_simple_constraint_layout, 3);
    }

    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener headingViewandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // the heading text changed, so its content description is bound again
            synchronized (ToolbarBinding.this) {
                // Raising only 0x4 limits the rebind to the description, leaving the colors and
                // title visibility untouched.
                mDirtyFlags |= 0x4L;
            }
            ToolbarBinding.this.requestRebind();
        }
    };

    public ToolbarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includedLayouts, viewIdMap));
    }

    private ToolbarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.zennetec.sdk.mam.ui.views.TextView) bindings[2]
                , (com.zennetec.sdk.mam.ui.views.TextView) bindings[1]
                , (androidx.appcompat.widget.Toolbar) bindings[0]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
        );
        this.titleView.setTag(null);
        this.headingView.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // 45 is the showing variable, 124 the item variable
        boolean variableSet = true;
        if (45 == variableId) {
            // The value is cast to Boolean and then unboxed by setShowing, so a null value for id
            // 45 throws a NullPointerException.
            setShowing((java.lang.Boolean) variable);
        }
        else if (124 == variableId) {
            setItem((ThemeColors) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setShowing(boolean Showing) {
        this.mShowing = Showing;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }
    @Override
    public void setItem(@Nullable ThemeColors Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(124);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ThemeColors item = mItem;
        boolean showing = mShowing;
        int itemToolbarColor = 0;
        int titleColor = 0;
        java.lang.CharSequence headingText = null;
        java.lang.String heading = null;

        // 0x9 means the item or a full refresh is dirty. With a null item the color stays 0, and
        // the background becomes a drawable of color 0.
        if ((dirtyFlags & 0x9L) != 0) {

                if (item != null) {
                    itemToolbarColor = item.getToolbarColor();
                }
        }
        if ((dirtyFlags & 0xaL) != 0) {

                if ((dirtyFlags & 0xaL) != 0) {
                    if (showing) {
                        dirtyFlags |= 0x20L;
                    }
                    else {
                        dirtyFlags |= 0x10L;
                    }
                }
                // Example: setShowing(true) leaves only 0x2 set. Because 0x2 & 0xa is nonzero, the
                // title switches to the white resource. Because 0x2 & 0x9 and 0x2 & 0xc are both
                // 0, the background and description keep their values.
                if (showing) {
                    titleColor = getColorFromResource(titleView, com.zennetec.nowchat.R.color.white);
                }
                else {
                    titleColor = getColorFromResource(titleView, com.zennetec.nowchat.R.color.gray_dark);
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {

                // The text is read from the view itself rather than from a variable, since the
                // watcher reports edits to it only through bit 0x4.
                headingText = headingView.getText();
                // the content description wraps the heading text in the heading format
                heading = java.lang.String.format(headingView.getResources().getString(R.string.heading), headingText);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            BindingAdapters.setShowing(titleView, showing);
            titleView.setTextColor(titleColor);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // The description is set only when the build SDK reports 4 or higher.
            if (getBuildSdkInt() >= 4) {
                headingView.setContentDescription(heading);
            }
        }
        // Only a full refresh installs the watcher, so it is attached at construction and again
        // after each invalidateAll, not on every rebind.
        if ((dirtyFlags & 0x8L) != 0) {

            TextViewBindingAdapter.setTextWatcher(headingView, null, null, null, headingViewandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            ViewBindingAdapter.setBackground(toolbar, Converters.convertColorToDrawable(itemToolbarColor));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): showing
        flag 2 (0x4L): heading text
        flag 3 (0x8L): null
    flag mapping end*/
}
