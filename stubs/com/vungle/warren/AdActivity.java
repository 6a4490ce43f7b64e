// Stand-in for the Vungle SDK: its full-screen ad activity (the app only type-checks it).
package com.vungle.warren;

import android.app.Activity;

/**
 * Empty body adds nothing to Activity, unlike the Vungle class, which plays ads.
 */
public class AdActivity extends Activity {
}
