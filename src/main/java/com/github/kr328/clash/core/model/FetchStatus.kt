package com.github.kr328.clash.core.model

/**
 * Progress of a profile commit, reported to IFetchObserver: the step, its arguments (e.g. the
 * profile name) and progress out of max.
 */
data class FetchStatus(
    val action: Action,
    val args: List<String>,
    val progress: Int,
    val max: Int,
) {
    /**
     * commit() reports FetchConfiguration at 0 of 2, then Verifying at 1 of 2 and at 2 of 2.
     */
    enum class Action {
        FetchConfiguration,
        Verifying,
    }
}
