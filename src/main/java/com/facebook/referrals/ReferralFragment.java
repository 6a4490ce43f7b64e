package com.facebook.referrals;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.facebook.internal.CustomTabUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.facebook.CustomTabMainActivity;
import com.facebook.FacebookSdk;
import com.facebook.internal.CustomTab;
import com.facebook.internal.Utility;
import com.facebook.login.CustomTabPrefetchHelper;

import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * This Fragment manages referrals. When this Fragment is added to an Activity,
 * it will handle referral operations for you and open the referral dialog in a
 * Chrome custom tab.
 *
 * @see ReferralClient
 */
@Deprecated
public class ReferralFragment extends Fragment {

    public ReferralClient referralClient;

    /**
     * Handles the custom tab result for request code 1. Other request codes reach only the
     * superclass and never finishReferral.
     */
    @Override
    public final void onActivityResult(final int requestCode, int responseCode, final Intent data) {
        super.onActivityResult(requestCode, responseCode, data);

        ReferralClient referralClient = this.referralClient;

        // Stays true when no challenge was recorded, so the redirect's query values are then
        // copied into data without a state comparison.
        boolean challengeValid = true;

        if (requestCode == 1) {
            if (data != null) {
                String url = data.getStringExtra("CustomTabMainActivity.extra_url");
                // Only a URL under the redirect URI has its query parsed. Any other URL, or a null
                // URL, leaves data untouched and passes on the original result code.
                if (url != null
                        && url.startsWith(CustomTabUtils.getValidRedirectURI(ReferralClient.getDeveloperDefinedRedirectUrl()))) {
                    Bundle values = Utility.parseUrlQueryString(Uri.parse(url).getQuery());
                    // The redirect is only trusted when its state matches the challenge that was sent
                    if (referralClient.expectedChallenge != null) {
                        String state = values.getString("state");
                        challengeValid = referralClient.expectedChallenge.equals(state);
                        // Cleared after a single comparison, so a recorded challenge can be
                        // matched at most once.
                        referralClient.expectedChallenge = null;
                    }
                    if (challengeValid) {
                        data.putExtras(values);
                    } else {
                        // Forcing result code 0 makes finishReferral treat a mismatched or missing
                        // state as a failed referral.
                        responseCode = Activity.RESULT_CANCELED;
                        data.putExtra("error_message", "The referral response was missing a valid challenge string.");
                    }
                }
            }
            // Reached for every request-code-1 result, including a null data intent.
            referralClient.finishReferral(responseCode, data);
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        referralClient = new ReferralClient(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        ReferralClient referralClient = this.referralClient;
        FragmentActivity activity = referralClient.fragment.getActivity();
        boolean started = false;
        // Launching needs an attached activity and a granted INTERNET permission.
        if (activity != null && referralClient.fragment.getActivity()
                .checkCallingOrSelfPermission(Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED) {
            if (referralClient.currentPackage == null) {
                referralClient.currentPackage = CustomTabUtils.getChromePackage();
            }
            if (referralClient.currentPackage != null) {
                Bundle params = new Bundle();
                SecureRandom random = new SecureRandom();
                // 100 random bits written in base 32 give at most 20 characters. The value is sent
                // as state and compared when the result returns.
                referralClient.expectedChallenge = new BigInteger(100, random).toString(32);
                params.putString("redirect_uri",
                        CustomTabUtils.getValidRedirectURI(ReferralClient.getDeveloperDefinedRedirectUrl()));
                params.putString("app_id", FacebookSdk.getApplicationId());
                params.putString("state", referralClient.expectedChallenge);
                if (FacebookSdk.hasCustomTabsPrefetching) {
                    CustomTabPrefetchHelper.mayLaunchUrl(CustomTab.getURIForAction("share_referral", params));
                }
                Intent intent = new Intent(referralClient.fragment.getActivity(), CustomTabMainActivity.class);
                intent.putExtra("CustomTabMainActivity.extra_action", "share_referral");
                intent.putExtra("CustomTabMainActivity.extra_params", params);
                if (referralClient.currentPackage == null) {
                    referralClient.currentPackage = CustomTabUtils.getChromePackage();
                }
                intent.putExtra("CustomTabMainActivity.extra_chromePackage", referralClient.currentPackage);
                // Request code 1 must match the check in onActivityResult, or the result is never
                // routed to finishReferral.
                referralClient.fragment.startActivityForResult(intent, 1);
                started = true;
            }
        }
        // Every failure to launch is still reported through finishReferral with code 0, so the
        // client always receives an outcome.
        if (!started) {
            Intent intent = new Intent();
            intent.putExtra("error_message",
                    "Failed to open Referral dialog: Chrome custom tab could not be started. Please make sure internet permission is granted and Chrome is installed");
            referralClient.finishReferral(Activity.RESULT_CANCELED, intent);
        }
    }
}
