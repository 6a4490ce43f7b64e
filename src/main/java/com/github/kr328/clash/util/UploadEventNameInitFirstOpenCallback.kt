/*
 * Handles the reply to the first-open report: only an HTTP 200 whose JSON status is "Success" sets
 * the flag that makes UploadEventName.initFirstOpen skip later reports.
 */
package com.github.kr328.clash.util

import android.content.Context
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException

class UploadEventNameInitFirstOpenCallback(private val context: Context) : Callback {

    /**
     * A failed request leaves the flag unset, so the next initFirstOpen call posts the report
     * again.
     */
    override fun onFailure(call: Call, e: IOException) {

    }

    override fun onResponse(call: Call, response: Response) {
        try {
            if (response.code == 200) {
                val responseStr = response.body?.string()
                if (responseStr != null) {
                    val jsonObject = JSONObject(responseStr)
                    // getString throws when status is missing; the catch below prints it and the
                    // flag stays unset.
                    val status = jsonObject.getString("status")
                    if (status == "Success") {
                        LuxConfigUtil.getPreference(context).edit().putBoolean(
                            "sp_post_first_open_is_succeed", true
                        ).apply()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
