/*
 * Forwards feedback alert events to the container's web view, pausing the container while the
 * alert is up and resuming it afterwards. Each callback builds a JSON object holding a numeric
 * status, Base64-encodes its text and fires it as the "onFeedbackAlertStatusNotify" event. A
 * showing alert sends status 1, and dismissing or closing it sends status 2.
 */
package com.mbridge.msdk.video.bt.module;

import android.util.Base64;

import com.mbridge.msdk.foundation.controller.SdkController;
import com.mbridge.msdk.foundation.feedback.FeedbackAlertListener;
import com.mbridge.msdk.foundation.tools.LogUtil;
import com.mbridge.msdk.mbsignalcommon.windvane.WindVaneEventSender;

import org.json.JSONObject;

final class MBTempContainerFeedbackCallback implements FeedbackAlertListener {
    /**
     * The container whose onPause and onResume are driven here and whose webView receives every
     * event.
     */
    public final MBTempContainer container;

    public MBTempContainerFeedbackCallback(MBTempContainer container) {
        this.container = container;
    }

    // Status 1: the feedback alert is shown, playback is paused.
    @Override
    public final void onAlertShown() {
        this.container.onPause();
        String str;
        try {
            JSONObject jSONObject = new JSONObject();
            // When the SDK has no context the status key is skipped, so the payload is the empty
            // object "{}" and still gets sent.
            if (SdkController.getInstance().getContext() != null) {
                jSONObject.put("status", 1);
            }
            str = jSONObject.toString();
        } catch (Throwable th) {
            LogUtil.log(MBTempContainer.getLogTag(), th.getMessage(), th);
            // If building the JSON fails, the payload becomes an empty string, which encodes to an
            // empty string, so the event is still fired.
            str = "";
        }
        // NO_WRAP keeps the encoded payload on one line with no trailing newline, so the event
        // carries the status JSON only as Base64 text.
        str = Base64.encodeToString(str.getBytes(), Base64.NO_WRAP);
        WindVaneEventSender.getInstance().fireEvent(this.container.webView, "onFeedbackAlertStatusNotify", str);
    }

    // Status 2: the feedback alert is gone, playback resumes.
    @Override
    public final void onAlertDismissed() {
        this.container.onResume();
        String str;
        try {
            JSONObject jSONObject = new JSONObject();
            if (SdkController.getInstance().getContext() != null) {
                jSONObject.put("status", 2);
            }
            str = jSONObject.toString();
        } catch (Throwable th) {
            LogUtil.log(MBTempContainer.getLogTag(), th.getMessage(), th);
            str = "";
        }
        str = Base64.encodeToString(str.getBytes(), Base64.NO_WRAP);
        WindVaneEventSender.getInstance().fireEvent(this.container.webView, "onFeedbackAlertStatusNotify", str);
    }

    /**
     * The content argument is ignored, and closing reports the same status 2 as a dismissal.
     */
    @Override
    public final void onAlertClosed(String content) {
        this.container.onResume();
        String str;
        try {
            JSONObject jSONObject = new JSONObject();
            if (SdkController.getInstance().getContext() != null) {
                jSONObject.put("status", 2);
            }
            str = jSONObject.toString();
        } catch (Throwable th) {
            LogUtil.log(MBTempContainer.getLogTag(), th.getMessage(), th);
            str = "";
        }
        str = Base64.encodeToString(str.getBytes(), Base64.NO_WRAP);
        WindVaneEventSender.getInstance().fireEvent(this.container.webView, "onFeedbackAlertStatusNotify", str);
    }
}
