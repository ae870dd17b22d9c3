/*
 * Base RecyclerView holder for document cells: bind() sets the parts every row shares and then
 * hands the typed cell and binding to the subclass's bindCell. The shared parts are the offline
 * marker, a click listener for cells with a valid action, and a long-click listener on every cell,
 * all forwarding to the CellActionListener when one exists. Subclasses call getActionIcon and
 * getActionLabelRes to show an action, and bindClickListener to send taps on a child view to the
 * same listener. Holders are reused across rows, so each bind resets what the previous cell set.
 */
package com.zennetec.mobilesky.ui.documents.templates.cells;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zennetec.mobilesky.repository.DocumentRepository;
import com.zennetec.mobilesky.ui.core.views.CornerOfflineCloudView;
import com.zennetec.mobilesky.utils.ViewUtils;
import com.zennetec.sdk.rest.models.sgv.cells.Cell;
import com.zennetec.support.R;
import app.theme.ThemeColors;
import actions.CellActionListener;

public abstract class CellViewHolder<B extends ViewDataBinding, C extends Cell> extends RecyclerView.ViewHolder {
    private final B binding;
    private final CellActionListener actionListener;
    /**
     * Both offline views come from findViewById and are null when the layout has no view with that
     * id; setOfflineIndicator then does nothing.
     */
    private CornerOfflineCloudView offlineCloudView;
    private View offlineOutlineContainer;
    /**
     * Package-private so subclasses can read the accent color.
     */
    ThemeColors themeColors;

    CellViewHolder(B binding,
                   DocumentRepository repository,
                   CellActionListener actionListener,
                   ThemeColors themeColors) {
        super(binding.getRoot());
        this.binding = binding;
        this.actionListener = actionListener;
        this.offlineCloudView = binding.getRoot().findViewById(R.id.cornerOfflineCloud);
        this.offlineOutlineContainer = binding.getRoot().findViewById(R.id.offlineOutlineContainer);
        this.themeColors = themeColors;
    }

    private void onCellClick(Cell cell, View view) {
        if (actionListener != null) {
            actionListener.onCellAction(cell);
        }
    }

    /**
     * Returns true even with no listener, so the long press is consumed and Android does not also
     * deliver a click.
     */
    private boolean onCellLongClick(Cell cell, View view) {
        if (actionListener != null) {
            actionListener.onCellLongClick(cell, view);
        }
        return true;
    }

    private void onActionClick(Cell cell, View view) {
        if (actionListener != null) {
            actionListener.onCellAction(cell);
        }
    }

    protected abstract void bindCell(C cell, B binding);

    public void bind(C cell) {
        setOfflineIndicator(cell.isModifiedOffline());

        // The else branch clears the listener, because a recycled holder would otherwise keep the
        // previous cell's click target.
        if (cell.hasValidAction()) {
            ViewUtils.applyClickableStyle(binding.getRoot());
            binding.getRoot().setOnClickListener(v -> onCellClick(cell, v));
        } else {
            binding.getRoot().setOnClickListener(null);
        }
        binding.getRoot().setOnLongClickListener(v -> onCellLongClick(cell, v));
        // Runs last so a subclass can replace the listeners set above.
        bindCell(cell, binding);
    }

    /**
     * Returns 0 for any action type not listed, and callers treat 0 as no label; callers here
     * reach it only after hasValidAction() is true.
     */
    protected int getActionLabelRes(Cell cell) {
        switch (cell.getAction().getType()) {
            case REDIRECTION: {
                return R.string.form_arrow_icon;
            }
            case LINK: {
                return R.string.form_link_icon;
            }

            case PHONE: {
                return R.string.form_phone_icon;
            }

            case EMAIL: {
                return R.string.form_email_icon;
            }

            case LOCATION: {
                return R.string.form_location_icon;
            }
        }
        return 0;
    }

    /**
     * REDIRECTION returns its arrow untinted; the other listed types fall through to the tint
     * below, and unlisted types or a drawable that fails to load give null.
     */
    protected Drawable getActionIcon(Cell cell) {
        int drawableRes = 0;
        switch (cell.getAction().getType()) {
            case REDIRECTION: {
                drawableRes = R.drawable.ic_navigation_arrow;
                Drawable arrowDrawable = ContextCompat.getDrawable(itemView.getContext(), drawableRes);
                return arrowDrawable;
            }
            case LINK: {
                drawableRes = R.drawable.ic_web_link;
                break;
            }

            case PHONE: {
                drawableRes = R.drawable.ic_phone;
                break;
            }

            case EMAIL: {
                drawableRes = R.drawable.ic_envelope;
                break;
            }

            case LOCATION: {
                drawableRes = R.drawable.ic_map_outline;
                break;
            }

            default: {
                return null;
            }
        }

        Drawable drawable = ContextCompat.getDrawable(itemView.getContext(), drawableRes);
        if(drawable == null) {
            return null;
        }

        // SRC_IN keeps the icon's shape, its alpha, and fills it with the accent color.
        drawable.setColorFilter(themeColors.getAccentColor(), PorterDuff.Mode.SRC_IN);
        return drawable;
    }

    void setOfflineIndicator(boolean offlineModel) {

        if (offlineCloudView == null || offlineOutlineContainer == null) {
            return;
        }

        offlineCloudView.setVisibility(offlineModel ? View.VISIBLE : View.GONE);

        if (offlineModel) {
            offlineOutlineContainer.setBackgroundResource(R.drawable.shape_offline_cell_background);
        } else {
            // Clearing the background matters for a recycled holder that last showed an offline
            // cell.
            offlineOutlineContainer.setBackground(null);
        }
    }

    /**
     * TextCellViewHolder uses this to send taps on its value text to the cell's action.
     */
    public void bindClickListener(View view, C cell) {
        view.setOnClickListener(v -> onActionClick(cell, v));
    }

    CellViewHolder(B binding, CellActionListener actionListener, ThemeColors themeColors) {
        this(binding, null, actionListener, themeColors);
    }
}
