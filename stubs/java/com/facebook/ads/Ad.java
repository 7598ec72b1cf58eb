// Stand-in for the Facebook Audience Network SDK: the ad type every ad callback names.
package com.facebook.ads;

public interface Ad {
}
