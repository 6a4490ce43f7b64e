package com.github.kr328.clash.design.model

/**
 * This is a data class, so regions with equal titles are equal.
 */
data class Region(
    val title: String,
)
