/*
 * Builds paged user searches. Each call creates a data source factory for the filter with a
 * freshly obtained REST client and wraps it in live paged data that loads 50 users per page.
 */
package app.impersonate

import androidx.lifecycle.LiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.paging.UsersDataSourceFactory
import com.zennetec.sdk.ServerPropertiesApi
import com.zennetec.sdk.rest.models.impersonate.UsersItem
import javax.inject.Provider
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Impersonate User List Repository
 */
class ImpersonateUsersRepository(private val serviceRest: Provider<ServerPropertiesApi>) {

    /**
     * Shared by every data source factory this repository creates.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Fetches paged list of user impersonate
     */
    fun searchUsers(filter: String): LiveData<PagedList<UsersItem>> {
        val restClient = serviceRest.get()
        val factory = UsersDataSourceFactory(disposables, filter, restClient)
        val pagedListConfig = PagedList.Config.Builder()
            .setPageSize(PAGE_SIZE)
            .setEnablePlaceholders(false)
            .build()
        return LivePagedListBuilder(factory, pagedListConfig).build()
    }

    companion object {
        private const val PAGE_SIZE = 50
    }
}
