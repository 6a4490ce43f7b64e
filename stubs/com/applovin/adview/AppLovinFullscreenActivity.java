// Stand-in for the AppLovin MAX SDK: the activity a MAX full-screen ad (interstitial, app open, rewarded) is
// shown in. Displayed when first resumed, clicked when its "Ad" view is tapped; when it finishes, rewarded ads
// report video completed and user rewarded, then every ad reports hidden.
package com.applovin.adview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

public class AppLovinFullscreenActivity extends Activity {
    /** The ad that showAd() is opening; taken by the activity when it is created. */
    static MaxAd currentAd;
    static MaxAdListener currentListener;

    private MaxAd ad;
    private MaxAdListener listener;
    private boolean shown;
    private boolean hidden;

    /** Starts the ad activity for one ad; a MaxRewardedAdListener gets the reward events too. */
    public static void open(Context from, MaxAd ad, MaxAdListener listener) {
        currentAd = ad;
        currentListener = listener;
        Intent intent = new Intent(from, AppLovinFullscreenActivity.class);
        if (!(from instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ad = currentAd;
        listener = currentListener;
        currentAd = null;
        currentListener = null;
        TextView view = new TextView(this);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setOnClickListener(v -> {
            if (listener != null) listener.onAdClicked(ad);
        });
        setContentView(view);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!shown) {
            shown = true;
            if (listener != null) listener.onAdDisplayed(ad);
            if (listener instanceof MaxRewardedAdListener) ((MaxRewardedAdListener) listener).onRewardedVideoStarted(ad);
        }
    }

    @Override
    public void finish() {
        hide();
        super.finish();
    }

    @Override
    protected void onDestroy() {
        hide();
        super.onDestroy();
    }

    private void hide() {
        if (hidden) return;
        hidden = true;
        // A shown rewarded ad always completes and grants 1 "Reward" on close, however early; the
        // MAX SDK grants only when the reward is earned.
        if (shown && listener instanceof MaxRewardedAdListener) {
            MaxRewardedAdListener rewarded = (MaxRewardedAdListener) listener;
            rewarded.onRewardedVideoCompleted(ad);
            rewarded.onUserRewarded(ad, new MaxReward("Reward", 1));
        }
        if (listener != null) listener.onAdHidden(ad);
    }
}
