// Stand-in for the OneTrust headless SDK, a consent service that no registry reached here serves. It keeps
// each category's consent in the app's shared preferences, shows a plain preference center and broadcasts
// each category's new status under the category's id, as the SDK does.
package com.onetrust.otpublishers.headless.Public;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import com.onetrust.otpublishers.headless.Public.Response.OTResponse;

public class OTPublishersHeadlessSDK {
    private static final String[] CATEGORIES = {"C0001", "C0002", "C0003", "C0004", "C0005"};

    private final Context context;
    private final SharedPreferences consent;

    public OTPublishersHeadlessSDK(Context context) {
        this.context = context;
        consent = context.getSharedPreferences("OTPublishersHeadlessSDK", Context.MODE_PRIVATE);
    }

    public void startSDK(String domain, String appId, String language, Object params, OTCallback callback) {
        if (appId == null || appId.trim().isEmpty()) {
            callback.onFailure(new OTResponse("OneTrust", "no app id was given"));
        } else {
            callback.onSuccess(new OTResponse("OneTrust", "started " + appId + " from " + domain + " in " + language));
        }
    }

    /** 1 for given, 0 for not given, -1 while no choice was made. */
    public int getConsentStatusForGroupId(String groupId) {
        return consent.getInt(groupId, -1);
    }

    public void showPreferenceCenterUI(Activity activity) {
        new AlertDialog.Builder(activity)
                .setPositiveButton("Allow All", (dialog, which) -> saveConsent(1))
                .setNegativeButton("Reject All", (dialog, which) -> saveConsent(0))
                .show();
    }

    private void saveConsent(int status) {
        SharedPreferences.Editor editor = consent.edit();
        for (String category : CATEGORIES) {
            editor.putInt(category, status);
        }
        editor.apply();
        for (String category : CATEGORIES) {
            context.sendBroadcast(new Intent(category));
        }
    }
}
