// Stand-in for the Mintegral SDK WindVane bridge: fires a JS event into a web view and records every fired event
// (web view, name, params) so it can be read back.
package com.mbridge.msdk.mbsignalcommon.windvane;

import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

public final class WindVaneEventSender {
    private static final WindVaneEventSender INSTANCE = new WindVaneEventSender();

    private final List<FiredEvent> firedEvents = new ArrayList<>();

    private WindVaneEventSender() {
    }

    public static WindVaneEventSender getInstance() {
        return INSTANCE;
    }

    public void fireEvent(WebView webView, String event, String params) {
        synchronized (firedEvents) {
            firedEvents.add(new FiredEvent(webView, event, params));
        }
        if (webView != null) {
            webView.loadUrl("javascript:window.WindVane.fireEvent('" + event + "','" + params + "');");
        }
    }

    public List<FiredEvent> getFiredEvents() {
        synchronized (firedEvents) {
            return new ArrayList<>(firedEvents);
        }
    }

    public static final class FiredEvent {
        public final WebView webView;
        public final String event;
        public final String params;

        FiredEvent(WebView webView, String event, String params) {
            this.webView = webView;
            this.event = event;
            this.params = params;
        }
    }
}
