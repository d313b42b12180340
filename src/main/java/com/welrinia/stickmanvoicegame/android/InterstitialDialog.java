/*
 * Builds a cross-promotion dialog for one of three store listings. When the network is up, the
 * constructor collects the listings whose packages are not installed, picks one at random and
 * shows its picture. Tapping the picture opens that listing and closes the dialog, while the close
 * icon only closes it. start shows the dialog only when at least one candidate was found, and
 * launchAppMarket maps the same pick to its market URI.
 */
package com.welrinia.stickmanvoicegame.android;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Random;

public class InterstitialDialog {

	Context context;
	Dialog dialog;
	ImageView image;
	ImageView imageClose;
	boolean networkConnection = true;
	Random r = new Random();
	ArrayList<Integer> arrApps;
	/**
	 * Stays 1 when no candidate exists. In that case start never shows the dialog.
	 */
	int RandomApp = 1;
	String appLink = "market://details?id=com.welrinia.stickmanvoicegame.android";

	public InterstitialDialog(Context context) {
		this.context = context;

		networkConnection=isNetworkAvailable();

		arrApps = new ArrayList<Integer>();

		// Each check also requires a connection, so when offline the list stays empty and nothing
		// is shown.
		if (!appInstalledOrNot("com.welrinia.stickmanvoicegame.android") && networkConnection){
			arrApps.add(1);
		}
		if (!appInstalledOrNot("com.welrinia.dino") && networkConnection){
			arrApps.add(2);
		}
		if (!appInstalledOrNot("com.welrinia.balloonsgame.android") && networkConnection){
			arrApps.add(3);
		}

		if (!arrApps.isEmpty()) {
			// nextInt(size) gives an index from 0 to size-1; for example, with candidates [2, 3],
			// index 1 picks 3.
			int index = r.nextInt(arrApps.size());
			RandomApp = arrApps.get(index);

		}


		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.drawable.dialog_ad);
		image = dialog.findViewById(R.id.image);
		// The switch below replaces this launcher icon for picks 1 to 3.
		image.setImageResource(R.drawable.ic_launcher);

		image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				launchAppMarket();
				dialog.dismiss();

			}
		});

		imageClose = dialog.findViewById(R.id.imageclose);

		imageClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog.dismiss();
			}
		});
		switch (RandomApp) {
			case 1:

				image.setImageResource(R.drawable.stickmanad);
				break;

			case 2:

				image.setImageResource(R.drawable.dinoad);

				break;


			case 3:

				image.setImageResource(R.drawable.balloonad);

				break;
		}


	}

	public void start (){
		if (!arrApps.isEmpty()) {
			dialog.show();
		}

	}

	public void launchAppMarket() {


		// Uses the same pick as the picture, so the opened listing matches what was shown.
		switch (RandomApp) {
			case 1:

				appLink = "market://details?id=com.welrinia.stickmanvoicegame.android";

				break;

			case 2:

				appLink = "market://details?id=com.welrinia.dino";


				break;
			case 3:

				appLink = "market://details?id=com.welrinia.balloonsgame.android";


				break;
		}




		Uri uri = Uri.parse(appLink);
		Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
		try {
			context.startActivity(myAppLinkToMarket);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(context, " unable to find market app", Toast.LENGTH_LONG)
					.show();
		}
	}

	private boolean appInstalledOrNot(String uri) {
		PackageManager pm = context.getPackageManager();
		boolean app_installed;
		try {
			// getPackageInfo throws NameNotFoundException for a package that is not installed,
			// which is the only path that returns false.
			pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
			app_installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
		}
		return app_installed;
	}

	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager =
				(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// No active network gives null, which counts as offline.
		return  activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
}
