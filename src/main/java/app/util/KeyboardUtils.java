/*
 * Hides the soft keyboard for the window holding the given EditText, using the input method
 * service from ConfigApplication's instance, so the application must already have been created.
 */
package app.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import app.config.ConfigApplication;

public class KeyboardUtils {

    public static void hideKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) ConfigApplication.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
