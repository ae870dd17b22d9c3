package com.zennetec.mobilesky.parameter.adapter

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import ranking.ItemDragListener

// The touch helper is read only when a drag starts, as it may be assigned after this listener is created.
class DragStarter(private val touchHelper: () -> ItemTouchHelper) : ItemDragListener {
    /**
     * The helper is fetched at each drag, so a later replacement is used from then on.
     */
    override fun onStartDrag(viewHolder: RecyclerView.ViewHolder) {
        touchHelper().startDrag(viewHolder)
    }
}
