/*
 * Runs call in the receiver scope and returns its result unchanged.
 */
package com.dalletia.network.mvvm.model

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.runLaunchAsync(call: suspend

CoroutineScope.() -> Any?) = call()
