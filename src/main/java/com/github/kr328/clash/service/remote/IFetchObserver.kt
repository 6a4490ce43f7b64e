package com.github.kr328.clash.service.remote

import com.github.kr328.clash.core.model.FetchStatus

/**
 * Receives the steps of a profile commit; called from the committing thread.
 */
fun interface IFetchObserver {
    fun updateStatus(status: FetchStatus)
}
