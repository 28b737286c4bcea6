package com.dalletia.network.mvvm.extension

import okhttp3.ResponseBody
import java.io.File

/**
 * Writes the body to filePath (its folders made first), then tells result the path and true, or
 * null, the exception and false.
 */
fun ResponseBody.save(filePath: String, result: (String?, Exception?, Boolean) -> Unit) {
    try {
        val file = File(filePath)
        file.parentFile?.mkdirs()
        use { body ->
            body.byteStream().use { input -> file.outputStream().use { output -> input.copyTo(output) } }
        }
        result(filePath, null, true)
    } catch (e: Exception) {
        result(null, e, false)
    }
}
