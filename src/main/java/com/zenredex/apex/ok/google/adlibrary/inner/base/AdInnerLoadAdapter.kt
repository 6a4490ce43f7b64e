package com.zenredex.apex.ok.google.adlibrary.inner.base

/**
 * Lets a screen supply the layouts its native ads are built from.
 */
abstract class AdInnerLoadAdapter {
    /**
     * Layout resource ids: this one for MAX ads, the next for AdMob ones.
     */
    abstract fun getMaxLayoutResId(): Int
    abstract fun getAdmobLayoutResId(): Int
}
