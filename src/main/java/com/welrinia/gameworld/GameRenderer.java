/*
 * Draws one frame of the game from a GameWorld, choosing a screen in render by the world's current
 * state. The scrolling scene (a gradient sky band, background tiles, clouds, birds, four ground
 * pieces, the runner and two sea pieces) is drawn by drawRunning, drawMenu and drawGamePaused
 * through the world camera. Text, panels and buttons are then laid over it through the GUI camera.
 * The one SpriteBatch and ShapeRenderer created here are shared by every pass, so each pass sets
 * the projection matrix it needs before drawing. Text x positions are measured once at
 * construction, by centerX, across a 200-unit span.
 */
package com.welrinia.gameworld;

import com.welrinia.gameobjects.Background;
import com.welrinia.gameobjects.Bird;
import com.welrinia.gameobjects.Cloud;
import com.welrinia.gameobjects.Ground;
import com.welrinia.gameobjects.Runner;
import com.welrinia.gameobjects.Sea;
import com.welrinia.helpers.AssetLoader;
import com.welrinia.helpers.SimpleButton;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

public class GameRenderer {

	private GameWorld myWorld;
	private OrthographicCamera cam;
	private OrthographicCamera camGui;
	private ShapeRenderer shapeRenderer;

	private SpriteBatch batcher;

	private int midPointY;
	private int gameHeight;
	private Viewport viewport;

	Background bg, bg2;
	Cloud cloud, cloud2;

	Ground ground, ground2, ground3, ground4;
	Sea sea, sea2;
	Bird bird, bird2, bird3;
	Runner runner;

	private SimpleButton playBut, restartBut, homeBut, pauseBut, howBut,
			joystickBut, rateBut, likeBut, jumpBut, fireBut;

	/**
	 * Holds the last runTime seen while RUNNING; the READY and PAUSED branches hand it to
	 * drawGamePaused instead of the live time.
	 */
	private float runTimePause;
	ParticleEffect peConfetti;

	private float centerTapMenu;
	private float centerNormal;
	private float centerNumbers;
	private float centerLetters;
	private float centerABC;
	private float center123;

	private float centerPauseTtl;
	private float centerReadyTtl;
	private float centerGoverTtl;
	private float centerMenuTtl;
	private float centerReadyTxt;

	private float centerScoremin;
	private float centerScoremax;
	private float centerScoremaxmax;

	private float centerScoreminRun;
	private float centerScoremaxRun;
	private float centerScoremaxmaxRun;

	private String doubleTap = "double tap to go to menu";

	float lerp = 0.02f;
	/**
	 * Sky colour components on a 0–255 scale; these starting values are overwritten from the world
	 * at the start of every scene pass.
	 */
	float red = 34;
	float green = 177;
	float blue = 216;

	String ready = "Ready?";
	String pause = "Pause";
	String gameOver = "Game Over";
	String touch = "touch to start.";
	String normal = "Normal";
	String numbers = "Numbers";
	String letters = "Letters";
	String stringABC = "ABC";
	String string123 = "123";

	Vector3 position;

	/**
	 * Only c2 is drawn in the shown code: it colours the two upper-y corners of the sky band, with
	 * bgColor on the two lower-y corners.
	 */
	private Color c1, c2, c3;
	Color bgColor;

	/**
	 * The fonts in AssetLoader must already be loaded, because initSomeVariables measures text
	 * with them during construction.
	 */
	public GameRenderer(GameWorld world, int gameHeight, int midPointY,
			OrthographicCamera cam, OrthographicCamera camGui,
			OrthographicCamera camBg, OrthographicCamera camBg2) {

		this.myWorld = world;
		this.gameHeight = gameHeight;
		this.midPointY = midPointY;
		this.cam = cam;
		this.camGui = camGui;
		viewport = new FitViewport(400, gameHeight, this.camGui);

		this.batcher = new SpriteBatch();
		// Both renderers start on the world camera, but every drawing method sets its own matrix
		// again before use.
		batcher.setProjectionMatrix(this.cam.combined);

		shapeRenderer = new ShapeRenderer();
		shapeRenderer.setProjectionMatrix(this.cam.combined);

		initObjects();
		initSomeVariables();

		position = cam.position;

		// libGDX colours take 0–1 floats, so each 0–255 component is divided by 255; for example
		// 34 / 255 gives about 0.133.
		c1 = new Color(34 / 255.0f, 177 / 255.0f, 216 / 255.0f, 1);
		c2 = new Color(179 / 255.0f, 236 / 255.0f, 252 / 255.0f, 1);
		c3 = new Color(1, 1, 1, 1);
		// bgColor is later changed in place with set, so each frame reuses this one object rather
		// than allocating a new Color.
		bgColor = new Color(red / 255.0f, green / 255.0f, blue / 255.0f, 1);

		doubleTap = AssetLoader.doubleTap;
	}

	/**
	 * The world's getters are read only here, and render works only from these cached fields
	 * afterwards.
	 */
	public void initObjects() {

		playBut = myWorld.getPlayBut();
		rateBut = myWorld.getRateBut();
		restartBut = myWorld.getRestartBut();
		homeBut = myWorld.getHomeBut();
		pauseBut = myWorld.getPauseBut();
		joystickBut = myWorld.getJoystickBut();
		likeBut = myWorld.getLikeBut();
		jumpBut = myWorld.getJumpBut();
		fireBut = myWorld.getFireBut();

		bg = myWorld.getBg();
		bg2 = myWorld.getBg2();

		sea = myWorld.getSea();
		sea2 = myWorld.getSea2();

		cloud = myWorld.getCloud();
		cloud2 = myWorld.getCloud2();

		bird = myWorld.getBird();
		bird2 = myWorld.getBird2();
		bird3 = myWorld.getBird3();

		ground = myWorld.getGround();
		ground2 = myWorld.getGround2();
		ground3 = myWorld.getGround3();
		ground4 = myWorld.getGround4();

		runner = myWorld.getRunner();
		peConfetti = myWorld.getPeConfetti();

	}

	/**
	 * Each branch that draws the scene clears the screen first; the default branch draws nothing
	 * and does not clear.
	 */
	public void render(float runTime) {

		switch (myWorld.getCurrentState()) {
		case MENU:
			drawMenu(runTime);
			playBut.draw(batcher);
			rateBut.draw(batcher);
			break;
		case READY:
			drawGamePaused(runTimePause);

			/*
			 * Dimming overlay
			 */
			shapeRenderer.setProjectionMatrix(camGui.combined);
			// Blending must be on for the 0.6 alpha to darken the scene instead of painting it
			// solid black. The 500 by gameHeight + 100 rectangle runs past the 400-unit width and
			// the full height, so the whole view is covered.
			Gdx.graphics.getGL20().glEnable(GL20.GL_BLEND);
			Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
			shapeRenderer.begin(ShapeType.Filled);
			shapeRenderer.setColor(0.0f, 0.0f, 0.0f, 0.6f); // translucent black
			shapeRenderer.rect(0, 0, 500, gameHeight + 100);
			// The ShapeRenderer keeps its colour between calls, so it is reset to white here so
			// that later shapes are not drawn in the dim colour.
			shapeRenderer.setColor(1, 1, 1, 1);
			shapeRenderer.end();
			Gdx.gl.glDisable(GL20.GL_BLEND);
			// Drawn after the overlay so the Ready text stays at full brightness.
			drawReady(runTime);
			break;
		case RUNNING:
			drawRunning(runTime);
			// Updated after the frame is drawn; pausing then reuses this time in the READY and
			// PAUSED branches.
			runTimePause = runTime;
			homeBut.draw(batcher);
			break;
		case PAUSED:
			drawGamePaused(runTimePause);

			batcher.begin();
			// Setting the matrix after begin still applies to everything drawn after it in this
			// batch.
			batcher.setProjectionMatrix(camGui.combined);
			// The two panel plates go under the title and the button area; the Pause text is drawn
			// after the first plate so it sits on top.
			batcher.draw(AssetLoader.panelTitle, 86, 6.669998f, 228, 48.66f);

			AssetLoader.font.draw(batcher, pause, centerPauseTtl, 20);
			batcher.draw(AssetLoader.panelTitle, 86, 100, 228, 56);
			batcher.end();

			restartBut.draw(batcher);
			playBut.draw(batcher);
			homeBut.draw(batcher);

			break;
		case GAMEOVER:
			drawGamePaused(runTime);

			batcher.begin();
			batcher.setProjectionMatrix(camGui.combined);
			// Every y here is an offset from getPanelPos, so the title, score and best score move
			// together with the panel.
			AssetLoader.font.draw(batcher, gameOver, centerGoverTtl,
					myWorld.getPanelPos() + 20);

			AssetLoader.fontSmall.draw(batcher, "Score",
					centerX(AssetLoader.fontSmall, "Score"),
					myWorld.getPanelPos() + 110f);
			// Unlike the running HUD, the score is centred by measuring the actual string each
			// frame, which builds a new GlyphLayout on each call.
			AssetLoader.font.draw(batcher, myWorld.getScore() + "m",
					centerX(AssetLoader.font, myWorld.getScore() + "m"),
					myWorld.getPanelPos() + 130f);

			AssetLoader.fontVerySmall.draw(batcher, "BestScore",
					centerX(AssetLoader.fontVerySmall, "BestScore"),
					myWorld.getPanelPos() + 60f);
			AssetLoader.fontSmall.draw(batcher,
					AssetLoader.getHighScore() + "m",
					centerX(AssetLoader.fontSmall, AssetLoader.getHighScore()
							+ "m"), myWorld.getPanelPos() + 75f);
			batcher.end();

			restartBut.draw(batcher);
			homeBut.draw(batcher);
			
			// The confetti gets its own begin/end pair, drawn after the buttons, and only when the
			// world reports a new high score.
			batcher.begin();
			if (myWorld.isHighScore()) {
				peConfetti.draw(batcher);
			}
			batcher.end();
			break;
		default:
			break;
		}
	}

	public void drawRunning(float runTime) {

		// Sky colour comes from the world every frame, so any colour change made there shows up
		// here on the next frame.
		red = myWorld.getRed();
		green = myWorld.getGreen();
		blue = myWorld.getBlue();

		bgColor.set(red / 255.0f, green / 255.0f, blue / 255.0f, 1);

		shapeRenderer.setProjectionMatrix(cam.combined);

		batcher.setProjectionMatrix(cam.combined);

		// The clear uses the same colour as the lower edge of the band, so the area outside the
		// band matches it.
		Gdx.gl.glClearColor(red / 255.0f, green / 255.0f, blue / 255.0f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		shapeRenderer.begin(ShapeType.Filled);
		shapeRenderer.rect(0, gameHeight - 180, 400, 180, bgColor, bgColor, c2,
				c2);
		shapeRenderer.end();

		batcher.begin();

		// Draw order sets the layering: each later call covers the earlier ones, so the sea pieces
		// drawn last sit over the ground and the runner.
		batcher.draw(AssetLoader.quadratiBg, bg.getX(), bg.getY(), 200, 355);
		batcher.draw(AssetLoader.quadratiBg, bg2.getX(), bg2.getY(), 200, 355);

		batcher.draw(AssetLoader.cloudStick, cloud.getX(), cloud.getY(), 92, 39);
		batcher.draw(AssetLoader.cloudStick, cloud2.getX(), cloud2.getY(), 92,
				39);

		bird.Draw(batcher, runTime);
		bird2.Draw(batcher, runTime);
		bird3.Draw(batcher, runTime);

		ground.draw(batcher, shapeRenderer);
		ground2.draw(batcher, shapeRenderer);
		ground3.draw(batcher, shapeRenderer);
		ground4.draw(batcher, shapeRenderer);

		runner.draw(batcher, runTime);

		sea.draw(batcher);
		sea2.draw(batcher);

		/*
		 * Draw the current score, centred by its number of digits
		 */
		if (myWorld.getScore() < 10) {
			AssetLoader.font.draw(batcher, myWorld.getScore() + "m",
					centerScoreminRun, 20);

		} else if (myWorld.getScore() >= 10 && myWorld.getScore() < 100) {
			AssetLoader.font.draw(batcher, myWorld.getScore() + "m",
					centerScoremaxRun, 20);
		} else if (myWorld.getScore() >= 100) {
			AssetLoader.font.draw(batcher, myWorld.getScore() + "m",
					centerScoremaxmaxRun, 20);

		}

		batcher.end();

	}

	/**
	 * Draws the same scene as drawRunning, then switches the batch to the GUI camera for the
	 * title.
	 */
	public void drawMenu(float runTime) {

		red = myWorld.getRed();
		green = myWorld.getGreen();
		blue = myWorld.getBlue();

		bgColor.set(red / 255.0f, green / 255.0f, blue / 255.0f, 1);

		shapeRenderer.setProjectionMatrix(cam.combined);

		batcher.setProjectionMatrix(cam.combined);

		Gdx.gl.glClearColor(red / 255.0f, green / 255.0f, blue / 255.0f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		shapeRenderer.begin(ShapeType.Filled);
		shapeRenderer.rect(0, gameHeight - 180, 400, 180, bgColor, bgColor, c2,
				c2);
		shapeRenderer.end();

		batcher.begin();

		batcher.draw(AssetLoader.quadratiBg, bg.getX(), bg.getY(), 200, 355);
		batcher.draw(AssetLoader.quadratiBg, bg2.getX(), bg2.getY(), 200, 355);

		batcher.draw(AssetLoader.cloudStick, cloud.getX(), cloud.getY(), 92, 39);
		batcher.draw(AssetLoader.cloudStick, cloud2.getX(), cloud2.getY(), 92,
				39);

		bird.Draw(batcher, runTime);
		bird2.Draw(batcher, runTime);
		bird3.Draw(batcher, runTime);

		ground.draw(batcher, shapeRenderer);
		ground2.draw(batcher, shapeRenderer);
		ground3.draw(batcher, shapeRenderer);
		ground4.draw(batcher, shapeRenderer);

		runner.draw(batcher, runTime);

		sea.draw(batcher);
		sea2.draw(batcher);

		batcher.end();

		batcher.setProjectionMatrix(cam.combined);
		shapeRenderer.setProjectionMatrix(cam.combined);

		/*
		 * Draw menu title
		 */
		batcher.setProjectionMatrix(camGui.combined);
		batcher.begin();
		// The title's y follows getPanelPos, so it moves with the same panel position as the
		// game-over text.
		batcher.draw(AssetLoader.titleStick, 0, myWorld.getPanelPos(), 200, 111);
		batcher.end();

	}

	/**
	 * Draws only text and does not clear, so it depends on render having drawn the scene and
	 * overlay just before.
	 */
	public void drawReady(float runTime) {

		batcher.begin();
		batcher.setProjectionMatrix(camGui.combined);

		AssetLoader.font.draw(batcher, ready, centerReadyTtl, 20);
		AssetLoader.fontSmall.draw(batcher, touch, centerReadyTxt, 100);

		batcher.end();
	}

	/**
	 * Draws the same scene without advancing anything: the birds and the runner are given a time
	 * of 0, whatever value is passed in.
	 */
	public void drawGamePaused(float runTime) {

		red = myWorld.getRed();
		green = myWorld.getGreen();
		blue = myWorld.getBlue();

		bgColor.set(red / 255.0f, green / 255.0f, blue / 255.0f, 1);

		shapeRenderer.setProjectionMatrix(cam.combined);

		batcher.setProjectionMatrix(cam.combined);

		Gdx.gl.glClearColor(red / 255.0f, green / 255.0f, blue / 255.0f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		shapeRenderer.begin(ShapeType.Filled);
		shapeRenderer.rect(0, gameHeight - 180, 400, 180, bgColor, bgColor, c2,
				c2);
		shapeRenderer.end();

		batcher.begin();

		batcher.draw(AssetLoader.quadratiBg, bg.getX(), bg.getY(), 200, 355);
		batcher.draw(AssetLoader.quadratiBg, bg2.getX(), bg2.getY(), 200, 355);

		batcher.draw(AssetLoader.cloudStick, cloud.getX(), cloud.getY(), 92, 39);
		batcher.draw(AssetLoader.cloudStick, cloud2.getX(), cloud2.getY(), 92,
				39);

		bird.Draw(batcher, 0);
		bird2.Draw(batcher, 0);
		bird3.Draw(batcher, 0);

		ground.draw(batcher, shapeRenderer);
		ground2.draw(batcher, shapeRenderer);
		ground3.draw(batcher, shapeRenderer);
		ground4.draw(batcher, shapeRenderer);

		runner.draw(batcher, 0);

		sea.draw(batcher);
		sea2.draw(batcher);

		batcher.end();

		batcher.setProjectionMatrix(cam.combined);
		shapeRenderer.setProjectionMatrix(cam.combined);

	}

	public void drawDebug() {
		shapeRenderer.begin(ShapeType.Filled);
	}

	/**
	 * Measures every label once so the per-frame passes do not lay out text. Each label is
	 * measured with the same font it is drawn with, because the two fonts give different widths.
	 */
	public void initSomeVariables() {

		centerTapMenu = centerX(AssetLoader.fontSmall, AssetLoader.doubleTap);
		centerNormal = centerX(AssetLoader.fontSmall, normal);
		centerNumbers = centerX(AssetLoader.fontSmall, numbers);
		centerLetters = centerX(AssetLoader.fontSmall, letters);
		centerABC = centerX(AssetLoader.font, stringABC);
		center123 = centerX(AssetLoader.font, string123);

		centerPauseTtl = centerX(AssetLoader.font, pause);
		centerReadyTtl = centerX(AssetLoader.font, ready);
		centerGoverTtl = centerX(AssetLoader.font, gameOver);
		centerMenuTtl = centerX(AssetLoader.font, ready);
		centerReadyTxt = centerX(AssetLoader.fontSmall, touch);

		// The score positions are measured from the templates "0m", "00m" and "000m" rather than
		// real scores, so they assume every digit has the same width.
		centerScoremin = centerX(AssetLoader.fontSmall, "0m");
		centerScoremax = centerX(AssetLoader.fontSmall, "00m");
		centerScoremaxmax = centerX(AssetLoader.fontSmall, "000m");

		centerScoreminRun = centerX(AssetLoader.font, "0m");
		centerScoremaxRun = centerX(AssetLoader.font, "00m");
		centerScoremaxmaxRun = centerX(AssetLoader.font, "000m");

	}

	/**
	 * GlyphLayout gives the rendered width of the string in this font, and the remaining space is
	 * split evenly on both sides. For example, a width of 80 gives (200 - 80) / 2 = 60 as the left
	 * x. Strings wider than 200 give a negative x.
	 */
	public float centerX(BitmapFont font, String string) {

		final GlyphLayout layout = new GlyphLayout(font, string);
		return (200 - layout.width) / 2;

	}

}
