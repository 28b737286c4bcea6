/*
 * Runs a request on the IO dispatcher through the view model's handleException, passing request,
 * success, error and complete lambdas in that order. Error may first show a default toast, and
 * complete first dismisses the dialog.
 */
package com.dalletia.network.mvvm.model

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 用途: 通过 handleException 执行请求并分发回调
 */
private class LaunchResultCoroutine(
    val model: AbsViewModel,
//以下参数都是viewModel执行launch需要的参数
    private val block: suspend CoroutineScope.() -> Any,
    private val success: suspend (Any) -> Unit,
    private val isShowDefaultError: Boolean?,
    private val error: suspend (coroutineScope: CoroutineScope, e: Throwable) -> Unit,
    private val complete: suspend CoroutineScope.() -> Unit
) {

    suspend fun execute(coroutineScope: CoroutineScope) {
        model.handleException(
            //这里将UI层传过来的方法传给viewModel去执行
            {
                withContext(Dispatchers.IO){
                    block()
                }
            },
            //执行数据回调
            {
                success(it)
            },
            {
                // Only an explicit true shows the toast; null and false both skip it.
                if (isShowDefaultError == true)model.toastFailure(it)
                error(coroutineScope, it)
            },
            {
                // The dialog is dismissed before the caller's complete callback runs.
                model.dismissDialog()
                complete(coroutineScope)
            }
        )
    }
}
