@file:JvmName("MapExtensions")

package com.zennetec.nowchat.utilities

import com.zennetec.nowchat.ui.models.Option
import org.json.JSONObject

/** The map (nested maps and lists included) as a JSON object string. */
fun Map<String, Any?>.toJson(): String = JSONObject(this).toString()

/** The options of the payload's rich control, from richControl.options [{"label": .., "value": ..}]. */
fun Map<String, Any>?.toOptionList(): List<Option<*>> {
    val options = (this?.get("richControl") as? Map<*, *>)?.get("options") as? List<*> ?: return emptyList()
    return options.mapNotNull { option ->
        (option as? Map<*, *>)?.let { Option(it["label"] as? String ?: "", it["value"]) }
    }
}
