/*
 * Copies every Boolean it observes, including null, into a second MutableLiveData, so the two
 * loading flags stay equal.
 */
package com.dalletia.network.mvvm.model

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer

internal class AttachLoadingObserver<T>(private val otherState: MutableLiveData<Boolean>) :
    Observer<Boolean> {

    override fun onChanged(b: Boolean?) {
        otherState.value = b
    }
}
