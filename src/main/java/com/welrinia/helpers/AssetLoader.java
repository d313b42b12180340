/*
 * Picks an image folder by screen width, opens the preferences that hold the high score, queues
 * texture atlases, fonts and a confetti particle effect in one shared AssetManager, then copies
 * the loaded assets into static fields. Calls must run in order: init() sets imgPath and creates
 * manager and prefs, load() queues everything and blocks until it is loaded, and setAssets() reads
 * the results. Every drawable is flipped vertically (flipped regions, negative font y scale,
 * flipped effect and atlases), so they render upright when the camera's y axis points down.
 * dispose() releases the textures, fonts and manager at shutdown.
 */
package com.welrinia.helpers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureAtlasLoader;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class AssetLoader {
    public static Preferences prefs;
    public static AssetManager manager;

    public static ParticleEffect pe;


    public static TextureAtlas texture;
    public static TextureAtlas stickman;
    public static TextureRegion sea, tileOne, tileCenter, tileSide, cloud3, cloudStick, quadratiBg;
    public static TextureRegion titleStick;
    public static TextureRegion jump1, jump2, jump3, jump4, jump5, jump6;
    public static TextureRegion idle;
    public static TextureRegion audioOn, home, info, joystick, like, audioOff, pause, play, question, restart, rate;
    public static TextureRegion panel, panelTitle;
    public static TextureRegion border;
    public static Animation<TextureRegion> birdAnimation;
    private static float screenWidth;
    private static float screenHeight;
    private static String imgPath = "data/images-xhd/";
    private static String soundsPath = "data/sounds/";
    private static String fontsPath = "data/fonts/";
    private static String effectsPath = "data/effects/";
    public static TextureAtlas ui;
    public static TextureAtlas birdAtlas;
    public static Animation<TextureRegion> walkAnimation;
    public static TextureAtlas walkAtlas;




    public static BitmapFont font;
    public static BitmapFont fontSmall;
    public static BitmapFont fontVerySmall;


    public static String LANGUAGE = "en";
    public static String doubleTap = "double tap to go to menu";


    public static void init() {
        // screen width and height
        screenWidth = Gdx.graphics.getWidth();
        screenHeight = Gdx.graphics.getHeight();
        // Width picks the folder: 1080 keeps images-xhd, 720 gives images-hd, and 480 first sets
        // images-hd and is then moved to images by the inner test.
        if (screenWidth < 800) {
            imgPath = "data/images-hd/";
            if (screenWidth < 600) imgPath = "data/images/";
        }

        manager = new AssetManager();
        // preferences
        prefs = Gdx.app.getPreferences("Scream");
        // Seeded only when absent, so a high score saved in an earlier session is not reset to 0.
        if (!prefs.contains("highScore")) {
            prefs.putInteger("highScore", 0);
        }


    }

    public static void load() {

        // atlas
        manager.load(imgPath + "texture.atlas", TextureAtlas.class);
        manager.load(imgPath + "ui.atlas", TextureAtlas.class);
        manager.load(imgPath + "stickman.atlas", TextureAtlas.class);
        //sounds and effects
        loadMusic();
        loadSounds();
        loadFonts();
        loadAtlas();
        loadEffects();

        // loading of all assets, required
        while (!manager.update()) {
        }
        Gdx.app.log("loading", imgPath);

    }

    /**
     * Needs load() to have finished, and imgPath must not change in between, because each
     * manager.get key has to match the path string used to queue it.
     */
    public static void setAssets() {
        getMusic();
        getSounds();
        getFonts();
        getAtlas();
        getEffects();


        texture = manager.get(imgPath + "texture.atlas");
        ui = manager.get(imgPath + "ui.atlas");
        stickman = manager.get(imgPath + "stickman.atlas");

        // Each region is copied before flipping, so the atlas's own region stays unflipped; a
        // region name missing from the atlas makes findRegion return null and this copy fails.
        titleStick = new TextureRegion(ui.findRegion("title"));
        titleStick.flip(false, true);
        sea = new TextureRegion(texture.findRegion("sea"));
        sea.flip(false, true);
        tileOne = new TextureRegion(texture.findRegion("tileOne"));
        tileOne.flip(false, true);
        tileSide = new TextureRegion(texture.findRegion("tileSide"));
        tileSide.flip(false, true);
        tileCenter = new TextureRegion(texture.findRegion("tileCenter"));
        tileCenter.flip(false, true);
        cloudStick = new TextureRegion(texture.findRegion("cloud"));
        cloudStick.flip(false, true);
        quadratiBg = new TextureRegion(texture.findRegion("quadrati"));
        quadratiBg.flip(false, true);
        // The idle frame is the region named "walk" in the stickman atlas.
        idle = new TextureRegion(stickman.findRegion("walk"));
        idle.flip(false, true);
        jump1 = new TextureRegion(stickman.findRegion("jump1"));
        jump1.flip(false, true);
        jump2 = new TextureRegion(stickman.findRegion("jump2"));
        jump2.flip(false, true);
        jump3 = new TextureRegion(stickman.findRegion("jump3"));
        jump3.flip(false, true);
        jump4 = new TextureRegion(stickman.findRegion("jump4"));
        jump4.flip(false, true);
        jump5 = new TextureRegion(stickman.findRegion("jump5"));
        jump5.flip(false, true);
        jump6 = new TextureRegion(stickman.findRegion("jump6"));
        jump6.flip(false, true);

        panel = new TextureRegion(texture.findRegion("panel"));
        panel.flip(false, true);
        panelTitle = new TextureRegion(texture.findRegion("paneltitle"));
        panelTitle.flip(false, true);

        audioOn = new TextureRegion(ui.findRegion("audiobut"));
        audioOn.flip(false, true);
        home = new TextureRegion(ui.findRegion("homebut"));
        home.flip(false, true);
        info = new TextureRegion(ui.findRegion("infobut"));
        info.flip(false, true);
        joystick = new TextureRegion(ui.findRegion("joystick"));
        joystick.flip(false, true);
        like = new TextureRegion(ui.findRegion("like"));
        like.flip(false, true);
        audioOff = new TextureRegion(ui.findRegion("noaudiobut"));
        audioOff.flip(false, true);
        pause = new TextureRegion(ui.findRegion("pausebut"));
        pause.flip(false, true);
        play = new TextureRegion(ui.findRegion("playbut"));
        play.flip(false, true);
        question = new TextureRegion(ui.findRegion("questionbut"));
        question.flip(false, true);
        restart = new TextureRegion(ui.findRegion("restartbut"));
        restart.flip(false, true);
        rate = new TextureRegion(ui.findRegion("reviwbut"));
        rate.flip(false, true);



    }

    public static void loadEffects() {
        manager.load(effectsPath + "confetti", ParticleEffect.class);
    }

    public static void getEffects() {
        // flipY mirrors the effect's emitters in place, so calling this a second time on the same
        // effect would flip it back.
        pe = manager.get(effectsPath + "confetti", ParticleEffect.class);
        pe.flipY();
    }




    public static void loadAtlas() {
        // With flip set, the manager loads both atlases with their regions already flipped
        // vertically.
        TextureAtlasLoader.TextureAtlasParameter param = new TextureAtlasLoader.TextureAtlasParameter();
        param.flip = true;
        manager.load(imgPath + "bird.pack", TextureAtlas.class, param);
        manager.load(imgPath + "walkAnim.atlas", TextureAtlas.class,param);
    }

    public static void getAtlas() {
        // These atlases are built straight from the files with flip on, as separate instances from
        // the ones queued in the manager, so they must be disposed on their own.
        birdAtlas = new TextureAtlas(Gdx.files.internal(imgPath + "bird.pack"), true);
        // Each atlas region becomes one frame lasting 1/24 s; with 12 regions one loop lasts 0.5
        // s. LOOP wraps state time so the frames repeat without end.
        birdAnimation = new Animation(1 / 24f, birdAtlas.getRegions());
        birdAnimation.setPlayMode(Animation.PlayMode.LOOP);


        walkAtlas = new TextureAtlas(Gdx.files.internal(imgPath + "walkAnim.atlas"), true);
        // The walk cycle runs slightly slower, at 1/22 s per frame.
        walkAnimation = new Animation(1 / 22f, walkAtlas.getRegions());
        walkAnimation.setPlayMode(Animation.PlayMode.LOOP);
    }

    public static void loadFonts() {
        manager.load(fontsPath + "bigbubble16.fnt", BitmapFont.class);
        manager.load(fontsPath + "bigbubble25.fnt", BitmapFont.class);
        manager.load(fontsPath + "bigbubble40.fnt", BitmapFont.class);
    }

    public static void getFonts() {
        fontVerySmall = manager.get(fontsPath + "bigbubble16.fnt", BitmapFont.class);
        // Scaling by 0.16 makes a 100-pixel glyph 16 units tall, and the negative y scale turns
        // glyphs upside down so they read correctly when y points down.
        fontVerySmall.getData().setScale(0.16f, -0.16f);
        fontSmall = manager.get(fontsPath + "bigbubble25.fnt", BitmapFont.class);
        fontSmall.getData().setScale(0.25f, -0.25f);
        font = manager.get(fontsPath + "bigbubble40.fnt", BitmapFont.class);
        font.getData().setScale(0.4f, -0.4f);
    }

    public static void loadMusic() {
    }

    public static void getMusic() {
    }

    public static void loadSounds() {
    }

    public static void getSounds() {
    }




    /**
     * The manager unloads what it loaded; birdAtlas and walkAtlas were created outside it and need
     * their own dispose calls.
     */
    public static void dispose() {
        texture.dispose();
        ui.dispose();

        fontVerySmall.dispose();
        fontSmall.dispose();
        font.dispose();
        birdAtlas.dispose();
        walkAtlas.dispose();
        manager.dispose();

    }

    // method for high score
    public static void setHighScore(int val) {
        prefs.putInteger("highScore", val);
        // flush writes the value to storage at once; without it the new score can be lost if the
        // app stops.
        prefs.flush();
    }

    public static int getHighScore() {
        // Returns 0 when the key is absent; init() also seeds it with 0.
        return prefs.getInteger("highScore");
    }

}
