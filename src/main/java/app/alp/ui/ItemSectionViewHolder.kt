package app.alp.ui

import android.view.LayoutInflater
import app.carousel.CarouselAdapter
import app.chart.ui.ActionListener
import app.common.hide
import app.common.show
import app.databinding.AlpItemSectionBinding
import com.zennetec.sdk.rest.models.clp.sections.AlpItemSectionModel
import com.zennetec.sdk.rest.models.general.Redirection
import com.zennetec.support.R

/**
 * An item section of the home page: its title, "see all" (its see-all redirection) and a row per
 * item of the section's document. Offline, the title and "see all" only say that it is not
 * available offline.
 */
class ItemSectionViewHolder(
    binding: AlpItemSectionBinding,
    private val listener: ActionListener?,
    private val onSeeAll: (Redirection) -> Unit
) : BaseViewHolder<AlpItemSectionBinding>(binding) {

    fun bind(title: String?, section: AlpItemSectionModel, isOffline: Boolean) {
        binding.titleTextView.text = title
        val seeAll = section.seeAllRedirection
        if (seeAll != null) binding.seeAllTextView.show() else binding.seeAllTextView.hide()
        binding.seeAllTextView.setOnClickListener { seeAll?.let(onSeeAll) }
        binding.titleTextView.setOnClickListener(null)
        bindOfflineClicks(isOffline)
        binding.itemsContainer.removeAllViews()
        val inflater = LayoutInflater.from(context)
        for (item in section.items) {
            val row = inflater.inflate(R.layout.item_carousel, binding.itemsContainer, false)
            CarouselAdapter.ItemViewHolder(row) { listener }.bind(item)
            binding.itemsContainer.addView(row)
        }
    }
}
