/*
 * Sends the app's JSON and query requests through one shared OkHttp client, and checks whether the
 * device has a network. Each request method builds a request carrying the user id and package name
 * headers, then hands it to doAsync. doAsync enqueues the request, so the caller's Callback gets
 * the response or failure later on an OkHttp thread rather than the calling one.
 */
package com.github.kr328.clash.util

import android.content.Context
import android.net.ConnectivityManager
import com.github.kr328.clash.MainApplication
import java.util.concurrent.TimeUnit
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

class HttpUtil {
    /**
     * All three timeouts are 60 seconds; the field is a var, so replacing it changes the client
     * for every later call.
     */
    var mOkHttpClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(60, TimeUnit.SECONDS)
        .writeTimeout(60, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .build()

    companion object {
        private const val REQUEST_USERID_HEADER = "request_userid"
        private const val REQUEST_PKGNAME_HEADER = "request_pkgname"

        // Synchronized lazy init builds one instance on first access even when threads race.
        val mInstance: HttpUtil by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            HttpUtil()
        }
    }

    val mediaType = "application/json; charset=utf-8".toMediaType()

    fun reportSelectNode(url : String, jsonObject: JSONObject, packageName: String, callbackCreate: Callback) {
        val body = jsonObject.toString().toRequestBody(mediaType)
        // The user id is read from MainApplication.app on every request, so the application must
        // be set up before any of these methods run.
        val request = Request.Builder()
            .url(url)
            .addHeader(REQUEST_USERID_HEADER, LuxConfigUtil.UserID(MainApplication.app))
            .addHeader(REQUEST_PKGNAME_HEADER, packageName)
            .method("POST", body)
            .build()

        doAsync(request, callbackCreate)
    }

    fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // activeNetworkInfo is null when no network is active, which counts as unavailable.
        val networkInfo = connectivityManager.activeNetworkInfo
        return networkInfo != null && networkInfo.isConnected
    }

    /**
     * The nodes are judged unusable (to be banned) while the device has no network.
     */
    fun judgeNodes(): Boolean {
        return !isNetworkAvailable(MainApplication.app)
    }

    fun postSaveAppData(jsonObject: JSONObject, packageName: String, callbackCreate: Callback) {
        val body = jsonObject.toString().toRequestBody(mediaType)
        val request = Request.Builder()
            .url("https://api.stats-host.example/statistic/appdatacollection/saveAppData")
            .addHeader(REQUEST_USERID_HEADER, LuxConfigUtil.UserID(MainApplication.app))
            .addHeader(REQUEST_PKGNAME_HEADER, packageName)
            .method("POST", body)
            .build()

        doAsync(request, callbackCreate)
    }

    fun getRecommendNodes(
        url:String,
        packageName: String,
        protocol: String,
        callbackCreate: Callback
    ) {

        val urlString = "$url?pkgName=${packageName}&protocol=${protocol}"
        val request = Request.Builder().run{
            url(urlString)
            addHeader(REQUEST_USERID_HEADER, LuxConfigUtil.UserID(MainApplication.app))
            addHeader(REQUEST_PKGNAME_HEADER, packageName)
            get()
            build()
        }
        doAsync(request, callbackCreate)
    }

    fun getSubscribeUrl(
        url: String,
        packageName: String,
        callbackCreate: Callback
    ) {
        val urlString = "$url?type=clash&pkgName=$packageName"
        val request = Request.Builder().run{
            url(urlString)
            addHeader(REQUEST_USERID_HEADER, LuxConfigUtil.UserID(MainApplication.app))
            addHeader(REQUEST_PKGNAME_HEADER, packageName)
            get()
            build()
        }
        doAsync(request, callbackCreate)
    }

    fun getCurrentVersion(
        url: String,
        packageName: String,
        callbackCreate: Callback
    ){
        // The catalog value is fixed, so only url and packageName vary in this request.
        val urlString = "$url?catalog=SubscribeUrl&pkgName=$packageName"
        val request = Request.Builder().run{
            url(urlString)
            addHeader(REQUEST_USERID_HEADER, LuxConfigUtil.UserID(MainApplication.app))
            addHeader(REQUEST_PKGNAME_HEADER, packageName)
            get()
            build()
        }

        doAsync(request, callbackCreate)
    }

    fun doAsync(request: Request, callbackCreate: Callback) {
        // enqueue returns at once; the callback fires later, and a response passed to onResponse
        // must be closed by the callback.
        mOkHttpClient.newCall(request).enqueue(callbackCreate)
    }
}
