/*
 * Lets a caller supply the FrameLayout into which an ad is shown.
 */
package com.zenredex.apex.ok.google.adlibrary.inner.base

import android.widget.FrameLayout

abstract class AdInnerShowAdapter {
    abstract fun getAdContainer(): FrameLayout
}
