/*
 * Binds the parameter choices screen, whose layout includes a paging header and two footer
 * buttons, each with its own binding. Setters store a value, set its dirty bit and request a
 * rebind. executeBindings snapshots and clears the bits, derives visibilities and button colors
 * only from the dirty inputs, writes them, then runs the included bindings. invalidateAll,
 * hasPendingBindings and setLifecycleOwner all forward to the three included bindings, and footer
 * button changes arrive through onFieldChange.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.theme.ThemeColors;
import com.zennetec.sdk.mam.ui.views.TextView;
import com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.Attributes;
import com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.Input;
import com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.RenderType;
import com.zennetec.support.R;
import app.di3.ParameterListener;
import com.zennetec.mobilesky.parameter.ParameterViewModel;

public class ParameterChoicesBinding extends ParameterChoicesBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ten slots in all. Layout slot 0 includes the paging header as slot 4, and slot 1
        // includes two footer_button layouts as slots 5 and 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"item_parameter_paging_header"},
            new int[] {4},
            new int[] { com.zennetec.support.R.layout.item_parameter_paging_header});
        sIncludes.setIncludes(1, 
            new String[] {"footer_button", "footer_button"},
            new int[] {5, 6},
            new int[] { com.zennetec.support.R.layout.footer_button,
                com.zennetec.support.R.layout.footer_button});
        sViewsWithIds = new SparseIntArray();
        // Slots 7 to 9 are found by id; slots 0 to 3 are views the layout binds directly.
        sViewsWithIds.put(R.id.all_choice_recycler, 7);
        sViewsWithIds.put(R.id.selected_choice_recycler, 8);
        sViewsWithIds.put(R.id.you_have_not_selected_anything_yet_textview, 9);
    }

    /**
     * This binding is invalidated, checked and executed alongside the two footer button bindings.
     */
    private final ParameterPagingHeaderBinding pagingHeader;
    private final LinearLayout choiceContainer;

    // Bit set of bindings that still have to be executed.
    private long mDirtyFlags = -1L;

    public ParameterChoicesBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ParameterChoicesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2: field ids 0 and 1 are the two footer button bindings, which
        // onFieldChange dispatches on.
        super(bindingComponent, root, 2
            , (FooterButtonBinding) bindings[5]
            , (RecyclerView) bindings[7]
            , (LinearLayout) bindings[0]
            , (RecyclerView) bindings[2]
            , (ConstraintLayout) bindings[1]
            , (FooterButtonBinding) bindings[6]
            , (RecyclerView) bindings[8]
            , (TextView) bindings[9]
            );
        // setContainedBinding links each included binding to this one as its container.
        setContainedBinding(this.footerButtonOne);
        this.rootLayout.setTag(null);
        this.choiceRecycler.setTag(null);
        this.pagingHeader = (ParameterPagingHeaderBinding) bindings[4];
        setContainedBinding(this.pagingHeader);
        this.choiceContainer = (LinearLayout) bindings[3];
        this.choiceContainer.setTag(null);
        this.footerLayout.setTag(null);
        setContainedBinding(this.footerButtonTwo);
        setRootTag(root);
        // Marks this binding and all three included bindings dirty, so the first pass binds
        // everything.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every condition that writes a view in executeBindings includes 0x400, so this
                // single bit makes one pass update every view.
                mDirtyFlags = 0x400L;
        }
        // The children are invalidated before the rebind request, so the pass that calls
        // executeBindingsOn finds them dirty.
        pagingHeader.invalidateAll();
        footerButtonOne.invalidateAll();
        footerButtonTwo.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // This binding's own bits are checked first, then each included binding in turn; pending
        // work in any one of them counts.
        if (pagingHeader.hasPendingBindings()) {
            return true;
        }
        if (footerButtonOne.hasPendingBindings()) {
            return true;
        }
        if (footerButtonTwo.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Each id is the one its setter passes to notifyPropertyChanged. A value of the wrong type
        // makes the cast throw ClassCastException, and an unknown id returns false.
        if (17 == variableId) {
            setViewModel((ParameterViewModel) variable);
        }
        else if (124 == variableId) {
            setParameterItem((ThemeColors) variable);
        }
        else if (49 == variableId) {
            setLoading((Boolean) variable);
        }
        else if (109 == variableId) {
            setCount((Integer) variable);
        }
        else if (36 == variableId) {
            setInput((Input) variable);
        }
        else if (38 == variableId) {
            setEditable((Boolean) variable);
        }
        else if (112 == variableId) {
            setHasSelection((Boolean) variable);
        }
        else if (1 == variableId) {
            setEventListener((ParameterListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEventListener(ParameterListener eventListener) {
        this.mEventListener = eventListener;
    }

    @Override
    public void setViewModel(ParameterViewModel viewModel) {
        this.mViewModel = viewModel;
    }

    @Override
    public void setInput(Input input) {
        this.mInput = input;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }

    @Override
    public void setEditable(Boolean editable) {
        this.mEditable = editable;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    @Override
    public void setCount(Integer count) {
        this.mCount = count;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(109);
        super.requestRebind();
    }

    @Override
    public void setHasSelection(Boolean hasSelection) {
        this.mHasSelection = hasSelection;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(112);
        super.requestRebind();
    }

    @Override
    public void setParameterItem(ThemeColors item) {
        this.mItem = item;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(124);
        super.requestRebind();
    }

    /**
     * Bit 0x10: loading is forwarded to the paging header.
     */
    public void setLoading(Boolean loading) {
        this.mLoading = loading;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        pagingHeader.setLifecycleOwner(lifecycleOwner);
        footerButtonOne.setLifecycleOwner(lifecycleOwner);
        footerButtonTwo.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFooterButtonOne((FooterButtonBinding) object, fieldId);
            case 1 :
                return onChangeFooterButtonTwo((FooterButtonBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFooterButtonOne(FooterButtonBinding footerButton, int fieldId) {
        // Only fieldId 0 sets 0x1. No condition in executeBindings tests 0x1 or 0x2, so the only
        // effect is a pending flag and a pass that runs the included bindings.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFooterButtonTwo(FooterButtonBinding footerButton, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bits set by callers: 0x1 and 0x2 for the footer buttons, 0x8 item, 0x10 loading, 0x20 count,
     * 0x40 input, 0x80 editable, 0x100 hasSelection and 0x400 invalidateAll. Higher bits are set
     * inside this method to record which branch each derived value took.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The bits are snapshotted and cleared under the lock, so a setter that runs during this
        // pass sets bits for a later pass instead of having them wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is read once into a local, so every value derived in this pass uses one
        // consistent set of inputs.
        ThemeColors item = mItem;
        Boolean loading = mLoading;
        Integer count = mCount;
        Input input = mInput;
        Boolean editable = mEditable;
        Boolean hasSelection = mHasSelection;

        // The choice recycler is only shown for inputs rendered as images.
        boolean inputNotImage;
        int choiceRecyclerVisibility;
        // 0x4e0 covers invalidateAll, editable, input and count. A null input or null attributes
        // give a null render type, which counts as not an image. When only count or editable is
        // dirty, the visibility computed here is not written, because writing it needs 0x440.
        if ((dirtyFlags & 0x4e0L) != 0) {
            Attributes inputAttributes = input != null ? input.getAttributes() : null;
            RenderType inputAttributesRenderType = inputAttributes != null ? inputAttributes.getRenderType() : null;
            boolean inputIsImage = inputAttributesRenderType == RenderType.IMAGE;
            if ((dirtyFlags & 0x440L) != 0) {
                dirtyFlags |= inputIsImage ? 0x4000000L : 0x2000000L;
            }
            inputNotImage = !inputIsImage;
            if ((dirtyFlags & 0x4e0L) != 0) {
                dirtyFlags |= inputNotImage ? 0x400000L : 0x200000L;
            }
            choiceRecyclerVisibility = ((dirtyFlags & 0x440L) != 0 && !inputIsImage) ? View.GONE : View.VISIBLE;
        } else {
            choiceRecyclerVisibility = 0;
            inputNotImage = false;
        }

        boolean editableValue;
        // 0x488 covers invalidateAll, item and editable. A null editable unboxes to false. The
        // bits set here tell the color step which color the button needs.
        if ((dirtyFlags & 0x488L) != 0) {
            editableValue = safeUnbox(editable);
            dirtyFlags |= editableValue ? (0x4000L | 0x10000L | 0x100000L) : (0x2000L | 0x8000L | 0x80000L);
        } else {
            editableValue = false;
        }

        int footerVisibility;
        // 0x500 covers invalidateAll and hasSelection; a null or false hasSelection hides the
        // footer layout.
        if ((dirtyFlags & 0x500L) != 0) {
            boolean hasSelectionValue = safeUnbox(hasSelection);
            dirtyFlags |= hasSelectionValue ? 0x1000L : 0x800L;
            footerVisibility = hasSelectionValue ? View.VISIBLE : View.GONE;
        } else {
            footerVisibility = 0;
        }

        boolean readOnlyNonImage;
        // 0x400000 is set above only when the input is not an image, so editable is read only in
        // that case, and readOnlyNonImage then holds !editable.
        if ((dirtyFlags & 0x400000L) != 0) {
            editableValue = safeUnbox(editable);
            if ((dirtyFlags & 0x488L) != 0) {
                dirtyFlags |= editableValue ? (0x4000L | 0x10000L | 0x100000L) : (0x2000L | 0x8000L | 0x80000L);
            }
            readOnlyNonImage = !editableValue;
        } else {
            readOnlyNonImage = false;
        }
        // Combined with inputNotImage, and 0x1000000 records a true result for the count check.
        // Example: a non-image input with editable false gives true; editable true or an image
        // input gives false.
        if ((dirtyFlags & 0x4e0L) != 0) {
            readOnlyNonImage = inputNotImage && readOnlyNonImage;
            dirtyFlags |= readOnlyNonImage ? 0x1000000L : 0x800000L;
        } else {
            readOnlyNonImage = false;
        }

        int primaryColor;
        int secondaryColor;
        // 0x192000 covers the four editable branch bits. Primary is read only when editable is
        // true and secondary only when it is false; a null item gives 0 for both.
        if ((dirtyFlags & 0x192000L) != 0) {
            primaryColor = ((dirtyFlags & 0x110000L) != 0 && item != null) ? item.getPrimaryColor() : 0;
            secondaryColor = ((dirtyFlags & 0x82000L) != 0 && item != null) ? item.getSecondaryColor() : 0;
        } else {
            primaryColor = 0;
            secondaryColor = 0;
        }

        // Count is consulted only when 0x1000000 was set. A null count unboxes to 0, so it counts
        // as zero.
        boolean countIsZero = (dirtyFlags & 0x1000000L) != 0 && safeUnbox(count) == 0;

        // Editable: filled button in the primary color; otherwise white with secondary-colored outline and text.
        int backgroundColor;
        int borderColor;
        int textColor;
        if ((dirtyFlags & 0x488L) != 0) {
            backgroundColor = editableValue ? primaryColor : -1;
            borderColor = editableValue ? primaryColor : secondaryColor;
            textColor = editableValue ? -1 : secondaryColor;
        } else {
            backgroundColor = 0;
            borderColor = 0;
            textColor = 0;
        }

        int choiceContainerVisibility;
        // Example: a non-image input with editable false and count 0 makes the container VISIBLE;
        // count 3, editable true or an image input makes it GONE.
        if ((dirtyFlags & 0x4e0L) != 0) {
            boolean showChoiceContainer = readOnlyNonImage && countIsZero;
            dirtyFlags |= showChoiceContainer ? 0x40000L : 0x20000L;
            choiceContainerVisibility = showChoiceContainer ? View.VISIBLE : View.GONE;
        } else {
            choiceContainerVisibility = 0;
        }

        // Each view is written only when one of its inputs or invalidateAll is dirty, which also
        // means the zero defaults from skipped branches are never applied.
        if ((dirtyFlags & 0x488L) != 0) {
            this.footerButtonOne.setBackgroundColor(backgroundColor);
            this.footerButtonOne.setBorderColor(borderColor);
            this.footerButtonOne.setTextColor(textColor);
        }
        if ((dirtyFlags & 0x440L) != 0) {
            this.choiceRecycler.setVisibility(choiceRecyclerVisibility);
            this.pagingHeader.setInput(input);
        }
        if ((dirtyFlags & 0x410L) != 0) {
            this.pagingHeader.setLoading(loading);
        }
        if ((dirtyFlags & 0x4e0L) != 0) {
            this.choiceContainer.setVisibility(choiceContainerVisibility);
        }
        if ((dirtyFlags & 0x500L) != 0) {
            this.footerLayout.setVisibility(footerVisibility);
        }
        // The included bindings run after this binding's values are pushed, so the colors, input
        // and loading set above are bound in the same pass.
        executeBindingsOn(pagingHeader);
        executeBindingsOn(footerButtonOne);
        executeBindingsOn(footerButtonTwo);
    }
}
