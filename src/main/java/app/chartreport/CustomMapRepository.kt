/*
 * Fetches a custom map template and a map bundle URL through the SDK's data manager, and loads map
 * venue data from local storage or by downloading it. When a required dependency or input is
 * missing, each method logs an IllegalStateException and returns it as a failed Single instead of
 * throwing. loadMapBundle caches each download under a key built from the document id, custom map
 * id and the bundle's updatedAt. A new updatedAt therefore gives a new key, so the map is
 * downloaded again.
 */
package app.chartreport

import mapclient.MapRestClient
import com.google.gson.JsonObject
import com.mappedin.sdk.models.MPIVenueResponse
import com.zennetec.sdk.ServerPropertiesApi
import com.zennetec.sdk.ServiceNowSdk
import com.zennetec.sdk.rest.models.application.report.documents.custom_map.CustomMapTemplateModel
import com.zennetec.sdk.rest.models.application.report.documents.templates.custom_map.CustomMapBundleUrl
import com.zennetec.sdk.rest.models.application.report.documents.templates.custom_map.CustomMapTokenResponse
import com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.Input
import com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.ParameterData
import com.zennetec.storage.StorageKey
import logging.Logger
import logging.Logger as MultiLogger
import io.reactivex.rxjava3.core.Single

/**
 * Repository for fetching and caching CustomMap data.
 * It abstracts the network and storage logic.
 */
internal class CustomMapRepository(
    private val serviceNow: ServiceNowSdk,
    private val mapRestClient: MapRestClient?,
) {

    /**
     * Fetches the full CustomMap documents,
     * returns a [CustomMapTemplateModel].
     */
    fun fetchCustomMapTemplate(
        documentInput: Input?,
        buttonId: String?,
        data: ParameterData?,
        context: JsonObject?,
        formReferenceInputs: List<Input?>?,
    ): Single<CustomMapTemplateModel> {
        // The `return` inside `run` exits the whole function, so a null input ends the call with
        // an error Single before any network work.
        val documentInputInitialized: Input = documentInput ?: run {
            val exception = IllegalStateException("Input is missing, cannot get custom map list")
            MultiLogger.log(exception, "Input is missing, cannot get custom map list")
            return Single.error(exception)
        }
        // A null dataManager fails the call in the same way.
        val restClient = serviceNow.dataManager ?: run {
            val exception = IllegalStateException("RestClient is not available")
            MultiLogger.log(exception, "RestClient is not available")
            return Single.error(exception)
        }

        // When data is null, parameterData stays null and is passed on as null.
        val parameterData = data?.prepareForWritebackAction(formReferenceInputs)

        // The result is cast to CustomMapTemplateModel inside map, so a failed cast reaches
        // subscribers as the Single's error rather than being thrown to the caller.
        return restClient.getCustomMap(
            documentInputInitialized.attributes?.copyAndStripInvalidBackendAttributes(),
            buttonId,
            parameterData,
            context,
        )
            .map { it.content?.template as CustomMapTemplateModel }
            .doOnSuccess { Logger.d(it.toString()) }
    }

    /**
     * Fetch a mapBundle URL. Returns a single of
     * [CustomMapTokenResponse], from which the mapBundle url can be extracted.
     */
    fun fetchMapBundleUrl(
        customMapId: String,
        providerId: String,
        documentId: String,
    ): Single<CustomMapTokenResponse> {
        // A null dataManager produces a logged error Single, as in fetchCustomMapTemplate.
        val restClient: ServerPropertiesApi = serviceNow.dataManager ?: run {
            val exception = IllegalStateException("RestClient is not available")
            MultiLogger.log(exception, "RestClient is not available")
            return Single.error(exception)
        }
        Logger.d("Retrieving map bundle url")
        // The response is logged only when the request succeeds.
        return restClient.getMapBundleUrl(customMapId, providerId, documentId).doOnSuccess { Logger.d(it.toString()) }
    }

    /**
     * Loads a CustomMap from storage if it exists, otherwise performs a download.
     * @param mapBundleUrl The MapBundle url containing the map url.
     * @param documentId The document's id, used to build the file key.
     * @param customMapId The custom map's id, used to build the file key.
     */
    fun loadMapBundle(
        mapBundleUrl: CustomMapBundleUrl?,
        documentId: String,
        customMapId: String,
    ): Single<MPIVenueResponse> = Single.defer {

        // Inside Single.defer, storage and the cache check are read at each subscription, not when
        // loadMapBundle is called.
        val storage = serviceNow.storage
        // The key is null if any of its three parts is missing. The map is then always downloaded
        // and never written to storage.
        val fileKey = buildCustomMapFileKey(documentId, customMapId, mapBundleUrl?.updatedAt)

        // Serve the cached map file if present, otherwise download it
        if (fileKey != null && storage != null && storage.hasFile(StorageKey.CustomMap.toString(), fileKey)) {
            // The stored size sizes the buffer exactly, so the read loop below knows how many
            // bytes to expect.
            val size = storage.getDecryptedFileSize(StorageKey.CustomMap.toString(), fileKey)
            val content = storage.getReadableStream(StorageKey.CustomMap.toString(), fileKey)
                .run {
                    ByteArray(size.toInt()).also {
                        var offset = 0
                        // A single read may return fewer bytes than requested, so reading repeats
                        // until the buffer is full. For a size of 10, a read of 6 and then a read
                        // of 4 bring the offset to 10. On end of stream (-1) the loop stops and
                        // any unfilled bytes stay zero.
                        while (offset < it.size) {
                            val count = read(it, offset, it.size - offset)
                            if (count < 0) break
                            offset += count
                        }
                        close()
                    }
                }.let(::String)
            Single.just(MPIVenueResponse(content))
        } else {
            // `return@defer` leaves only the defer lambda and emits the error Single for this
            // subscription.
            val currentMapRestClient = mapRestClient ?: run {
                val exception = IllegalStateException("CustomMapRestClient is not available")
                MultiLogger.log(exception, "CustomMapRestClient is not available")
                return@defer Single.error(exception)
            }

            val mapUrl = mapBundleUrl?.url
            // A null or empty download URL fails the load.
            if (mapUrl.isNullOrEmpty()) {
                val exception = IllegalStateException("Map Download URL is null or empty")
                MultiLogger.log(exception, "Map Download URL is null or empty")
                return@defer Single.error(exception)
            }
            Logger.d("Downloading map file")
            // The cache write happens as a side effect after a successful download, and the
            // downloaded response is emitted unchanged.
            currentMapRestClient.downloadMapData(mapUrl)
                .doOnSuccess { mapContent ->
                    if (storage != null && !fileKey.isNullOrEmpty()) {
                        storage.getWritableStream(StorageKey.CustomMap.toString(), fileKey)
                            .also {
                                it.write(mapContent?.data?.toByteArray(Charsets.UTF_8))
                                it.close()
                            }
                    }
                }
        }
    }

    /**
     * Joins the three parts with underscores. For example, "doc1", "map7" and "u5" give
     * "doc1_map7_u5". A null or empty part gives null and logs a warning.
     */
    private fun buildCustomMapFileKey(
        documentId: String?,
        customMapId: String?,
        updatedAt: String?,
    ): String? {
        return if (!documentId.isNullOrEmpty() && !customMapId.isNullOrEmpty() && !updatedAt.isNullOrEmpty()) {
            String.format("%s_%s_%s", documentId, customMapId, updatedAt)
        } else {
            Logger.w("Cannot build customMap file key - missing documentId, customMapId, or updatedAt")
            null
        }
    }
}
