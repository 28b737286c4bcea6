/*
 * Calls block with the given scope as receiver, so it runs on the caller's current dispatcher.
 */
package com.dalletia.network.mvvm.model

import kotlinx.coroutines.CoroutineScope

/**
 * 用途:所有UI实现的构造
 */

private class UiLaunchBlock(private val block: suspend CoroutineScope.() -> Unit) {

    suspend fun execute(coroutineScope: CoroutineScope){
        //在当前协程作用域中执行 block
        block(coroutineScope)
    }
}
