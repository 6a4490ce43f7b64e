package com.zenredex.apex.ok.google.adlibrary.config

/**
 * The ad library's switches. MainApplication sets them at start.
 */
object AdDebugConfig {
    /**
     * Writes the library's debug logs.
     */
    @JvmField
    var ENABLE_LOG = false

    /**
     * Lets the config parser swap in test ad units, as TEST_MODE says.
     */
    @JvmField
    var ENABLE_TEST = false

    /**
     * A TestMode as a number: its ordinal + 1 (0 is no mode).
     */
    @JvmField
    var TEST_MODE = 2
}
