/*
 * Base holder for section rows that, when told the content is offline, makes the see-all link,
 * offline icon and title each answer a tap with the same snackbar. The three views are looked up
 * once at construction and any of them may be absent, in which case that view simply gets no
 * listener.
 */
package app.alp.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.zennetec.mobilesky.utils.BindingViewHolder
import com.zennetec.mobilesky.utils.SnackbarFactory
import com.zennetec.support.R

abstract class BaseViewHolder<B : ViewDataBinding>(binding: B) :
    BindingViewHolder<B>(binding) {

    private val seeAllTextView: TextView? =
        itemView.findViewById(R.id.see_all_text_view)
    private val offlineImageView: ImageView? =
        itemView.findViewById(R.id.offlineImageView)
    private val titleTextView: TextView? =
        itemView.findViewById(R.id.title_text_view)

    fun bindOfflineClicks(isOffline: Boolean) {
        if (isOffline) {
            seeAllTextView?.setOnClickListener { onSeeAllClicked(it) }
            offlineImageView?.setOnClickListener { onOfflineIconClicked(it) }
            titleTextView?.setOnClickListener { onTitleClicked(it) }
        }
    }

    private fun onSeeAllClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        showOfflineMessage()
    }

    private fun onOfflineIconClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        showOfflineMessage()
    }

    private fun onTitleClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        showOfflineMessage()
    }

    /**
     * The message is the title text plus OFFLINE_MESSAGE, so a title of "Charts" gives "Charts is
     * not available offline."; with no title view nothing is shown, even for see-all or icon taps.
     */
    private fun showOfflineMessage() {
        titleTextView?.let {
            SnackbarFactory.create(it.text.toString() + OFFLINE_MESSAGE).show(itemView)
        }
    }

    companion object {
        private const val OFFLINE_MESSAGE = " is not available offline."
    }
}
