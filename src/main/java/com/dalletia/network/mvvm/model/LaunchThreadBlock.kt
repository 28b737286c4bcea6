/*
 * Invokes block with the given scope as receiver and stays on the caller's dispatcher; nothing
 * here switches context.
 */
package com.dalletia.network.mvvm.model

import kotlinx.coroutines.CoroutineScope

/**
 * 用途:所有Thread实现的构造
 */
private class LaunchThreadBlock(private val block: suspend CoroutineScope.() -> Unit)  {

    suspend fun execute(coroutineScope: CoroutineScope){
        //这里将UI层传过来的block方法传给viewModel去执行
        block(coroutineScope)

    }
}
