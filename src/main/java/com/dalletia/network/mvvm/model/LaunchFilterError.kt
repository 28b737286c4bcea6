/*
 * Hands the possibly null throwable to error, run in the receiver scope.
 */
package com.dalletia.network.mvvm.model

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.launchFilterError(
    e: Throwable?,
    error: suspend

    CoroutineScope.(Throwable?) -> Unit
) {
    error(e)
}
