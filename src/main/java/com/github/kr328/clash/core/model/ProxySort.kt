package com.github.kr328.clash.core.model

/**
 * Order of the members in a queried proxy group: as configured, by title, or by delay.
 */
enum class ProxySort {
    /**
     * Passed through ClashManager to the core unchanged.
     */
    Default, Title, Delay
}
