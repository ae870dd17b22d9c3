package app.customMap

/** A location picked on a custom (indoor) map: the space, its name and the floor map it is on. */
data class CustomMapLocation(
    val id: String? = null,
    val name: String? = null,
    val mapId: String? = null
)
