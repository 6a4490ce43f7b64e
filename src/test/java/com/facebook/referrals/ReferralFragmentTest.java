package com.facebook.referrals;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.facebook.CustomTabMainActivity;
import com.facebook.FacebookSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

// The referral fragment opens the referral page in a Chrome custom tab with a random state and reports the
// redirect (or the error) to its client, which hands it to the activity's caller.
@RunWith(RobolectricTestRunner.class)
public class ReferralFragmentTest {
    private FragmentActivity host;

    // Adds the fragment to a running activity; returns the intent it started for result (null if none).
    private Intent start(boolean chromeInstalled) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET);
        // With no custom-tabs service registered no browser is found and the fragment fails at
        // once; the second test relies on that.
        if (chromeInstalled) {
            ComponentName tabs = new ComponentName("com.android.chrome", "org.chromium.CustomTabsService");
            ShadowPackageManager pm = shadowOf(app.getPackageManager());
            pm.addServiceIfNotPresent(tabs);
            // Chrome only counts as a custom-tabs provider when its service answers this action.
            pm.addIntentFilterForService(tabs, new IntentFilter("android.support.customtabs.action.CustomTabsService"));
        }
        FacebookSdk.setApplicationId("1234");
        FacebookSdk.sdkInitialize(app);
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow starts the fragment right away, so its started intent is already there to
        // read.
        host.getSupportFragmentManager().beginTransaction().add(new ReferralFragment(), "referral").commitNow();
        return shadowOf(host).getNextStartedActivity();
    }

    // Runs the custom tab: returns the state it sent and delivers a redirect carrying `state` (or the sent one).
    private String redirect(Intent started, String state) {
        ActivityController<CustomTabMainActivity> tab = Robolectric.buildActivity(CustomTabMainActivity.class, started).setup();
        Intent page = shadowOf(tab.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("com.android.chrome", page.getPackage());
        Uri url = page.getData();
        assertEquals("/dialog/share_referral", url.getPath());
        assertEquals("fb1234://authorize", url.getQueryParameter("redirect_uri"));
        assertEquals("1234", url.getQueryParameter("app_id"));
        String sent = url.getQueryParameter("state");
        tab.newIntent(new Intent(Intent.ACTION_VIEW,
                Uri.parse("fb1234://authorize?state=" + (state == null ? sent : state) + "&referral_codes=ab%2Ccd")));
        assertTrue(tab.get().isFinishing());
        // The host gets the tab's result as its caller would, and finishes with it.
        shadowOf(host).receiveResult(started, shadowOf(tab.get()).getResultCode(), shadowOf(tab.get()).getResultIntent());
        assertTrue(host.isFinishing());
        return sent;
    }

    @Test
    public void matchingStateReportsTheReferralToTheCaller() {
        Intent started = start(true);
        assertEquals(CustomTabMainActivity.class.getName(), started.getComponent().getClassName());
        String state = redirect(started, null);
        // The state sent is 1 to 20 of the 32 characters 0-9 and a-v.
        assertTrue(state, state.matches("[0-9a-v]{1,20}"));
        assertEquals(Activity.RESULT_OK, shadowOf(host).getResultCode());
        assertEquals("ab,cd", shadowOf(host).getResultIntent().getStringExtra("referral_codes"));
        assertNull(shadowOf(host).getResultIntent().getStringExtra("error_message"));
    }

    @Test
    public void mismatchingStateOrMissingChromeIsReportedAsError() {
        // Without Chrome nothing is started, and the host finishes cancelled with the error.
        assertNull(start(false));
        assertTrue(host.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(host).getResultCode());
        assertTrue(shadowOf(host).getResultIntent().getStringExtra("error_message").startsWith("Failed to open Referral dialog"));

        // A redirect whose state is not the one sent is refused, with no referral codes passed on.
        assertNotEquals("forged", redirect(start(true), "forged"));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(host).getResultCode());
        Intent result = shadowOf(host).getResultIntent();
        assertNull(result.getStringExtra("referral_codes"));
        assertEquals("The referral response was missing a valid challenge string.", result.getStringExtra("error_message"));
    }
}
