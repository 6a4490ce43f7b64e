package com.github.kr328.clash.design.model

/**
 * A recommended server with its measured delay in ms.
 */
data class OptimalBean(
    val title: String,
    val delay: Int,
)
