// Stand-in for the Mintegral SDK reward video activity: a plain Activity (declared in the manifest) that the ad
// library recognises as an ad screen.
package com.mbridge.msdk.reward.player;

import android.app.Activity;

public class MBRewardVideoActivity extends Activity {
}
