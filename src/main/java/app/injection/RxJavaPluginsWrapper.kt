/*
 * Forwards an error handler to RxJavaPlugins' global setter through an injectable instance instead
 * of a static call.
 */
package app.injection

import javax.inject.Inject
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.functions.Consumer

class RxJavaPluginsWrapper @Inject constructor() {
    fun setErrorHandler(handler: Consumer<Throwable>) = RxJavaPlugins.setErrorHandler(handler)
}
