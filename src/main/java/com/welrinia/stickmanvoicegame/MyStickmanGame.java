/*
 * Game entry that shows a splash screen, loads all assets at once through the asset loader, then
 * switches to the game screen five seconds later. It also carries the platform callback that the
 * game screen polls for the sound level.
 */
package com.welrinia.stickmanvoicegame;

import com.welrinia.helpers.AssetLoader;
import com.welrinia.screens.GameScreen;
import com.welrinia.screens.Splash;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Timer;

public class MyStickmanGame extends Game {

	private MyStickmanGame mygame;
	public MyGameCallback myGameCallback;

	public MyStickmanGame(MyGameCallback myGameCallback) {
		this.myGameCallback=myGameCallback;
		mygame=this;
	}

	@Override
	public void create () {
		Gdx.app.log("CarRunner", "created");
		setScreen(new Splash());

		AssetLoader.init();
		AssetLoader.load();
		// finishLoading blocks until every queued asset is loaded, so update() then returns true
		// and the switch is scheduled.
		AssetLoader.manager.finishLoading();
		if (AssetLoader.manager.update()) {
			AssetLoader.setAssets();
			float delay = 5; // seconds

			Timer.schedule(new Timer.Task(){
				@Override
				public void run() {
					MyStickmanGame.this.setScreen(new GameScreen(mygame));
				}
			}, delay);

		}
	}


	@Override
	public void dispose() {
		super.dispose();
		AssetLoader.dispose();
	}

	public interface MyGameCallback {
		public double getSoundLevel();
	}
}
