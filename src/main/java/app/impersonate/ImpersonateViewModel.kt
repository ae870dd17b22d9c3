package app.impersonate

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zennetec.sdk.ServerPropertiesApi
import io.reactivex.rxjava3.disposables.CompositeDisposable
import javax.inject.Provider

/** The impersonation menu: ends the impersonation, after which the session must be logged out. */
class ImpersonateViewModel(private val serviceRest: Provider<ServerPropertiesApi>) : ViewModel() {

    private val logoutResult = MutableLiveData<Result<Boolean>>()
    private val disposables = CompositeDisposable()

    /** Success once the instance has ended the impersonation; the user is then logged out. */
    fun logoutResult(): LiveData<Result<Boolean>> = logoutResult

    fun endImpersonation() {
        disposables.add(
            serviceRest.get().endImpersonation().subscribe(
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
