/*
 * Turns keyboard and touch events into actions on the game world and its runner. touchDown
 * unprojects the touch into world coordinates, stores them in the shared touch vector and
 * highlights the button for the current state. touchUp clears the highlights and acts on that same
 * stored point without unprojecting again, starting or restarting the game, going to the menu or
 * opening the store page. Buttons and the runner are fetched from the world once in the
 * constructor, so the world must have created them first.
 */
package com.welrinia.helpers;

import com.welrinia.gameobjects.Runner;
import com.welrinia.gameworld.GameWorld;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector3;

import java.util.Random;

public class InputHandler implements InputProcessor {
    private GameWorld myWorld;
    OrthographicCamera cam;
    Vector3 touch;
    Runner runner;
    Random r;

    int randomNum = 4, increaseNum = 1;

    // buttons
    private SimpleButton playBut, homeBut, restartBut, rateBut;
    private SimpleButton pauseBut, joystickBut, likeBut;
    private SimpleButton howBut;
    private SimpleButton jumpBut;
    private SimpleButton fireBut;

    private int rightPointer, leftPointer;

    public InputHandler(GameWorld myWorld, OrthographicCamera cam) {

        this.myWorld = myWorld;
        this.cam = cam;

        runner = myWorld.getRunner();
        touch = new Vector3();

        // button assign
        playBut = myWorld.getPlayBut();
        homeBut = myWorld.getHomeBut();
        restartBut = myWorld.getRestartBut();
        rateBut = myWorld.getRateBut();
        pauseBut = myWorld.getPauseBut();
        joystickBut = myWorld.getJoystickBut();
        likeBut = myWorld.getLikeBut();
        jumpBut = myWorld.getJumpBut();
        fireBut = myWorld.getFireBut();




        r = new Random();
    }

    /**
     * Returning false leaves key events unconsumed, so another processor in a multiplexer still
     * receives them.
     */
    @Override
    public boolean keyDown(int keycode) {

        if (keycode == Input.Keys.SPACE) {
            runner.Jump();
            Gdx.app.log("key", "spacebar");

        }

        if (keycode == Input.Keys.X) {

            Gdx.app.log("key", "X");


        }

        // Walking starts on key down and stops on the matching key up, so the runner walks only
        // while the key is held.
        if (keycode == Input.Keys.DPAD_RIGHT) {
            runner.setWalking(true);
            Gdx.app.log("key", "spacebar-release");

        }





        return false;
    }

    @Override
    public boolean keyUp(int keycode) {

        if (keycode == Input.Keys.SPACE) {
            Gdx.app.log("key", "spacebar-release");
        }

        if (keycode == Input.Keys.DPAD_RIGHT) {
            runner.setWalking(false);
            Gdx.app.log("key", "spacebar-release");
        }


        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // unproject turns screen pixels into camera world coordinates, writing into touch in
        // place; touchUp later reuses this value.
        cam.unproject(touch.set(screenX, screenY, 0));
        Gdx.app.log("coord", "X=" + touch.x + " Y=" + touch.y);
        switch (myWorld.getCurrentState()) {
            case MENU:
                // The play box is x 45..115, y 111..181 and the rate box is x 112..165, y
                // 143..196; they overlap, and a touch at (113, 150) lands in both but selects play
                // because it is tested first.
                if (touch.x > 45 && touch.x < 115 && touch.y > 111 && touch.y < 181) {
                    playBut.setPressedWithSound(true);
                } else if (touch.x > 112 && touch.x < 165 && touch.y > 143 && touch.y < 196) {
                    rateBut.setPressedWithSound(true);
                }
                break;

            case READY:
                break;


            case RUNNING:


                // Only the top-right corner (x above 160, y below 40) counts as the home button
                // while running.
                if (touch.x > 160 && touch.y < 40) {
                    homeBut.setPressedWithSound(true);
                }


                break;

            case PAUSED:
                // The paused screen splits at x = 200: right half is home, everything else is
                // restart.
                if (touch.x > 200) {
                    homeBut.setPressedWithSound(true);
                } else {
                    restartBut.setPressedWithSound(true);
                }
                break;

            case GAMEOVER:
                // Bounds are strict, so x of exactly 0 or 100 falls to home.
                if (touch.x > 0 && touch.x < 100) {

                    restartBut.setPressedWithSound(true);
                } else {

                    homeBut.setPressedWithSound(true);

                }
                break;
        }
        // Returning true consumes touch down, which lets this processor receive the matching
        // touchUp.
        return true;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        switch (myWorld.getCurrentState()) {
            case MENU:
                playBut.setPressed(false);
                rateBut.setPressed(false);
                likeBut.setPressed(false);
                joystickBut.setPressed(false);


                playBut.setPressed(false);

                // Uses the point stored by touchDown, so a release counts on the button where the
                // finger went down, even if it was dragged off.
                if (touch.x > 45 && touch.x < 115 && touch.y > 111 && touch.y < 181) {

                    //   Prova gioca
                    myWorld.restart();
                } else if (touch.x > 112 && touch.x < 165 && touch.y > 143 && touch.y < 196) {
                    //Rate it
                    Gdx.net.openURI("market://details?id=com.welrinia.stickmanvoicegame.android");
                }

                break;

            case READY:
                // Any release while ready starts the game.
                myWorld.start();

                break;

            case RUNNING:
                homeBut.setPressed(false);
                if (touch.x > 160 && touch.y < 40) {
                    myWorld.goToMenu();
                }

                // Both pointer fields are 0 here, so these releases match the first finger
                // (pointer 0).
                if (rightPointer == pointer) {
                    jumpBut.setPressed(false);
                }


                if (leftPointer == pointer) {
                    fireBut.setPressed(false);
                }


                break;

            case PAUSED:
                homeBut.setPressed(false);
                restartBut.setPressed(false);
                // Same x = 200 split as touchDown, so releasing anywhere either goes to the menu
                // or restarts.
                if (touch.x > 200) {

                    myWorld.goToMenu();
                } else {
                    myWorld.restart();
                }

                break;

            case GAMEOVER:
                restartBut.setPressed(false);
                homeBut.setPressed(false);
                if (touch.x > 0 && touch.x < 100) {
                    myWorld.restart();

                } else {
                    myWorld.goToMenu();
                }


                break;
        }
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }


    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

}
