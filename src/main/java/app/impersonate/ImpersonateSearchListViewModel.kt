package app.impersonate

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList
import com.zennetec.sdk.ServerPropertiesApi
import com.zennetec.sdk.rest.models.impersonate.UsersItem
import io.reactivex.rxjava3.disposables.CompositeDisposable
import javax.inject.Provider

/** The users the signed-in user may impersonate, and the start of an impersonation. */
class ImpersonateSearchListViewModel(
    private val usersRepository: ImpersonateUsersRepository,
    private val serviceRest: Provider<ServerPropertiesApi>
) : ViewModel() {

    private val logoutResult = MutableLiveData<Result<Boolean>>()
    private val disposables = CompositeDisposable()

    fun searchUsers(filter: String): LiveData<PagedList<UsersItem>> = usersRepository.searchUsers(filter)

    /** Success once the instance has started impersonating the user; the session is then logged out. */
    fun logoutResult(): LiveData<Result<Boolean>> = logoutResult

    fun impersonateUser(userId: String) {
        disposables.add(
            serviceRest.get().impersonateUser(userId).subscribe(
                { logoutResult.postValue(Result.success(true)) },
                { logoutResult.postValue(Result.failure(it)) }
            )
        )
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
