/*
 * Serves as the app's main menu. It loads an interstitial and a native ad, shows a one-time
 * privacy policy dialog, and sends its five buttons to onclick. The live chat button shows an "Ads
 * Showing.." dialog. DismissDialogTask closes it after two seconds, and the StartDismissListener
 * attached to it then runs. Static accessors pass the progress dialog and native ad to listener
 * classes that hold only the activity. Back opens an exit dialog instead of closing the screen.
 * Both ads are destroyed in onDestroy.
 */
package com.ixlefen.randomvideochatappwithstrangers.myactivities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.chat.app.listeners.RateUsListener;
import app.listeners.StartAdListener;
import app.listeners.UpdateButtonListener;
import app.listeners.TermsOpenListener;
import app.listeners.AcceptCheckListener;
import app.listeners.StartWebViewClient;
import app.listeners.NoOpDialogListener;
import app.listeners.PrivacyAcceptListener;
import app.listeners.DismissDialogTask;
import app.listeners.StartDismissListener;
import app.listeners.FinishDialogListener;
import app.listeners.CancelDialogListener;
import app.ads.CacheStore;

import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.ixlefen.randomvideochatappwithstrangers.R;

import f.a.a.e_2;
import f.a.a.f_2;

import java.util.ArrayList;
import java.util.List;

public class start extends AppCompatActivity {

  public ImageView rateUsButton;
  public TextView moreTextView;
  public ImageView liveChatButton;
  public ImageView startButton;
  public ImageView shareButton;
  public ImageView moreAppButton;
  public long lastActionButtonShow = 0;
  public InterstitialAd interstitialAd;
  public ProgressDialog adProgressDialog;
  public Handler handler;

  public NativeAdLayout nativeAdLayout;
  public LinearLayout nativeAdView;
  public NativeAd nativeAd;
  public boolean agreed;
  public boolean accepted;

  /**
   * This accessor and the two below take the activity as an argument, so listener objects built
   * with this activity can read or show its ads.
   */
  public static ProgressDialog getAdProgressDialog(start activity) {
    return activity.adProgressDialog;
  }

  public static NativeAd getNativeAd(start activity) {
    return activity.nativeAd;
  }

  public static void displayNativeAd(start activity, NativeAd nativeAd) {
    activity.showNativeAd(nativeAd);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.startr);

    initViews();

    AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID");
    // Cannot be cancelled, so Back or an outside touch does not close it; onclick schedules a
    // DismissDialogTask for it.
    adProgressDialog = new ProgressDialog(this);
    adProgressDialog.setMessage("Ads Showing..");
    adProgressDialog.setCancelable(false);
    // Loading starts when the screen is created.
    interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fbinterstatialstartlivechatbutton));
    interstitialAd.loadAd();

    final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
    agreed = preferences.getBoolean("agreed", false);

    // Set HTML text to the TextView
    final TextView textView = findViewById(R.id.tvTermsCondition);
    String htmlText =
        "<p>By using our app you agree with our&nbsp;<span style=\"text-decoration: underline; color: #ff0000;\">policy</span>.Policy violators will be banned. keep your face visible in camera frame.</p>";
    textView.setText(Html.fromHtml(htmlText));

    // Set OnClickListener to open TermsAndConditionActivity on TextView click
    textView.setOnClickListener(new TermsOpenListener(this));

    loadNativeAd();

    // The flag is stored as true before the dialog is shown, so the dialog comes up on the first
    // launch only, even if the app is left without accepting.
    if (!agreed) {
      SharedPreferences.Editor edit = preferences.edit();
      edit.putBoolean("agreed", true);
      edit.commit();

      // creating dialogue to show there is website with use policy
      LinearLayout linearLayout = new LinearLayout(this);
      linearLayout.setOrientation(LinearLayout.VERTICAL);
      AlertDialog.Builder mydialog = new AlertDialog.Builder(this);
      mydialog.setTitle("Privacy policy");
      // Together with the replaced button handler below, this keeps the dialog open until
      // PrivacyAcceptListener acts.
      mydialog.setCancelable(false);
      final CheckBox checkBox = new CheckBox(this);
      checkBox.setOnCheckedChangeListener(new AcceptCheckListener(this));
      checkBox.setText("I accept this privacy policy");
      final WebView webView = new WebView(this);
      webView.loadUrl("file:///android_asset/pripolicy.html");
      webView.setWebViewClient(new StartWebViewClient(this));
      linearLayout.addView(checkBox);
      linearLayout.addView(webView);
      mydialog.setView(linearLayout);
      // The no-op listener is there only so the dialog creates the button.
      mydialog.setNegativeButton("Accept", new NoOpDialogListener(this));
      final AlertDialog alert = mydialog.create();
      alert.show();
      // getButton returns a button only after show(), so this lookup must follow it. Setting the
      // button's own click listener stops the dialog from closing by itself on click.
      // PrivacyAcceptListener gets the checkbox and the dialog.
      Button negativeButton = alert.getButton(AlertDialog.BUTTON_NEGATIVE);
      negativeButton.setOnClickListener(
          new PrivacyAcceptListener(
              this, checkBox, alert
          )
      );
    }
  }

  public void initViews() {
    liveChatButton = findViewById(R.id.btnlivechat);
    rateUsButton = findViewById(R.id.btnrateus);
    startButton = findViewById(R.id.btnstart);
    shareButton = findViewById(R.id.btnshareus);
    moreAppButton = findViewById(R.id.btnmoreapp);
    moreTextView = findViewById(R.id.ivMore);
    // All five buttons share onclick, which switches on the view id; moreTextView gets no
    // listener.
    liveChatButton.setOnClickListener(this::onclick);
    rateUsButton.setOnClickListener(this::onclick);
    startButton.setOnClickListener(this::onclick);
    shareButton.setOnClickListener(this::onclick);
    moreAppButton.setOnClickListener(this::onclick);
  }

  @Override public void onStart() {
    // The object returned for this activity and 30 is given the logo, the "Yes Go!" label and an
    // UpdateButtonListener before its no-argument b() runs, all ahead of super.onStart().
    f_2 noInternet = e_2.a(this, 30);
    noInternet.b(true);
    noInternet.a(true);
    noInternet.a("Yes Go!");
    noInternet.a(R.drawable.logo);
    noInternet.a(new UpdateButtonListener(this));
    noInternet.b();
    super.onStart();
  }

  public final void loadNativeAd() {
    //Native Ads
    nativeAd = new NativeAd(this, getResources().getString(R.string.nativeadid));
    // Load results go to StartAdListener, which receives this activity.
    nativeAd.setAdListener(new StartAdListener(this));
    nativeAd.loadAd();
  }

  /**
   * super is not called, so Back alone does not finish the activity; the three dialog buttons
   * decide what happens.
   */
  @Override public void onBackPressed() {
    AlertDialog.Builder myDialog = new AlertDialog.Builder(this);
    myDialog.setTitle("Alert");
    myDialog.setMessage("Do you want to Exit?");
    myDialog.setPositiveButton("yes", new FinishDialogListener(this));
    myDialog.setNegativeButton("No", new CancelDialogListener(this));
    myDialog.setNeutralButton("Rate Us", new RateUsListener(this));
    AlertDialog alertDialog = myDialog.create();
    alertDialog.show();
  }

  public final void showNativeAd(NativeAd nativeAd) {

    // Clears any earlier view bindings of this ad before it is registered again at the end.
    nativeAd.unregisterView();

    // Add the Ad view into the ad container.
    nativeAdLayout = findViewById(R.id.native_ad_containerstart);
    LayoutInflater inflater = LayoutInflater.from(this);
    // Inflate the Ad view.
    nativeAdView = (LinearLayout) inflater
        .inflate(R.layout.native_ad_layout_1, nativeAdLayout, false);
    // Inflated without attaching and then added here. Each call adds one more ad view to the
    // container.
    nativeAdLayout.addView(nativeAdView);

    // Add the AdOptionsView
    LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
    AdOptionsView adOptionsView = new AdOptionsView(this, nativeAd, nativeAdLayout);
    // Emptied first so the container holds a single options view.
    adChoicesContainer.removeAllViews();
    adChoicesContainer.addView(adOptionsView, 0);

    // Fetch token views
    AdIconView nativeAdIcon = nativeAdView.findViewById(R.id.native_ad_icon);
    TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
    MediaView nativeAdMedia = nativeAdView.findViewById(R.id.native_ad_media);
    TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
    TextView nativeAdBody = nativeAdView.findViewById(R.id.native_ad_body);
    TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
    Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

    // Setting the Text
    nativeAdTitle.setText(nativeAd.getAdvertiserName());
    nativeAdBody.setText(nativeAd.getAdBodyText());
    nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
    // INVISIBLE rather than GONE, so the layout keeps the button's space.
    nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
    nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
    sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

    // Register the Title and CTA button to listen for clicks.
    List<View> clickableViews = new ArrayList<>();
    // Only the title and the call-to-action button are registered as clickable.
    clickableViews.add(nativeAdTitle);
    clickableViews.add(nativeAdCallToAction);
    nativeAd.registerViewForInteraction(nativeAdView, nativeAdMedia, nativeAdIcon, clickableViews);
  }

  @Override public void onDestroy() {
    // Releases the ads' resources before the activity goes away.
    if (interstitialAd != null) {
      interstitialAd.destroy();
    }
    if (nativeAd != null) {
      nativeAd.destroy();
    }
    super.onDestroy();
  }

  public void onclick(View v) {
    switch (v.getId()) {
      case R.id.btnlivechat:
        /*==================================Current Time=================================================*/
        CacheStore.saveValue(
            getApplicationContext(), "hiiiii", String.valueOf(System.currentTimeMillis())
        );
        // The dialog is shown, then closed after 2000 ms by DismissDialogTask. The dismiss
        // listener set below is in place before that delay ends; with no dialog, it runs at once.
        handler = new Handler();
        if (null != adProgressDialog) {
          adProgressDialog.show();
        }
        handler.postDelayed(
            new DismissDialogTask(this), 2000L
        );
        if (null != adProgressDialog) {
          adProgressDialog.setOnDismissListener(new StartDismissListener(this));
        } else {
          new StartDismissListener(this).onDismiss(null);
        }
        break;
      case R.id.btnrateus:
        // Opens the store app's page for this package first.
        Intent marketIntent = new Intent(
            Intent.ACTION_VIEW, Uri.parse("market://details?id=" + this.getPackageName())
        );
        // NO_HISTORY keeps the store page out of the back stack, and MULTIPLE_TASK with
        // NEW_DOCUMENT opens it in its own task.
        marketIntent.addFlags(
            Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
        );
        try {
          startActivity(marketIntent);
        } catch (ActivityNotFoundException e) {
          startActivity(
              new Intent(
                  Intent.ACTION_VIEW, Uri.parse(
                      "http://play.google.com/store/apps/details?id=" + this.getPackageName()
                  )
              )
          );
        }

        break;
      case R.id.btnmoreapp:
        try {
          startActivity(
              new Intent(
                  Intent.ACTION_VIEW, Uri.parse(
                      "https://play.google.com/store/apps/developer?id=Example+Studio"
                  )
              )
          );
        } catch (ActivityNotFoundException ex) {
          // Shown when no app can open the developer page link.
          Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG)
              .show();
        }

        break;
      case R.id.btnshareus:
        String message =
            "Hey try out this AWESOME APP For Random Video Calling With HD Quality https://play.google.com/store/apps/details?id="
                + this.getPackageName();
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, message);
        // The chooser asks the user to pick an app each time, and it includes the package name in
        // the shared text.
        startActivity(Intent.createChooser(shareIntent, "Share..."));
    }
  }
}
