/*
 * Handles the report dialog's options. Picking incorrect gender or behaviour dismisses the dialog
 * and clicks the fragment's next button; any other view does nothing.
 */
package app.call.ui;

import android.view.View;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;

import com.ixlefen.randomvideochatappwithstrangers.R;

public class ReportOptionClickListener implements OnClickListener {
    public final CallFragment fragment;

    public ReportOptionClickListener(CallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogPlus materialDialog, View view) {
        // Both report reasons follow the same path and the chosen reason is not passed on; for
        // other view ids the dialog stays open.
        switch (view.getId()) {
            case R.id.tvIncorrectGender:
                materialDialog.dismiss();
                fragment.nextButton.performClick();
                break;
            case R.id.tvBehaviour:
                materialDialog.dismiss();
                fragment.nextButton.performClick();
                break;
        }
    }
}
