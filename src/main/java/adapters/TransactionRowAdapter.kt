/*
 * Shows three fixed "label: value" rows from a TransactionDetailModel: network, server and web
 * time. Values are read once when the adapter is built. Each row reuses the e_search_row layout,
 * with the label resource in title and the value text in subtitle. The apiVersion argument is not
 * read.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zennetec.sdk.EnvironmentSettings
import com.zennetec.support.R
import models.TransactionDetailModel

/** The debug drawer's transaction times, one "label: value" row each (network, server, web). */
class TransactionRowAdapter(
    model: TransactionDetailModel,
    apiVersion: EnvironmentSettings
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Values are copied from the model at construction, so later changes to the model are not
     * shown unless a new adapter is made.
     */
    private val rows = listOf<Pair<Int, Any?>>(
        R.string.e_transaction_network to model.networkTime,
        R.string.e_transaction_server to model.serverTime,
        R.string.e_transaction_web to model.webTime
    )

    /**
     * Always 3, one per row in the list above.
     */
    override fun getItemCount(): Int = rows.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.e_search_row, parent, false)
        ) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The label is a string resource id resolved by setText(int). A null value shows as an
        // empty subtitle, and any other value shows its toString.
        val (label, value) = rows[position]
        (holder.itemView.findViewById<View>(R.id.title) as TextView).setText(label)
        (holder.itemView.findViewById<View>(R.id.subtitle) as TextView).text = value?.toString().orEmpty()
    }
}
