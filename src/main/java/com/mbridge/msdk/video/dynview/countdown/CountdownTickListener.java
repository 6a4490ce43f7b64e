/*
 * Drives a countdown label, one callback per timer tick. Each tick stores the remaining whole
 * seconds in the shared helper, reads that value back and writes a localized "auto play" message
 * into the text view. It also bumps the helper's tick count. When the timer ends, the helper's
 * finish handling runs with the extra parameters given at construction.
 */
package com.mbridge.msdk.video.dynview.countdown;

import android.widget.TextView;

import com.mbridge.msdk.foundation.tools.DeviceInfoUtil;
import com.mbridge.msdk.video.dynview.timer.listener.CountDownListener;

import java.util.Map;

final class CountdownTickListener implements CountDownListener {
    public final CountdownHelper helper;
    public final TextView countdownView;
    public final Map extraParams;

    public CountdownTickListener(CountdownHelper helper, TextView countdownView, Map extraParams) {
        this.helper = helper;
        this.countdownView = countdownView;
        this.extraParams = extraParams;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Integer division truncates, so 4999 ms is stored as 4 seconds and 999 ms as 0.
        CountdownHelper.setRemainingSeconds(this.helper, (int) (millisUntilFinished / 1000));
        long seconds = CountdownHelper.getRemainingSeconds(this.helper);
        String language = DeviceInfoUtil.getLanguage(this.countdownView.getContext());
        String str;
        // Matching uses the language prefix, and the Traditional Chinese text is picked when the
        // string also contains TW or HK. Any unmatched language falls back to the English message.
        if (language.startsWith("zh")) {
            if (language.contains("TW") || language.contains("HK")) {
                str = seconds + " 秒後自動播放";
            } else {
                str = seconds + " 秒后自动播放";
            }
        } else if (language.startsWith("ja")) {
            str = seconds + " 秒後自動的に再生 ";
        } else if (language.startsWith("de")) {
            str = "Automatische Wiedergabe nach " + seconds + " Sekunden";
        } else if (language.startsWith("ko")) {
            str = seconds + " 초 후 자동 재생 ";
        } else if (language.startsWith("fr")) {
            str = "Lecture de vidéo dans " + seconds + " secondes";
        } else if (language.startsWith("ar")) {
            str = " ثوان" + seconds + "لعب تلقائيا بعد ";
        } else if (language.startsWith("ru")) {
            str = "Автовоспроизведение через " + seconds + " секунд";
        } else {
            str = "Auto play after " + seconds + " s";
        }
        this.countdownView.setText(str);
        // The count rises by one after each label update. onFinish leaves it alone.
        CountdownHelper.setTickCount(this.helper, CountdownHelper.getTickCount(this.helper) + 1);
    }

    @Override
    public final void onFinish() {
        // The helper owns whatever happens at the end, and extraParams is passed through
        // unchanged.
        CountdownHelper.onCountdownFinished(this.helper, this.extraParams);
    }
}
