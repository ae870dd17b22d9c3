/*
 * Shows a map screen's items as cards. setData replaces the adapter's own copy of the items and
 * the view mappings, and binding builds each card's title and subtitle through CardModel,
 * colouring the selected card's title with the theme's primary colour. Buttons and card taps go to
 * the listener, which must be set before any tap; a card tap also reports its position to the
 * optional page-changed callback.
 */
package mapTemplate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zennetec.sdk.rest.models.application.report.documents.templates.action.ActionModel;
import com.zennetec.sdk.rest.models.application.report.documents.templates.calendar.ListTemplateItem;
import com.zennetec.sdk.rest.models.application.report.documents.templates.map.CardModel;
import com.zennetec.sdk.rest.models.application.report.documents.templates.map.MapTemplateModel;
import com.zennetec.sdk.rest.models.sgv.ItemView;
import com.zennetec.support.R;

import java.util.ArrayList;
import java.util.List;

import app.theme.ThemeColors;

/**
 * The cards of a map screen's items, one beside the other: title and subtitle from the cells the
 * view mappings name, and buttons to call, navigate and run the item's action. The selected
 * card's title takes the theme's primary colour.
 */
public class MapCardAdapter extends RecyclerView.Adapter<MapCardAdapter.CardHolder> {

    /** What the user does on a card. */
    public interface MapCardListener {
        void onPhoneClicked(ListTemplateItem item);

        void onItemClicked(ListTemplateItem item);

        void onNavigateClicked(ListTemplateItem item);

        void onActionClicked(ListTemplateItem data, ActionModel action);

        void onTrackMapEvent(String clusterId, String markerId);
    }

    /** Told the position of the card to bring into view. */
    public interface OnPageChanged {
        void onPageChanged(int position);
    }

    private final ThemeColors theme;
    /**
     * This is the adapter's own list: setData copies into it, and getItems returns it live.
     */
    private final List<ListTemplateItem> items = new ArrayList<>();
    private MapTemplateModel.ViewMappings viewMappings;
    private MapCardListener listener;
    private OnPageChanged onPageChanged;
    /**
     * Applied only when a holder is created, so setCardWidth must come before the first holders
     * are made; holders that already exist keep their width.
     */
    private int cardWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    /**
     * A value of -1 means no card is selected.
     */
    private int selectedPosition = -1;

    public MapCardAdapter(ThemeColors theme) {
        this.theme = theme;
    }

    public void setData(List<ListTemplateItem> items, List<ItemView> itemViews,
                        MapTemplateModel.ViewMappings viewMappings) {
        // The caller's list is copied, so later changes to it do not reach the adapter until
        // setData is called again.
        this.items.clear();
        this.items.addAll(items);
        this.viewMappings = viewMappings;
        // Every card is rebound, because the mappings that build the titles may have changed too.
        notifyDataSetChanged();
    }

    public List<ListTemplateItem> getItems() {
        return items;
    }

    public void setSelectedPosition(int position) {
        int previous = selectedPosition;
        selectedPosition = position;
        // Rebinds both the old and the new card so that only one shows as selected: moving from 2
        // to 5 gives card 2 the text colour and card 5 the primary colour.
        notifyItemChanged(previous);
        notifyItemChanged(position);
    }

    public void setCardWidth(Context context, @DimenRes int widthRes) {
        // Converts the dimension resource to whole pixels.
        cardWidth = context.getResources().getDimensionPixelSize(widthRes);
    }

    public void setListener(MapCardListener listener) {
        this.listener = listener;
    }

    public void setOnPageChanged(OnPageChanged onPageChanged) {
        this.onPageChanged = onPageChanged;
    }

    /** The id of the cell that gives a card its title. */
    public String getTitleTemplate() {
        // Returns null until setData has supplied mappings.
        return viewMappings != null ? viewMappings.getTitle() : null;
    }

    /** The id of the cell that gives a card its subtitle. */
    public String getSubtitleTemplate() {
        return viewMappings != null ? viewMappings.getSubtitle() : null;
    }

    @NonNull
    @Override
    public CardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_map_card, parent, false);
        view.getLayoutParams().width = cardWidth;
        return new CardHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CardHolder holder, int position) {
        ListTemplateItem item = items.get(position);
        Context context = holder.itemView.getContext();
        // The selected card's title uses the primary colour and the other titles use the plain
        // text colour; the subtitle always uses the text colour.
        int titleColor = position == selectedPosition ? theme.getPrimaryColor() : theme.getTextColor();
        // Without view mappings, no card model is built and both texts are cleared.
        CardModel card = viewMappings != null
                ? CardModel.from(item, viewMappings, context, titleColor, theme.getTextColor())
                : null;
        holder.title.setText(card != null ? card.getTitle() : null);
        holder.title.setTextColor(titleColor);
        holder.subtitle.setText(card != null ? card.getSubtitle() : null);
        holder.subtitle.setTextColor(theme.getTextColor());
        // Each button shows only when the item has the data it acts on: a phone number, a location
        // or an action.
        holder.phone.setVisibility(item.getPhone() != null ? View.VISIBLE : View.GONE);
        holder.navigate.setVisibility(item.getLocation() != null ? View.VISIBLE : View.GONE);
        holder.action.setVisibility(item.getActionModel() != null ? View.VISIBLE : View.GONE);
        holder.itemView.setSelected(position == selectedPosition);

        holder.phone.setOnClickListener(v -> listener.onPhoneClicked(item));
        holder.navigate.setOnClickListener(v -> listener.onNavigateClicked(item));
        holder.action.setOnClickListener(v -> listener.onActionClicked(item, item.getActionModel()));
        // The position is read at tap time, not captured at bind time, because items can move
        // after binding.
        holder.itemView.setOnClickListener(v -> onCardClicked(holder.getBindingAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private void onCardClicked(int position) {
        // A holder that is being removed or is not yet laid out has no position, so the tap is
        // ignored.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        ListTemplateItem item = items.get(position);
        if (onPageChanged != null) {
            onPageChanged.onPageChanged(position);
        }
        // No cluster id is passed, so the tap is tracked by the item's id alone.
        listener.onTrackMapEvent(null, item.getId());
        listener.onItemClicked(item);
    }

    static class CardHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView subtitle;
        final View phone;
        final View navigate;
        final View action;

        CardHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.map_card_title);
            subtitle = itemView.findViewById(R.id.map_card_subtitle);
            phone = itemView.findViewById(R.id.map_card_phone);
            navigate = itemView.findViewById(R.id.map_card_navigate);
            action = itemView.findViewById(R.id.map_card_action);
        }
    }
}
