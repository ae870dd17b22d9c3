package app.injection

import javax.inject.Inject
import kh.a_2
import sg.g_2

class RxJavaPluginsWrapper @Inject constructor() {
    /**
     * This wraps a static call in an instance, so AppDelegate receives it through injection.
     */
    fun setErrorHandler(handler: g_2<Throwable>) = a_2.B(handler)
}
