package com.github.kr328.clash.design.ui

/**
 * Window insets in reading direction (start/end instead of left/right), in pixels. The values
 * are fields for the generated bindings; getTop() is there for the bindings that call it.
 */
data class Insets(
    @JvmField val start: Int,
    @JvmField val top: Int,
    @JvmField val end: Int,
    @JvmField val bottom: Int,
) {
    fun getTop(): Int = top
}
