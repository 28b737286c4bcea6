/*
 * Closes the model's dialog first, so complete runs with the dialog already dismissed.
 */
package com.dalletia.network.mvvm.model

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.launchFilterComplete(
    model: AbsViewModel,
    complete: suspend CoroutineScope.() -> Unit
) {
    model.dismissDialog()
    complete()
}
