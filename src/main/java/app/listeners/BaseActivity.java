/*
 * Base for activities built on remote config. In onCreate it gives each one the app's chat user
 * service, the shared user preferences and a new Placeholder helper.
 */
package app.listeners;

import android.os.Bundle;

import com.ixlefen.randomvideochatappwithstrangers.myApp;

import app.config.remote.RemoteConfigActivity;
import app.config.stub.Placeholder;
import app.util.UserPreferences;
import app.core2.ChatUserService;

public abstract class BaseActivity extends RemoteConfigActivity {

    public ChatUserService dataManager;
    public UserPreferences sessionManager;
    public Placeholder appHelper;

    public void readRoomState() {
        String roomName = sessionManager.getString("current_room_name", "");
        String currentUser = sessionManager.getQbUser() != null ? sessionManager.getQbUser().getFullName() : "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These fields stay null until onCreate has run, so subclasses must call super.onCreate
        // before using them.
        dataManager = myApp.getInstance().getChatUserService();
        sessionManager = UserPreferences.getInstance();
        appHelper = new Placeholder();

    }

}
