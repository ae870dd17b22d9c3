/*
 * Draws dividers between RecyclerView rows and picks the drawable from the section content type of
 * each row. The type for a row is looked up from the adapter position.
 */
package app.chart.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import app.alp.ui.SectionAdapter
import com.zennetec.mobilesky.utils.DividerDecoration
import com.zennetec.support.R

class SectionDividerDecoration(context: Context, orientation: Int) : DividerDecoration(orientation) {
    private val normalDrawable: Drawable? =
        ResourcesCompat.getDrawable(context.resources, R.drawable.shape_alp_section_divider, null)
    private val decoratedDrawable: Drawable? =
        ResourcesCompat.getDrawable(context.resources, R.drawable.shape_alp_section_divider_with_border, null)

    override fun getItemDivider(parent: RecyclerView, child: View): Drawable? {
        val sectionAdapter = parent.adapter as? SectionAdapter
        val sectionType = sectionAdapter?.getContentType(childPosition(parent, child))

        // Type 13 gets no divider and type 14 gets the bordered shape. Every other case uses the
        // normal shape, including an adapter that is not a SectionAdapter, where the type is null.
        return when (sectionType) {
            13 -> null
            14 -> decoratedDrawable
            else -> normalDrawable
        }
    }

    private fun childPosition(parent: RecyclerView, child: View): Int {
        // Can return RecyclerView.NO_POSITION while the layout is changing, and that value is
        // passed to getContentType unchanged.
        return parent.getChildAdapterPosition(child)
    }
}
