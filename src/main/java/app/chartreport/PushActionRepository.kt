package app.chartreport

import com.zennetec.sdk.ServiceNowSdk
import com.zennetec.sdk.rest.bodies.ContextRecord
import com.zennetec.sdk.rest.bodies.PushActionBody
import com.zennetec.sdk.rest.responces.AlertResponse
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject

/** Runs the actions offered on push notifications against the instance. */
class PushActionRepository @Inject constructor(private val serviceNow: ServiceNowSdk) {

    /**
     * Runs one action of a notification, with the user's inline reply if it takes one. Null when
     * no environment is active; the answer arrives on the main thread.
     */
    fun performAction(
        pushId: String?,
        pushActionId: String?,
        screenId: String?,
        context: ContextRecord?,
        reply: String?
    ): Single<AlertResponse>? {
        val api = serviceNow.dataManager ?: return null
        return api.performPushAction(PushActionBody(pushId, pushActionId, screenId, context, reply))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
