/*
 * Android activity that hosts the game and feeds it the SoundMeter amplitude. The meter is sampled
 * every 30 ms on a timer thread into soundLevel, which the game reads each frame through
 * getSoundLevel. On creation it also schedules a cross-promotion dialog for 3 seconds later,
 * places the game view above a bottom ad banner, and runs a launch counter kept in rate.txt in the
 * app's data directory. leggorate reads the counter and scrivorate writes it; once it reaches 3 a
 * rating prompt appears, and the answers set it to 0 or -10000.
 */
package com.welrinia.stickmanvoicegame.android;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.welrinia.stickmanvoicegame.MyStickmanGame;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class AndroidLauncher extends AndroidApplication implements MyStickmanGame.MyGameCallback {
	/**
	 * Fallback directory, which onCreate replaces with the package's data directory before the
	 * counter file is read.
	 */
	String fpath = Environment.getDataDirectory()+"/data/";
	int rate = 0;
	Handler handler;

	private Double soundLevel;
	private SoundMeter soundMeter;
	private Timer timer;
	AlertDialog dialog;
	InterstitialDialog interstitialDialog;


	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
		StartAppAd.disableSplash();

		interstitialDialog = new InterstitialDialog(this);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				interstitialDialog.start();
			}
		}, 3000);

		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useWakelock=true;

		PackageManager pm = getPackageManager();
		String packageName = getPackageName();
		try {
			PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
			// This must happen before leggorate so the counter file is looked up in the package's
			// own data directory.
			fpath = packageInfo.applicationInfo.dataDir;
		} catch (PackageManager.NameNotFoundException e) {
			Log.w("yourtag", "Error Package name not found ", e);
		}

		leggorate();
		// At 3 or more the prompt is shown and the counter is not incremented. It changes only
		// through a button, since the dialog cannot be cancelled.
		if(rate>=3){
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Do you like Stickman Scream! Go!?");
			builder.setCancelable(false);
			builder.setPositiveButton("Yes",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							yesRate();
						}
					});

			builder.setNegativeButton("No",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							// -10000 keeps the counter far below 3, so later launches only add 1
							// each; the prompt would return only after 10003 more launches.
							rate = -10000;
							scrivorate();
						}
					});


			AlertDialog alert = builder.create();
			alert.show();
		}else if (rate<3){
			// Below 3 each launch adds 1 and stores it. Starting from 0, launches write 1, 2 and
			// 3, and the prompt appears on the fourth launch.
			rate=rate+1;
			scrivorate();

		}


		MyStickmanGame myGame = new MyStickmanGame(this);

		RelativeLayout layout = new RelativeLayout(this);
		RelativeLayout.LayoutParams gameViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The bottom margin leaves space under the game view for the banner aligned to the
		// parent's bottom.
		gameViewParams.bottomMargin = 150;
		View gameView = initializeForView(myGame, config);
		layout.addView(gameView, gameViewParams);

		Banner startAppBanner = new Banner(this);
		RelativeLayout.LayoutParams bannerParameters =
				new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
		bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layout.addView(startAppBanner, bannerParameters);

		setContentView(layout);

		soundMeter = new SoundMeter();
		soundMeter.start();

		// Polls the meter every 30 ms, starting at once. The value is written on the timer thread
		// and read by the game on its render thread.
		timer = new Timer();
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				soundLevel = soundMeter.getAmplitude();
			}
		}, 0, 30);

	}

	@Override
	protected void onDestroy() {
		// The timer is cancelled before the meter stops so no new sample is scheduled after
		// stopping.
		timer.cancel();
		soundMeter.stop();
		super.onDestroy();
	}

	@Override
	public double getSoundLevel() {
		return soundLevel;
	}

	private void launchMarket() {
		  // Opens this app's own store page through a market URI, and shows a toast if nothing on
		  // the device handles it.
		  Uri uri = Uri.parse("market://details?id=" + getPackageName());
		  Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
		  try {
		   startActivity(myAppLinkToMarket);
		  } catch (ActivityNotFoundException e) {
		   Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show();
		  }
		 }
	/**
	 * Replaces rate.txt with the counter as decimal text. I/O errors are only printed.
	 */
	public void scrivorate (){

			try {
				File custdir = new File(fpath);
				custdir.mkdirs();

				File savedir = new File(custdir.getAbsolutePath());
				File filetime = new File(savedir, "rate.txt");

				if (filetime.exists()){
					filetime.delete();
				}

				FileWriter fw = new FileWriter(filetime.getAbsoluteFile());
				BufferedWriter bw = new BufferedWriter(fw);
				bw.write(String.valueOf(rate));
				bw.flush();
				bw.close();
			}  catch (IOException e1) {
				e1.printStackTrace();
			}

   }
	public void leggorate (){
		try {
			// open the file for reading
			File custdir = new File(fpath);
			custdir.mkdirs();
			// A missing file leaves rate unchanged (0 on first launch) and only logs. An empty
			// file gives a null line, which parseInt rejects, so rate becomes 0.
			FileReader fileReader = new FileReader(fpath+"/"+"rate.txt");

			BufferedReader bufferedReader = new BufferedReader(fileReader);

			String line = bufferedReader.readLine();

			fileReader.close();
			try {
				rate = Integer.parseInt(line);

			} catch (NumberFormatException e) {
				rate = 0;
			}


		}catch(FileNotFoundException e) { Log.e("fnf",""+e.getMessage());
		} catch (IOException e) {
			Toast.makeText(getBaseContext(), "Error IO Exception", Toast.LENGTH_LONG).show();
		} 
}

	public void yesRate (){
		new AlertDialog.Builder(this)
				.setTitle("Please rate Stickman Scream")
				.setMessage("Taking a few seconds to rate an app, is very important for the developer. If you rate Stickman Scream now, this dialog will not appear again. Thanks for your support! ;)")
				.setPositiveButton("Rate!", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						launchMarket();
						rate = -10000;
						scrivorate();
					}})
				.setNegativeButton("Later", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Later resets the counter to 0, so the prompt comes back on the fourth
						// launch after this one.
						rate = 0;
						scrivorate();
					}})
				.setIcon(android.R.drawable.star_big_on).show();
	}


	@Override
	public void onBackPressed() {
		// Gives the ad SDK the back press before the normal activity handling.
		StartAppAd.onBackPressed(this);
		super.onBackPressed();
	}



}
