/*
 * Runs the first screen at launch. It sets up user data, clears the busy flag, and starts the
 * Audience Network and OneSignal SDKs before it decides how to go on. On Android M and later it
 * asks for phone state and camera permission when either is missing. Each path ends in
 * checkAndProceed, which hands off to the inherited login check and navigation. openNextScreen
 * moves to the start screen.
 */
package com.ixlefen.randomvideochatappwithstrangers.myactivities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import app.core2.PreferenceStore;
import app.util.UserPreferences;
import app.ads.AdManager;
import com.onesignal.OneSignal;

import com.facebook.ads.AudienceNetworkAds;
import com.ixlefen.randomvideochatappwithstrangers.R;
import com.ixlefen.randomvideochatappwithstrangers.myApp;
import com.ixlefen.randomvideochatappwithstrangers.utils.UsersUtils;

public class SplashActivity extends app.config.remote.SplashActivity
{

	public UserPreferences configHelper;

	@Override

	public void openNextScreen() {

		// finish() follows so that Back on the start screen does not return here.
		startActivity(new Intent(this, start.class));

		finish();

	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_activity_splash);
		UsersUtils.init(getApplicationContext());
		// The busy flag is set to false on every launch, so a true value left from an earlier run
		// does not carry over.
		PreferenceStore.putBoolean(PreferenceStore.KEY_BUSY, false, this);
		AudienceNetworkAds.initialize(this);
		

		AdManager.loadInterstitial(getApplicationContext());
		
		/*
		 NOTIFICATION CODE
		 */
		OneSignal.Builder builder = OneSignal.startInit(this);
		builder.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification);
		builder.a(false);
		builder.init();
		// In the ad SDK's own process, setup stops here, so no permission request and no
		// navigation take place there.
		if (AudienceNetworkAds.isInAdsProcess(this)){
			return;
		}
		// Below M, permissions are granted at install time, so the code goes straight on.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{
			int phoneState = androidx.core.content.ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE);
			int cameraState = androidx.core.content.ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA);

			// If either permission is missing, both are requested together.
			if (phoneState == PackageManager.PERMISSION_DENIED || cameraState == PackageManager.PERMISSION_DENIED){
				// Request code 1 is the value onRequestPermissionsResult checks to pick out this
				// request.
				requestPermissions(new String[]{android.Manifest.permission.READ_PHONE_STATE,android.Manifest.permission.CAMERA},1);
			}
			else{
				checkAndProceed();
			}
		}
		else{
			checkAndProceed();

		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){


		// Results for any other request code go to the parent class.
		if (requestCode != 1){
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		}
		else{
			// Both results must be PERMISSION_GRANTED. Otherwise the request is repeated while
			// the system may still ask; after "don't ask again" it would be refused at once, so the
			// app goes on without them.
			if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED){
				checkAndProceed();

			}

			else if (grantResults.length != 2
					|| shouldShowRequestPermissionRationale(android.Manifest.permission.READ_PHONE_STATE)
					|| shouldShowRequestPermissionRationale(android.Manifest.permission.CAMERA)){

				requestPermissions(new String[]{android.Manifest.permission.READ_PHONE_STATE,android.Manifest.permission.CAMERA},1);

			}

			else{
				checkAndProceed();
			}

		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// isActive is set on every resume, both before and after permission handling.
		myApp.getInstance().isActive = true;

	}

	/**
	 * Navigation runs only when ensureLoggedIn returns true; otherwise the screen stays as it is.
	 */
	public final void checkAndProceed() {
		configHelper = UserPreferences.getInstance();
		myApp.getInstance().isActive = true;
		if (ensureLoggedIn())
			scheduleNavigation();
	}
}
