/*
 * Replaces Activity.createPendingResult for tests configured with this shadow. Each call returns a
 * broadcast pending intent whose action is unique to the activity instance and request code. A
 * receiver registered once per code turns each delivered intent into onActivityResult, carrying
 * the sender's result code.
 */
package com.ixlefen.randomvideochatappwithstrangers;

import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.*;

import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashSet;
import java.util.Set;

/**
 * Robolectric's Activity.createPendingResult gives null (it has no activity manager). This pending
 * intent, sent with a code and extras, delivers onActivityResult to the activity as Android does.
 */
@Implements(Activity.class)
public class PendingResultShadow extends ShadowActivity {
    @RealObject
    Activity activity;
    /**
     * Request codes that already have a receiver; add returns false on a repeat, so a second call
     * for the same code registers nothing more.
     */
    final Set<Integer> registered = new HashSet<>();

    @Implementation
    protected PendingIntent createPendingResult(int requestCode, Intent data, int flags) {
        // identityHashCode keeps two activities that use the same request code on different
        // actions.
        String action = "pending_result." + System.identityHashCode(activity) + "." + requestCode;
        if (registered.add(requestCode)) {
            activity.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // onActivityResult is protected, so it is called by reflection; getResultCode
                    // is the code the sender supplied when sending the pending intent.
                    ReflectionHelpers.callInstanceMethod(Activity.class, activity, "onActivityResult",
                            from(int.class, requestCode), from(int.class, getResultCode()), from(Intent.class, intent));
                }
            }, new IntentFilter(action));
        }
        return PendingIntent.getBroadcast(activity, requestCode, new Intent(action), flags);
    }
}
