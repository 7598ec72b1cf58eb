// Stand-in for Firebase Remote Config: its settings.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {
    public final boolean developerModeEnabled;

    public FirebaseRemoteConfigSettings(boolean developerModeEnabled) {
        this.developerModeEnabled = developerModeEnabled;
    }

    public static class Builder {
        public boolean developerModeEnabled;

        public Builder setDeveloperModeEnabled(boolean enabled) {
            developerModeEnabled = enabled;
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings(developerModeEnabled);
        }
    }
}
