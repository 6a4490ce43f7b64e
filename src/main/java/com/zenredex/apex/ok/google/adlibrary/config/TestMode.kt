package com.zenredex.apex.ok.google.adlibrary.config

/**
 * What the config parser does while AdDebugConfig.ENABLE_TEST is on. AdDebugConfig.TEST_MODE holds the
 * mode as its ordinal + 1.
 */
enum class TestMode {
    // every placement gets the fixed set of AdMob test units
    TEST_CONFIG,
    // the configured layers keep their order and get the test unit of their type
    TEST_IDS,
    // the parsed config stays as it is
    REAL_CONFIG;

    companion object {
        /**
         * ordinalOf(2) is 1, TEST_IDS; a mode of 0 gives -1, which matches no entry.
         */
        @JvmStatic
        fun ordinalOf(mode: Int): Int = mode - 1

        @JvmStatic
        fun nameOf(mode: Int): String = values().getOrNull(mode - 1)?.name ?: "null"
    }
}
