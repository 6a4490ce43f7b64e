package com.mbridge.msdk.video.dynview.countdown;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.CountDownTimer;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The countdown shows "auto play after N s" in the device language, counts its ticks and finishes.
@RunWith(RobolectricTestRunner.class)
public class CountdownTickListenerTest {

    /**
     * A fresh view and helper are used for each call. Null params are enough when only the text is
     * checked.
     */
    private static String textAt(long millisLeft) {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        new CountdownTickListener(new CountdownHelper(), view, null).onTick(millisLeft);
        return view.getText().toString();
    }

    @Test
    public void timerShowsSecondsLeftCountsTicksAndFinishes() {
        CountdownHelper helper = new CountdownHelper();
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        Map<String, String> params = Collections.singletonMap("unit_id", "42");
        CountdownTickListener listener = new CountdownTickListener(helper, view, params);
        // The timer posts its ticks on the main looper, so they run only when the test advances
        // that looper's clock.
        new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                listener.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                listener.onFinish();
            }
        }.start();
        // 1.5 s into the 3 s timer, two ticks have run and about 2 s remain.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("Auto play after 2 s", view.getText().toString());
        assertEquals(2, CountdownHelper.getTickCount(helper));
        assertFalse(helper.isFinished());
        // At 3.5 s the third tick has shown 1 s and the 3 s timer has finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("Auto play after 1 s", view.getText().toString());
        assertEquals(3, CountdownHelper.getTickCount(helper));
        assertTrue(helper.isFinished());
        // onFinish hands the helper the very params map given to the listener, not a copy.
        assertSame(params, helper.getFinishParams());
    }

    @Test
    public void textIsLocalisedAndSecondsAreTruncated() {
        // The leading and trailing spaces in some entries are part of the expected text; the
        // comparison is exact. Spanish gets the English text.
        String[][] cases = {
            {"zh-rCN", "5 \u79d2\u540e\u81ea\u52a8\u64ad\u653e"},
            {"zh-rTW", "5 \u79d2\u5f8c\u81ea\u52d5\u64ad\u653e"},
            {"zh-rHK", "5 \u79d2\u5f8c\u81ea\u52d5\u64ad\u653e"},
            {"ja", "5 \u79d2\u5f8c\u81ea\u52d5\u7684\u306b\u518d\u751f "},
            {"de", "Automatische Wiedergabe nach 5 Sekunden"},
            {"ko", "5 \ucd08 \ud6c4 \uc790\ub3d9 \uc7ac\uc0dd "},
            {"fr", "Lecture de vid\u00e9o dans 5 secondes"},
            {"ar", " \u062b\u0648\u0627\u06465\u0644\u0639\u0628 \u062a\u0644\u0642\u0627\u0626\u064a\u0627 \u0628\u0639\u062f "},
            {"ru", "\u0410\u0432\u0442\u043e\u0432\u043e\u0441\u043f\u0440\u043e\u0438\u0437\u0432\u0435\u0434\u0435\u043d\u0438\u0435 \u0447\u0435\u0440\u0435\u0437 5 \u0441\u0435\u043a\u0443\u043d\u0434"},
            {"es-rES", "Auto play after 5 s"},
        };
        for (String[] c : cases) {
            // Changing the qualifiers switches the resource locale, region included, before each
            // lookup.
            RuntimeEnvironment.setQualifiers(c[0]);
            // 5999 ms shows 5: seconds are truncated, not rounded.
            assertEquals(c[0], c[1], textAt(5999));
        }
    }
}
