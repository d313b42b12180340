package com.welrinia.stickmanvoicegame.desktop;

import com.welrinia.stickmanvoicegame.MyStickmanGame;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import java.util.Scanner;

/**
 * The desktop start. It stands in for the phone's microphone: the sound level is the last number
 * typed on standard input (0 at first).
 */
public class DesktopLauncher {

	private static volatile double soundLevel = 0;

	public static void main(String[] args) {
		Thread reader = new Thread(new Runnable() {
			@Override
			public void run() {
				Scanner in = new Scanner(System.in);
				while (in.hasNext()) {
					if (in.hasNextDouble()) {
						soundLevel = in.nextDouble();
					} else {
						in.next();
					}
				}
			}
		});
		reader.setDaemon(true);
		reader.start();

		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Stickman Voice Game");
		config.setWindowedMode(540, 960);
		new Lwjgl3Application(new MyStickmanGame(new MyStickmanGame.MyGameCallback() {
			@Override
			public double getSoundLevel() {
				return soundLevel;
			}
		}), config);
	}

}
