/*
 * Colors and enables a checkbox row from two variables: the theme colors in mItem and a nullable
 * checked state in mChecked. Each setter raises its own dirty bit, 0x1 for the item and 0x2 for
 * checked, and requests a rebind, while invalidateAll raises 0x4 for a full refresh.
 * executeBindings reads and clears those bits under the lock and derives the enabled state and the
 * tint color. It then applies only the parts whose inputs changed.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zennetec.support.R;

import app.theme.ThemeColors;

public class ToggleItemBinding extends BaseToggleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Only the value text is mapped by id, to slot 2. Slots 0 and 1, the container and checkbox,
     * are filled by mapBindings without this map.
     */
    @Nullable
    private static final android.util.SparseIntArray viewIdMap = new android.util.SparseIntArray();

    static {
        viewIdMap.put(R.id.displayValueTextView, 2);
    }

    public ToggleItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap));
    }

    private ToggleItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.zennetec.sdk.mam.ui.views.TextView) bindings[2]
                , (androidx.appcompat.widget.AppCompatCheckBox) bindings[1]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        );
        this.toggle.setTag(null);
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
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
        // 124 is the item variable, 54 the checked variable
        boolean variableSet = true;
        if (124 == variableId) {
            setItem((ThemeColors) variable);
        }
        else if (54 == variableId) {
            setChecked((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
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
    public void setChecked(@Nullable java.lang.Boolean checked) {
        this.mChecked = checked;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(54);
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
        java.lang.Boolean checked = mChecked;
        int boxFlagRes = 0;
        int itemCheckBoxColor = 0;
        boolean safeUnboxChecked = false;
        boolean enabled = false;

        if ((dirtyFlags & 0x7L) != 0) {

                // safeUnbox turns a null checked value into false, so an unset state behaves as
                // unchecked.
                safeUnboxChecked = androidx.databinding.ViewDataBinding.safeUnbox(checked);
                if ((dirtyFlags & 0x7L) != 0) {
                    if (safeUnboxChecked) {
                        // Bits 0x10 (checked) and 0x8 (unchecked) exist only in this local copy.
                        // They record which branch below applies, and 0x8 gates the read of the
                        // item's color.
                        dirtyFlags |= 0x10L;
                    }
                    else {
                        dirtyFlags |= 0x8L;
                    }
                }
                // Enabled is recomputed only when checked or a full refresh is dirty, so a new
                // item alone leaves the box's enabled state unchanged.
                if ((dirtyFlags & 0x6L) != 0) {
                    // the box can only be changed while it is unchecked
                    enabled = !safeUnboxChecked;
                }
        }
        // The item's color is read only for an unchecked box, and it stays 0 when the item is
        // null.
        if ((dirtyFlags & 0x8L) != 0) {

            if (item != null) {
                itemCheckBoxColor = item.getCheckBoxColor();
            }
        }
        // Example: calling setItem on a checked row leaves only 0x1 set. safeUnbox gives true, so
        // the tint becomes the disabled gray resource and the item's color is never read.
        if ((dirtyFlags & 0x7L) != 0) {

                if (safeUnboxChecked) {
                    boxFlagRes = getColorFromResource(toggle, R.color.inline_reference_list_offline_disabled_gray);
                }
                else {
                    boxFlagRes = itemCheckBoxColor;
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.toggle.setEnabled(enabled);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The tint is set only when the build SDK reports 21 or higher; below that, the box
            // keeps whatever tint it already had.
            if (androidx.databinding.ViewDataBinding.getBuildSdkInt() >= 21) {
                toggle.setButtonTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(boxFlagRes));
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): checked
        flag 2 (0x4L): null
    flag mapping end*/
}
