// Stand-in for the Facebook SDK custom-tab host activity (declared in the manifest): opens the action's page in a
// custom tab; a redirect delivered back to it (as data URI or extra_url) is returned to the caller as RESULT_OK with
// "CustomTabMainActivity.extra_url"; coming back without a redirect returns RESULT_CANCELED.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.internal.CustomTab;

public class CustomTabMainActivity extends Activity {
    public static final String EXTRA_ACTION = "CustomTabMainActivity.extra_action";
    public static final String EXTRA_PARAMS = "CustomTabMainActivity.extra_params";
    public static final String EXTRA_CHROME_PACKAGE = "CustomTabMainActivity.extra_chromePackage";
    public static final String EXTRA_URL = "CustomTabMainActivity.extra_url";

    private boolean shouldCloseCustomTab = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        Intent intent = getIntent();
        String action = intent.getStringExtra(EXTRA_ACTION);
        Bundle params = intent.getBundleExtra(EXTRA_PARAMS);
        String chromePackage = intent.getStringExtra(EXTRA_CHROME_PACKAGE);
        shouldCloseCustomTab = false;
        if (action == null || !new CustomTab(action, params).openCustomTab(this, chromePackage)) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String url = intent.getDataString();
        if (url == null) {
            url = intent.getStringExtra(EXTRA_URL);
        }
        Intent result = new Intent();
        result.putExtra(EXTRA_URL, url);
        setResult(url == null ? RESULT_CANCELED : RESULT_OK, result);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (shouldCloseCustomTab && !isFinishing()) {
            setResult(RESULT_CANCELED);
            finish();
        }
        shouldCloseCustomTab = true;
    }
}
