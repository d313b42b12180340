/*
 * Assets load once for the class on the headless backend. Each test builds a new GameScreen around
 * a game whose sound callback returns the level field, takes the screen's private world by
 * reflection, and drives it through frames() and touch(). frames() sets the level before
 * rendering, so every frame of a batch sees the same sound level; touch() takes world units and
 * scales them to screen pixels.
 */
package com.welrinia.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.welrinia.HeadlessGame;
import com.welrinia.gameobjects.Ground;
import com.welrinia.gameobjects.Runner;
import com.welrinia.gameworld.GameWorld;
import com.welrinia.gameworld.GameWorld.GameState;
import com.welrinia.helpers.AssetLoader;
import com.welrinia.helpers.SimpleButton;
import com.welrinia.stickmanvoicegame.MyStickmanGame;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import java.lang.reflect.Field;

/** The game's jobs through GameScreen on a 540x960 screen: 2.7 pixels a world unit. */
public class GameScreenTest {

	private GameScreen screen;
	private GameWorld world;
	private InputProcessor input;
	private double level;

	@BeforeClass
	public static void loadAssets() {
		HeadlessGame.start(540, 960);
		AssetLoader.init();
		AssetLoader.load();
		AssetLoader.setAssets();
	}

	@Before
	public void showGameScreen() throws Exception {
		// The lambda reads level at each call, so frames() changes what the game hears.
		screen = new GameScreen(new MyStickmanGame(() -> level));
		Field field = GameScreen.class.getDeclaredField("world");
		field.setAccessible(true);
		world = (GameWorld) field.get(screen);
		// It is read after the screen is built, so it holds the processor set most recently.
		input = HeadlessGame.inputProcessor;
	}

	private void touch(float x, float y) {
		// World (80, 146) becomes pixels (216, 394): 146 * 2.7 = 394.2, truncated by the int cast.
		input.touchDown((int) (x * 2.7f), (int) (y * 2.7f), 0, 0);
		input.touchUp((int) (x * 2.7f), (int) (y * 2.7f), 0, 0);
	}

	private void frames(int count, double soundLevel) {
		level = soundLevel;
		for (int i = 0; i < count; i++) {
			screen.render(1 / 60f);
		}
	}

	private void startRun() {
		// The first touch moves MENU to READY and the second starts the run.
		touch(80, 146);
		touch(100, 300);
		assertEquals(GameState.RUNNING, world.getCurrentState());
	}

	@Test
	public void menuMovesCloudsAndItsButtonsRateAndPlay() {
		float cloud = world.getCloud().getX();
		float ground = world.getGround().getX();
		frames(30, 0);
		assertTrue(world.getCloud().getX() < cloud);
		// With no sound in the menu the ground does not move at all, so the delta is 0.
		assertEquals(ground, world.getGround().getX(), 0);

		// This touch opens the store link and leaves the state at MENU.
		touch(140, 190);
		verify(Gdx.net).openURI("market://details?id=com.welrinia.stickmanvoicegame.android");
		assertEquals(GameState.MENU, world.getCurrentState());
		touch(80, 146);
		assertEquals(GameState.READY, world.getCurrentState());
	}

	@Test
	public void readyTouchStartsTheRunAndHomeGoesBackToTheMenu() throws Exception {
		startRun();
		// Pixels (513, 27) are world (190, 10), at the top right.
		input.touchDown(513, 27, 0, 0);
		Field pressed = SimpleButton.class.getDeclaredField("pressed");
		pressed.setAccessible(true);
		// The button's private flag shows the press registered before the release.
		assertTrue(pressed.getBoolean(world.getHomeBut()));
		input.touchUp(513, 27, 0, 0);
		assertEquals(GameState.MENU, world.getCurrentState());
	}

	@Test
	public void newGroundsAreAsWideAsTheirTiles() throws Exception {
		Field tiles = Ground.class.getDeclaredField("randTileNum");
		tiles.setAccessible(true);
		for (Ground ground : new Ground[] {world.getGround(), world.getGround2(), world.getGround3(),
				world.getGround4()}) {
			// Each ground's width is its tile count times 25 units.
			assertEquals(tiles.getInt(ground) * 25, ground.getTailX() - ground.getX(), 0);
		}
	}

	@Test
	public void voiceAboveWalkingLevelScrollsAndScores() {
		startRun();
		float ground = world.getGround().getX();
		// A level of 3000 moves nothing and scores nothing; 10000 then moves the ground and
		// scores.
		frames(30, 3000);
		assertEquals(ground, world.getGround().getX(), 0);
		assertEquals(0, world.getScore());

		// 17 frames: a point, before the shortest first ground has passed.
		frames(17, 10000);
		assertTrue(world.getGround().getX() < ground);
		assertEquals(1, world.getScore());
	}

	@Test
	public void loudVoiceJumps() {
		startRun();
		Runner runner = world.getRunner();
		float y = runner.getY();
		frames(5, 23000);
		assertEquals(Runner.RunnerState.JUMPING, runner.getCurrentState());
		assertTrue(runner.getY() < y);
	}

	@Test
	public void runningOffTheGroundFallsAndEndsTheRun() {
		startRun();
		Runner runner = world.getRunner();
		boolean fell = false;
		// The cap is 60 * 60 = 3600 frames, one minute at 1/60 second each.
		for (int i = 0; i < 60 * 60 && world.getCurrentState() == GameState.RUNNING; i++) {
			frames(1, 10000);
			// Y grows downward, so a y past 190 while not grounded means the runner dropped below
			// the ground.
			fell |= !runner.isGrounded() && runner.getY() > 190;
		}
		assertTrue(fell);
		assertEquals(GameState.GAMEOVER, world.getCurrentState());
	}

	@Test
	public void spaceJumps() {
		startRun();
		input.keyDown(Input.Keys.SPACE);
		// The key sets the jump flag at once, with no frame rendered.
		assertTrue(world.getRunner().isJumped());
	}

	@Test
	public void pauseAndResumeOnlyActOnARun() {
		startRun();
		screen.pause();
		assertEquals(GameState.PAUSED, world.getCurrentState());
		screen.resume();
		assertEquals(GameState.RUNNING, world.getCurrentState());

		// Outside a run, pause and resume leave the state as it was.
		world.goToMenu();
		screen.pause();
		screen.resume();
		assertEquals(GameState.MENU, world.getCurrentState());
	}

	@Test
	public void gameOverSavesANewBestWithConfettiAndTouchesRestartOrGoHome() {
		AssetLoader.setHighScore(0);
		startRun();
		// The saved best is 12 for a score of 12.5, so the fraction is dropped.
		world.addScore(12.5f);
		world.gameOver();
		assertEquals(12, AssetLoader.getHighScore());
		assertTrue(world.isHighScore());
		frames(90, 0);
		BoundingBox confetti = world.getPeConfetti().getBoundingBox();
		// The 200 x 355 rectangle is roughly the visible world, 960 / 2.7 ≈ 355.6 units high.
		assertTrue(new Rectangle(0, 0, 200, 355).overlaps(
				new Rectangle(confetti.min.x, confetti.min.y, confetti.getWidth(), confetti.getHeight())));

		// World (50, 180) restarts to READY; (150, 180) goes home to MENU.
		touch(50, 180);
		assertEquals(GameState.READY, world.getCurrentState());
		world.start();
		world.addScore(5);
		world.gameOver();
		// A score of 5 below the best of 12 leaves the best as it was.
		assertEquals(12, AssetLoader.getHighScore());
		assertFalse(world.isHighScore());
		touch(150, 180);
		assertEquals(GameState.MENU, world.getCurrentState());
	}

	@Test
	public void aRestartAfterACrashJumpsInPlace() {
		startRun();
		world.runnerCrash();
		frames(1, 0);
		assertEquals(GameState.GAMEOVER, world.getCurrentState());
		touch(50, 180);
		touch(100, 300);
		frames(30, 23000);
		// After the restart, 30 loud frames leave the runner's x at 37.5, so it jumps without
		// moving forward.
		assertEquals(37.5f, world.getRunner().getX(), 0);
	}

}
