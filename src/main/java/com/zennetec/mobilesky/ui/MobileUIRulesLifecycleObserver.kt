/*
 * Once the host activity is created, subscribes to the script runner's errors and passes each one
 * to uiRulesErrorHandler as a Document-screen OnLoad error. When scriptRunner is null, nothing is
 * observed.
 */
package com.zennetec.mobilesky.ui

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import com.zennetec.mobilesky.ui.utils.SGLifecycleObserver
import com.zennetec.sdk.scripts.ScriptExecutionException
import com.zennetec.support.R
import errors.UiRulesErrorHandler
import uirules.UiRulesPhase
import uirules.ScreenType
import uirules.UiRulesRunner

class MobileUIRulesLifecycleObserver(
    appCompatActivity: AppCompatActivity,
    private val scriptRunner: UiRulesRunner?,
    private val uiRulesErrorHandler: UiRulesErrorHandler
) : SGLifecycleObserver<AppCompatActivity>(
    appCompatActivity
) {

    private lateinit var uiRulesErrorObserver : ((e: ScriptExecutionException) -> Unit)

    init {
        onEvent(Lifecycle.Event.ON_CREATE) { c ->
            bindErrorObserver(c)
        }
    }

    private fun bindErrorObserver(c: AppCompatActivity) {

        // Errors are shown in the snackbar_container view when the layout has one, and on the
        // window's root view otherwise.
        val contentParent = c.findViewById<View>(R.id.snackbar_container) ?: c.window.decorView.rootView

        uiRulesErrorObserver = { e ->
            uiRulesErrorHandler.handle(
                e,
                ScreenType.Document,
                UiRulesPhase.OnLoad,
                contentParent,
                c.supportFragmentManager
            )
        }

        // Observed with the activity as lifecycle owner, so delivery stops when it is destroyed.
        scriptRunner?.getErrors()?.observe(c, Observer(uiRulesErrorObserver))

    }

}
