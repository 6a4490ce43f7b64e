// Stand-in for the AdColony SDK: its full-screen ad activity (the app only type-checks it).
package com.adcolony.sdk;

import android.app.Activity;

public class AdColonyInterstitialActivity extends Activity {
}
