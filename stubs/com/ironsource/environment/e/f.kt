// Stand-in for the ironSource SDK: default thread count of the executor e (one per available processor).
package com.ironsource.environment.e

internal object f {
    @JvmStatic
    fun a(): Int = Runtime.getRuntime().availableProcessors()
}
