package app.paging

import androidx.paging.DataSource
import androidx.paging.PageKeyedDataSource
import com.zennetec.sdk.ServerPropertiesApi
import com.zennetec.sdk.rest.models.impersonate.UsersItem
import io.reactivex.rxjava3.disposables.CompositeDisposable
import timber.log.Timber

/**
 * Pages through the users the signed-in user may impersonate whose names match `filter`. Pages
 * are keyed by the offset of their first user; a short page is the last one.
 */
class UsersDataSourceFactory(
    private val disposables: CompositeDisposable,
    private val filter: String,
    private val restClient: ServerPropertiesApi
) : DataSource.Factory<Int, UsersItem>() {

    override fun create(): DataSource<Int, UsersItem> = UsersDataSource()

    private inner class UsersDataSource : PageKeyedDataSource<Int, UsersItem>() {

        override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, UsersItem>) {
            val size = params.requestedLoadSize
            load(0, size) { users -> callback.onResult(users, null, nextKey(0, size, users)) }
        }

        override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, UsersItem>) {
            val size = params.requestedLoadSize
            load(params.key, size) { users -> callback.onResult(users, nextKey(params.key, size, users)) }
        }

        override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, UsersItem>) {
            // Pages are only ever appended.
        }

        private fun nextKey(offset: Int, size: Int, users: List<UsersItem>): Int? =
            if (users.size < size) null else offset + users.size

        /** A failed page is logged and ends the list there. */
        private fun load(offset: Int, size: Int, onResult: (List<UsersItem>) -> Unit) {
            disposables.add(
                restClient.searchImpersonableUsers(filter, offset, size)
                    .subscribe(
                        { users: List<UsersItem>? -> onResult(users.orEmpty()) },
                        { error: Throwable ->
                            Timber.e(error, "Loading users to impersonate failed")
                            onResult(emptyList())
                        }
                    )
            )
        }
    }
}
