// Stand-in for the QuickBlox SDK (in memory): this device's push subscription.
package com.quickblox.messages.services;

import android.content.Context;

public class SubscribeService {
    public static boolean subscribed = true;

    public static void unSubscribeFromPushes(Context context) {
        // This only clears the flag, unlike the SDK, which also removes this device's push
        // subscription on the server.
        subscribed = false;
    }
}
