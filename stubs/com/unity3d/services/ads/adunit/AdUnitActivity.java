// Stand-in for the Unity Ads SDK: its full-screen ad activity (the app only type-checks it).
package com.unity3d.services.ads.adunit;

import android.app.Activity;

/**
 * Empty body adds nothing to Activity, unlike the Unity Ads class, which shows ads.
 */
public class AdUnitActivity extends Activity {
}
