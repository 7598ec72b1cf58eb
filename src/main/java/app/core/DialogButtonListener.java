package app.core;

import android.view.View;

import c.e.a.g_2;
import c.e.a.t;

import com.ixlefen.randomvideochatappwithstrangers.R;
import com.ixlefen.randomvideochatappwithstrangers.myApp;

/**
 * Acts only on clicks from the view with id btnDialog, which calls dialog.a(); clicks from any
 * other id do nothing.
 */
public class DialogButtonListener implements t {

    public final myApp app;

    public DialogButtonListener(myApp app) {
        this.app = app;
    }

    @Override
    public void a(g_2 dialog, View v) {
        switch (v.getId()) {
                case R.id.btnDialog:
                    dialog.a();
                    break;
        }
    }
}
