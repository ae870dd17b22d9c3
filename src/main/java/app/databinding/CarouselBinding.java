/*
 * Maps the six views of a carousel section layout onto public final fields and tracks, in one
 * dirty-flag word, whether the binding needs a pass. The public constructor asks mapBindings for a
 * 7-slot array, and the private constructor casts each slot to its field. Slot 0 is the root and
 * slots 1 to 6 come from sViewsWithIds. setSectionModel and invalidateAll set the flag and call
 * requestRebind. executeBindings later takes and clears the flag under the object's lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zennetec.support.R;

/** Binding of alp_carousel_section: a paged carousel with its page indicator. */
public class CarouselBinding extends ViewDataBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps each view id to its slot in the bindings array; every slot number must stay below the
   * size 7 passed to mapBindings.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.recycler_view, 1);
    sViewsWithIds.put(R.id.touch_overlay, 2);
    sViewsWithIds.put(R.id.empty_state_view, 3);
    sViewsWithIds.put(R.id.page_indicator_fl, 4);
    sViewsWithIds.put(R.id.page_number_text_view, 5);
    sViewsWithIds.put(R.id.page_indicator_view, 6);
  }

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final app.carousel.CarouselTouchOverlay touchOverlay;

  @NonNull
  public final com.zennetec.sdk.mam.ui.views.TextView emptyStateView;

  @NonNull
  public final android.widget.FrameLayout pageIndicatorFL;

  @NonNull
  public final com.zennetec.sdk.mam.ui.views.TextView pageNumberTextView;

  @NonNull
  public final app.carousel.PageIndicatorView pageIndicatorView;

  @Nullable
  private com.zennetec.sdk.rest.models.clp.sections.AlpCarouselSectionModel mSectionModel;

  /**
   * All bits are set until the constructor's invalidateAll narrows the value to 0x1, so the
   * binding reports pending work from the start.
   */
  private long mDirtyFlags = -1L;

  public CarouselBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private CarouselBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The binding observes zero local fields, which is why onFieldChange has nothing to react to.
    super(bindingComponent, root, 0);
    this.recyclerView = (androidx.recyclerview.widget.RecyclerView) bindings[1];
    this.touchOverlay = (app.carousel.CarouselTouchOverlay) bindings[2];
    this.emptyStateView = (com.zennetec.sdk.mam.ui.views.TextView) bindings[3];
    this.pageIndicatorFL = (android.widget.FrameLayout) bindings[4];
    this.pageNumberTextView = (com.zennetec.sdk.mam.ui.views.TextView) bindings[5];
    this.pageIndicatorView = (app.carousel.PageIndicatorView) bindings[6];
    ((View) bindings[0]).setTag(null);
    // The root's tag was cleared just above; storing this binding on the root lets the binding be
    // looked up again from the view.
    setRootTag(root);
    invalidateAll();
  }

  public void setSectionModel(@Nullable com.zennetec.sdk.rest.models.clp.sections.AlpCarouselSectionModel sectionModel) {
    this.mSectionModel = sectionModel;
    synchronized (this) {
      // OR-ing keeps any bit already set, so a pending full invalidation is not lost.
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Nullable
  public com.zennetec.sdk.rest.models.clp.sections.AlpCarouselSectionModel getSectionModel() {
    return mSectionModel;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  // The app has no BR class: variables are set through their setters only.
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      // Reading and clearing under the same lock the setters use means that a setter running after
      // this point marks the binding dirty again for the next pass.
      mDirtyFlags = 0;
    }
  }
}
