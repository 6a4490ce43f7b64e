// Stand-in for the Mintegral SDK: listener of the feedback alert (shown, dismissed, closed with its content).
package com.mbridge.msdk.foundation.feedback;

public interface FeedbackAlertListener {

    void onAlertShown();

    void onAlertDismissed();

    void onAlertClosed(String content);
}
