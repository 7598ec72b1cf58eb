/*
 * Drives the home screen and the screens it opens under Robolectric: privacy dialog, terms,
 * settings, login, More, the error dialog and the shared interstitial. The tests assert on
 * dialogs, toasts, stored values and the intents each screen starts, read through the activity
 * shadow instead of launching them. home() marks the first run as agreed so its dialog is skipped.
 * idle() advances the main looper clock so delayed posts run.
 */
package com.ixlefen.randomvideochatappwithstrangers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;


import app.ads.AdManager;
import app.ads.CacheStore;

import com.ixlefen.randomvideochatappwithstrangers.myactivities.*;

import java.io.InputStream;
import java.time.Duration;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

  final Context app = RuntimeEnvironment.getApplication();
  final String pkg = app.getPackageName();

  /**
   * Advances the main looper clock by ms and runs every post that falls due in that window.
   */
  void idle(long ms) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
  }

  /** Home after its first run, so the one-time privacy dialog is out of the way. */
  start home() {
    // commit writes synchronously, so the flag is stored before the activity reads it.
    PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("agreed", true).commit();
    return Robolectric.buildActivity(start.class).setup().get();
  }

  Intent next(android.app.Activity a) {
    return shadowOf(a).getNextStartedActivity();
  }

  void click(android.app.Activity a, int id) {
    // performClick returns true only when a click listener is set, so this also fails on a view
    // with no handler.
    assertTrue(a.findViewById(id).performClick());
  }

  /**
   * On a first run the dialog shows and "agreed" is already stored. Its negative button only
   * toasts until the checkbox is ticked, and then it closes the dialog. A second launch shows no
   * new dialog.
   */
  @Test public void privacyDialogOnFirstRunOnly() {
    start a = Robolectric.buildActivity(start.class).setup().get();
    AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
    assertTrue(d.isShowing());
    assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("agreed", false));
    d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
    assertEquals("Accept privacy policy and enjoy video calling", ShadowToast.getTextOfLatestToast());
    assertTrue(d.isShowing());
    // The checkbox is the first child of the dialog's custom view.
    CheckBox box = (CheckBox) ((ViewGroup) shadowOf(d).getView()).getChildAt(0);
    box.performClick();
    assertTrue(a.accepted);
    d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
    assertFalse(d.isShowing());
    Robolectric.buildActivity(start.class).setup();
    // The latest dialog is unchanged, which shows the second launch opened none.
    assertSame(d, ShadowAlertDialog.getLatestAlertDialog());
  }

  @Test public void termsOpenWithBundledPolicyAndClose() throws Exception {
    start a = home();
    click(a, R.id.tvTermsCondition);
    Intent i = next(a);
    assertEquals(TermsAndConditionActivity.class.getName(), i.getComponent().getClassName());
    TermsAndConditionActivity t = Robolectric.buildActivity(TermsAndConditionActivity.class, i).setup().get();
    assertEquals("file:///android_asset/pripolicy.html",
        shadowOf((WebView) t.findViewById(R.id.webview)).getLastLoadedUrl());
    // The \A delimiter makes the whole stream a single token, so next() returns the full file.
    try (InputStream in = t.getAssets().open("pripolicy.html")) {
      assertTrue(new Scanner(in).useDelimiter("\\A").next().contains("Privacy Policy"));
    }
    click(t, R.id.ivClose);
    assertTrue(t.isFinishing());
  }

  @Test public void connectivityDialogOnlyWhileOffline() {
    home();
    assertNull(ShadowAlertDialog.getLatestAlertDialog());
    ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    // A null active network is the offline case. The earlier home() with a network showed no
    // dialog.
    shadowOf(cm).setActiveNetworkInfo(null);
    home();
    AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
    assertTrue(d.isShowing());
    assertEquals("No internet connection", shadowOf(d).getMessage().toString());
    d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    assertFalse(d.isShowing());
  }

  /**
   * After 100 ms the native ad is inflated into the container with its advertiser name as the
   * title, and ivMore is hidden.
   */
  @Test public void nativeAdShownAndMoreTextHiddenOnImpression() {
    start a = home();
    idle(100);
    ViewGroup box = a.findViewById(R.id.native_ad_containerstart);
    assertEquals(1, box.getChildCount());
    assertEquals(a.nativeAd.getAdvertiserName(),
        ((TextView) box.findViewById(R.id.native_ad_title)).getText().toString());
    assertEquals(View.GONE, a.findViewById(R.id.ivMore).getVisibility());
  }

  /**
   * Live chat stores the click time, shows a progress dialog for about 2 s and then an ad. Login
   * starts only after the ad is dismissed. A second press shows no new ad and goes straight to
   * login.
   */
  @Test public void liveChatShowsAdThenLogin() {
    start a = home();
    long before = System.currentTimeMillis();
    click(a, R.id.btnlivechat);
    // The stored value is epoch milliseconds taken during the click.
    long stored = Long.parseLong(CacheStore.getValue(app, "hiiiii"));
    assertTrue(stored >= before && stored <= System.currentTimeMillis());
    assertTrue(a.adProgressDialog.isShowing());
    // The progress dialog is still up at 1900 ms and gone by 2100 ms (1900 + 200).
    idle(1900);
    assertTrue(a.adProgressDialog.isShowing());
    idle(200);
    assertFalse(a.adProgressDialog.isShowing());
    Dialog ad = ShadowDialog.getLatestDialog();
    assertTrue(ad.isShowing());
    assertNull(next(a));
    ad.dismiss();
    idle(10);
    assertEquals(LoginActivity.class.getName(), next(a).getComponent().getClassName());
    // The interstitial has been used up: the next press goes straight to login.
    click(a, R.id.btnlivechat);
    idle(2000);
    assertSame(a.adProgressDialog, ShadowDialog.getLatestDialog());
    assertEquals(LoginActivity.class.getName(), next(a).getComponent().getClassName());
  }

  void resolvable(String url) {
    // Registers a fake browser activity so an ACTION_VIEW intent for this URL resolves.
    ResolveInfo info = new ResolveInfo();
    info.activityInfo = new ActivityInfo();
    info.activityInfo.packageName = "browser";
    info.activityInfo.name = "Browser";
    shadowOf(app.getPackageManager())
        .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), info);
  }

  @Test public void rateShareAndMoreApps() {
    start a = home();
    String store = "market://details?id=" + pkg;
    click(a, R.id.btnrateus);
    assertEquals(store, next(a).getDataString());
    click(a, R.id.btnshareus);
    Intent chooser = next(a);
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT))
        .getStringExtra(Intent.EXTRA_TEXT);
    assertTrue(text.startsWith("Hey try out this AWESOME APP"));
    assertTrue(text.endsWith("https://play.google.com/store/apps/details?id=" + pkg));
    click(a, R.id.btnmoreapp);
    assertEquals("https://play.google.com/store/apps/developer?id=Example+Studio",
        next(a).getDataString());
    // No store app installed: the web page opens instead; nothing for the developer page: a toast.
    shadowOf(a.getApplication()).checkActivities(true);
    // Only the web URL is made resolvable, so rating falls back to it while the developer page
    // finds nothing.
    String web = "http://play.google.com/store/apps/details?id=" + pkg;
    resolvable(web);
    click(a, R.id.btnrateus);
    assertEquals(web, next(a).getDataString());
    click(a, R.id.btnmoreapp);
    // Nothing was started, and only a toast is shown.
    assertNull(next(a));
    assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
  }

  AlertDialog exitDialog(start a) {
    a.onBackPressed();
    AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("Do you want to Exit?", shadowOf(d).getMessage().toString());
    return d;
  }

  void press(AlertDialog d, int button) {
    // Idles after the click so the dialog's dismissal takes effect before isShowing is checked.
    d.getButton(button).performClick();
    idle(10);
    assertFalse(d.isShowing());
  }

  /**
   * In the exit dialog, negative keeps the screen, neutral opens the store listing and positive
   * finishes the activity.
   */
  @Test public void backAsksBeforeExit() {
    start a = home();
    press(exitDialog(a), AlertDialog.BUTTON_NEGATIVE);
    assertFalse(a.isFinishing());
    press(exitDialog(a), AlertDialog.BUTTON_NEUTRAL);
    assertEquals("market://details?id=" + pkg, next(a).getDataString());
    press(exitDialog(a), AlertDialog.BUTTON_POSITIVE);
    assertTrue(a.isFinishing());
  }

  @Test public void privacyPolicyPage() {
    mypripol p = Robolectric.buildActivity(mypripol.class).setup().get();
    assertEquals("Privacy Policy", p.getSupportActionBar().getTitle().toString());
    WebView web = p.findViewById(R.id.webViewPrivacy);
    assertEquals(p.policyUrl, shadowOf(web).getLastLoadedUrl());
    // The progress bar stays visible until the WebViewClient reports the page finished.
    assertEquals(View.VISIBLE, p.progressBar.getVisibility());
    // What the web engine reports when the page has loaded.
    shadowOf(web).getWebViewClient().onPageFinished(web, p.policyUrl);
    assertEquals(View.GONE, p.progressBar.getVisibility());
    shadowOf(p).clickMenuItem(android.R.id.home);
    idle(10);
    assertTrue(p.isFinishing());
  }

  /**
   * Setting progress in code is not a touch drag, so SeekBarPreference stores it at once. This
   * returns the stored int (-1 if missing) after checking that the summary shows it.
   */
  int choose(SettingsActivity s, int value) {
    idle(100);
    SeekBar bar = s.findViewById(R.id.pref_seekbar);
    bar.setProgress(value);
    idle(100);
    int stored = PreferenceManager.getDefaultSharedPreferences(app)
        .getInt(s.getString(R.string.pref_startbitratevalue_key), -1);
    assertEquals(String.valueOf(stored), s.preferenceFragment
        .findPreference(s.startBitrateKey).getSummary().toString());
    return stored;
  }

  /**
   * 500, 1500, 2000 and 1 are kept. 0 is replaced by 500, not by the earlier 1500. 2400 is also
   * replaced by 500 and shows a toast.
   */
  @Test public void settingsKeepStartBitrateInRange() {
    SettingsActivity s = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    assertEquals(500, choose(s, 500));
    assertEquals(1500, choose(s, 1500));
    assertEquals(500, choose(s, 0));
    assertEquals(2000, choose(s, 2000));
    // Clears earlier toasts so the latest one comes from choosing 2400.
    ShadowToast.reset();
    assertEquals(500, choose(s, 2400));
    assertEquals("Max value is:2000", ShadowToast.getTextOfLatestToast());
    assertEquals(1, choose(s, 1));
    click(s, R.id.ivClose);
    assertTrue(s.isFinishing());
  }

  /**
   * ivMore on login opens More with a slide-up transition, and More's rows open the privacy and
   * settings screens.
   */
  @Test public void moreOpensFromLoginAndOpensItsScreens() {
    LoginActivity l = Robolectric.buildActivity(LoginActivity.class).setup().get();
    click(l, R.id.ivMore);
    Intent i = next(l);
    assertEquals(MoreActivity.class.getName(), i.getComponent().getClassName());
    assertEquals(R.anim.slide_in_up, shadowOf(l).getPendingTransitionEnterAnimationResourceId());
    MoreActivity m = Robolectric.buildActivity(MoreActivity.class, i).setup().get();
    click(m, R.id.tvMorePrivacy);
    assertEquals(mypripol.class.getName(), next(m).getComponent().getClassName());
    click(m, R.id.tvMoreSettings);
    assertEquals(SettingsActivity.class.getName(), next(m).getComponent().getClassName());
    click(m, R.id.ivClose);
    assertTrue(m.isFinishing());
  }

  @Test public void errorDialogShowsAndCloses() {
    MoreActivity m = Robolectric.buildActivity(MoreActivity.class).setup().get();
    // The dialog is built from views inside the activity, so its text is found with the activity's
    // findViewById.
    myApp.getInstance().showErrorDialog(m, "Internet Requires!", "Internet requires to get connected..");
    assertEquals("Internet Requires!", ((TextView) m.findViewById(R.id.tvDialogTitle)).getText().toString());
    assertEquals("Internet requires to get connected..",
        ((TextView) m.findViewById(R.id.tvDialogMessage)).getText().toString());
    click(m, R.id.btnDialog);
    idle(1000);
    // After the click and 1000 ms, the dialog views have been removed from the activity.
    assertNull(m.findViewById(R.id.btnDialog));
  }

  // Rules: the shared interstitial stores when it was shown and reloads after it closes.
  @Test public void sharedInterstitialStoresDisplayTimeAndReloads() {
    AdManager.loadInterstitial(app);
    idle(10);
    assertTrue(AdManager.interstitialAd.isAdLoaded());
    long before = System.currentTimeMillis();
    // show returns true for a loaded ad. Showing stores the display time, and the ad is not loaded
    // again until its dialog is closed.
    assertTrue(AdManager.interstitialAd.show());
    idle(10);
    long shown = Long.parseLong(CacheStore.getValue(app, "sadasdasd"));
    assertTrue(shown >= before && shown <= System.currentTimeMillis());
    assertFalse(AdManager.interstitialAd.isAdLoaded());
    ShadowDialog.getLatestDialog().dismiss();
    idle(10);
    assertTrue(AdManager.interstitialAd.isAdLoaded());
  }
}
