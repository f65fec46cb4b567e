package com.garvatro.cardnetwork.common.model

import kotlinx.coroutines.flow.FlowCollector

/** Emits the failure ErrorResultMapper gives for the cause, with the given fallback. */
internal suspend fun <T> FlowCollector<Result<T>>.handleError(cause: Throwable, default: CardNetworkError) {
    @Suppress("UNCHECKED_CAST")
    emit(ErrorResultMapper.toFailure(cause, default) as Result<Nothing>)
}
