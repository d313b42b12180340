/*
 * Checks asset loading for three screen widths, each with a 16:9 height, and the switch from the
 * splash to the game screen. Each width reinitializes AssetLoader on the same headless app and
 * must load the atlas from its own folder.
 */
package com.welrinia.stickmanvoicegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.welrinia.HeadlessGame;
import com.welrinia.helpers.AssetLoader;
import com.welrinia.screens.GameScreen;
import com.welrinia.screens.Splash;

import org.junit.Test;

public class MyStickmanGameTest {

	@Test
	public void eachImageFolderHoldsEveryAsset() {
		int[] widths = {800, 720, 540};
		String[] folders = {"data/images-xhd/", "data/images-hd/", "data/images/"};
		for (int i = 0; i < widths.length; i++) {
			// Integer arithmetic: 800 * 16 / 9 = 1422.
			HeadlessGame.start(widths[i], widths[i] * 16 / 9);
			AssetLoader.init();
			AssetLoader.load();
			AssetLoader.setAssets();
			assertTrue(AssetLoader.manager.isLoaded(folders[i] + "texture.atlas"));
			for (TextureRegion region : new TextureRegion[] {AssetLoader.sea, AssetLoader.tileOne,
					AssetLoader.tileCenter, AssetLoader.tileSide, AssetLoader.cloudStick, AssetLoader.quadratiBg,
					AssetLoader.titleStick, AssetLoader.idle, AssetLoader.jump6, AssetLoader.panel,
					AssetLoader.panelTitle, AssetLoader.play, AssetLoader.rate, AssetLoader.home,
					AssetLoader.restart, AssetLoader.like, AssetLoader.joystick,
					AssetLoader.birdAnimation.getKeyFrame(0), AssetLoader.walkAnimation.getKeyFrame(0)}) {
				assertTrue(region.getRegionWidth() > 0 && region.getRegionHeight() > 0);
			}
			assertNotNull(AssetLoader.font.getRegion().getTexture());
			assertNotNull(AssetLoader.fontVerySmall);
			// The particle effect's first emitter must hold exactly one sprite.
			assertEquals(1, AssetLoader.pe.getEmitters().first().getSprites().size);
		}
	}

	@Test(timeout = 15000)
	public void splashThenGameScreenAfterFiveSeconds() throws Exception {
		HeadlessGame.start(540, 960);
		MyStickmanGame game = new MyStickmanGame(() -> 0);
		game.create();
		assertTrue(game.getScreen() instanceof Splash);
		// One frame is rendered before the clock starts.
		game.render();
		long shown = System.currentTimeMillis();
		// The loop only sleeps and never renders, so the switch has to happen without further
		// render calls; the 15-second timeout bounds the wait.
		while (!(game.getScreen() instanceof GameScreen)) {
			Thread.sleep(50);
		}
		// More than 4 seconds must pass before the game screen appears.
		assertTrue(System.currentTimeMillis() - shown > 4000);
		// One more frame checks that the game screen renders.
		game.render();
	}

}
