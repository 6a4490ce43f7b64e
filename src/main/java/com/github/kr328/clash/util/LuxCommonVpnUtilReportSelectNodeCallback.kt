/*
 * OkHttp callback for node-selection reports that ignores both failure and response.
 */
package com.github.kr328.clash.util

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

class LuxCommonVpnUtilReportSelectNodeCallback : Callback {
    override fun onFailure(call: Call, e: IOException) {

    }

    override fun onResponse(call: Call, response: Response) {
    }
}
