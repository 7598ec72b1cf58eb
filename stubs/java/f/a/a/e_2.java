// Stand-in for the no-internet dialog library (shrunk name f.a.a.e): its entry point and log tag.
package f.a.a;

import android.content.Context;

public class e_2 {
    public static String a = "NoInternetDialog";

    /** The builder for context; value is recorded as given. */
    public static f_2 a(Context context, int value) {
        return new f_2(context, value);
    }
}
