/*
 * Fetches app settings from a remote API and caches the results in shared preferences. init() asks
 * for the current config version and, only when the server's version is higher than the stored one
 * (default -1), requests a subscription URL and protocol, stores them with an update flag and then
 * saves the new version; it also fetches a country code in a separate request. Every request goes
 * through HttpUtil.mInstance with OkHttp callbacks, so results reach preferences asynchronously
 * and network failures are ignored. recommendNodesList decodes a stored JSON array of node names
 * each time it is read.
 */
package com.github.kr328.clash.util

import com.github.kr328.clash.MainApplication
import com.github.kr328.clash.common.util.packageName
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject
import java.io.IOException

class LuxCommonVpnUtil {

    companion object {
        /**
         * Built on first access; SYNCHRONIZED mode means concurrent first callers still get the
         * same single instance.
         */
        val shared: LuxCommonVpnUtil by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            LuxCommonVpnUtil()
        }
    }

    val getCurrentVersionUrl = "https://openapi.service.example/app/common/getCurrentVersion" // get the latest appVersion
    val getSubscribeUrl = "https://openapi.service.example/app/vpn/getSubscribeUrl"
    val getReportSelectNodeUrl = "https://openapi.service.example/app/vpn/reportSelectNode"
    val getRecommendNodesUrl = "https://openapi.service.example/app/vpn/getRecommendNodes"
    val getIPInfoUrl = "https://openapi.service.example/app/common/getIPInfo"


    /**
     * Rebuilt from the stored JSON string on every read, so edits to the returned list are never
     * saved; an empty stored string gives an empty list, and malformed JSON makes JSONArray throw
     * to the caller.
     */
    val recommendNodesList: MutableList<String>
        get() {
        val recommendNodesList = mutableListOf<String>()
        val recommendNodesListJson = LuxPreferencesUtil.getString("lux_recommend_nodes_list_json", "")
        if (recommendNodesListJson.isNotEmpty()) {
            // Example: a stored value of ["a","b"] yields a two-element list with "a" first.
            val recommendNodesArray = JSONArray(recommendNodesListJson)
            for (i in 0 until recommendNodesArray.length()) {
                recommendNodesList.add(recommendNodesArray.getString(i))
            }
        }
        return recommendNodesList
    }

    /**
     * Reports the node the user switched to; the answer is ignored.
     */
    fun reportSelectNode(pkg: String, name: String, protocol: String) {
        val jsonObject = JSONObject()
            .put("pkgName", pkg)
            .put("nodeName", name)
            .put("protocol", protocol)
        // The callback ignores both outcomes, so nothing here retries or records whether the
        // report arrived.
        HttpUtil.mInstance.reportSelectNode(getReportSelectNodeUrl, jsonObject, pkg, LuxCommonVpnUtilReportSelectNodeCallback())
    }

    /**
     * Each step has its own try, so a throw while starting the version check does not stop the IP
     * info request; the two requests are independent and their responses may arrive in any order.
     */
    fun init() {
        try {
            initCurrentVersion()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            // report the user and package to the IP info endpoint
            val request = Request.Builder()
                .url(getIPInfoUrl)
                .addHeader("request_userid", LuxConfigUtil.UserID(MainApplication.app))
                .addHeader("request_pkgname", packageName)
                .get()
                .build()
            // The answer's country code is stored for the splash's region gate; a failure is ignored.
            HttpUtil.mInstance.doAsync(request, object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                }
                override fun onResponse(call: Call, response: Response) {
                    try {
                        // The country code is stored only for HTTP 200 with JSON status "Success";
                        // any other answer keeps the previously stored code.
                        if (response.code == 200){
                            val responseStr = response.body?.string()
                            if (responseStr != null){
                                val jsonObject = JSONObject(responseStr)
                                if (jsonObject.optString("status") == "Success"){
                                    val data = jsonObject.getJSONObject("data")
                                    // getString throws if data has no countryCode; the catch below
                                    // prints the error and nothing is stored.
                                    LuxPreferencesUtil.setString("lux_iso_country_code", data.getString("countryCode"))
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Gate for the subscription fetch: the URL is requested only when the server reports a newer
     * version than the one saved after the last successful fetch.
     */
    private fun initCurrentVersion() {
        try {
            HttpUtil.mInstance.getCurrentVersion(getCurrentVersionUrl, packageName, object :Callback{
                override fun onFailure(call: Call, e: IOException) {
                }
                override fun onResponse(call: Call, response: Response) {
                    try {
                        if (response.code == 200){
                            val responseStr = response.body?.string()
                            if (responseStr != null){
                                val jsonObject = JSONObject(responseStr)
                                val status = jsonObject.optString("status")
                                if (status == "Success"){
                                    val data = jsonObject.getJSONObject("data")
                                    // optInt returns 0 when version is missing or not a number, so
                                    // such a reply triggers a fetch only while nothing is stored
                                    // yet (-1).
                                    val versionInt = data.optInt("version")
                                    // Example: stored -1 and server 3 fetches; stored 3 and server
                                    // 3 does nothing; stored 3 and server 4 fetches again.
                                    if (versionInt > LuxPreferencesUtil.getInt()) {
                                        initSubscribeUrl(versionInt)
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The version is passed in rather than saved up front, so it is recorded only once the
     * subscription data has been stored.
     */
    private fun initSubscribeUrl(version: Int) {
        try {
            HttpUtil.mInstance.getSubscribeUrl(getSubscribeUrl, packageName, object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                }
                override fun onResponse(call: Call, response: Response) {
                    try {
                        if (response.code == 200){
                            val responseStr = response.body?.string()
                            if (responseStr != null){
                                val jsonObject = JSONObject(responseStr)
                                val status = jsonObject.optString("status")
                                if (status == "Success"){
                                    val data = jsonObject.getJSONObject("data")
                                    // url and protocol are both read before any write, so if
                                    // either is missing the getString throw skips every write and
                                    // the next init tries again.
                                    val url = data.getString("url")
                                    val protocol = data.getString("protocol")
                                    LuxPreferencesUtil.setString("lux_get_subscribe_url_new", url)
                                    LuxPreferencesUtil.setString("LUX_PROTOCOL_STATUS", protocol)
                                    // Set to true here and never reset by this class.
                                    LuxPreferencesUtil.setBoolean("lux_subscribe_url_update", true)
                                    // Written last through the raw editor with the key that
                                    // LuxPreferencesUtil.getInt reads, so the check above sees
                                    // this version next time.
                                    LuxPreferencesUtil.write(MainApplication.app).putInt("lux_pkg_name_current_version", version).apply()
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
