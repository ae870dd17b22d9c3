/*
 * Holds the state of the favorites screen. It observes the repository's favorites list, writes a
 * relative-time label onto each item, sorts the list by the chosen sort type and publishes it in
 * favoriteList. Changing the sort type, or opening a favorite while the list is in recently-viewed
 * order, re-sorts the current list and pushes a value on refreshTrigger. Remove and rename go
 * through the repository and report through SuccessNotifier or errorMessage. The observers are
 * attached forever in init and are detached in onCleared.
 */
package app.favorites

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.chartreport.ChartReportRepository
import app.chartreport.EmptyStateRepository
import app.chartreport.FavoritesRepository
import app.errors.ErrorFilters
import app.livedata.ObservableState
import rf.ErrorLogger
import app.notifications.SuccessNotifier
import app.features.PerformanceTraceRepository
import app.tracing.Screen
import app.ui.fragment.BaseSelreVanViewModel
import com.zennetec.mobilesky.OfflineModeManager
import com.zennetec.mobilesky.repository.DocumentRepository
import com.zennetec.mobilesky.utils.LinkHandler
import com.zennetec.sdk.ServiceNowSdk
import com.zennetec.sdk.analytics.AnalyticsTracker
import com.zennetec.sdk.properties.ServerPropertiesStore
import com.zennetec.sdk.rest.models.application.report.documents.DocumentMetadata
import com.zennetec.sdk.rest.models.application.report.documents.favorites.FavoriteModel
import com.zennetec.sdk.rest.models.application.report.documents.favorites.FavoriteModelCreatedDateComparator
import com.zennetec.sdk.rest.models.application.report.documents.favorites.FavoriteModelLastUsedComparator
import com.zennetec.sdk.rest.models.application.report.documents.favorites.FavoriteModelNameComparator
import com.zennetec.support.R
import io.reactivex.rxjava3.disposables.Disposable
import session.api.ClientSession
import java.text.DateFormat
import java.util.Calendar
import java.util.concurrent.TimeUnit
import javax.inject.Provider
import timber.log.Timber

private typealias DocumentList = List<FavoriteModel>

class FavoritesViewModel(
    application: Application,
    documentRepository: DocumentRepository,
    serviceNow: ServiceNowSdk,
    offlineModeTracker: OfflineModeManager,
    linkManager: LinkHandler,
    serverPropertiesRepo: Provider<ServerPropertiesStore>,
    private val performanceTraceRepository: PerformanceTraceRepository,
    chartReportRepository: ChartReportRepository,
    private val favoritesRepository: FavoritesRepository,
    private val appseeAnalyticsTracker: Provider<AnalyticsTracker>,
    emptyStateRepositoryProvider: Provider<EmptyStateRepository>,
    clientRefreshManager: ClientSession?
) : BaseSelreVanViewModel(
    application,
    documentRepository,
    serviceNow,
    offlineModeTracker,
    linkManager,
    appseeAnalyticsTracker,
    serverPropertiesRepo,
    chartReportRepository,
    favoritesRepository,
    emptyStateRepositoryProvider,
    clientRefreshManager
) {
    private var disposable: Disposable? = null
    private val errorMessage = ObservableState<String>()
    private val refreshTrigger = ObservableState<Any?>()

    // Starts as RECENTLY_VIEWED, and getSortType falls back to the same value when this holds
    // null.
    private val sortType = MutableLiveData(SortType.RECENTLY_VIEWED)
    private val favoriteList = MutableLiveData<DocumentList>()

    private val appContext: Context = application.applicationContext

    // Formats as a medium-length date in the default time zone, because Calendar.getInstance uses
    // that zone and the formatter is set to match it.
    private fun formatSavedDate(timeInMillis: Long): String {
        val calendar = Calendar.getInstance().apply { this.timeInMillis = timeInMillis }

        val df = DateFormat.getDateInstance(DateFormat.MEDIUM)
        df.timeZone = calendar.timeZone
        return df.format(calendar.time)
    }

    // Runs on each repository emission and ignores null. Labels are written onto the model objects
    // themselves before sorting, so the published items carry their display text.
    private val favoritesObserver = Observer<DocumentList?> { newFavorites ->
        if (newFavorites != null) {
            Timber.d("Favorites Flow: listObserver: was triggered. favoriteList.size = ${newFavorites.size}")
            newFavorites.forEach { favoriteModel ->
                favoriteModel.creationDateAsString = getRelativeTimeLabel(favoriteModel.creationDate)
            }
            this.favoriteList.value = sortList(newFavorites)
        }
    }

    // Only recently-viewed order depends on fetched screens, so a redraw is requested only in that
    // mode. postValue accepts the signal from any thread and delivers it on the main thread.
    private val screenFetchedObserver = Observer<Any?> {
        Timber.d("Favorites Flow: onFavoriteScreenFetchedObserver: was triggered.")
        if (getSortType() == SortType.RECENTLY_VIEWED) {
            refreshTrigger.postValue(null)
        }
    }

    private fun onRemoveSucceeded() = SuccessNotifier.notifySuccess()

    private fun onRemoveError(e: Throwable) {
        ErrorLogger.log(e)
        // Every error is logged, but errors that ErrorFilters treats as ignorable are not shown to
        // the user.
        if (!ErrorFilters.isIgnorable(e)) {
            showError("Error removing screen from favorites")
        }
    }

    // region Renaming
    private fun onRenameSucceeded(newFavoriteModel: FavoriteModel) = SuccessNotifier.notifySuccess()

    private fun onRenameError(e: Throwable) {
        ErrorLogger.log(e)
        showError("Error renaming a favorite screen")
    }
    // endregion

    // region Sorting
    private val sortedFavorites: DocumentList
        get() {
            // Re-sorts the list that is currently published, not the repository's list. An unset
            // list yields an empty result.
            val favoriteModels = favoriteList.value ?: mutableListOf()
            return sortList(favoriteModels)
        }

    @SuppressLint("BinaryOperationInTimber")
    private fun sortList(favoriteModels: DocumentList): DocumentList {
        Timber.d("Favorites Flow: sortList: was called. favoriteList.size = ${favoriteModels.size} | sortType = ${getSortType().name}")
        // Returns a list with zero or one item unchanged, as the same instance.
        if (favoriteModels.size < 2) return favoriteModels
        // The comparator flag is false for ascending and true for descending, as mapped here.
        // sortedWith already returns a new list.
        return when (getSortType()) {
            SortType.RECENTLY_VIEWED -> favoriteModels.sortedWith(FavoriteModelLastUsedComparator())
            SortType.CREATED_DATE_ASCENDING -> favoriteModels.sortedWith(FavoriteModelCreatedDateComparator(false))
            SortType.CREATED_DATE_DESCENDING -> favoriteModels.sortedWith(FavoriteModelCreatedDateComparator(true))
            SortType.ALPHABETICAL -> favoriteModels.sortedWith(FavoriteModelNameComparator())
        }.toList()
    }

    // Picks the largest nonzero unit of age. For example, 90 minutes gives elapsed 5,400,000 ms,
    // tsDays 0 and tsHours 1, so the hours text with 1. Thirty seconds gives all zeros, so
    // just_saved. A future createdAt makes elapsed negative and also ends at just_saved. A day or
    // more shows the saved date instead of a count.
    private fun getRelativeTimeLabel(createdAt: Long): String {
        val end = Calendar.getInstance().timeInMillis
        val elapsed = end - createdAt
        val tsDays = TimeUnit.MILLISECONDS.toDays(elapsed)
        val tsHours = TimeUnit.MILLISECONDS.toHours(elapsed)
        val tsMinutes = TimeUnit.MILLISECONDS.toMinutes(elapsed)

        val timeLabel: String = when {
            tsDays > 0 -> appContext.getString(R.string.saved_on_x, formatSavedDate(createdAt))
            tsHours > 0 -> appContext.getString(R.string.last_used_hours, tsHours)
            tsMinutes > 0 -> appContext.getString(R.string.last_used_minutes, tsMinutes)
            else -> appContext.getString(R.string.just_saved)
        }

        return timeLabel
    }
    // endregion

    fun getDocumentMetadata(favoriteModel: FavoriteModel): DocumentMetadata {
        return documentRepository.getDocumentMetadata(
            favoriteModel.documentId
        )
    }

    // stringRes is the text resource that labels each sort option.
    enum class SortType(val stringRes: Int) {
        RECENTLY_VIEWED(R.string.recently_viewed),
        CREATED_DATE_DESCENDING(R.string.date_new_to_old),
        CREATED_DATE_ASCENDING(R.string.date_old_to_new),
        ALPHABETICAL(R.string.alphabetical_ascending)
    }

    fun getFavoriteListLiveData(): MutableLiveData<DocumentList> = favoriteList
    val isLoading: LiveData<Boolean>
        get() = favoritesRepository.getLoadingState()

    fun getRefreshTrigger(): ObservableState<Any?> = refreshTrigger
    fun getErrorMessage(): ObservableState<String> = errorMessage
    // Gives the selected favorite's position only in alphabetical order. It returns -1 when there
    // is no list, no selected id, or no match, because indexOf of the null from firstOrNull finds
    // nothing. The selected id is cleared on every call, so a second call returns -1.
    fun getSelectedIndex() : Int {
        var sectionIndex = -1
        if (sortType.value == SortType.ALPHABETICAL) {
            val sections = favoriteList.value
            if (sections != null && !favoritesRepository.getSelectedFavoriteId().isNullOrEmpty()) {
                val selectedSection = sections.firstOrNull { it.favoriteId == favoritesRepository.getSelectedFavoriteId() }
                sectionIndex = sections.indexOf(selectedSection)
            }
        }

        favoritesRepository.clearSelectedFavoriteId()

        return sectionIndex
    }

    fun getFavoritesEmptyState(): LiveData<Boolean> = favoritesRepository.getEmptyState()

    // region Data fetching
    fun getSortType(): SortType {
        return this.sortType.value ?: SortType.RECENTLY_VIEWED
    }

    fun getSortTypeLiveData(): MutableLiveData<SortType> {
        return this.sortType
    }

    // The timestamp is changed on the model in place, so re-sorting moves this item to the front
    // of the recently-viewed order. Other orders ignore lastUsedDate and are left as they are.
    fun onFavoriteOpened(favoriteModel: FavoriteModel) {
        onItemOpened(favoriteModel.id)

        favoriteModel.lastUsedDate = System.currentTimeMillis()

        // If ordered by last used, order according to last used order
        if (getSortType() == SortType.RECENTLY_VIEWED) {
            favoriteList.value = sortedFavorites
            refreshTrigger.value = Any()
        }
    }

    // Setting the same type does nothing: no re-sort and no refresh signal. The new value must be
    // stored before sortedFavorites is read, because sortList reads getSortType.
    fun setSortType(sortType: SortType) {
        val oldSortType = getSortType()
        if (oldSortType != sortType) {
            this.sortType.value = sortType
            favoriteList.value = sortedFavorites
            refreshTrigger.value = Any()
        }
    }

    @SuppressLint("CheckResult")
    fun removeFromFavorites(favoriteModel: FavoriteModel) {
        // Removal failures reach the user only when they are not ignorable, while rename failures
        // below always show an error.
        favoritesRepository.removeFavorite(favoriteModel).subscribe(
            { this.onRemoveSucceeded() },
            { this.onRemoveError(it) }
        )
    }

    @SuppressLint("CheckResult")
    fun renameFavorite(favoriteId: String, newTitle: String) {
        favoritesRepository.renameFavorite(favoriteId, newTitle).subscribe(
            { this.onRenameSucceeded(it) },
            { this.onRenameError(it) }
        )
    }

    fun refreshFavorites() {
        Timber.d("Favorites Flow: screenPulledToRefresh: was called.")
        // Passes true to fetchFavorites. The fetched list reaches the screen through
        // favoritesObserver, not through this call.
        favoritesRepository.fetchFavorites(true).subscribe()
    }
    // endregion

    // region Event propagation
    fun showError(errorMessage: String) {
        this.errorMessage.value = errorMessage
    }
    // endregion

    // region Performance tracking
    fun trackFavoritesScreen() {
        performanceTraceRepository.startTrace(Screen.favorites)
    }
    // endregion

    init {
        // observeForever has no lifecycle owner, so these observers stay registered until
        // onCleared removes them.
        favoritesRepository.getFavorites().observeForever(favoritesObserver)
        favoritesRepository.getFavoriteScreenFetched().observeForever(screenFetchedObserver)

    }

    override fun onCleared() {
        super.onCleared()
        val readyDisposable = disposable
        if (disposable != null && readyDisposable?.isDisposed() != true) {
            disposable?.dispose()
        }

        // Must pass the same observer instances that init registered, or they stay attached to the
        // repository.
        favoritesRepository.getFavorites().removeObserver(favoritesObserver)
        favoritesRepository.getFavoriteScreenFetched().removeObserver(screenFetchedObserver)
    }
}
