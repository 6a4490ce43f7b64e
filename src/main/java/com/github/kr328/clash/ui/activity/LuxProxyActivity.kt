/*
 * Builds a server-picker screen from the first proxy group. On start it may launch a health check
 * and preloads an interstitial ad if none is cached. It then groups the group's proxy titles of
 * the form "Country-Region" into Country entries and marks the country holding the current
 * selection. An event loop follows. A profile reload that changes the group names restarts the
 * screen. Select turns off auto-optimal mode, patches the first group to the chosen proxy, logs an
 * event and finishes with RESULT_OK. SmartChannel turns auto-optimal on and finishes the same way.
 */
package com.github.kr328.clash.ui.activity

import com.github.kr328.clash.BaseActivity
import com.github.kr328.clash.ad.LolAdWrapper
import com.github.kr328.clash.common.util.intent
import com.github.kr328.clash.design.model.Country
import com.github.kr328.clash.design.model.Region
import com.github.kr328.clash.util.LuxAnalysisUtil
import com.github.kr328.clash.util.withClash
import com.privomex.design.LuxProxyDesign
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.selects.select
import kotlinx.coroutines.sync.Semaphore

class LuxProxyActivity : BaseActivity<LuxProxyDesign>() {
    
    /**
     * Acts only when auto-optimal mode is on and at least one group exists. The check runs in a
     * separate coroutine, so main continues without waiting for it.
     */
    private suspend fun healthCheck() {
        val names = withClash { queryProxyGroupNames(uiStore.proxyExcludeNotSelectable) }
        if (names.isNotEmpty() && uiStore.isAutoOptimal) {
            launch {
                withClash {
                    healthCheck(names[0])
                }
            }
        }
    }

    override suspend fun main() {
        
        healthCheck()
        
        LolAdWrapper.shared.apply {
            if (!hasCache("inst_select_servers_connect")) {
                loadAd(this@LuxProxyActivity, "inst_select_servers_connect",null)
            }
        }
        
        val names = withClash { queryProxyGroupNames(uiStore.proxyExcludeNotSelectable) }
        val write = Semaphore(1)
        var itemTitle = ""
        val countryList = mutableListOf<Country>()
        if (names.isNotEmpty()) {
            // The query runs while holding the permit, and the finally block releases it even if
            // the query throws.
            write.acquire()
            val proxyGroup = try {
                // The title starts as the fixed automatic label. When auto-optimal mode is off, it
                // is replaced by the group's currently selected proxy.
                itemTitle = "自动选择"
                withClash { queryProxyGroup(names[0], uiStore.proxySort) }
            } finally {
                write.release()
            }
            if (!uiStore.isAutoOptimal) {
                itemTitle = proxyGroup.now
            }
            // Proxy titles look like "Country-Region"; group the regions by country
            val map = mutableMapOf<String, MutableList<Region>>()
            proxyGroup.proxies.forEach { pro ->
                val title = pro.title
                // Titles without a hyphen are skipped, so they never appear in the list.
                if (title.contains("-")) {
                    val country = title.substring(0,title.indexOf("-"))
                    // The region is everything after the first hyphen. For example,
                    // "Japan-Tokyo-2" gives country "Japan" and region "Tokyo-2".
                    val region = title.substring(title.indexOf("-")).substring(1,title.substring(title.indexOf("-")).length)
                    
                    if (map.containsKey(country)) {
                        map[country]?.add(Region(region))
                        
                    } else {
                        map[country] = mutableListOf(Region(region))
                    }
                    
                }
            }
            val mapKeys = mutableListOf<String>()
            if (map.keys.isNotEmpty()) {
                map.keys.forEach {
                    mapKeys.add(it)
                }
            }
            if (mapKeys.isNotEmpty()) {
                mapKeys.forEach {
                    // Only the part before the first hyphen is compared. With itemTitle
                    // "Japan-Tokyo", only the "Japan" entry is marked as selected.
                    val title = if (itemTitle.contains("-")) {
                        itemTitle.substring(0,itemTitle.indexOf("-"))
                    } else {
                        itemTitle
                    }
                    // The non-null assertion holds because every key in mapKeys was copied from
                    // map itself.
                    countryList.add(Country(it,it == title,itemTitle,map[it]!!.toList()))
                }
            }
        }
        val design = LuxProxyDesign(this, countryList,uiStore.isAutoOptimal)

        setContentDesign(design)

        // Each select round handles whichever channel delivers first. The loop runs until the
        // coroutine is no longer active.
        while (isActive) {
            select<Unit> {
                events.onReceive {
                    when (it) {
                        Event.ProfileLoaded -> {
                            val newNames = withClash { queryProxyGroupNames(uiStore.proxyExcludeNotSelectable) }
                            // New names are compared against the list captured at startup. Any
                            // difference restarts the activity so the list is rebuilt.
                            if (newNames != names) {
                                startActivity(LuxProxyActivity::class.intent)
                                finish()
                            }
                        }
                        else -> Unit
                    }
                }
                design.requests.onReceive {
                    when (it) {
                        LuxProxyDesign.Request.OnBack -> finish()
                        // This request is ignored and the screen stays open.
                        LuxProxyDesign.Request.PatchSelector -> Unit
                        LuxProxyDesign.Request.LoadConfig -> finish()
                        is LuxProxyDesign.Request.Select -> {
                            uiStore.isAutoOptimal = false
                            withClash {
                                // The choice is written to the first group, the same group the
                                // list was built from.
                                patchSelector(names[0],it.name)
                            }

                            val map = mutableMapOf<String, Any>()
                            map["param_value"] = it.name
                            LuxAnalysisUtil.logEvent("select_servers_item_click",map)
                            setResult(RESULT_OK)
                            finish()
                        }
                        LuxProxyDesign.Request.SmartChannel -> {
                            uiStore.isAutoOptimal = true

                            val map = mutableMapOf<String, Any>()
                            map["param_value"] = "自动选择"
                            LuxAnalysisUtil.logEvent("select_servers_automatic_click",map)
                            setResult(RESULT_OK)
                            finish()
                        }
                    }
                }
            }
        }
        
    }
}
