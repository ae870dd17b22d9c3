/*
 * Hosts a navigation graph for a debug trace screen inside a data-bound layout whose toolbar
 * serves as the action bar. onCreate inflates the layout and binds the injected theme colors.
 * onPostCreate then sets the graph, passing the launch intent's extras as start arguments, and
 * wires the toolbar to the nav controller. Each destination change copies the current
 * destination's label into the toolbar title. Callers start the screen through launch, which
 * stores the trace id under TRACE_ID_KEY.
 */
package com.zennetec.mobilesky.ui.debug

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.databinding.DataBindingUtil
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.Navigation
import androidx.navigation.ui.NavigationUI
import databinding.DebugDrawerTraceBinding
import com.zennetec.mobilesky.ui.theming.ThemedActivityHelper
import com.zennetec.sdk.SecurityPolicy
import com.zennetec.support.R
import dagger.android.support.DaggerAppCompatActivity
import javax.inject.Inject
import app.theme.ThemeColors

class DebugDrawerTraceActivity : DaggerAppCompatActivity() {

    @Inject
    lateinit var themeColors: ThemeColors
    @Inject
    lateinit var themeHelper: ThemedActivityHelper
    @Inject
    lateinit var securityPolicy: SecurityPolicy

    private lateinit var binding: DebugDrawerTraceBinding

    /**
     * Looked up again on every access rather than cached, so it must not be read before
     * setContentView in onCreate has put the nav host fragment in place.
     */
    private val navController: NavController
        get() = Navigation.findNavController(this@DebugDrawerTraceActivity, R.id.nav_host_fragment)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_debug_drawer_trace)
        binding.setThemeColors(themeColors)
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's up arrow is treated exactly like the back button.
            android.R.id.home -> {
                onBackPressed(); return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // The intent extras become the start destination's arguments, so the trace id put in by
        // launch reaches the first fragment under TRACE_ID_KEY.
        navController.setGraph(
                R.xml.nav_debug_drawer,
                intent.extras
        )
        setupNavigation()
    }

    private fun setupNavigation() {
        // The toolbar has to be the support action bar before setupActionBarWithNavController,
        // which then drives the action bar's title and up button.
        setSupportActionBar(binding.appBar.toolbar)
        NavigationUI.setupActionBarWithNavController(this, navController)
        navController.addOnDestinationChangedListener { controller, destination, arguments ->
            onDestinationChanged(this, controller, destination, arguments)
        }
    }

    companion object {
        const val TRACE_ID_KEY = "debug_trace_id_extra"

        @JvmStatic
        fun launch(context: Context, traceId: Int) {
            val intent = Intent(context, DebugDrawerTraceActivity::class.java)
            intent.putExtra(TRACE_ID_KEY, traceId)
            // If an instance already exists in the task, the activities above it are cleared
            // instead of another trace screen being stacked on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            context.startActivity(intent)
        }

        private fun onDestinationChanged(
                activity: DebugDrawerTraceActivity,
                controller: NavController,
                destination: NavDestination,
                arguments: Bundle?
        ) {
            // Reads the activity's current destination rather than the destination parameter; a
            // null label leaves the title empty.
            activity.binding.appBar.title.text = activity.navController.currentDestination?.label
        }
    }
}
