/*
 * Loads a media cell's image into the cell's image view with rounded corners. setMediaCell stores
 * the cell, raises dirty bit 0x1 and requests a rebind, and invalidateAll raises bit 0x2, which
 * the constructor uses to force the first bind. executeBindings reads and clears the flags under
 * the binding's lock. If either bit is set, it follows the cell to its media URL and hands that
 * URL to BindingAdapters.loadImage.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zennetec.support.R;

import adapters.BindingAdapters;

public class MediaCellBinding extends BaseMediaCellBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Only the unavailable and error views are looked up by id, in slots 2 and 3. Slots 0 and 1,
     * the container and image view, are filled by mapBindings without this map.
     */
    @Nullable
    private static final android.util.SparseIntArray viewIdMap = new android.util.SparseIntArray();

    static {
        viewIdMap.put(R.id.image_unavailable_view, 2);
        viewIdMap.put(R.id.image_error, 3);
    }

    public MediaCellBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includedLayouts, viewIdMap));
    }

    private MediaCellBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.zennetec.sdk.mam.ui.views.TextView) bindings[3]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
                , (com.zennetec.sdk.ui.views.NowImageView) bindings[1]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        );
        this.imageView.setTag(null);
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
        // 73 is the mediaCell variable
        boolean variableSet = true;
        if (73 == variableId) {
            setMediaCell((com.zennetec.sdk.rest.models.sgv.cells.MediaCell) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setMediaCell(@Nullable com.zennetec.sdk.rest.models.sgv.cells.MediaCell MediaCell) {
        this.mMediaCell = MediaCell;
        // The flag is raised under the same lock that executeBindings uses to read and clear it. A
        // change made while a rebind is running is therefore kept for the next rebind.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(73);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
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
        com.zennetec.sdk.rest.models.sgv.cells.MediaCell mediaCell = mMediaCell;
        com.zennetec.sdk.rest.models.general.UrlModel mediaCellUrl = null;
        com.zennetec.sdk.rest.models.general.MediaModel mediaCellMedia = null;

        // 0x3 covers both a new cell and a full refresh. A null cell, or a cell whose media is
        // null, leaves the URL null, and that null is still passed to loadImage.
        if ((dirtyFlags & 0x3L) != 0) {

                if (mediaCell != null) {
                    // read mediaCell.getMedia()
                    mediaCellMedia = mediaCell.getMedia();
                }
                if (mediaCellMedia != null) {
                    // read mediaCell.getMedia().getUrl()
                    mediaCellUrl = mediaCellMedia.getUrl();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The corner radius is read from the media_cell_image_corner_radius dimension, in
            // pixels, on every rebind.
            BindingAdapters.loadImage(this.imageView, mediaCellUrl, this.imageView.getResources().getDimension(R.dimen.media_cell_image_corner_radius));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mediaCell
        flag 1 (0x2L): null
    flag mapping end*/
}
