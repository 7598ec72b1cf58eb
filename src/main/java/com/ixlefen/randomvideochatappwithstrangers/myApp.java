package com.ixlefen.randomvideochatappwithstrangers;

import android.app.Activity;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import app.config.ConfigApplication;
import app.core.DialogButtonListener;
import app.core2.ChatUserService;
import app.core2.ConnectivityMonitor;

import com.ixlefen.randomvideochatappwithstrangers.myactivities.SearchActivity;
import com.ixlefen.randomvideochatappwithstrangers.receivers.NetworkReceiver;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

/**
 * The Application the manifest names: connectivity, the chat user service, the app-wide state the
 * screens share and the message dialogs.
 */
public class myApp extends ConfigApplication {

  /**
   * Set by the splash screen once the app runs in its main process.
   */
  public boolean isActive;
  public boolean loginScreenResumed;
  /**
   * The search screen while it is open; it clears this when it closes.
   */
  public SearchActivity searchActivity;
  public static int searchClickCount;
  public ConnectivityMonitor connectivityMonitor;
  public ChatUserService chatUserService;

  @Override public void onCreate() {
    super.onCreate();
    // isInternetAvailable dereferences the monitor, so it must exist before any screen asks.
    connectivityMonitor = new ConnectivityMonitor(this);
    // Connectivity changes reach only receivers registered at runtime (Android 7 on).
    registerReceiver(new NetworkReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    chatUserService = new ChatUserService();
  }

  /**
   * The cast holds only while the manifest names this class as the Application; otherwise it
   * throws ClassCastException.
   */
  public static synchronized myApp getInstance() {
    return (myApp) ConfigApplication.getInstance();
  }

  public boolean isInternetAvailable() {
    return connectivityMonitor.isConnected();
  }

  public ChatUserService getChatUserService() {
    return chatUserService;
  }

  /**
   * A search may start only while the search screen is open and the app is active.
   */
  public boolean isReadyToSearch() {
    return isActive && searchActivity != null;
  }

  /**
   * Errors look the same as any other message because both go through showAlertDialog.
   */
  public void showErrorDialog(Activity activity, String title, String message) {
    showAlertDialog(activity, title, message);
  }

  /**
   * Shows title and message with one button, btnDialog, which DialogButtonListener dismisses.
   */
  public void showAlertDialog(Activity activity, String title, String message) {
    // Back and outside taps don't close the dialog, so its button is the only way out.
    DialogPlus dialog = DialogPlus.newDialog(activity)
        .setContentHolder(new ViewHolder(R.layout.dialog_message))
        .setGravity(Gravity.CENTER)
        .setCancelable(false)
        .setOnClickListener(new DialogButtonListener(this))
        .create();
    // The holder view exists only after create(), so the texts are set between create and show.
    View view = dialog.getHolderView();
    ((TextView) view.findViewById(R.id.tvDialogTitle)).setText(title);
    ((TextView) view.findViewById(R.id.tvDialogMessage)).setText(message);
    dialog.show();
  }
}
