// Stand-in for the no-internet dialog library (shrunk name f.a.a.f): the builder; b() shows the dialog only while offline.
package f.a.a;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import c.g.a.c_2;
import f.a.a.a.b_2;

public class f_2 {
    public final Context context;
    public final int value;
    public boolean cancelable;
    public boolean cancelOnTouchOutside;
    public String buttonText = "OK";
    public int icon;
    public b_2 listener;
    /** The dialog b() showed last; null when it showed none. */
    public c_2 shown;

    public f_2(Context context, int value) {
        this.context = context;
        this.value = value;
    }

    public f_2 b(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public f_2 a(boolean cancelOnTouchOutside) {
        this.cancelOnTouchOutside = cancelOnTouchOutside;
        return this;
    }

    public f_2 a(String buttonText) {
        this.buttonText = buttonText;
        return this;
    }

    public f_2 a(int icon) {
        this.icon = icon;
        return this;
    }

    public f_2 a(b_2 listener) {
        this.listener = listener;
        return this;
    }

    public void b() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            shown = null;
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setIcon(icon)
                .setTitle("Offline")
                .setMessage("No internet connection")
                .setCancelable(cancelable)
                .setPositiveButton(buttonText, null)
                .create();
        dialog.setCanceledOnTouchOutside(cancelable && cancelOnTouchOutside);
        c_2 wrapped = new c_2(dialog);
        shown = wrapped;
        dialog.show();
        // Set after show() so the button only closes the dialog through the listener.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            if (listener != null) {
                listener.a(wrapped);
            }
        });
    }
}
