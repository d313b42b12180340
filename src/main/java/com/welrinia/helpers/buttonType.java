/*
 * Kinds of on-screen button; SimpleButton switches on these to choose its image.
 */
package com.welrinia.helpers;

public enum buttonType {
    PLAY, PAUSE, HOME, RESTART, RATE, INFO, FIRE, JUMP, HOW, JOYSTICK, LIKE

}
