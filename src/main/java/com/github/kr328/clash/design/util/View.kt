package com.github.kr328.clash.design.util

import android.view.View
import com.github.kr328.clash.design.ui.Insets

/**
 * Calls listener with the view's insets each time they are applied; wide landscape screens get
 * insets that center the content (see InsetsListener).
 */
fun View.setOnInsertsChangedListener(listener: (Insets) -> Unit) {
    // A view keeps only one apply-insets listener, so this replaces any listener set earlier.
    setOnApplyWindowInsetsListener(InsetsListener(listener, true))
}
