/*
 * Runs block in the collector's coroutine without switching dispatcher, and emits its one result.
 */
package com.dalletia.network.mvvm.model

import kotlinx.coroutines.flow.FlowCollector

/**
 * 用途: 执行 block 并将结果发射到 Flow
 */
private class FlowLaunchBlock(private val block: suspend () -> Any) {

    suspend fun execute(flowCollector: FlowCollector<Any>) {
        flowCollector.emit(block())
    }
}
