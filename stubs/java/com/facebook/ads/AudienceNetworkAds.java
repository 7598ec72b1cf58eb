// Stand-in for the Facebook Audience Network SDK: SDK start-up.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static boolean initialized;

    public static void initialize(Context context) {
        initialized = true;
    }

    /** The stand-in runs no separate ads process, so the app is never inside it. */
    public static boolean isInAdsProcess(Context context) {
        return false;
    }
}
