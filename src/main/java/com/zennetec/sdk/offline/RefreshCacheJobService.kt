/*
 * Runs the offline repository's background sync as a scheduled job and cancels that sync when the
 * system stops the job early.
 */
package com.zennetec.sdk.offline

import android.app.job.JobParameters
import android.app.job.JobService
import dagger.android.AndroidInjection
import javax.inject.Inject

/** Scheduled job that refreshes the copy kept for offline use. */
class RefreshCacheJobService : JobService() {
    @Inject lateinit var offlineRepository: OfflineRepository

    override fun onCreate() {
        AndroidInjection.inject(this)
        super.onCreate()
    }

    override fun onStartJob(params: JobParameters): Boolean {
        offlineRepository.syncInBackground(
            { jobFinished(params, false) },
            { jobFinished(params, true) },
            true,
            null
        )
        // True keeps the job open until a sync callback calls jobFinished, and the error callback
        // asks for a reschedule.
        return true
    }

    override fun onStopJob(params: JobParameters): Boolean {
        offlineRepository.cancelSync(null)
        return true
    }
}
