/*
 * Closes the login ad-loading dialog when LoginClickListener's 2000 ms delay ends. Closing it
 * fires the dialog's dismiss listener, which carries login on.
 */
package app.listeners;

import com.ixlefen.randomvideochatappwithstrangers.myactivities.LoginActivity;

public class LoginDismissRunnable implements Runnable {

    public final LoginClickListener owner;

    public LoginDismissRunnable(LoginClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if(LoginActivity.getAdLoadingDialog(owner.activity) != null)
            LoginActivity.getAdLoadingDialog(owner.activity).dismiss();
    }



}
