package app.favorites

import com.zennetec.mobilesky.ui.dynamic_menu.core.destination.DestinationFactory
import com.zennetec.mobilesky.ui.dynamic_menu.core.destination.StaticDestinationScreen

/** Destinations of the impersonation screens. */
object ImpersonationDestinations {
    /** The impersonation menu: search users or end the impersonation. */
    @JvmStatic
    fun createScreen(): StaticDestinationScreen =
        DestinationFactory.create(StaticDestinationScreen.Type.IMPERSONATE_MENU, null)
}
