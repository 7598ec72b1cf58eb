// Stand-in for the Facebook Audience Network SDK: the error an ad reports to onError.
package com.facebook.ads;

public class AdError {
    public final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getErrorMessage() {
        return message;
    }
}
