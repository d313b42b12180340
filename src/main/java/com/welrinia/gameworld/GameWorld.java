/*
 * Runs the game's state and simulation one frame at a time: the caller passes the frame time and a
 * sound level to update, which always refreshes the buttons and the sliding panel and then
 * dispatches on the current GameState. While running, a sound level above 6000 earns score, the
 * scenery and four ground platforms advance with that level, and the runner is tested against each
 * platform for side crashes, landing and falling. Pieces that leave the left edge are recycled to
 * the right, with the grounds kept in a ring separated by random gaps. The transition methods set
 * the state, reset positions and restart the panel slide that update then eases in. The getters
 * expose the objects, buttons, score and panel offset to other code.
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
import com.welrinia.helpers.buttonType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.math.Intersector;

import java.util.Random;

public class GameWorld {
    /**
     * Holds the last gap drawn by the constructor and the reset methods; each draw is
     * r.nextInt(41) + 40, so 40 to 80 units between one ground's tail and the next ground.
     */
    int randNum = 40;
    /**
     * These four colours are passed only to the four grounds built in the constructor.
     */
    Color cRed = new Color(1, 0, 0, 1);
    Color cGreen = new Color(0, 1, 0, 1);
    Color cBlue = new Color(0, 0, 1, 1);
    Color cBlack = new Color(0, 0, 0, 1);

    /**
     * Drops by 0.8 per second while running until it passes -60, and is set back to 0 by each
     * reset; wherever it is subtracted from the -35 or -20 arguments it is 0 at that moment.
     */
    private float dif = 0;
    /**
     * Passed to every button's update each frame; it stays 1 until the score passes 9 and then
     * fades to 0.
     */
    private float alphaBut = 1;
    private float score = 0; // Score
    private int gOver = 0;
    private int i = 1;
    /**
     * Offset of the sliding panel: each transition sets it to -300 and update moves it toward 0,
     * with panelSpeed doubling each frame while below 500 and panelGrounded turning true once the
     * offset reaches 0.
     */
    private float panelPos = 0;
    private boolean panelGrounded = false;
    private float panelSpeed = 10;
    private boolean isHighScore = false; // Whether the new score is higher than the saved one

    private Background bg, bg2;
    private Sea sea, sea2;
    private Cloud cloud, cloud2;
    private Bird bird, bird2, bird3;

    private Ground ground, ground2, ground3, ground4;
    private Runner runner;

    public enum GameState {
        MENU, READY, RUNNING, PAUSED, GAMEOVER, HIGHSCORE
    }

    private GameState currentState = GameState.MENU;
    double soundLevel = 0;
    private SimpleButton playBut, rateBut, restartBut, homeBut, pauseBut, howBut;
    private SimpleButton fireBut, jumpBut, likeBut, joystickBut;

    private OrthographicCamera cam;

    // Particle system
    private ParticleEffect peConfetti;

    private boolean changed1 = false;
    private boolean changed2 = false;
    private boolean changed3 = false;

    /**
     * Returned as floats by getRed, getGreen and getBlue.
     */
    int red = 34, green = 177, blue = 216;

    // Constructor
    public GameWorld(OrthographicCamera cam, float gameHeight) {
        playBut = new SimpleButton(45, 111, 70, 70, buttonType.PLAY);
        rateBut = new SimpleButton(112.665f, 143.33499f, 53.33f, 53.33f, buttonType.RATE);
        likeBut = new SimpleButton(120.00499f, 129.33499f, 53.33f, 53.33f, buttonType.LIKE);
        joystickBut = new SimpleButton(173.33499f, 157.33499f, 53.33f, 53.33f, buttonType.JOYSTICK);
        restartBut = new SimpleButton(143.67f, 166, 53.33f, 53.33f, buttonType.RESTART);
        homeBut = new SimpleButton(178, 4, 18, 18, buttonType.HOME);
        pauseBut = new SimpleButton(378, 4, 18, 18, buttonType.PAUSE);
        // The fire and jump buttons sit 6 units above the bottom edge given by gameHeight.
        fireBut = new SimpleButton(20, gameHeight - 53.33f - 6, 53.33f, 53.33f, buttonType.FIRE);
        jumpBut = new SimpleButton(326.66998f, gameHeight - 53.33f - 6, 53.33f, 53.33f, buttonType.JUMP);

        this.cam = cam;

        // Initialize the scrolling scenery
        bg = new Background(0, 0, 200, 355, -35 - dif);
        bg2 = new Background(200, 0, 200, 355, -35 - dif);
        sea = new Sea(0, 260, 200, 111);
        sea2 = new Sea(200, 260, 200, 111);
        cloud = new Cloud(200, 60, 92, 39, -20 - dif);
        cloud2 = new Cloud(600, 60, 92, 39, -20 - dif);

        // Initialize the birds
        bird = new Bird(1);
        bird2 = new Bird(2);
        bird3 = new Bird(3);

        ground = new Ground(50, 240, 200, 200, cRed);
        // r is declared further down, but Java runs every field initializer before the constructor
        // body, so it is ready here; each ground starts at the previous one's tail plus 40 to 80.
        randNum = r.nextInt(41) + 40;
        ground2 = new Ground(ground.getTailX() + randNum, 240, 200, 200, cGreen);
        randNum = r.nextInt(41) + 40;
        ground3 = new Ground(ground2.getTailX() + randNum, 240, 200, 200, cBlue);
        randNum = r.nextInt(41) + 40;
        ground4 = new Ground(ground3.getTailX() + randNum, 240, 200, 200, cBlack);
        // Height 50 with Y set to ground Y minus 50 puts the runner's bottom edge exactly on the
        // first ground's Y.
        runner = new Runner(37.5f, ground.getY() - 50, 50, 50);


        // Initialize game assets
        peConfetti = AssetLoader.pe;

    }

    /**
     * r draws ground gaps and cloud X positions; r2 draws only cloud Y positions.
     */
    Random r = new Random();
    Random r2 = new Random();


    /**
     * Button fading and the panel slide run in every state; only the per-state work is dispatched,
     * and HIGHSCORE reaches the default branch, which does nothing.
     */
    public void update(float delta, double soundLevel) {
        this.soundLevel = soundLevel;
        Gdx.app.log("", "" + soundLevel);
        playBut.update(delta, alphaBut);
        rateBut.update(delta, alphaBut);
        likeBut.update(delta, alphaBut);
        joystickBut.update(delta, alphaBut);
        restartBut.update(delta, alphaBut);
        homeBut.update(delta, alphaBut);
        pauseBut.update(delta, alphaBut);
        jumpBut.update(delta, alphaBut);
        fireBut.update(delta, alphaBut);


        // Trace at 60 fps from -300: speed goes 20, 40, 80, 160, 320, 640 and then stays at 640,
        // moving about 21 units in six frames and 10.7 per frame after, so the panel lands in
        // roughly 32 frames.
        if (!panelGrounded && panelPos < 0) {
            if (panelSpeed < 500) panelSpeed = panelSpeed + panelSpeed;
            panelPos += panelSpeed * delta;
        } else {
            panelPos = 0;
        }
        // The last step can overshoot past 0; the offset stays slightly positive until the next
        // frame takes the else branch and sets it to exactly 0.
        if (panelPos >= 0) {
            panelGrounded = true;
        } else panelGrounded = false;
        switch (currentState) {
            case MENU:
                updateMenu(delta);
                break;
            case READY:
                updateReady(delta);
                break;
            case RUNNING:
                updateRunning(delta);
                break;
            case PAUSED:
                updatePaused(delta);
                break;
            case GAMEOVER:
                updateGameOver(delta);
                break;
            default:
                break;
        }
    }

    public void updatePaused(float delta) {

    }

    public void updateGameOver(float delta) {
        // The confetti is advanced and held at (200, -200) every frame of the game-over state,
        // whether or not gameOver started it.
        peConfetti.update(delta);
        peConfetti.setPosition(200, -200);
    }

    public void updateMenu(float delta) {
        // Only clouds and birds move on the menu; updateScrolledOut still checks every piece.
        cloud.update(delta);
        cloud2.update(delta);

        bird.update(delta);
        bird2.update(delta);
        bird3.update(delta);

        updateScrolledOut();
    }

    public void updateReady(float delta) {
    }

    public float getRed() {
        return red;
    }

    public float getGreen() {
        return green;
    }

    public float getBlue() {
        return blue;
    }

    /**
     * Order matters: score, scenery, movement, side crashes, landing, falling, then the death
     * checks, so a crash found this frame blocks the alive-guarded landing below.
     */
    public void updateRunning(float delta) {
        // Score grows by a fixed 0.06 per frame rather than per second, so at 60 fps a loud enough
        // sound earns 3.6 points a second.
        if (soundLevel > 6000f) {
            if (runner.isAlive()) {

                addScore(0.06f);
            }
        }
        if (score > 9) {
            // Fades at 0.2 per second: from 1 down to 0.2 takes 4 seconds, then the alpha snaps to
            // 0.
            if (alphaBut > 0.2) {
                alphaBut = (float) (alphaBut - delta * 0.2);
            } else {
                alphaBut = 0;
            }
        }

        if (dif > -60) {
            // Starting from 0, reaching -60 takes 75 seconds of running.
            dif = (float) (dif + (-0.8 * delta));
        }

        bg.update(delta, soundLevel);
        bg2.update(delta, soundLevel);
        sea.update(delta, soundLevel);
        sea2.update(delta, soundLevel);
        cloud.update(delta);
        cloud2.update(delta);

        bird.update(delta);
        bird2.update(delta);
        bird3.update(delta);

        ground.update(delta, soundLevel);
        ground2.update(delta, soundLevel);
        ground3.update(delta, soundLevel);
        ground4.update(delta, soundLevel);
        runner.update(delta, soundLevel);

        // A side hit only counts when the ground's left edge lies between 10 and 50 units past the
        // runner's X. The alive check makes runnerCrash run at most once per life.
        if (ground.getX() > runner.getX() + 10 && ground.getX() < runner.getX() + 50) {
            if (Intersector.overlapConvexPolygons(runner.getRect(), ground.getRect())) {
                if (runner.isAlive()) {
                    runnerCrash();
                }
            }
        }
        if (ground2.getX() > runner.getX() + 10 && ground2.getX() < runner.getX() + 50) {
            if (Intersector.overlapConvexPolygons(runner.getRect(), ground2.getRect())) {
                if (runner.isAlive()) {
                    runnerCrash();
                }
            }
        }
        if (ground3.getX() > runner.getX() + 10 && ground3.getX() < runner.getX() + 50) {
            if (Intersector.overlapConvexPolygons(runner.getRect(), ground3.getRect())) {
                if (runner.isAlive()) {
                    runnerCrash();
                }
            }
        }
        if (ground4.getX() > runner.getX() + 10 && ground4.getX() < runner.getX() + 50) {
            if (Intersector.overlapConvexPolygons(runner.getRect(), ground4.getRect())) {
                if (runner.isAlive()) {
                    runnerCrash();
                }
            }
        }
        // The bottom probe rect landing on a ground marks the runner grounded and snaps its bottom
        // edge to that ground's Y, which stops it sinking into the platform.
        if (Intersector.overlapConvexPolygons(runner.getRectSotto(), ground.getRect())) {
            if (runner.isAlive()) {
                runner.setGrounded(true);
                runner.setJumped(false);
                runner.setY(ground.getY() - runner.getHeight());
            }
        }
        if (Intersector.overlapConvexPolygons(runner.getRectSotto(), ground2.getRect())) {
            if (runner.isAlive()) {
                runner.setGrounded(true);
                runner.setJumped(false);
                runner.setY(ground2.getY() - runner.getHeight());
            }
        }
        if (Intersector.overlapConvexPolygons(runner.getRectSotto(), ground3.getRect())) {
            if (runner.isAlive()) {
                runner.setGrounded(true);
                runner.setJumped(false);
                runner.setY(ground3.getY() - runner.getHeight());
            }
        }
        if (Intersector.overlapConvexPolygons(runner.getRectSotto(), ground4.getRect())) {
            if (runner.isAlive()) {
                runner.setGrounded(true);
                runner.setJumped(false);
                runner.setY(ground4.getY() - runner.getHeight());
            }
        }
        // The runner starts to fall only when the gravity probe touches none of the four grounds;
        // the isGrounded check makes fall run once per drop instead of every airborne frame.
        if (!Intersector.overlapConvexPolygons(runner.getRectGrav(), ground.getRect()) &&
                !Intersector.overlapConvexPolygons(runner.getRectGrav(), ground2.getRect()) &&
                !Intersector.overlapConvexPolygons(runner.getRectGrav(), ground3.getRect()) &&
                !Intersector.overlapConvexPolygons(runner.getRectGrav(), ground4.getRect())) {
            if (runner.isGrounded() == true) {
                runner.setGrounded(false);
                runner.setJumped(true);
                runner.fall();
            }
        }
        // A runner whose Y passes 600 has dropped out of the play area and dies.
        if (runner.getPosition().y > 600) {
            runner.die();
        }
        if (!runner.isAlive()) {
            // gameOver switches the state away from RUNNING, so updateRunning stops being called
            // and gameOver runs once per run.
            gameOver();
        }
        updateScrolledOut();

        // The window title shows the current frames per second each running frame.
        Gdx.graphics.setTitle("" + Gdx.graphics.getFramesPerSecond());
    }

    /**
     * Each scrolled-out piece is placed after its partner's tail; the else-if chains recycle at
     * most one piece of each group per call.
     */
    public void updateScrolledOut() {
        if (bg.isScrolledLeft()) {
            bg.reset(bg2.getTailX());
        } else if (bg2.isScrolledLeft()) {
            bg2.reset(bg.getTailX());
        }

        if (sea.isScrolledLeft()) {
            sea.reset(sea2.getTailX());
        } else if (sea2.isScrolledLeft()) {
            sea2.reset(sea.getTailX());
        }

        if (cloud.isScrolledLeft()) {
            // The cloud re-enters 260 to 1000 units along (60 to 800 plus 200) at a Y from -20 to
            // 120, so clouds do not reappear in a fixed rhythm.
            int randx = r.nextInt(741) + 60;
            int randy = r2.nextInt(141) - 20;
            cloud.reset(randx + 200);
            cloud.setY(randy);

        } else if (cloud2.isScrolledLeft()) {
            int randx = r.nextInt(741) + 60;
            int randy = r2.nextInt(141) - 20;
            cloud2.reset(randx + 200);
            cloud2.setY(randy);
        }
        // The grounds form a ring: ground follows ground4, ground2 follows ground, and so on, with
        // a gap of 40 to 90, wider than the 40 to 80 used at start.
        if (ground.isScrolledLeft()) {
            int randNum = r.nextInt(51) + 40;
            ground.reset(ground4.getTailX() + randNum);
        } else if (ground2.isScrolledLeft()) {
            int randNum = r.nextInt(51) + 40;
            ground2.reset(ground.getTailX() + randNum);
        } else if (ground3.isScrolledLeft()) {
            int randNum = r.nextInt(51) + 40;
            ground3.reset(ground2.getTailX() + randNum);
        } else if (ground4.isScrolledLeft()) {
            int randNum = r.nextInt(51) + 40;
            ground4.reset(ground3.getTailX() + randNum);
        }
    }

    public void runnerCrash() {
        // Kills the runner and then calls impulse on it; the death is turned into game over by the
        // alive check in updateRunning.
        runner.die();
        runner.impulse();
        Gdx.app.log("GameScreen", "Crashed DIE");
    }

    public void goToModeMenu() {
        // goToModeMenu and goToMenu do the same work; unlike restart, neither resets alphaBut or
        // isHighScore.
        currentState = GameState.MENU;
        buttonsUp();
        homeBut.set(178, 4, 18, 18);
        playBut.set(45, 111, 70, 70);
        panelGrounded = false;
        panelPos = -300;
        panelSpeed = 10;
        panelGrounded = false;
        panelPos = -300;
        panelSpeed = 10;
        dif = 0;
        gOver = 0;
        i = 1;
        score = 0;
        dif = 0;
        changed1 = false;
        changed2 = false;
        changed3 = false;
        // dif was just set to 0, so the backgrounds and clouds get back their starting arguments
        // of -35 and -20.
        bg.onRestart(0, -35 - dif);
        bg2.onRestart(200, -35 - dif);
        ground.onRestart(50, 240);
        // The platforms are rebuilt in order from X 50, each after the previous one's tail with a
        // fresh 40 to 80 gap, so ground must be reset before ground2 reads its tail.
        randNum = r.nextInt(41) + 40;
        ground2.onRestart(ground.getTailX() + randNum, 240);
        randNum = r.nextInt(41) + 40;
        ground3.onRestart(ground2.getTailX() + randNum, 240);
        randNum = r.nextInt(41) + 40;
        ground4.onRestart(ground3.getTailX() + randNum, 240);
        // The runner goes back to X 37.5 with its bottom edge on the first ground, which is why
        // the grounds are reset first.
        runner.onRestart(37.5f, ground.getY() - runner.getHeight());
        cloud.onRestart(300, -20 - dif);
        cloud2.onRestart(600, -20 - dif);
    }

    public void goToMenu() {
        currentState = GameState.MENU;
        buttonsUp();
        homeBut.set(178, 4, 18, 18);
        playBut.set(45, 111, 70, 70);
        panelGrounded = false;
        panelPos = -300;
        panelSpeed = 10;
        panelGrounded = false;
        panelPos = -300;
        panelSpeed = 10;
        dif = 0;
        gOver = 0;
        i = 1;
        score = 0;
        dif = 0;
        changed1 = false;
        changed2 = false;
        changed3 = false;
        bg.onRestart(0, -35 - dif);
        bg2.onRestart(200, -35 - dif);
        ground.onRestart(50, 240);
        randNum = r.nextInt(41) + 40;
        ground2.onRestart(ground.getTailX() + randNum, 240);
        randNum = r.nextInt(41) + 40;
        ground3.onRestart(ground2.getTailX() + randNum, 240);
        randNum = r.nextInt(41) + 40;
        ground4.onRestart(ground3.getTailX() + randNum, 240);
        runner.onRestart(37.5f, ground.getY() - runner.getHeight());
        cloud.onRestart(300, -20 - dif);
        cloud2.onRestart(600, -20 - dif);
    }

    public void pause() {
        // updatePaused does nothing, so the world stays frozen while only the buttons and the
        // restarted panel slide move.
        currentState = GameState.PAUSED;
        panelGrounded = false;
        panelPos = -300;
        panelSpeed = 10;
    }

    public void start() {
        // Enters RUNNING from any state and slides the panel in again.
        currentState = GameState.RUNNING;
        panelGrounded = false;
        panelPos = -300;
        panelSpeed = 10;
    }

    /**
     * Moves the restart and home buttons into the game-over panel. The shown whole score is
     * compared with the stored int, so a score of 12.5 against a best of 12 is no new best.
     */
    public void gameOver() {
        currentState = GameState.GAMEOVER;

        // Restart and home move into the game-over panel; restart puts home back at its corner
        // spot.
        restartBut.set(43.67f, 166, 53.33f, 53.33f);
        homeBut.set(103f, 166, 53.33f, 53.33f);
        // Restarts the slide so the game-over panel eases in from -300.
        panelGrounded = false;
        panelPos = -300;
        panelSpeed = 10;

        // Save a new high score and start the confetti

        if ((int) score > AssetLoader.getHighScore()) {
            AssetLoader.setHighScore((int) score);
            isHighScore = true;
            peConfetti.start();
        }
    }

    public void resume() {
        // Unlike pause and start, this leaves the panel offset as it is.
        currentState = GameState.RUNNING;
    }

    public void restart() {
        // READY does no world work in updateReady, so after a restart nothing moves until start
        // sets RUNNING.
        currentState = GameState.READY;
        homeBut.set(178, 4, 18, 18);
        buttonsUp();
        panelGrounded = false;
        panelPos = -300;
        panelSpeed = 10;
        dif = 0;
        gOver = 0;
        i = 1;
        score = 0;
        dif = 0;
        // Only restart resets the button fade and the new-best flag; both menu paths keep them.
        alphaBut = 1;
        isHighScore = false;
        changed1 = false;
        changed2 = false;
        changed3 = false;
        bg.onRestart(0, -35 - dif);
        bg2.onRestart(200, -35 - dif);
        ground.onRestart(50, 240);
        randNum = r.nextInt(41) + 40;
        ground2.onRestart(ground.getTailX() + randNum, 240);
        randNum = r.nextInt(41) + 40;
        ground3.onRestart(ground2.getTailX() + randNum, 240);
        randNum = r.nextInt(41) + 40;
        ground4.onRestart(ground3.getTailX() + randNum, 240);
        runner.onRestart(37.5f, ground.getY() - runner.getHeight());
        cloud.onRestart(300, -20 - dif);
        cloud2.onRestart(600, -20 - dif);
        currentState = GameState.READY;
    }

    public void buttonsUp() {
        // Clears the pressed flag of the nine constructed buttons so a press held across a
        // transition does not carry over.
        playBut.setPressed(false);
        rateBut.setPressed(false);
        likeBut.setPressed(false);
        joystickBut.setPressed(false);
        restartBut.setPressed(false);
        homeBut.setPressed(false);
        pauseBut.setPressed(false);
        jumpBut.setPressed(false);
        fireBut.setPressed(false);
    }

    public void addScore(float num) {
        // Adds the fractional amount; the stored score stays a float and is truncated only when
        // read or saved.
        score += num;
    }

    // Getters

    public Background getBg() {
        return bg;
    }

    public Background getBg2() {
        return bg2;
    }

    public Sea getSea() {
        return sea;
    }

    public Sea getSea2() {
        return sea2;
    }

    public Cloud getCloud() {
        return cloud;
    }

    public Cloud getCloud2() {
        return cloud2;
    }

    public GameState getCurrentState() {
        return currentState;
    }

    public void setCurrentState(GameState currentState) {
        this.currentState = currentState;
    }

    public int getScore() {
        // Truncates toward zero, so a stored 12.94 reads as 12.
        return (int) score;
    }

    public Bird getBird() {
        return bird;
    }

    public Bird getBird2() {
        return bird2;
    }

    public Bird getBird3() {
        return bird3;
    }

    public Ground getGround() {
        return ground;
    }

    public Ground getGround2() {
        return ground2;
    }

    public Ground getGround3() {
        return ground3;
    }

    public Ground getGround4() {
        return ground4;
    }

    public Runner getRunner() {
        return runner;
    }

    public ParticleEffect getPeConfetti() {
        return peConfetti;
    }

    public boolean isHighScore() {
        // True from a game over that beat the saved best until the next restart.
        return isHighScore;
    }

    public float getPanelPos() {
        // Can be slightly above 0 for one frame after the slide overshoots, then reads exactly 0.
        return panelPos;
    }

    public float getAlphaBut() {
        // 1 until the score passes 9, then fading to 0.
        return alphaBut;
    }

    public SimpleButton getPlayBut() {
        return playBut;
    }

    public SimpleButton getRateBut() {
        return rateBut;
    }

    public SimpleButton getRestartBut() {
        return restartBut;
    }

    public SimpleButton getHomeBut() {
        return homeBut;
    }

    public SimpleButton getPauseBut() {
        return pauseBut;
    }

    public SimpleButton getHowBut() {
        return howBut;
    }

    public SimpleButton getJumpBut() {
        return jumpBut;
    }

    public SimpleButton getFireBut() {
        return fireBut;
    }

    public SimpleButton getLikeBut() {
        return likeBut;
    }

    public SimpleButton getJoystickBut() {
        return joystickBut;
    }
}
