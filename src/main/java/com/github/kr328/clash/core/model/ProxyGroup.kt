package com.github.kr328.clash.core.model

/**
 * A proxy group's members and the member it currently uses.
 */
data class ProxyGroup(
    val proxies: List<Proxy>,
    val now: String,
)
