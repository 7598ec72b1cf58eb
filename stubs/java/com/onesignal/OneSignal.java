// Stand-in for the OneSignal push SDK: startInit(...) ... init() records the settings the app chose.
package com.onesignal;

import android.content.Context;

public class OneSignal {
    /** The builder whose init() ran last; null before. */
    public static Builder settings;

    public enum OSInFocusDisplayOption {
        None, InAppAlert, Notification
    }

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        public final Context context;
        public OSInFocusDisplayOption inFocusDisplayOption = OSInFocusDisplayOption.InAppAlert;
        /** The flag the app sets through its shrunk name a(boolean). */
        public boolean a;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            inFocusDisplayOption = option;
            return this;
        }

        public Builder a(boolean value) {
            a = value;
            return this;
        }

        /**
         * Only records the builder; the OneSignal SDK registers the device for push.
         */
        public void init() {
            settings = this;
        }
    }
}
