package com.github.kr328.clash.util

import com.github.kr328.clash.awaitHttp
import com.github.kr328.clash.backend.BackendStandIn
import com.github.kr328.clash.ui.activity.RecommendNodesCallback
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class LuxCommonVpnUtilTest {
    private val util = LuxCommonVpnUtil.shared
    private val answers = ConcurrentHashMap<String, String>()
    private val asked = CopyOnWriteArrayList<String>()

    /** After the start's calls to the backend stand-in, the app's client gets the bodies in answers. */
    private fun answerLocally(): OkHttpClient {
        // The start's requests must reach the backend before the client is swapped.
        awaitHttp()
        return OkHttpClient.Builder().addInterceptor { chain ->
            val path = chain.request().url.encodedPath
            asked += path
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(answers.getValue(path).toResponseBody()).build()
        }.build().also { HttpUtil.mInstance.mOkHttpClient = it }
    }

    /**
     * The subscribe URL saved by the last accepted answer.
     */
    private fun url() = LuxPreferencesUtil.getString("lux_get_subscribe_url_new", "")

    @Test
    fun subscribeUrlIsTakenOnlyForNewerVersionAndCompleteAnswer() {
        val client = answerLocally()
        val first = url() // saved at start for the stand-in's version 3
        fun serve(version: Int, subscribe: String) {
            answers[VERSION] = """{"status":"Success","data":{"version":$version}}"""
            answers[SUBSCRIBE] = subscribe
            answers[IP_INFO] = "{}"
            // The update flag is cleared each round so only a newly accepted URL sets it again.
            LuxPreferencesUtil.setBoolean("lux_subscribe_url_update", false)
            util.init()
            awaitHttp(client)
        }
        // The same version 3 does not ask for the subscribe URL.
        serve(3, """{"status":"Success","data":{"url":"https://h/a.yaml","protocol":"v2"}}""")
        assertFalse(SUBSCRIBE in asked)
        // Version 4 with no protocol in the answer is asked for but taken as incomplete.
        serve(4, """{"status":"Success","data":{"url":"https://h/a.yaml"}}""")
        assertTrue(SUBSCRIBE in asked)
        // An incomplete answer leaves the URL, the stored version 3 and the cleared flag
        // unchanged.
        assertEquals(listOf(first, 3, false), listOf(url(), LuxPreferencesUtil.getInt(), LuxPreferencesUtil.getBoolean("lux_subscribe_url_update")))
        serve(4, """{"status":"Success","data":{"url":"https://h/a.yaml","protocol":"v2"}}""")
        // A complete answer for a newer version stores the URL, the protocol and version 4, and
        // sets the flag.
        assertEquals(listOf("https://h/a.yaml", "v2", 4, true), listOf(url(), LuxPreferencesUtil.getString("LUX_PROTOCOL_STATUS", ""),
            LuxPreferencesUtil.getInt(), LuxPreferencesUtil.getBoolean("lux_subscribe_url_update")))
    }

    @Test
    fun recommendedNodesAreStoredFromSuccessAnswersOnly() {
        awaitHttp()
        // The list is empty before any fetch.
        assertEquals(emptyList<String>(), util.recommendNodesList)
        val pkg = RuntimeEnvironment.getApplication().packageName
        fun fetch() = HttpUtil.mInstance.getRecommendNodes(util.getRecommendNodesUrl, pkg, "clash", RecommendNodesCallback())
        fetch()
        awaitHttp()
        val nodes = BackendStandIn.current.recommendedNodes()
        assertEquals(nodes, util.recommendNodesList)

        val client = answerLocally()
        // A Fail status, an answer without data, and a non-object body all leave the stored list
        // unchanged.
        for (answer in listOf("""{"status":"Fail","data":["X-Y"]}""", """{"status":"Success"}""", "[]")) {
            answers[RECOMMEND] = answer
            fetch()
            awaitHttp(client)
            assertEquals(answer, nodes, util.recommendNodesList)
        }
    }

    companion object {
        const val VERSION = "/app/common/getCurrentVersion"
        const val SUBSCRIBE = "/app/vpn/getSubscribeUrl"
        const val IP_INFO = "/app/common/getIPInfo"
        const val RECOMMEND = "/app/vpn/getRecommendNodes"
    }
}
