/*
 * Runs an optional preload step, fetches a response body, saves it to filePath, and passes the
 * outcome to result before the model's dialog is dismissed.
 */
package com.dalletia.network.mvvm.model

import com.dalletia.network.mvvm.extension.save
import kotlinx.coroutines.CoroutineScope
import okhttp3.ResponseBody

/**
 * 下载文件
 *
 * @param preload 预先操作
 * @param block 执行体
 * @param filePath 文件保存路径
 * @param result 执行结果
 */
internal suspend fun CoroutineScope.downloadFile(
    model: AbsViewModel,
    preload: (() -> Unit)?,
    block: suspend

    CoroutineScope.() -> ResponseBody,
    filePath: String,
    result: (String?, Exception?, Boolean) -> Unit
) {
    preload?.invoke()
    try {
        block().save(
            filePath
        ) { path, e, success ->
            result(path, e, success)
            model.dismissDialog()
        }
    } catch (e: Exception) {
        // An exception thrown by block or by save is reported as a null path, the exception and
        // false.
        e.printStackTrace()
        result(null, e, false)
        model.dismissDialog()
    }
}
