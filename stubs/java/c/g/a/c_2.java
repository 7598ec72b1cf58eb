// Stand-in for the no-internet dialog library (shrunk name c.g.a.c): the shown dialog; a() dismisses it.
package c.g.a;

import android.app.AlertDialog;

public class c_2 {
    public final AlertDialog dialog;

    public c_2(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void a() {
        dialog.dismiss();
    }
}
