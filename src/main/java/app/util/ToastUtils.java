/*
 * Toast helpers that all end in makeToast, which uses the ConfigApplication instance as context,
 * so toasts don't depend on any activity. showToastResource resolves the string resource and shows
 * it at short length.
 */
package app.util;

import android.widget.Toast;

import app.config.ConfigApplication;

public class ToastUtils {

    public static void showToastResource(int toastResId) {
        showShortToast(ConfigApplication.getInstance().getString(toastResId));
    }

    public static void showLongToast(String info) {
        showToast(info, Toast.LENGTH_LONG);
    }

    public static void showShortToast(String info) {
        showToast(info, Toast.LENGTH_SHORT);
    }

    public static void showToast(String toast, int toastLength) {
        makeToast(toast, toastLength).show();
    }

    public static Toast makeToast(String toast, int toastLength) {
        return Toast.makeText(ConfigApplication.getInstance(), toast, toastLength);
    }
}
