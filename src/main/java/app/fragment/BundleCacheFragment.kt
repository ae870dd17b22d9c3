/*
 * Lets fragments keep large arguments in the app settings cache, storing only a cache key in the
 * fragment arguments and reading the full bundle back through that key.
 */
package app.fragment

import android.os.Bundle
import com.zennetec.mobilesky.SkyNowApp
import dagger.android.support.DaggerFragment
import timber.log.Timber

open class BundleCacheFragment : DaggerFragment() {

    // Stores the bundle in the app cache and keeps only its cache key as the arguments
    private fun Bundle.toCachedBundle(): Bundle {
        return Bundle().apply {
            putString(BUNDLE_CACHE_KEY, SkyNowApp.getSettings().storeBundle(this@toCachedBundle))
        }
    }

    protected open fun loadCachedArguments(): Bundle {
        return SkyNowApp.getSettings().getBundle(arguments?.getString(BUNDLE_CACHE_KEY) ?: "")
    }

    /**
     * Setting arguments after the fragment's state is saved throws IllegalStateException. It is
     * logged and the old arguments stay, though the bundle has already been stored.
     */
    protected open fun setCachedArguments(args: Bundle) {
        try {
            arguments = args.toCachedBundle()
        } catch (e: IllegalStateException) {
            Timber.e(e)
        }
    }

    companion object {
        private const val BUNDLE_CACHE_KEY = "bundle_cache_key"
    }
}
