package com.dalletia.network.mvvm.net

/**
 * A server answer that says itself whether it succeeded; AbsViewModel.executeResponse filters by it.
 */
interface IBaseResponse {

    fun isSuccess(): Boolean

    fun errorMessage(): String?
}
