package app.chartreport

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zennetec.sdk.ServerPropertiesApi
import com.zennetec.sdk.ServiceNowSdk
import com.zennetec.sdk.rest.bodies.CreateFavoriteBody
import com.zennetec.sdk.rest.models.application.report.documents.favorites.FavoriteContext
import com.zennetec.sdk.rest.models.application.report.documents.favorites.FavoriteModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Singleton
import logging.Logger

/**
 * The user's saved screens (favorites), kept on the instance. The list is fetched once and then
 * kept up to date by the changes made through here; results arrive on the main thread.
 */
@Singleton
class FavoritesRepository @Inject constructor(private val serviceNow: ServiceNowSdk) {

    private val favorites = MutableLiveData<List<FavoriteModel>?>()
    private val loadingState = MutableLiveData(false)
    private val emptyState = MutableLiveData(false)
    private val favoriteScreenFetched = MutableLiveData<Any?>()
    private var selectedFavoriteId: String? = null

    fun getFavorites(): LiveData<List<FavoriteModel>?> = favorites

    fun getLoadingState(): LiveData<Boolean> = loadingState

    fun getEmptyState(): LiveData<Boolean> = emptyState

    /** Fires each time a saved screen is opened, so lists ordered by last use can re-sort. */
    fun getFavoriteScreenFetched(): LiveData<Any?> = favoriteScreenFetched

    fun notifyFavoriteScreenFetched() {
        favoriteScreenFetched.postValue(Any())
    }

    /** The favorite saved last, which the list scrolls to once. */
    fun getSelectedFavoriteId(): String? = selectedFavoriteId

    fun clearSelectedFavoriteId() {
        selectedFavoriteId = null
    }

    fun findFavorite(documentId: String?): FavoriteModel? =
        documentId?.let { id -> favorites.value?.firstOrNull { it.documentId == id } }

    /** Fetches the list unless it is loaded already and `force` is false. */
    fun fetchFavorites(force: Boolean): Completable {
        if (!force && favorites.value != null) return Completable.complete()
        return Single.defer { api().getFavorites() }
            .doOnSubscribe { loadingState.postValue(true) }
            .doFinally { loadingState.postValue(false) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { publish(it) }
            .ignoreElement()
    }

    fun addFavorite(documentId: String, title: String, context: FavoriteContext?): Single<FavoriteModel> =
        Single.defer { api().createFavorite(CreateFavoriteBody(documentId, title, context)) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { added ->
                selectedFavoriteId = added.favoriteId
                publish(favorites.value.orEmpty() + added)
            }

    fun removeFavorite(favoriteModel: FavoriteModel): Completable =
        Completable.defer { api().deleteFavorite(favoriteModel.favoriteId) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete {
                publish(favorites.value.orEmpty().filter { it.favoriteId != favoriteModel.favoriteId })
            }

    fun renameFavorite(favoriteId: String, title: String): Single<FavoriteModel> =
        Single.defer { api().renameFavorite(favoriteId, title) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { renamed ->
                publish(favorites.value.orEmpty().map { if (it.favoriteId == favoriteId) renamed else it })
            }

    fun clear() {
        selectedFavoriteId = null
        favorites.postValue(null)
        emptyState.postValue(false)
    }

    private fun publish(list: List<FavoriteModel>) {
        favorites.value = list
        emptyState.value = list.isEmpty()
    }

    private fun api(): ServerPropertiesApi =
        serviceNow.dataManager ?: throw IllegalStateException("No environment is active")

    /** Whether the user client has a favorites tab; set each time a user client is applied. */
    var favoritesEnabled = false

    /** Loads the list in the background unless it is loaded already; failures are only logged. */
    fun loadFavorites() {
        fetchFavorites(false).subscribe({}, { Logger.e(it) })
    }
}
