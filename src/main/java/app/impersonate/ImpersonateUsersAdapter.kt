/*
 * Binds paged user items to rows that show the display name and user name, and reports row taps to
 * an optional callback. Diffing treats items with equal ids as the same user and redraws a row
 * only when its display name or user name changes.
 */
package app.impersonate

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.zennetec.sdk.rest.models.impersonate.UsersItem
import com.zennetec.support.R

/**
 * Adapter for the paged list of users
 */
class ImpersonateUsersAdapter : PagedListAdapter<UsersItem, ImpersonateUsersAdapter.UserViewHolder>(diffCallback) {

    /**
     * Set by the owner; while it is null, taps do nothing.
     */
    var onItemClick: ((item: UsersItem) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.impersonate_row_item, parent, false)
        return UserViewHolder(view)
    }

    override fun onBindViewHolder(holder: UserViewHolder, atPosition: Int) {
        val item = getItem(atPosition)
        holder.displayNameView.text = item?.displayName
        holder.userNameView.text = item?.userName
        // A null item, which paging can yield for a slot not yet loaded, shows empty text and
        // ignores taps.
        holder.itemView.setOnClickListener { onItemClick?.invoke(item ?: return@setOnClickListener) }
    }

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<UsersItem>() {
            override fun areItemsTheSame(oldItem: UsersItem, newItem: UsersItem): Boolean {
                return oldItem.id == newItem.id
            }

            @SuppressLint("DiffUtilEquals")
            override fun areContentsTheSame(oldItem: UsersItem, newItem: UsersItem): Boolean {
                return oldItem.displayName == newItem.displayName &&
                oldItem.userName == newItem.userName
            }
        }
    }

    class UserViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Views are found once per holder and reused on every bind.
         */
        val displayNameView: TextView = itemView.findViewById(R.id.displayName)
        val userNameView: TextView = itemView.findViewById(R.id.userName)
    }
}
