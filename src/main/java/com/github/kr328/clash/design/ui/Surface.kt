package com.github.kr328.clash.design.ui

import androidx.databinding.BaseObservable

/**
 * Observable state of a Design's window; the bindings pad their root by insets. Whoever changes
 * insets calls notifyPropertyChanged with BR.insets (7).
 */
class Surface : BaseObservable() {
    @JvmField
    var insets: Insets = Insets(0, 0, 0, 0)

    fun getInsets(): Insets = insets
}
