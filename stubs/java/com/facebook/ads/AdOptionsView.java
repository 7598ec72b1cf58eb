// Stand-in for the Facebook Audience Network SDK: the "ad choices" mark of a native ad, a plain view.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdOptionsView extends View {
    public final NativeAdBase ad;
    public final NativeAdLayout layout;

    public AdOptionsView(Context context, NativeAdBase ad, NativeAdLayout layout) {
        super(context);
        this.ad = ad;
        this.layout = layout;
    }
}
