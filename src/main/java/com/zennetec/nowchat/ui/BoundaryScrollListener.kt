package com.zennetec.nowchat.ui

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Calls [onBoundaryReached] when the list is scrolled to its last item, the oldest message. */
class BoundaryScrollListener(
    private val layoutManager: LinearLayoutManager,
    private val onBoundaryReached: () -> Unit,
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val itemCount = layoutManager.itemCount
        if (itemCount > 0 && layoutManager.findLastVisibleItemPosition() == itemCount - 1) {
            onBoundaryReached()
        }
    }
}
