/*
 * Draws the title image on a solid background in a world 200 units wide, whose height follows the
 * screen's aspect ratio. show() builds the camera and batch that render() draws with, and hide()
 * disposes that batch, so show() must run before any render().
 */
package com.welrinia.screens;

import com.welrinia.helpers.AssetLoader;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Shown from the start until the game screen replaces it. It is made before the assets load, so
 * only render() reads AssetLoader.
 */
public class Splash implements Screen {

    private SpriteBatch batcher;
    private float gameHeight;

    @Override
    public void show() {
        float gameWidth = 200;
        // World height keeps the screen's aspect: on 540x960, 960 / (540 / 200) = 960 / 2.7 ≈
        // 355.6 units.
        gameHeight = Gdx.graphics.getHeight() / (Gdx.graphics.getWidth() / gameWidth);
        OrthographicCamera cam = new OrthographicCamera();
        // y-down, as GameScreen's cameras.
        cam.setToOrtho(true, gameWidth, gameHeight);
        batcher = new SpriteBatch();
        batcher.setProjectionMatrix(cam.combined);
    }

    @Override
    public void render(float delta) {
        // The colour channels are 0 to 255 values scaled to GL's 0 to 1 range.
        Gdx.gl.glClearColor(34 / 255.0f, 177 / 255.0f, 216 / 255.0f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        batcher.begin();
        // The title fills the full 200-unit width and is centred vertically: on 540x960, (355.6 -
        // 111) / 2 ≈ 122.3.
        batcher.draw(AssetLoader.titleStick, 0, (gameHeight - 111) / 2, 200, 111);
        batcher.end();
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
        dispose();
    }

    @Override
    public void dispose() {
        batcher.dispose();
    }

}
