// Stand-in for the AdMob SDK: the activity a full-screen ad (interstitial, app open, rewarded) is shown in.
// Shown when first resumed, clicked when its "Ad" view is tapped, reward (rewarded ads) then dismissed when it finishes.
package com.google.android.gms.ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.google.android.gms.ads.rewarded.RewardItem;

public class AdActivity extends Activity {
    /** The ad that show() is opening; taken by the activity when it is created. */
    static FullScreenContentCallback currentCallback;
    static OnUserEarnedRewardListener currentReward;
    static RewardItem currentRewardItem;

    private FullScreenContentCallback callback;
    private OnUserEarnedRewardListener reward;
    private RewardItem rewardItem;
    private boolean shown;
    private boolean dismissed;

    /** Starts the ad activity for one ad; reward is null for ads that grant none. */
    static void open(Activity from, FullScreenContentCallback callback,
                            OnUserEarnedRewardListener reward, RewardItem rewardItem) {
        currentCallback = callback;
        currentReward = reward;
        currentRewardItem = rewardItem;
        from.startActivity(new Intent(from, AdActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callback = currentCallback;
        reward = currentReward;
        rewardItem = currentRewardItem;
        currentCallback = null;
        currentReward = null;
        currentRewardItem = null;
        TextView ad = new TextView(this);
        ad.setText("Ad");
        ad.setGravity(Gravity.CENTER);
        ad.setOnClickListener(v -> {
            if (callback != null) callback.onAdClicked();
        });
        setContentView(ad);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!shown) {
            shown = true;
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
                callback.onAdImpression();
            }
        }
    }

    @Override
    public void finish() {
        dismiss();
        super.finish();
    }

    @Override
    protected void onDestroy() {
        dismiss();
        super.onDestroy();
    }

    private void dismiss() {
        if (dismissed) return;
        dismissed = true;
        // In this stub any shown rewarded ad pays out when dismissed; AdMob pays only once the
        // user earns the reward.
        if (shown && reward != null) reward.onUserEarnedReward(rewardItem);
        if (callback != null) callback.onAdDismissedFullScreenContent();
    }
}
