package com.zenredex.apex.ok.google.adlibrary.bean

/**
 * Ad network and format of a layer. rawValue is the name the config JSON uses. The order of the
 * AdMob types is the one the test mode in AdConfigConstant relies on.
 */
enum class AdType(val rawValue: String) {
    ADMOB_BANNER("admob_banner"),
    ADMOB_NATIVE("admob_native"),
    ADMOB_INST("admob_inst"),
    ADMOB_OPEN("admob_open"),
    ADMOB_REWARD("admob_rewarded"),
    MAX_BANNER("max_banner"),
    MAX_NATIVE("max_native"),
    MAX_INST("max_inst"),
    MAX_OPEN("max_open"),
    MAX_REWARDED("max_rewarded");

    companion object {
        /**
         * rawValue to type.
         */
        @JvmField
        val ENUM_MAP: Map<String, AdType> = values().associateBy { it.rawValue }
    }
}
