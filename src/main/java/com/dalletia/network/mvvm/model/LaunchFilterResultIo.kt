/*
 * Runs block on the IO dispatcher and suspends the caller until block returns its result.
 */
package com.dalletia.network.mvvm.model

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun <T> launchFilterResultIo(block: suspend

CoroutineScope.() -> T) = withContext(Dispatchers.IO) {
    block()
}
