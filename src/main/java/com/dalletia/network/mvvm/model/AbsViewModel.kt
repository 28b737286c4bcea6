package com.dalletia.network.mvvm.model

import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import android.arch.lifecycle.MutableLiveData
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.dalletia.network.mvvm.net.IBaseResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/**
 * Base of the view models that run requests in coroutines: it shows their errors and ends their
 * loading dialog.
 */
abstract class AbsViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * The loading dialog's state: true while it shows.
     */
    val dialogState = MutableLiveData<Boolean>()

    fun dismissDialog() {
        dialogState.postValue(false)
    }

    fun toastFailure(e: Throwable) {
        val message = e.message ?: e.toString()
        Handler(Looper.getMainLooper()).post {
            Toast.makeText(getApplication<Application>(), message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Runs block; its result goes to success, a throwable to error; complete runs last either way.
     */
    suspend fun handleException(
        block: suspend CoroutineScope.() -> Any,
        success: suspend CoroutineScope.(Any) -> Unit,
        error: suspend CoroutineScope.(Throwable) -> Unit,
        complete: suspend CoroutineScope.() -> Unit
    ) = coroutineScope {
        try {
            success(block())
        } catch (e: Throwable) {
            error(e)
        } finally {
            complete()
        }
    }

    /**
     * As handleException, but a result that is an IBaseResponse goes through executeResponse, so
     * an answer that did not succeed reaches error.
     */
    suspend fun handleFilterException(
        block: suspend CoroutineScope.() -> Any,
        success: suspend CoroutineScope.(Any) -> Unit,
        error: suspend CoroutineScope.(Throwable) -> Unit,
        complete: suspend CoroutineScope.() -> Unit
    ) = coroutineScope {
        try {
            val result = block()
            if (result is IBaseResponse) {
                executeResponse(result, { success(it) }, { error(it ?: IllegalStateException()) })
            } else {
                success(result)
            }
        } catch (e: Throwable) {
            error(e)
        } finally {
            complete()
        }
    }

    suspend fun executeResponse(
        response: IBaseResponse,
        success: suspend CoroutineScope.(Any) -> Unit,
        error: suspend CoroutineScope.(Throwable?) -> Unit
    ) = coroutineScope {
        if (response.isSuccess()) {
            success(response)
        } else {
            error(IllegalStateException(response.errorMessage()))
        }
    }
}
