// Stand-in for the Facebook Audience Network SDK: its full-screen ad activity (the app only type-checks it).
package com.facebook.ads;

import android.app.Activity;

public class AudienceNetworkActivity extends Activity {
}
