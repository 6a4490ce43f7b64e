package com.zenredex.apex.ok.google.adlibrary.config

import com.zenredex.apex.ok.google.adlibrary.bean.AdType
import java.util.Locale
import java.util.Random

/**
 * One placement's ad config as AdConfigConstant.getConfig builds it. The maps are keyed by the ad
 * type's rawValue, except showLimits.
 */
class AdConfig {
    @JvmField
    var place: String = ""

    /**
     * The waterfall, in load order.
     */
    @JvmField
    var layers: ArrayList<AdLayer> = ArrayList()

    @JvmField
    var blockConfigs: Map<String, BlockCover> = HashMap()

    @JvmField
    var closeConfigs: Map<String, AutoClose> = HashMap()

    /**
     * Per type, the percent chances that icon, title, body, media and button take clicks.
     */
    @JvmField
    var clickConfigs: Map<String, List<Int>> = HashMap()

    @JvmField
    var afterClickConfigs: Map<String, AfterClick> = HashMap()

    /**
     * Shows allowed per day for this placement.
     */
    @JvmField
    var showLimits: Map<AdType, Int> = HashMap()

    /**
     * Milliseconds between two load rounds; 0 loads one round only.
     */
    @JvmField
    var cycleInterval: Long = 0

    /**
     * Milliseconds a layer may take before the next one is tried.
     */
    @JvmField
    var timeoutMillis: Long = 15000

    @JvmField
    var showIntervalEnable: Boolean = true

    /**
     * The layers' types in load order.
     */
    val priorList: ArrayList<AdType>
        get() = layers.mapTo(ArrayList()) { it.adType }

    fun getLayer(index: Int): AdLayer? = layers.getOrNull(index)

    fun getAfterClick(adType: AdType): AfterClick? = afterClickConfigs[adType.rawValue]

    /**
     * Draws which parts of a native ad take clicks; a part without a rate stays clickable.
     */
    fun getClickableZone(rawValue: String): ClickableZone {
        val rates = clickConfigs[rawValue] ?: emptyList()
        val random = Random()
        val clickable = BooleanArray(5) { it >= rates.size || random.nextInt(100) < rates[it] }
        return ClickableZone(clickable[0], clickable[1], clickable[2], clickable[3], clickable[4])
    }

    override fun toString(): String {
        return "AdConfig(place=$place, layers=$layers, blockConfigs=$blockConfigs, closeConfigs=$closeConfigs, " +
                "clickConfigs=$clickConfigs, afterClickConfigs=$afterClickConfigs, showLimits=$showLimits, " +
                "cycleInterval=$cycleInterval, timeoutMillis=$timeoutMillis, showIntervalEnable=$showIntervalEnable)"
    }

    /**
     * One waterfall step: the ad type and the unit id picked for it.
     */
    class AdLayer(val adType: AdType, @JvmField var adId: String) {
        /**
         * name is the type's rawValue; an unknown name throws IllegalArgumentException.
         */
        constructor(name: String, adId: String) : this(
            AdType.ENUM_MAP[name.lowercase(Locale.ROOT)] ?: throw IllegalArgumentException("unknown ad type: $name"),
            adId
        )

        override fun toString(): String = "AdLayer(${adType.rawValue}, $adId)"
    }

    /**
     * With rate percent chance, a cover takes the taps for delay milliseconds after the ad shows.
     */
    data class BlockCover(val delay: Int, val rate: Int)

    /**
     * With rate percent chance, the ad is closed delay milliseconds after it shows.
     */
    data class AutoClose(val delay: Int, val rate: Int)

    data class ClickableZone(
        val iconClickable: Boolean,
        val titleClickable: Boolean,
        val contentClickable: Boolean,
        val mediaClickable: Boolean,
        val buttonClickable: Boolean
    )

    /**
     * What a click on the ad does besides being reported: nothing more, close the ad, load the
     * next layer, or cover the ad container.
     */
    enum class AfterClick(val rawValue: String) {
        KEEP("keep"),
        CLOSE("close"),
        NEXT("next"),
        COVER("cover");

        companion object {
            @JvmField
            val ENUM_MAP: Map<String, AfterClick> = values().associateBy { it.rawValue }
        }
    }
}
