package com.github.kr328.clash.design.model

/**
 * A country row of the server list: its regions, whether it holds the current server (now) and
 * whether the row is expanded.
 */
data class Country(
    val title: String,
    val isSelected: Boolean,
    val now: String,
    val region: List<Region>,
) {
    /**
     * It is declared outside the constructor, so equals, hashCode and copy ignore it.
     */
    var isOpen: Boolean = false
}
