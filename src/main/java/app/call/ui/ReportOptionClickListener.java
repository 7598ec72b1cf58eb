package app.call.ui;

import android.view.View;

import c.e.a.g_2;
import c.e.a.t;

import com.ixlefen.randomvideochatappwithstrangers.R;

public class ReportOptionClickListener implements t {
    public final CallFragment fragment;

    public ReportOptionClickListener(CallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(g_2 materialDialog, View view) {
        // Both report reasons take the same path: close the dialog, then click the next button as
        // if the user tapped it. Other view ids are ignored.
        switch (view.getId()) {
            case R.id.tvIncorrectGender:
                materialDialog.a();
                fragment.nextButton.performClick();
                break;
            case R.id.tvBehaviour:
                materialDialog.a();
                fragment.nextButton.performClick();
                break;
        }
    }
}
