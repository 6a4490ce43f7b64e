package com.zenredex.apex.ok.google.adlibrary.config

/**
 * Keys of the ad config JSON. AD_CFG is a format string that turns a placement into its key.
 */
object FlowCfgKeys {
    @JvmField
    var AD_KEY = ""

    @JvmField
    var AD_CFG = AD_KEY + "%1\$s"
}
