package com.github.kr328.clash.core.model

/**
 * One member of a proxy group. delay is the last health check in ms; 0 means not checked yet.
 */
data class Proxy(
    val title: String,
    val delay: Int,
)
