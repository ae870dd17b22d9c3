package custommap

import com.zennetec.sdk.rest.models.application.report.documents.templates.custom_map.CustomMapTemplateItem
import com.zennetec.sdk.rest.models.sgv.ItemView

/** One card of the custom map's carousel: a place of the template, the item view it is drawn with, and whether it is chosen. */
class CarouselItem(
    val templateItem: CustomMapTemplateItem?,
    val itemView: ItemView?,
    var isSelected: Boolean
)
