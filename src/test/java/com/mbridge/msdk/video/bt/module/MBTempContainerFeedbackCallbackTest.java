package com.mbridge.msdk.video.bt.module;

import static org.junit.Assert.*;

import com.mbridge.msdk.foundation.controller.SdkController;
import com.mbridge.msdk.foundation.feedback.FeedbackAlertListener;
import com.mbridge.msdk.mbsignalcommon.windvane.WindVaneEventSender;

import java.util.Base64;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The feedback alert pauses / resumes the ad container and tells its page the status as Base64 JSON.
@RunWith(RobolectricTestRunner.class)
public class MBTempContainerFeedbackCallbackTest {

    /**
     * Earlier notifications stay in the fired list, so only the newest one is checked.
     */
    private static void assertNotified(MBTempContainer container, String json) {
        List<WindVaneEventSender.FiredEvent> fired = WindVaneEventSender.getInstance().getFiredEvents();
        WindVaneEventSender.FiredEvent last = fired.get(fired.size() - 1);
        assertSame(container.webView, last.webView);
        assertEquals("onFeedbackAlertStatusNotify", last.event);
        // The params are the Base64 of the JSON text's bytes. The JSON is ASCII, so the default
        // charset does not change the result.
        assertEquals(Base64.getEncoder().encodeToString(json.getBytes()), last.params);
    }

    @Test
    public void alertPausesAndResumesContainerAndNotifiesPage() {
        // The status reaches the page only when the SDK has a context; see the next test.
        SdkController.getInstance().setContext(RuntimeEnvironment.getApplication());
        MBTempContainer container = new MBTempContainer(RuntimeEnvironment.getApplication());
        FeedbackAlertListener callback = new MBTempContainerFeedbackCallback(container);
        callback.onAlertShown();
        assertTrue(container.isPaused());
        assertNotified(container, "{\"status\":1}");
        callback.onAlertDismissed();
        assertFalse(container.isPaused());
        assertNotified(container, "{\"status\":2}");
        callback.onAlertShown();
        // Closing with a reason resumes the container and reports status 2, the same as a
        // dismissal.
        callback.onAlertClosed("too many ads");
        assertFalse(container.isPaused());
        assertNotified(container, "{\"status\":2}");
    }

    @Test
    public void withoutSdkContextThePageGetsNoStatus() {
        // Without a context the container still pauses, but the page gets an empty JSON object.
        SdkController.getInstance().setContext(null);
        MBTempContainer container = new MBTempContainer(RuntimeEnvironment.getApplication());
        new MBTempContainerFeedbackCallback(container).onAlertShown();
        assertTrue(container.isPaused());
        assertNotified(container, "{}");
    }
}
