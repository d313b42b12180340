/*
 * Stand-in for StartApp's ad SDK (an ad service, not rebuilt here): the members that the launcher
 * calls, showing no ad.
 */
package com.startapp.android.publish.adsCommon;

import android.app.Activity;

public class StartAppAd {

	public static void disableSplash() {
	}

	public static void onBackPressed(Activity activity) {
	}

}
