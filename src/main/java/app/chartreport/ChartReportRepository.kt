/*
 * Loads chart reports through the SDK's data manager, either one at a time or as a batch, and
 * turns each response into a ChartReportModel. A report whose status is not the success code gets
 * a message saying either that permission is missing or that the content cannot be shown. Every
 * loaded report goes into an in-memory cache keyed by report id. Each LiveData registered for a
 * list of ids whose entries changed is then given a fresh list for that set of ids. The cache and
 * the observer map are only touched inside methods synchronized on this instance. Performance
 * traces are started when a request is subscribed and finished when it ends.
 */
package app.chartreport

import android.annotation.SuppressLint
import android.content.res.Resources

import androidx.lifecycle.MutableLiveData

import com.zennetec.sdk.ServiceNowSdk
import com.zennetec.sdk.rest.bodies.BatchResponseElement
import com.zennetec.sdk.rest.models.clp.chart.ChartDataConfiguration
import com.zennetec.sdk.rest.models.clp.chart.ChartMetadata
import com.zennetec.sdk.rest.models.clp.chart.ChartReportModel
import com.zennetec.sdk.rest.models.clp.chart.ChartReportResponse
import com.zennetec.sdk.rest.models.clp.chart.DataConfigurationType
import com.zennetec.sdk.rest.models.clp.chart.score.LatestScoreModel
import com.zennetec.sdk.rest.responces.ReportResponse
import com.zennetec.support.R

import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.disposables.Disposable
import rf.ErrorLogger
import io.reactivex.rxjava3.internal.functions.Functions
import app.analytics.AnalyticsEvent
import app.metrics.MamFactory.ScreenEventsHolder
import app.features.PerformanceTraceRepository

class ChartReportRepository(
    private val serviceNow: ServiceNowSdk,
    resources: Resources,
    private val performanceTraceRepository: PerformanceTraceRepository
) {

    /**
     * Set with postValue, so it can be called from any thread, but a read of its value right after
     * setting may still return the previous id.
     */
    private val documentId = MutableLiveData<String>()
    private val reportsById = linkedMapOf<String, ChartReportModel>()
    /**
     * Keys are whole id lists compared by content and order, so ["a","b"] and ["b","a"] get
     * separate LiveData instances.
     */
    private val liveDataByIds = linkedMapOf<List<String>, MutableLiveData<List<ChartReportModel>>>()
    private val noPermissionMessage = resources.getString(R.string.err_no_permission_for_content)
    private val contentErrorMessage = resources.getString(R.string.err_content_cannot_be_displayed)
    private val successStatusCode = resources.getInteger(R.integer.status_success)
    private val forbiddenStatusCode = resources.getInteger(R.integer.status_forbidden)

    fun setDocumentId(documentId: String) {
        this.documentId.postValue(documentId)
    }

    /**
     * Get-or-create runs under the cache lock, so equal lists always receive the same instance. A
     * newly created LiveData has no value until one of its ids is cached again.
     */
    @Synchronized
    fun observeReports(chartReportIds: List<String>): MutableLiveData<List<ChartReportModel>> {
        var liveData = liveDataByIds[chartReportIds]
        if (liveData == null) {
            liveData = MutableLiveData()
            liveDataByIds[chartReportIds] = liveData
        }
        return liveData
    }

    fun getDocumentId(): MutableLiveData<String> {
        return documentId
    }

    /**
     * Observers still holding a LiveData from before this call get no further updates, because it
     * is no longer in liveDataByIds.
     */
    @Synchronized
    fun clearCache() {
        reportsById.clear()
        liveDataByIds.clear()
    }

    /**
     * doOnSubscribe starts the trace and doFinally ends it on success, error or disposal. The base
     * report is cached before the score step, so observers can see it before score data arrives.
     */
    fun fetchReport(chartReportId: String): Single<ChartReportModel> {
        val client = serviceNow.dataManager
        return client?.fetchChartReport(chartReportId)
            ?.map { response -> toChartReportModel(response) }
            ?.doOnSuccess { chartReport -> cacheReport(chartReport) }
            ?.doOnSubscribe { disposable -> onReportRequestStarted(chartReportId, disposable) }
            ?.flatMap { chartReport -> loadChartReport(chartReport) }
            ?.subscribeOn(Schedulers.io())
            ?.doFinally { onReportRequestFinished() }
            ?: Single.error(IllegalStateException("REST client is not available"))
    }

    fun loadReportsForMetadata(chartMetadataList: List<ChartMetadata>) {
        // Each metadata entry is resolved to an id by getIdReportOrWidget, called with itself as
        // the argument.
        val chartIds = chartMetadataList.map { chartMetadata ->
            chartMetadata.getIdReportOrWidget(chartMetadata)
        }
        loadReports(chartIds)
    }

    @SuppressLint("CheckResult")
    fun loadReports(chartReportIds: List<String>) {
        if (chartReportIds.isNullOrEmpty()) {
            return
        }
        // Results arrive only through cacheReports and the LiveData it updates. Errors are only
        // logged, and the returned Disposable is not kept.
        fetchReportsBatch(chartReportIds)
            .subscribe(Functions.emptyConsumer()) { error ->
                logError(error)
            }
    }

    /**
     * When no data manager is present, this emits an empty list instead of an error, so
     * loadReports does nothing.
     */
    private fun fetchReportsBatch(chartReportIds: List<String>): Single<List<ChartReportModel>> {
        val client = serviceNow.dataManager
        return client?.sendBatch(chartReportIds)
            ?.map { elements -> parseBatchResponse(elements) }
            ?.doOnSuccess { chartReports -> cacheReports(chartReports) }
            ?.doOnSubscribe { disposable -> onBatchRequestStarted(chartReportIds, disposable) }
            ?.subscribeOn(Schedulers.io())
            ?.doFinally { onBatchRequestFinished() }
            ?: Single.just(emptyList())
    }

    private fun loadChartReport(chartReport: ChartReportModel): SingleSource<ChartReportModel> {
        return loadWithScoreData(chartReport)
    }

    // Latest score charts are followed by a request for their time series data.
    private fun loadWithScoreData(chartReport: ChartReportModel): Single<ChartReportModel> {
        // Reports of any other type pass through unchanged.
        if (chartReport is LatestScoreModel) {
            val client = serviceNow.dataManager
            if (client != null) {
                val idFirstConfiguration = chartReport.firstDataConfiguration?.sourceId
                val scoreDataConfiguration = ChartDataConfiguration(
                    DataConfigurationType.Time.value,
                    null,
                    null,
                    false,
                    null,
                    null,
                    null,
                    idFirstConfiguration,
                    true,
                    false,
                    false,
                    true
                )
                // The score response is cached first, which merges it into a cached report of the
                // same reportType. The map step then returns that cached instance, falling back to
                // the response itself. If no request can be built, the original report is
                // returned.
                return client.fetchScoreData(chartReport.chartReportId, scoreDataConfiguration)
                    ?.doOnSuccess { value ->
                        cacheReport(value)
                    }
                    ?.map { value ->
                        cachedReportFor(chartReport, value) ?: value
                    }
                    ?: Single.just(chartReport)
            }
        }
        return Single.just(chartReport)
    }

    private fun onBatchRequestStarted(chartReportIds: List<String>, disposable: Disposable) {
        // Starts a trace event for the full list of requested ids.
        performanceTraceRepository.record(ScreenEventsHolder.forReports(chartReportIds))
    }

    private fun onBatchRequestFinished() {
        performanceTraceRepository.finish(AnalyticsEvent.BatchRequestFinished)
    }

    private fun onReportRequestStarted(chartReportId: String, disposable: Disposable) {
        performanceTraceRepository.record(ScreenEventsHolder.forReport(chartReportId))
    }

    private fun onReportRequestFinished() {
        performanceTraceRepository.finish(AnalyticsEvent.ReportRequestFinished)
    }

    private fun logError(throwable: Throwable) {
        ErrorLogger.log(throwable)
    }

    /**
     * For example, a forbidden status gets noPermissionMessage, any other non-success code gets
     * contentErrorMessage, and success leaves the message untouched. A missing report becomes an
     * empty model, so the error can still be shown against its id.
     */
    private fun toChartReportModel(response: ReportResponse): ChartReportModel {
        val chartReport = response.report ?: ChartReportModel()
        chartReport.chartReportId = response.reportId
        if (response.statusCode != successStatusCode) {
            chartReport.chartErrorMessage = if (response.statusCode == forbiddenStatusCode) {
                noPermissionMessage
            } else {
                contentErrorMessage
            }
        }
        return chartReport
    }

    private fun parseBatchResponse(elements: List<BatchResponseElement>): List<ChartReportModel> {
        val chartReports = mutableListOf<ChartReportModel>()
        for (element in elements) {
            // Elements without a body are skipped, so the result can be shorter than the request,
            // and those ids are never passed to observers.
            val body = element.base64Body ?: continue
            val response = ChartReportResponse.fromBase64Json(body, ServiceNowSdk.getInstance().gson)
            val chartReport = response?.report ?: ChartReportModel()
            // A missing id is stored under the empty-string key.
            chartReport.chartReportId = element.id ?: ""
            // A null status counts as a failure and, since it is not the forbidden code, gets
            // contentErrorMessage.
            if (element.statusCode == null || element.statusCode != successStatusCode) {
                chartReport.chartErrorMessage = if (element.statusCode == forbiddenStatusCode) {
                    noPermissionMessage
                } else {
                    contentErrorMessage
                }
            }
            chartReports.add(chartReport)
        }
        return chartReports
    }

    @Synchronized
    private fun cacheReport(chartReport: ChartReportModel) {
        val cachedReport = reportsById[chartReport.chartReportId]
        // Merging into the existing object keeps its identity, so lists already posted to
        // observers hold the updated content. If the type differs, the cached entry is replaced
        // instead.
        if (cachedReport != null && cachedReport.reportType == chartReport.reportType) {
            cachedReport.update(chartReport)
        } else {
            reportsById[chartReport.chartReportId] = chartReport
        }
        notifyObservers(listOf(chartReport.chartReportId))
    }

    @Synchronized
    private fun cacheReports(chartReports: List<ChartReportModel>) {
        for (report in chartReports) {
            // Batch results replace cached entries outright rather than merging.
            reportsById[report.chartReportId] = report
        }
        notifyObservers(chartReports.map { report -> report.chartReportId })
    }

    @Synchronized
    private fun cachedReportFor(
        requestedReport: ChartReportModel,
        updatedReport: ChartReportModel
    ): ChartReportModel? {
        return reportsById[requestedReport.chartReportId]
    }

    /**
     * Runs while the caller holds the cache lock. Each observed list containing any changed id
     * receives all of its currently cached reports, in observed order. For example, if ["a","b"]
     * is observed and only "a" is cached, [a] is posted; once "b" arrives, [a,b] is posted.
     */
    private fun notifyObservers(chartReportIds: List<String>) {
        for ((observedIds, liveData) in liveDataByIds) {
            if (observedIds.any { observedId -> observedId in chartReportIds }) {
                val chartReports = observedIds.mapNotNull { observedId ->
                    reportsById[observedId]
                }
                liveData.postValue(chartReports)
            }
        }
    }
}
