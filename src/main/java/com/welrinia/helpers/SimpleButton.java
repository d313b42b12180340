/*
 * Holds the position, size and kind of one on-screen button and draws the matching image from
 * AssetLoader, darkened while pressed. Input code sets the pressed flag and draw reads it.
 * AssetLoader.setAssets must have run first so the image fields are filled. draw calls begin and
 * end on the batch itself, so it must not be called while that batch is already drawing.
 */
package com.welrinia.helpers;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class SimpleButton {

    private float xPos, yPos;
    private float width, height;
    /**
     * The constructor always replaces this default.
     */
    private buttonType type = buttonType.PLAY  ;

    private float alphaBut;
	
	private boolean pressed = false;

    public SimpleButton(float x, float y, float width, float height, buttonType type) {
        this.xPos = x;
        this.yPos = y;
        this.width = width;
        this.height = height;
        this.type = type;


    }

    public void update(float delta, float alphaBut) {
        this.alphaBut = alphaBut;
    }

    public void draw(SpriteBatch batcher) {
        // Draw the button.
        // If it is currently pressed, then draw it in its "pushed down" state.
        batcher.begin();


        // FIRE and JUMP have no case in either switch, so buttons of those kinds draw nothing.
        if (!pressed) {
            // Button is not pressed; draw regular button.
            switch (type) {
                case PLAY:
                    batcher.draw(AssetLoader.play, xPos, yPos, width, height);
                    break;
                case PAUSE:
                    batcher.draw(AssetLoader.pause, xPos, yPos, width, height);
                    break;
                case HOME:
                    batcher.draw(AssetLoader.home, xPos, yPos, width, height);
                    break;
                case RESTART:
                    batcher.draw(AssetLoader.restart, xPos, yPos, width, height);
                    break;
                case RATE:
                    batcher.draw(AssetLoader.rate, xPos, yPos, width, height);
                    break;
                case INFO:
                    batcher.draw(AssetLoader.info, xPos, yPos, width, height);
                    break;
                case HOW:
                    batcher.draw(AssetLoader.question, xPos, yPos, width, height);
                    break;
                case JOYSTICK:
                    batcher.draw(AssetLoader.joystick, xPos, yPos, width, height);
                    break;
                case LIKE:
                    batcher.draw(AssetLoader.like, xPos, yPos, width, height);
                    break;
            }
        } else {
            // The tint multiplies every texel, so a white pixel (1, 1, 1) draws as 0.4 gray,
            // giving the pushed-down look.
            batcher.setColor(0.4f, 0.4f, 0.4f, 1f);

            switch (type) {
                case PLAY:
                    batcher.draw(AssetLoader.play, xPos, yPos, width, height);
                    break;
                case PAUSE:
                    batcher.draw(AssetLoader.pause, xPos, yPos, width, height);
                    break;
                case HOME:
                    batcher.draw(AssetLoader.home, xPos, yPos, width, height);
                    break;
                case RESTART:
                    batcher.draw(AssetLoader.restart, xPos, yPos, width, height);
                    break;
                case RATE:
                    batcher.draw(AssetLoader.rate, xPos, yPos, width, height);
                    break;
                case INFO:
                    batcher.draw(AssetLoader.info, xPos, yPos, width, height);
                    break;
                case HOW:
                    batcher.draw(AssetLoader.question, xPos, yPos, width, height);
                    break;
                case JOYSTICK:
                    batcher.draw(AssetLoader.joystick, xPos, yPos, width, height);
                    break;
                case LIKE:
                    batcher.draw(AssetLoader.like, xPos, yPos, width, height);
                    break;
            }
        }

        // Resets the tint so later draws on the same batch are not darkened.
        batcher.setColor(1f, 1f, 1f, 1f);
        batcher.end();
    }

    public void setPressed(boolean pressed) {

        this.pressed = pressed;
    }
	

    /**
     * Only delegates to setPressed.
     */
    public void setPressedWithSound(boolean pressed) {
        setPressed(pressed);
    }

    public void set(float xPos, float yPos, float width, float height) {
        this.xPos = xPos;
        this.yPos = yPos;
        this.width = width;
        this.height = height;
    }
    /**
     * Moves the button and keeps its current width and height.
     */
    public void set(float xPos, float yPos) {
        set(xPos, yPos, width, height);
    }
}
