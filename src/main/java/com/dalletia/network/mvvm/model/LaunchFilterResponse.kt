/*
 * Has the view model's executeResponse judge a response, then passes its value to success or its
 * throwable to error inside scope.
 */
package com.dalletia.network.mvvm.model

import com.dalletia.network.mvvm.net.IBaseResponse
import kotlinx.coroutines.CoroutineScope

internal suspend fun AbsViewModel.launchFilterResponse(
    response: IBaseResponse,
    scope: CoroutineScope,
    success: (value: Any) -> Unit,
    error: suspend

    CoroutineScope.(Throwable?) -> Unit
) {
    this.executeResponse(response, {
        success(it)
    }, {
        scope.launchFilterError(it, error)
    })
}
