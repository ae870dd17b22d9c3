/*
 * Binds a list of FavoriteModel into row_favorite rows and forwards row, edit and delete taps to
 * one listener. The list, the activated id and the offline flag are state the adapter holds, and
 * every bind reads them. setItems and setClickedItemId rebind all rows, while setOfflineMode takes
 * effect only as rows are bound again. Colors come from ThemeColors on each bind.
 */
package app.favorites

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.features.PerformanceTraceRepository
import app.theme.ThemeColors
import com.zennetec.sdk.analytics.AnalyticsTracker
import com.zennetec.sdk.rest.models.application.report.documents.favorites.FavoriteModel
import com.zennetec.support.R

/**
 * The saved screens: title and saved/last-used label, with rename and delete buttons. Offline,
 * rename and delete are disabled; the row last opened is shown activated.
 */
class FavoritesAdapter(
    analyticsTracker: AnalyticsTracker?,
    performanceTraceRepository: PerformanceTraceRepository,
    private val themeColors: ThemeColors,
    private var isOffline: Boolean
) : RecyclerView.Adapter<FavoritesAdapter.FavoriteViewHolder>() {

    private var listener: FavoritesAdapterListener? = null
    private var items: List<FavoriteModel> = emptyList()
    /**
     * Id of the row to show activated; null or empty activates none.
     */
    private var clickedItemId: String? = null

    fun setListener(listener: FavoritesAdapterListener?) {
        this.listener = listener
    }

    fun setClickedItemId(id: String?) {
        clickedItemId = id
        notifyDataSetChanged()
    }

    fun setItems(items: List<FavoriteModel>) {
        this.items = items
        notifyDataSetChanged()
    }

    fun setOfflineMode(isOffline: Boolean) {
        this.isOffline = isOffline
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavoriteViewHolder =
        FavoriteViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_favorite, parent, false))

    override fun onBindViewHolder(holder: FavoriteViewHolder, position: Int) {
        val favorite = items[position]
        holder.title.text = favorite.title
        holder.title.setTextColor(themeColors.getTextColor())
        holder.date.text = favorite.creationDateAsString
        // The non-empty check means an empty clickedItemId never matches, even a favorite whose id
        // is also empty.
        holder.itemView.isActivated = !clickedItemId.isNullOrEmpty() && favorite.id == clickedItemId
        // Offline, only the edit and delete buttons are disabled; tapping the row still selects
        // the favorite.
        holder.edit.isEnabled = !isOffline
        holder.delete.isEnabled = !isOffline
        holder.edit.setColorFilter(themeColors.getPrimaryColor())
        holder.delete.setColorFilter(themeColors.getPrimaryColor())
        // Click handlers are set again on each bind so a recycled holder reports the favorite now
        // in it; the listener is read at tap time, and with none set, taps do nothing.
        holder.itemView.setOnClickListener { listener?.onFavoriteSelected(favorite) }
        holder.edit.setOnClickListener { listener?.onEditFavorite(favorite) }
        holder.delete.setOnClickListener { listener?.onDeleteFavorite(favorite) }
    }

    class FavoriteViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Views are looked up once per holder and reused across binds.
         */
        val title: TextView = view.findViewById<View>(R.id.favorite_title) as TextView
        val date: TextView = view.findViewById<View>(R.id.favorite_date) as TextView
        val edit: ImageButton = view.findViewById<View>(R.id.favorite_edit) as ImageButton
        val delete: ImageButton = view.findViewById<View>(R.id.favorite_delete) as ImageButton
    }

    interface FavoritesAdapterListener {
        fun onFavoriteSelected(favoriteModel: FavoriteModel)

        fun onDeleteFavorite(favoriteModel: FavoriteModel)

        fun onEditFavorite(favoriteModel: FavoriteModel)
    }
}
