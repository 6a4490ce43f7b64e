// Stand-in for the Mintegral SDK countdown helper: holds the seconds left and the number of ticks shown, and keeps
// the params it finished with.
package com.mbridge.msdk.video.dynview.countdown;

import java.util.Map;

public class CountdownHelper {
    private int remainingSeconds;
    private int tickCount;
    private boolean finished;
    private Map finishParams;

    public static void setRemainingSeconds(CountdownHelper helper, int seconds) {
        helper.remainingSeconds = seconds;
    }

    public static int getRemainingSeconds(CountdownHelper helper) {
        return helper.remainingSeconds;
    }

    public static void setTickCount(CountdownHelper helper, int count) {
        helper.tickCount = count;
    }

    public static int getTickCount(CountdownHelper helper) {
        return helper.tickCount;
    }

    public static void onCountdownFinished(CountdownHelper helper, Map params) {
        helper.remainingSeconds = 0;
        helper.finished = true;
        helper.finishParams = params;
    }

    public boolean isFinished() {
        return finished;
    }

    public Map getFinishParams() {
        return finishParams;
    }
}
