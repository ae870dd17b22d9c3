/*
 * Binds the credentials layout, a LinearLayout root holding a title, a signature image, a divider
 * and an edit text, with no data expressions. The six-slot array from mapBindings feeds the inner
 * views to the base class, and the root is kept in a local field. The dirty flag set by
 * invalidateAll is simply cleared when executeBindings runs.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.mappedin.sdk.R;

public class CredentialsBinding extends BaseCredentialsBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(com.zennetec.support.R.id.titleTextView, 2);
        sViewsWithIds.put(com.zennetec.support.R.id.signature, 3);
        sViewsWithIds.put(com.zennetec.support.R.id.divider, 4);
        sViewsWithIds.put(com.zennetec.support.R.id.credentialsEditText, 5);
    }
    // views
    private final android.widget.LinearLayout rootLayout;
    /**
     * All bits are set until the constructor's invalidateAll call replaces them with 0x1, so the
     * binding reports pending work from the start.
     */
    private long mDirtyFlags = -1L;

    public CredentialsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private CredentialsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.zennetec.sdk.mam.ui.views.EditText) bindings[5]
                , (android.view.View) bindings[4]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
                , (android.widget.LinearLayout) bindings[1]
                , (com.zennetec.sdk.mam.ui.views.TextView) bindings[2]
                );
        // Slot 0 always holds the root view passed to mapBindings, so it is read here rather than
        // handed to the base class with the other views.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // setRootTag links the root view to this binding so the binding can later be looked up
        // from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
