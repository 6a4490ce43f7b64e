// Stand-in for the Facebook SDK referral client: state of one referral run by ReferralFragment (fragment, expected
// challenge, browser package); finishReferral hands the result to the activity's caller and closes the activity.
package com.facebook.referrals;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.facebook.FacebookSdk;

public class ReferralClient {
    public final Fragment fragment;
    public String expectedChallenge;
    public String currentPackage;

    public ReferralClient(Fragment fragment) {
        this.fragment = fragment;
    }

    public static String getDeveloperDefinedRedirectUrl() {
        return "fb" + FacebookSdk.getApplicationId() + "://authorize";
    }

    public void finishReferral(int resultCode, Intent data) {
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.setResult(resultCode, data);
            activity.finish();
        }
    }
}
