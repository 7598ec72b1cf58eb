/*
 * Runnable posted by SplashActivity.scheduleNavigation that calls the splash screen's
 * openNextScreen when the delay ends.
 */
package app.config.remote;

public class SplashDelayTask implements Runnable {

    public final SplashActivity splash;

    public SplashDelayTask(SplashActivity splash) {
        this.splash = splash;
    }

    @Override
    public void run() {
        splash.openNextScreen();
    }
}
