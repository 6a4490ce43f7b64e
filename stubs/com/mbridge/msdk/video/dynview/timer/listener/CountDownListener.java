// Stand-in for the Mintegral SDK: listener of a countdown (each tick with the time left, then finish).
package com.mbridge.msdk.video.dynview.timer.listener;

public interface CountDownListener {

    void onTick(long millisUntilFinished);

    void onFinish();
}
