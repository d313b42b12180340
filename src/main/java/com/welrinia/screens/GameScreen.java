/*
 * Runs the playing screen. It sizes a 200-unit-wide, y-down view whose height follows the device
 * aspect ratio, builds four cameras from it, and hands them with the world to the renderer and the
 * input handler. Each frame it pulls a sound level from the game's callback, advances the world
 * with it, and draws using the accumulated run time. Pause and resume only move the world between
 * RUNNING and PAUSED, and the other lifecycle methods just log.
 */
package com.welrinia.screens;

import com.welrinia.gameworld.GameRenderer;
import com.welrinia.gameworld.GameWorld;
import com.welrinia.helpers.InputHandler;
import com.welrinia.stickmanvoicegame.MyStickmanGame;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.OrthographicCamera;

public class GameScreen implements Screen {

    MyStickmanGame mygame;

    /**
     * Latest reading from the platform callback, refreshed at the start of every frame.
     */
    double soundLevel = 0;
    private float runTime = 0;
    private OrthographicCamera cam;
    private OrthographicCamera camGui;
    private OrthographicCamera camBg;
    private OrthographicCamera camBg2;
    private GameWorld world;
    private GameRenderer renderer;

    public GameScreen(MyStickmanGame mygame) {

        this.mygame=mygame;


        Gdx.app.log("GameScreen", "Attached");

        float h = Gdx.graphics.getHeight();
        float w = Gdx.graphics.getWidth();
        float gameWidth = 200;
        // Height keeps the screen's aspect ratio at a fixed width of 200. On a 1080x1920 screen,
        // 1920 / (1080 / 200) = 1920 / 5.4 ≈ 355.6, so midPointY is 177.
        float gameHeight = h / (w / gameWidth);
        int midPointY = (int) (gameHeight / 2);

        cam = new OrthographicCamera();
        cam.setToOrtho(true, gameWidth, gameHeight);
        camGui = new OrthographicCamera();
        camGui.setToOrtho(true, gameWidth, gameHeight);
        camBg = new OrthographicCamera();
        camBg.setToOrtho(true, gameWidth, gameHeight);
        camBg2 = new OrthographicCamera();
        camBg2.setToOrtho(true, gameWidth, gameHeight);
        world = new GameWorld(cam, gameHeight);
        renderer = new GameRenderer(world, (int) gameHeight, midPointY, cam, camGui, camBg, camBg2);
        // The input handler shares the same world and main camera that the renderer uses.
        Gdx.input.setInputProcessor(new InputHandler(world, cam));
    }

    @Override
    public void render(float delta) {

        soundLevel = mygame.myGameCallback.getSoundLevel();

        runTime += delta;
        // The world is updated before drawing so each frame shows the state after this delta.
        world.update(delta,soundLevel);
        renderer.render(runTime);
    }

    @Override
    public void resize(int width, int height) {
        Gdx.app.log("GameScreen", "resizing");
    }

    @Override
    public void show() {
        Gdx.app.log("GameScreen", "show called");
        resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    }

    @Override
    public void hide() {
        Gdx.app.log("GameScreen", "hide called");
    }

    @Override
    public void pause() {
        Gdx.app.log("GameScreen", "pause called");
        // Only a running world is paused, and any other state is left as it is.
        switch (world.getCurrentState()) {
            case RUNNING:
                world.pause();
                break;
        }
    }

    @Override
    public void resume() {
        Gdx.app.log("GameScreen", "resume called");
        // Only the PAUSED state that pause made goes back to RUNNING.
        switch (world.getCurrentState()) {
            case PAUSED:
                world.resume();
                break;
        }
    }

    @Override
    public void dispose() {

    }

}
