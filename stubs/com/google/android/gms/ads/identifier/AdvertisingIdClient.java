// Stand-in for Play services' AdvertisingIdClient, which asks the Play services app that isn't here: the
// device's ad id and limit-ad-tracking setting are kept in the context's shared preferences instead, and
// the Play services app must be installed.
package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import java.util.UUID;

public class AdvertisingIdClient {
    private static final String AD_ID = "ad_id";
    private static final String LIMIT_AD_TRACKING = "limit_ad_tracking";

    private static SharedPreferences settings(Context context) {
        return context.getSharedPreferences("AdvertisingIdClient", Context.MODE_PRIVATE);
    }

    public static Info getAdvertisingIdInfo(Context context) throws GooglePlayServicesNotAvailableException {
        try {
            context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new GooglePlayServicesNotAvailableException();
        }
        SharedPreferences settings = settings(context);
        String id = settings.getString(AD_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            settings.edit().putString(AD_ID, id).apply();
        }
        return new Info(id, settings.getBoolean(LIMIT_AD_TRACKING, false));
    }

    /** The device's limit-ad-tracking setting, as its user sets it. */
    public static void setLimitAdTrackingEnabled(Context context, boolean enabled) {
        settings(context).edit().putBoolean(LIMIT_AD_TRACKING, enabled).apply();
    }

    public static class Info {
        private final String id;
        private final boolean limitAdTrackingEnabled;

        public Info(String id, boolean limitAdTrackingEnabled) {
            this.id = id;
            this.limitAdTrackingEnabled = limitAdTrackingEnabled;
        }

        public String getId() {
            return id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTrackingEnabled;
        }
    }
}
