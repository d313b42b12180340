/*
 * Runs AndroidLauncher under Robolectric with the GL check shadowed, so the game view builds.
 * Microphone input comes from the ShadowAudioRecord source that feed() installs and clearSource()
 * removes after each test. Each test expects the launch count in rate.txt, under the activity's
 * fpath, to start empty. Dialogs are found through the shadows' latest-dialog records, and each
 * click is followed by idling the main looper.
 */
package com.welrinia.stickmanvoicegame.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.opengl.GLSurfaceView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.startapp.android.publish.ads.banner.Banner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class AndroidLauncherTest {

	/**
	 * Prefix of every store link the tests expect.
	 */
	private static final String MARKET = "market://details?id=";

	@After
	public void clearSource() {
		ShadowAudioRecord.clearSource();
	}

	private AndroidLauncher launch() {
		// setup() takes the activity through create, start and resume.
		return Robolectric.buildActivity(AndroidLauncher.class).setup().get();
	}

	private String rateFile(AndroidLauncher activity) throws Exception {
		return new String(Files.readAllBytes(new File(activity.fpath, "rate.txt").toPath()));
	}

	private void writeRateFile(AndroidLauncher activity, String text) throws Exception {
		Files.write(new File(activity.fpath, "rate.txt").toPath(), text.getBytes());
	}

	private void click(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		// Idling runs work posted by the click before the test checks results.
		ShadowLooper.idleMainLooper();
	}

	private void feed(int peak) {
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInShortArray(short[] audioData, int offset, int size, boolean isBlocking) {
				for (int i = 0; i < size; i++) {
					// Samples alternate between +3000 and -peak, so the peak absolute value is the
					// larger of the two; feed(12000) gives 12000.
					audioData[offset + i] = (short) (i % 2 == 0 ? 3000 : -peak);
				}
				// Reporting the full size means the whole buffer counts as read.
				return size;
			}
		});
	}

	/**
	 * Sampling runs off the test thread, so this polls every 30 ms for up to 2 seconds; on timeout
	 * it returns and the caller's assertion decides.
	 */
	private void awaitLevel(AndroidLauncher activity, double level) throws Exception {
		long end = System.currentTimeMillis() + 2000;
		while (activity.getSoundLevel() != level && System.currentTimeMillis() < end) {
			Thread.sleep(30);
		}
	}

	@Test
	public void launchLaysOutGameAndBannerAndSamplesTheMicrophone() throws Exception {
		feed(12000);
		AndroidLauncher activity = launch();

		ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		// The layout holds exactly the game view followed by the banner.
		assertEquals(2, layout.getChildCount());
		assertTrue(layout.getChildAt(0) instanceof GLSurfaceView);
		assertTrue(layout.getChildAt(1) instanceof Banner);

		awaitLevel(activity, 12000);
		assertEquals(12000, activity.getSoundLevel(), 0);
	}

	@Test
	public void destroyStopsSamplingTheMicrophone() throws Exception {
		feed(12000);
		ActivityController<AndroidLauncher> controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
		awaitLevel(controller.get(), 12000);
		// After destroy, a new source of 20000 must never show up; the full 2-second wait passes
		// and the level stays 12000.
		controller.destroy();
		feed(20000);
		awaitLevel(controller.get(), 20000);
		assertEquals(12000, controller.get().getSoundLevel(), 0);
	}

	@Test
	public void launchesCountUpAndTheFourthAsks() throws Exception {
		// Launches 1 to 3 write the count 1, 2, 3 and show no prompt.
		for (int launch = 1; launch <= 3; launch++) {
			AndroidLauncher activity = launch();
			assertEquals(String.valueOf(launch), rateFile(activity));
			assertNull(ShadowAlertDialog.getLatestAlertDialog());
		}
		AndroidLauncher activity = launch();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(prompt.isShowing());
		// The fourth launch shows the prompt and leaves the count at 3.
		assertEquals("3", rateFile(activity));

		click(prompt, DialogInterface.BUTTON_NEGATIVE);
		// Declining writes -10000.
		assertEquals("-10000", rateFile(activity));
	}

	@Test
	public void yesThenRateOpensTheStoreAndStopsThePrompt() throws Exception {
		AndroidLauncher first = launch();
		// Writing 3 makes the next launch the one that prompts.
		writeRateFile(first, "3");
		AndroidLauncher activity = launch();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		click(prompt, DialogInterface.BUTTON_POSITIVE);

		AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
		// Yes opens a second dialog instead of going straight to the store.
		assertTrue(second != prompt && second.isShowing());
		click(second, DialogInterface.BUTTON_POSITIVE);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(MARKET + "com.welrinia.stickmanvoicegame.android", intent.getDataString());
		// Rating opens the store's view intent and writes -10000.
		assertEquals("-10000", rateFile(activity));
	}

	@Test
	public void yesThenLaterRestartsTheCount() throws Exception {
		writeRateFile(launch(), "3");
		AndroidLauncher activity = launch();
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		// Yes then the negative button starts no activity and resets the count to 0.
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals("0", rateFile(activity));
	}

	@Test
	public void aRateFileWithoutANumberCountsAsZero() throws Exception {
		// Text that is not a number counts as 0, so the next launch writes 1.
		writeRateFile(launch(), "not a number");
		assertEquals("1", rateFile(launch()));
	}

	@Test
	public void crossPromotionShowsANotInstalledAppAfterThreeSeconds() {
		AndroidLauncher activity = launch();
		assertNull(ShadowDialog.getLatestDialog());
		// Nothing shows at launch; the dialog appears once the main looper has run through 3
		// seconds.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		ImageView image = dialog.findViewById(R.id.image);
		int shown = shadowOf(image.getDrawable()).getCreatedFromResId();
		// The shown image picks the package the link must name; any other image maps to "none",
		// which makes the link check fail.
		String app = shown == R.drawable.dinoad ? "com.welrinia.dino"
				: shown == R.drawable.balloonad ? "com.welrinia.balloonsgame.android" : "none";

		image.performClick();
		assertEquals(MARKET + app, shadowOf(activity).getNextStartedActivity().getDataString());
		// A click on the image opens that app's store page and closes the dialog.
		assertFalse(dialog.isShowing());
	}

	@Test
	public void closeImageDismissesTheCrossPromotion() {
		launch();
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The close image dismisses the dialog without opening a link.
		dialog.findViewById(R.id.imageclose).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void noCrossPromotionOffline() {
		ActivityController<AndroidLauncher> controller = Robolectric.buildActivity(AndroidLauncher.class);
		ConnectivityManager connectivity = (ConnectivityManager) controller.get()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The network is set to none before setup, so the launch sees no connection.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		controller.setup();
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void backFinishesTheActivity() {
		AndroidLauncher activity = launch();
		// Back finishes the activity.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

}
