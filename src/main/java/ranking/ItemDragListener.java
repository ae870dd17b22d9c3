package ranking;

import androidx.recyclerview.widget.RecyclerView;

/** Told when the user grabs a row to drag it to another place. */
public interface ItemDragListener {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
