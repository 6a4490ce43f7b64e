// Stand-in for the AppLovin MAX SDK: AppLovinSdk (initialisation) and the fill switch every stand-in MAX load
// goes through.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxError;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

public class AppLovinSdk {
    /** Ad unit ids whose loads fail with "No Fill" ("*" = every unit). Tests add to it. */
    public static final Set<String> failUnits = ConcurrentHashMap.newKeySet();

    private static AppLovinSdk instance;

    private final AppLovinSdkSettings settings;

    private AppLovinSdk(AppLovinSdkSettings settings) {
        this.settings = settings;
    }

    public static synchronized AppLovinSdk getInstance(AppLovinSdkSettings settings, Context context) {
        if (instance == null) instance = new AppLovinSdk(settings);
        return instance;
    }

    /** Only MAX mediation is stood in for, so the provider changes nothing. */
    public void setMediationProvider(String mediationProvider) {
    }

    /** Answers on the main looper after "initialization_delay_ms" (default 0). */
    public void initializeSdk(SdkInitializationListener listener) {
        String delay = settings.extraParameters.get("initialization_delay_ms");
        new Handler(Looper.getMainLooper()).postDelayed(
                () -> listener.onSdkInitialized(new AppLovinSdkConfiguration()),
                delay == null ? 0 : Long.parseLong(delay));
    }

    /** Answers a load for adUnitId on the main looper: filled unless failUnits names it (or "*"). */
    public static void answer(String adUnitId, Runnable onFilled, Consumer<MaxError> onFailed) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (failUnits.contains("*") || failUnits.contains(adUnitId)) {
                onFailed.accept(new MaxError(MaxError.NO_FILL, "No Fill"));
            } else {
                onFilled.run();
            }
        });
    }

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }
}
