/*
 * Runs a request through the view model's handleFilterException by passing four lambdas in order:
 * request, success, error, complete. The scope given to execute is forwarded to error and
 * complete.
 */
package com.dalletia.network.mvvm.model

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 用途: 通过 handleFilterException 执行请求并分发回调
 */
private class FilterResultCoroutine(
    val model: AbsViewModel,
//以下参数都是viewModel执行launch需要的参数
    private val block: suspend CoroutineScope.() -> Any,
    private val success: suspend (Any) -> Unit,
    private val error: suspend (coroutineScope: CoroutineScope, e: Throwable) -> Unit,
    private val complete: suspend CoroutineScope.() -> Unit
) {

    suspend fun execute(coroutineScope: CoroutineScope) {
        model.handleFilterException(
            //这里将UI层传过来的方法传给viewModel去执行
            {
                // withContext suspends until block finishes on the IO dispatcher, then returns its
                // result.
                withContext(Dispatchers.IO) {
                    block()
                }
            },
            //执行数据回调
            {
                success(it)
            },
            {
                // Passes execute's coroutineScope, not the IO scope that block ran in.
                error(coroutineScope, it)
            },
            {
                complete(coroutineScope)
            }
        )
    }
}
