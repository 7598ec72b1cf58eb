package app.core;

import android.view.View;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;

import com.ixlefen.randomvideochatappwithstrangers.R;
import com.ixlefen.randomvideochatappwithstrangers.myApp;

/**
 * Acts only on clicks from the view with id btnDialog, which calls dialog.dismiss(); clicks from any
 * other id do nothing.
 */
public class DialogButtonListener implements OnClickListener {

    public final myApp app;

    public DialogButtonListener(myApp app) {
        this.app = app;
    }

    @Override
    public void onClick(DialogPlus dialog, View v) {
        switch (v.getId()) {
                case R.id.btnDialog:
                    dialog.dismiss();
                    break;
        }
    }
}
