/*
 * Handles the reply to a recommended-nodes request by saving its JSON data array as a string in
 * preferences. Failures and non-success replies leave the saved value as it was.
 */
package com.github.kr328.clash.ui.activity

import com.github.kr328.clash.util.LuxPreferencesUtil
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject

/**
 * 节点推荐请求回调
 */
class RecommendNodesCallback() : Callback {
    /**
     * Network failures are ignored, so the stored list is not touched.
     */
    override fun onFailure(call: Call, e: IOException) {
    }

    override fun onResponse(call: Call, response: Response) {
        try {
            if (response.code == 200) {
                val respnseData = response.body?.string()
                if (respnseData != null) {
                    val jsons = JSONObject(respnseData)
                    // A missing status fails this check; a Success reply without a data array
                    // makes getJSONArray throw, which is caught below.
                    if ("Success" == jsons.optString("status")) {
                        val datas = jsons.getJSONArray("data")
                        LuxPreferencesUtil.setString(
                            "lux_recommend_nodes_list_json",
                            datas.toString()
                        )
                    }
                }
            }
        } catch (e: Exception) {
            // Read and parse errors are only printed, and nothing is stored.
            e.printStackTrace()
        }
    }
}
