/*
 * Abstract splash screen built on RemoteConfigActivity. It shows a title-less layout, and when
 * scheduleNavigation is called it runs the subclass's openNextScreen after 1500 ms on the main
 * thread. Its login check only asks whether ConfigApplication parsed the QuickBlox config asset.
 */
package app.config.remote;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;

import app.config.ConfigApplication;

import com.ixlefen.randomvideochatappwithstrangers.R;

public abstract class SplashActivity extends RemoteConfigActivity {

    private static final long START_DELAY = 1500;

    public static Handler handler = new Handler(Looper.getMainLooper());

    public abstract void openNextScreen();

    public void onNotLoggedIn() {
    }

    public void scheduleNavigation() {
        handler.postDelayed(new SplashDelayTask(this), START_DELAY);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, since window features can't be requested once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.my_activity_splash);
    }

    public boolean isLoggedIn() {
        return ConfigApplication.getInstance().getQbConfigs() != null;
    }

    public boolean ensureLoggedIn() {
        if (isLoggedIn()) {
            return true;
        }
        onNotLoggedIn();
        return false;
    }
}
