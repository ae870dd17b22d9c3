/*
 * Binds the report documents screen. The constructor fills seven slots through mapBindings: the
 * coordinator root at slot 0, plus an app bar, toolbar, back view, title, tab layout and view
 * pager found by id. It passes them to the base class and requests a first bind. No variables are
 * bound, so the dirty flag only tracks that pending pass: invalidateAll sets it, executeBindings
 * clears it and hasPendingBindings reads it under the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.zennetec.sdk.mam.ui.views.TextView;
import com.zennetec.support.R;

public class ReportDocumentsBinding extends ReportDocumentsBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.report_appbar_layout, 1);
        sViewsWithIds.put(R.id.report_toolbar, 2);
        sViewsWithIds.put(R.id.report_toolbar_back, 3);
        sViewsWithIds.put(R.id.report_toolbar_title, 4);
        sViewsWithIds.put(R.id.report_tab_layout, 5);
        sViewsWithIds.put(R.id.report_documents_viewpager, 6);
    }

    // Non-zero while bindings still have to be executed.
    private long mDirtyFlags = -1L;

    public ReportDocumentsBinding(DataBindingComponent bindingComponent, View root) {
        // Seven slots cover the root plus the six ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ReportDocumentsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppBarLayout) bindings[1]
            , (CoordinatorLayout) bindings[0]
            , (ViewPager) bindings[6]
            , (TabLayout) bindings[5]
            , (Toolbar) bindings[2]
            , (AppCompatImageView) bindings[3]
            , (TextView) bindings[4]
            );
        // The root layout's tag is cleared before setRootTag attaches this binding to the root
        // view.
        this.rootLayout.setTag(null);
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

    /**
     * Any variable id returns true and nothing is stored, so setting a variable never marks this
     * binding dirty.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only clears the flag; no view is written, so hasPendingBindings turns false after the first
     * pass.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
