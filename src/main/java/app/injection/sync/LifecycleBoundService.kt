/*
 * Lets a service act as a lifecycle owner by reporting each service callback to a dispatcher
 * before the superclass handles it, so observers see create, start and destroy events in order.
 */
package app.injection.sync

import android.content.Intent
import android.os.IBinder
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ServiceLifecycleDispatcher
import dagger.android.DaggerService

/**
 * A service that acts as a LifecycleOwner by forwarding its callbacks to a ServiceLifecycleDispatcher.
 */
abstract class LifecycleBoundService : DaggerService(), LifecycleOwner {
    private val lifecycleDispatcher: ServiceLifecycleDispatcher = ServiceLifecycleDispatcher(this)

    override val lifecycle: Lifecycle get() {
        return lifecycleDispatcher.lifecycle
    }

    override fun onCreate() {
        lifecycleDispatcher.onServicePreSuperOnCreate()
        super.onCreate()
    }

    /**
     * Reports a start to observers but returns no binder, so binding clients get null.
     */
    override fun onBind(intent: Intent): IBinder? {
        lifecycleDispatcher.onServicePreSuperOnBind()
        return null
    }

    override fun onStart(intent: Intent?, startId: Int) {
        lifecycleDispatcher.onServicePreSuperOnStart()
        super.onStart(intent, startId)
    }

    override fun onDestroy() {
        lifecycleDispatcher.onServicePreSuperOnDestroy()
        super.onDestroy()
    }

    /**
     * The base implementation calls onStart, which is how a started service reaches the
     * dispatcher.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return super.onStartCommand(intent, flags, startId)
    }
}
