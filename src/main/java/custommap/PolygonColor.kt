package custommap

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.zennetec.support.R

/** The colours a place of the custom map is filled with, by its state. */
enum class PolygonColor(@ColorRes val colorRes: Int) {
    Available(R.color.custom_map_polygon_available),
    Focused(R.color.custom_map_polygon_focused),
    Selected(R.color.custom_map_polygon_selected),
    Unselected(R.color.custom_map_polygon_unselected);

    companion object {
        fun getColor(context: Context, polygonColor: PolygonColor): Int =
            ContextCompat.getColor(context, polygonColor.colorRes)
    }
}
