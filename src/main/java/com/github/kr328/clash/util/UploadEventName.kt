package com.github.kr328.clash.util

/**
 * Lazily created shared instance; this class has no members yet.
 */
class UploadEventName {
    companion object {
        val shared: UploadEventName by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            UploadEventName()
        }
    }

}
