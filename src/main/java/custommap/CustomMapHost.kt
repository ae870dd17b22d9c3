package custommap

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.mappedin.sdk.MPIMapView

/** The screen that shows a custom map: the views the view model draws on and scrolls. */
interface CustomMapHost {
    val context: Context?
    val mapView: MPIMapView?
    val selectedButton: View?
    val carouselRecyclerView: RecyclerView?
    val isCarouselAvailable: Boolean
}
