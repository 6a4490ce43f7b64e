// Stand-in for the AdMob SDK: MobileAds (initialisation) and the fill switch every stand-in load goes through.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

public class MobileAds {
    /** Ad unit ids whose loads fail with "No fill" ("*" = every unit). Tests add to it. */
    public static final Set<String> failUnits = ConcurrentHashMap.newKeySet();

    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // the stand-in mediates no other networks, so no adapter reports a state
        InitializationStatus status = new InitializationStatus(Collections.emptyMap());
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(status));
    }

    /** Answers a load for adUnitId on the main looper: filled unless failUnits names it (or "*"). */
    public static void answer(String adUnitId, Runnable onFilled, Consumer<LoadAdError> onFailed) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // No request leaves the device here; every unit fills unless failUnits lists it.
            if (failUnits.contains("*") || failUnits.contains(adUnitId)) {
                onFailed.accept(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", AdError.DOMAIN));
            } else {
                onFilled.run();
            }
        });
    }
}
